/*
 * Request payload that carries one timestamp, kept as a plain string.
 */
package co.dorsara.silence.infrastructure.networking.request

data class TimestampRequest(
    val timestamp: String
)
