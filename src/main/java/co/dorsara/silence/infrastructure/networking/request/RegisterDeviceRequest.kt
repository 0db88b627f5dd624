/*
 * Describes a device: appVersion may be null, and os defaults to "android" unless the caller
 * passes another value.
 */
package co.dorsara.silence.infrastructure.networking.request

data class RegisterDeviceRequest(
        val osVersion: String,
        val appVersion: String?,
        val appVersionCode: String,
        val fcmToken: String,
        val uid: String,
        val os: String = "android")
