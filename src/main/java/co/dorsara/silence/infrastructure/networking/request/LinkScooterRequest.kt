/*
 * Holds a secret, and btMac takes a fixed default when the caller omits it.
 */
package co.dorsara.silence.infrastructure.networking.request

data class LinkScooterRequest(
        val secret: String,
        val btMac: String = "aa:00:00:00:00:00")
