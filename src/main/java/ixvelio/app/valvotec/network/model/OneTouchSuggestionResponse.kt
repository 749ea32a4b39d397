/*
 * Event and session ids default to empty strings and objects to an empty list, while suggested ids
 * default to null.
 */
package ixvelio.app.valvotec.network.model

import com.google.gson.annotations.SerializedName

data class OneTouchSuggestionResponse(
    @SerializedName(value = "event_id") val eventId: String = "",
    @SerializedName(value = "session_id") val sessionId: String = "",
    @SerializedName(value = "detected_objects") val objects: List<Any> = listOf(),
    @SerializedName(value = "suggest_object_ids") val suggestObjectIds: List<String>? = null,
)
