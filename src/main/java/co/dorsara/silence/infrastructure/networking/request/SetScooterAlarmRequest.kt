/*
 * Carries a single alarmActivated flag as an immutable value.
 */
package co.dorsara.silence.infrastructure.networking.request

data class SetScooterAlarmRequest(val alarmActivated: Boolean)
