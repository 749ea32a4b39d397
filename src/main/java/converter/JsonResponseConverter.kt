/*
 * Turns a response body into an object of the type kType. A null body gives null. Otherwise the
 * body's text is decoded as JSON with a serializer looked up for kType, and use closes the body.
 */
package converter

import format.JsonFormat
import http.ResponseBody
import lookup.SerializerLookup
import reflect.KType
import util.LayerOutlineUtils

class JsonResponseConverter(
        private val kType: KType
) : Converter<ResponseBody, Any> {
    override fun convert(body: ResponseBody?): Any? {
        body ?: return null
        return body.use { responseBody ->
            val stringValue = responseBody.string() ?: return null
            json.decodeFromString(stringValue, SerializerLookup.serializer(JsonFormat.Default.serializersModule, kType))
        }
    }

    companion object {
        /**
         * Built once and shared by every converter instance, so these settings apply to every
         * kType.
         */
        private val json = LayerOutlineUtils.createJson {
            ignoreUnknownKeys = true
            encodeDefaults = true
            explicitNulls = false
            coerceInputValues = true
        }
    }
}
