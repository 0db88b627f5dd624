/*
 * Holds six required profile strings, none of them validated or given defaults.
 */
package co.dorsara.silence.infrastructure.networking.request

data class SignUpRequest(
        val name: String,
        val lastName: String,
        val birthday: String,
        val gender: String,
        val telephone: String,
        val country: String)
