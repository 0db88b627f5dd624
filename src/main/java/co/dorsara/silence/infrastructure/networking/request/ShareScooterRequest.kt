/*
 * Holds five required sharing fields, and endDate and timestamp are unchecked strings.
 */
package co.dorsara.silence.infrastructure.networking.request

data class ShareScooterRequest(
        val email: String,
        val sharingMode: String,
        val endDate: String,
        val localizationPermission: Boolean,
        val timestamp: String)
