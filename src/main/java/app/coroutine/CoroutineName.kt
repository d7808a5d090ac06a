/*
 * Context element that carries a name under its own companion key. Two instances are equal, and
 * hash alike, exactly when their names are equal.
 */
package app.coroutine

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class CoroutineName(val name: String) : AbstractCoroutineContextElement(CoroutineName) {
    companion object Key : CoroutineContext.Key<CoroutineName>

    override fun equals(other: Any?): Boolean =
        this === other || (other is CoroutineName && name == other.name)

    override fun hashCode(): Int = name.hashCode()

    override fun toString(): String = "CoroutineName($name)"
}
