/*
 * Base for coroutine dispatchers stored in a context under the ContinuationInterceptor key.
 * Subclasses supply dispatch. Lookup and removal are final, so either the plain
 * ContinuationInterceptor key or a FilteredKey over it reaches this element, and the filtered form
 * does so only when its filter accepts the element.
 */
package app.coroutine

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

abstract class BaseDispatcher : AbstractCoroutineContextElement(ContinuationInterceptor), ContinuationInterceptor {

    companion object {
        // Matches this dispatcher when it is stored under the ContinuationInterceptor key.
        @JvmField
        val KEY = FilteredKey(ContinuationInterceptor) { element -> element as? BaseDispatcher }
    }

    /**
     * Runs [block] in the given [context].
     */
    abstract fun dispatch(context: CoroutineContext, block: Runnable)

    override fun toString(): String =
        "${this::class.java.simpleName}@${this.hexAddress}"

    /**
     * Every dispatcher except a [DirectDispatcher] needs to dispatch.
     */
    open fun isDispatchNeeded(context: CoroutineContext): Boolean = this !is DirectDispatcher

    /**
     * Returns a view of this dispatcher limited to [parallelism].
     */
    open fun limitedParallelism(parallelism: Int): BaseDispatcher {
        f6.b_2.a(parallelism)
        return f6.g_2(this, parallelism)
    }

    open fun dispatchYield(context: CoroutineContext, block: Runnable) {
        f6.b_2.i(this, context, block)
    }

    final override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        @Suppress("UNCHECKED_CAST")
        if (key is FilteredKey) {
            // With KEY, rootKey is ContinuationInterceptor, which equals this.key, so the lambda
            // returns this dispatcher. A FilteredKey built on any other base key yields null.
            return if (this.key === key || key.rootKey === this.key) key.filter(this) as E? else null
        }

        @Suppress("UNCHECKED_CAST")
        return if (ContinuationInterceptor === key) this as E else null
    }

    final override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        return if (key is FilteredKey) {
            // The element is removed only when the filter accepts it. A rejected filter leaves
            // this context unchanged, which keeps minusKey consistent with what get returns.
            if ((this.key === key || key.rootKey === this.key) && key.filter(this) != null) {
                EmptyCoroutineContext
            } else {
                this
            }
        } else {
            if (ContinuationInterceptor === key) {
                EmptyCoroutineContext
            } else {
                this
            }
        }
    }
}
