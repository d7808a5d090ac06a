package compose.internal

import kotlin.jvm.internal.Lambda

/** Sets the callback's enabled flag, then notifies its change listener if there is one. */
class FlagSetterLambda(
    val callback: BackCallback,
    val enabled: Boolean,
) : Lambda<Unit>(0), () -> Unit {
    override operator fun invoke() {
        callback.enabled = enabled
        // The listener runs after the flag is set, so it already sees the new value.
        val next = callback.enabledChangedCallback
        next?.invoke()
    }
}
