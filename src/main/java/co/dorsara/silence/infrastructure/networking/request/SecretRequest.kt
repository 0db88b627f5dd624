/*
 * Wraps one secret string in an immutable data class value.
 */
package co.dorsara.silence.infrastructure.networking.request

data class SecretRequest(val secret: String)
