/*
 * Holds the arguments of one of two effect bodies in six shared fields. When invoked, it casts
 * them back according to kind, runs the setup and returns a DisposeAction built with 5 and the
 * holder or with 8 and the popup.
 */
package compose.internal

import activity.ResultRegistry
import contract.ResultContract
import effects.DisposeAction
import kotlin.jvm.internal.Lambda
import layout.Direction
import popup.PopupSettings
import popup.PopupWindowView
import result.ActivityOutcome
import result.CallbackEntry
import result.RegisteredLauncher
import runtime.CurrentValue
import support.BundleHelpers

/**
 * Effect body shared by two call sites, picked by [kind]: 0 registers an activity-result
 * launcher under [key], any other value attaches a popup window and updates its parameters.
 */
class ViewLambda : Lambda<Any?>, (Any?) -> Any? {
    /**
     * The two constructors store different types in these fields, and only the matching branch of
     * invoke may cast them, so each constructor's assignments must agree with that branch's casts.
     */
    val kind: Int
    val target: Any?
    val source: Any?
    val key: String
    val options: Any?
    val extra: Any?

    constructor(
        holder: LauncherHolder,
        registry: ResultRegistry,
        key: String,
        contract: ResultContract,
        currentOnResult: CurrentValue,
    ) : super(1) {
        kind = 0
        target = holder
        source = registry
        this.key = key
        options = contract
        extra = currentOnResult
    }

    constructor(
        popup: PopupWindowView,
        onDismissRequest: () -> Unit,
        properties: PopupSettings,
        testTag: String,
        layoutDirection: Direction,
    ) : super(1) {
        kind = 1
        target = popup
        source = onDismissRequest
        options = properties
        key = testTag
        extra = layoutDirection
    }

    override fun invoke(scope: Any?): Any? =
        when (kind) {
            0 -> {
                val holder = target as LauncherHolder
                val registry = source as ResultRegistry
                val contract = options as ResultContract
                val currentOnResult = extra as CurrentValue
                // Results reach the caller through this forwarder, which wraps currentOnResult
                // rather than a fixed callback.
                val forwarder = ResultForwarder(currentOnResult)
                val pendingResults = registry.pendingResults
                registry.registerKey(key)
                registry.keyToCallback[key] = CallbackEntry(forwarder, contract)
                // Results that arrived while no callback was registered are delivered once here
                // and then removed, so a later registration does not receive them again: first an
                // already parsed one, then a raw outcome parsed through the contract.
                val parsedPendingResults = registry.parsedPendingResults
                if (parsedPendingResults.containsKey(key)) {
                    val parsed = parsedPendingResults[key]
                    parsedPendingResults.remove(key)
                    forwarder.onResult(parsed)
                }
                val pending = BundleHelpers.readResult(key, pendingResults) as ActivityOutcome?
                if (pending != null) {
                    pendingResults.remove(key)
                    forwarder.onResult(contract.parseResult(pending.data, pending.resultCode))
                }
                // The holder gets its launcher only after the key and callback are registered, so
                // a launch goes to a key that already has a callback.
                holder.launcher = RegisteredLauncher(registry, key, contract)
                DisposeAction(5, holder)
            }
            else -> {
                val popup = target as PopupWindowView
                popup.windowManager.addView(popup, popup.params)
                @Suppress("UNCHECKED_CAST")
                val onDismissRequest = source as () -> Unit
                val properties = options as PopupSettings
                val layoutDirection = extra as Direction
                popup.updateParameters(onDismissRequest, properties, key, layoutDirection)
                DisposeAction(8, popup)
            }
        }
}
