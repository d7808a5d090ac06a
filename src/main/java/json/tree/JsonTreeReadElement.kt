package json.tree

import jsonreader.JsonTreeReader
import kotlinx.serialization.json.JsonElement

// Reads the next element according to its first token:
// 1 and 0 start a literal, 6 an object, 8 an array.
internal fun JsonTreeReader.readJsonTreeElement(): DeepRecursiveFunction<Unit, JsonElement> =
    DeepRecursiveFunction {
        // DeepRecursiveFunction keeps deeply nested input off the thread stack; any other first
        // token fails here.
        when (lexer.peekNextToken().toInt()) {
            1 -> readValue(true)
            0 -> readValue(false)
            6 -> readObject()
            8 -> readArray()
            else -> lexer.fail("Can't begin reading element, unexpected token")
        }
    }
