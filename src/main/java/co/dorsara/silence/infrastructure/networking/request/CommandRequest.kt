/*
 * Wraps a single command string, whose content is not checked here.
 */
package co.dorsara.silence.infrastructure.networking.request

data class CommandRequest(
        val command: String)
