/*
 * Builds a JsonObject from map entries: each key element is held in tag until its value arrives,
 * and currentObject wraps the collected map.
 */
package json.tree

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonArraySerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectSerializer
import kotlinx.serialization.json.JsonPrimitive

internal class JsonTreeMapWriter(
    json: Json,
    nodeConsumer: (JsonElement) -> Unit,
    mode: Int,
) : AbstractJsonTreeEncoder(json, nodeConsumer, mode) {
    private lateinit var tag: String
    private var expectingKey = true

    // Map entries arrive as alternating key and value elements.
    override fun putElement(key: String, element: JsonElement) {
        if (expectingKey) {
            // The key parameter is ignored and the primitive's content becomes the key, so number
            // 1 and string "1" both give "1"; object and array keys throw InvalidKeyKindException.
            tag = when (element) {
                is JsonPrimitive -> element.content
                is JsonObject -> throw InvalidKeyKindException(JsonObjectSerializer.descriptor)
                is JsonArray -> throw InvalidKeyKindException(JsonArraySerializer.descriptor)
            }
            expectingKey = false
        } else {
            map[tag] = element
            expectingKey = true
        }
    }

    override fun currentObject(): JsonElement = JsonObject(map)
}
