/*
 * Profile fields sent together as one payload, each a non-null plain string.
 */
package co.dorsara.silence.infrastructure.networking.request

data class UpdateProfileRequest(
        val name: String,
        val lastName: String,
        val birthday: String,
        val gender: String,
        val telephone: String,
        val country: String
)
