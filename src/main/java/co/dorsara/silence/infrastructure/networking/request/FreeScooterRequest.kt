/*
 * Holds a scooterId and a timestamp as plain strings with no format checks.
 */
package co.dorsara.silence.infrastructure.networking.request

data class FreeScooterRequest(
        val scooterId: String,
        val timestamp: String)
