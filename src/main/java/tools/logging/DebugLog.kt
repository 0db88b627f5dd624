package tools.logging

import timber.log.Timber

/**
 * Debug traces of the domain model, through Timber's planted trees.
 */
object DebugLog {

    @JvmStatic
    fun log(message: String) {
        Timber.d(message)
    }
}
