/*
 * Decodes a JsonObject as a map over twice as many element indices as keys: for {"a": 1}, index 0
 * yields "a" as a string primitive and index 1 yields 1.
 */
package json.tree

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

internal class JsonTreeMapDecoder(
    json: Json,
    override val value: JsonObject
) : AbstractJsonTreeDecoder(json, value) {
    private val keys = value.keys.toList()

    // Even positions decode a key, odd positions the value stored under it.
    override fun currentElement(tag: String): JsonElement {
        // Reads the index field set by decodeElementIndex, so that method must run before each
        // element.
        return if (index % 2 == 0) JsonPrimitive(tag) else value.getValue(tag)
    }

    private val elementCount: Int = keys.size * 2
    private var index = -1
    override fun elementName(descriptor: SerialDescriptor, index: Int): String = keys[index / 2]
    override fun currentObject(): JsonElement = value
    override fun endStructure(descriptor: SerialDescriptor) {
    }

    /**
     * Returns 0 through 2 * keys - 1 in order and then -1; an empty object returns -1 at once.
     */
    override fun decodeElementIndex(descriptor: SerialDescriptor): Int {
        val next = index + 1
        return if (next < elementCount) {
            index = next
            next
        } else -1
    }
}
