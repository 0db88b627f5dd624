/*
 * Groups the user, scooter, start time and per-command results of one test run.
 */
package co.dorsara.silence.domain.model

import org.threeten.bp.OffsetDateTime

data class ScooterTestReport(
    var user: User,
    var scooter: Scooter,
    var commandResults: List<TestCommandResult>,
    var startTime: OffsetDateTime
)
