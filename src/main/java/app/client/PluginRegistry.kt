package app.client

import common.TagLambda
import plugin.ClientPlugin
import util.PlatformFlags

/**
 * Central registry for all plugins installed in client.
 *
 * @property installers Stores the installers of plugins so each plugin is only installed once.
 * @property handlers Stores the configuration callbacks of plugins, chained on every [install].
 */
public class PluginRegistry {
    @JvmField
    public val installers: LinkedHashMap<Any, (Any?) -> Any?> = LinkedHashMap()
    @JvmField
    public val handlers: LinkedHashMap<Any, (Any?) -> Any?> = LinkedHashMap()
    @JvmField
    public val configs: LinkedHashMap<Any, Any> = LinkedHashMap()
    @JvmField
    public val hooks: TagLambda = TagLambda(2)

    @JvmField
    public var isOpen: Boolean = true
    @JvmField
    public var isReady: Boolean = true

    init {
        PlatformFlags.mode
    }

    /**
     * Installs the given [ClientPlugin] into client. Plugin is installed only once if [install] function was invoked
     * with the same argument multiple times.
     */
    public fun install(plugin: ClientPlugin, configure: (Any?) -> Any?) {
        val previous = handlers[plugin.key]
        // The new callback wraps the previous one on every call, so repeated installs keep adding
        // configuration.
        handlers[plugin.key] = ConfigChain(previous, configure, 0)

        // Only the first install of a key registers an installer; later calls change only the
        // configuration chain.
        if (installers.containsKey(plugin.key)) return

        installers[plugin.key] = LambdaDispatcher(0, plugin)
    }
}
