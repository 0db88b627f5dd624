/*
 * Carries one name string, with no check on its length or emptiness.
 */
package co.dorsara.silence.infrastructure.networking.request

data class SetScooterNameRequest(val name: String)
