/*
 * Holds one command's outcome: content or error plus timings, set after construction.
 */
package co.dorsara.silence.domain.model

data class TestCommandResult(
    var command: Command
) {
    var content: String? = null
    var error: Throwable? = null
    var responseTime: Long? = null
    var runTime: Long? = null
}
