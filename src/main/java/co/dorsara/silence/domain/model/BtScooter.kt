/*
 * Immutable value naming one scooter by its scooterId, imei, macAddress and name.
 */
package co.dorsara.silence.domain.model

data class BtScooter(
    val scooterId: String, val imei: String, val macAddress: String, val name: String
)
