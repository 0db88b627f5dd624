/*
 * Holds a named raw command with optional validator and mapping functions; both functions are
 * marked to be left out of JSON.
 */
package co.dorsara.silence.domain.model

import json.exclusion.ExcludeFromJson

data class Command(
    var id: Long,
    var name: String,
    var description: String? = null,
    var rawCommand: String,
    @ExcludeFromJson
    var validator: ((String) -> Boolean)? = null,
    @ExcludeFromJson
    var map: ((String) -> String)? = null,
    var createdByUser: Boolean = false
)
