/*
 * Event and session ids default to empty strings and objects to an empty list, while suggested ids
 * default to null.
 */
package ixvelio.app.valvotec.network.model

import kg.b_2

data class OneTouchSuggestionResponse(
    @b_2(value = "event_id") val eventId: String = "",
    @b_2(value = "session_id") val sessionId: String = "",
    @b_2(value = "detected_objects") val objects: List<Any> = listOf(),
    @b_2(value = "suggest_object_ids") val suggestObjectIds: List<String>? = null,
)
