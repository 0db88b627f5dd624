/*
 * Holds a code and a timestamp, both kept as plain strings with no validation.
 */
package co.dorsara.silence.infrastructure.networking.request

data class ClaimSecretRequest(
        val code: String,
        val timestamp: String)
