/*
 * Adapts a parameterless suspend block to a scope-taking suspend function, ignoring the scope.
 */
package app.meetup2

import kotlinx.coroutines.CoroutineScope

class BlockLaunchCoroutine(private val block: suspend () -> Unit) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) = block()
}
