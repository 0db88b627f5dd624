/*
 * Pairs a FotaId with an optional StartDateTime that callers may leave null.
 */
package co.dorsara.silence.infrastructure.networking.request

data class FotaRequest(val FotaId: String,
                       val StartDateTime: String?)
