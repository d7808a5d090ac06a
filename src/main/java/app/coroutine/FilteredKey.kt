/*
 * Context key that wraps a base key with a filter, so lookups reach only elements the filter
 * accepts. BaseDispatcher compares rootKey against its own key and then applies the filter.
 */
package app.coroutine

import kotlin.coroutines.CoroutineContext

class FilteredKey : CoroutineContext.Key<CoroutineContext.Element> {
    val rootKey: CoroutineContext.Key<*>
    val filter: (CoroutineContext.Element) -> CoroutineContext.Element?

    constructor(
        baseKey: CoroutineContext.Key<*>,
        filter: (CoroutineContext.Element) -> CoroutineContext.Element?
    ) {
        // Nested keys always resolve to the outermost base key.
        this.rootKey = if (baseKey is FilteredKey) baseKey.rootKey else baseKey
        this.filter = filter
    }

}
