/*
 * Implements many small callbacks as one function-object type that holds an integer selector and a
 * captured `data` value. `invoke` picks a branch by `signalId`, casts `data` and the single
 * argument `p1` to the types that branch expects, and returns its result or `Unit`. Many branches
 * take a nullable `Throwable` as `p1` and ignore it, so they only perform a cleanup step such as
 * close, dispose, complete, cancel or unlock. Branch 5 receives another `LambdaDispatcher` as its
 * data and calls it, so dispatchers can chain. `PluginRegistry.install` creates branch 0 with the
 * plugin as data.
 */
package app.client

import android.graphics.drawable.Drawable
import android.net.Uri
import app.coroutine.BaseJob
import app.coroutine.CancellableJobImpl
import app.coroutine.CompletableBaseJob
import app.coroutine.Disposable
import app.coroutine.cancelJob
import app.coroutine.createCancellationException
import app.support2.normalizeExtension
import app.ui.EffectResult
import app.ui.form.EditCommandSink
import builder.MenuBuilder
import collection.IntValueMap
import collection.ObjectSet
import drawing.DrawArea
import effect.EffectOwner
import engine.HttpEngine
import factory.IndexedFactory
import font.FontRequest
import font.FontResolver
import graphics.nativeCanvasOf
import handler.TaggedHandler
import http.SimpleTypeTag
import http.UrlEncoding
import input.CodePointDeleteCommand
import input.CommitTextCommand
import input.DeleteAllCommand
import input.EditCommand
import input.FinishComposingTextCommand
import input.RegionEditCommand
import input.SelectionEditCommand
import input.SetComposingTextCommand
import input.SurroundingDeleteCommand
import io.github.jan.supabase.postgrest.executor.RestRequestExecutor
import io.github.jan.supabase.postgrest.request.PostgrestRequest
import io.github.jan.supabase.storage.StorageImpl
import io.github.jan.supabase.storage.UploadOptionBuilder
import io.github.jan.supabase.storage.resumable.ResumableCacheEntry
import io.github.jan.supabase.storage.resumable.ResumableClientImpl
import io.ktor.utils.io.t_2
import java.io.RandomAccessFile
import menu.MenuRequesterNode
import menu.TextContextMenuDataNode
import node.TraversalNode
import node.readCompositionLocal
import plugin.ClientPlugin
import plugin.clientLogger
import plugin.installedPluginsKey
import request.RequestBuilder
import resource.ResourceHandle
import response.ClientResponse
import runtime.ComposerState
import runtime.EffectScope
import runtime.RecomposeLoop
import runtime.ValueObserver
import app.tasks.KeyedSaveableHolder
import snapshot.BufferedSerializer
import snapshot.TrackedState
import sync.LockHandle
import util.AttributeStoreImpl

/**
 * A unified dispatcher class that consolidates multiple lambda functions into a single class.
 * The [Int] [signalId] selects which lambda function to invoke.
 */
class LambdaDispatcher(@JvmField val signalId: Int, @JvmField val data: Any?) : (Any?) -> Any? {

    // The third argument is ignored.
    constructor(signalId: Int, data: Any?, ignored: Any?) : this(signalId, data)

    /**
     * Each cast is unchecked against `signalId`, so a mismatched `data` or `p1` throws
     * `ClassCastException`. Every id that is not 0 through 28 falls into the final `else` branch.
     */
    override fun invoke(p1: Any?): Any? = when (signalId) {
        0 -> (data as ClientPlugin).let {
            val scope = p1 as ClientScope
            // The installed-plugins store is created once with `IndexedFactory(4)`, the first time
            // any plugin installs into this scope; later plugins reuse it.
            val attributes = scope.attributes.computeIfAbsent(installedPluginsKey, IndexedFactory(4))
            // The configuration must already be registered under the plugin key, or `!!` throws.
            // `PluginRegistry.install` stores the handler before it creates this dispatcher.
            val config = scope.config.handlers[it.key]!!
            val prepared = it.prepare(config)
            // The plugin is installed with its prepared value before that value is recorded in the
            // attributes under the plugin key.
            it.install(prepared, scope)
            (attributes as AttributeStoreImpl).put(it.key, prepared)
            Unit
        }

        1 -> (data as HttpEngine).let {
            p1 as Throwable?

            it.close()
            Unit
        }

        2 -> (data as Drawable).let { drawable ->
            p1 as DrawArea

            val canvas = p1.drawContext.canvas
            // The size holds the width and height as float bits in its high and low halves.
            drawable.setBounds(
                0,
                0,
                Float.fromBits((p1.size shr 32).toInt()).toInt(),
                Float.fromBits((p1.size and 0xffffffffL).toInt()).toInt()
            )
            // The bounds are set first so the drawable fills the whole area when it is drawn onto
            // the native canvas.
            drawable.draw(nativeCanvasOf(canvas))
            Unit
        }

        3 -> (data as MenuRequesterNode).let {
            it.buildMenu.invoke(
                p1 as MenuBuilder,
                readCompositionLocal(it, androidx.compose.ui.platform.b)
            )
            Unit
        }

        4 -> (data as MenuBuilder).let {
            (p1 as (MenuBuilder) -> Any?).invoke(it)
            Unit
        }

        5 -> (data as LambdaDispatcher).let {
            p1 as TraversalNode

            // Any other node type throws `IllegalStateException` rather than being skipped.
            val node = if (p1 is TextContextMenuDataNode) {
                p1
            } else {
                error("TextContextMenuDataNode.TraverseKey key must only be attached to instances of TextContextMenuDataNode.")
            }

            // This runs the inner dispatcher's own branch, chosen by its `signalId`, with the
            // node's menu data. The branch then returns `true`.
            it(node.menuData) // invoke

            true
        }

        6 -> (data as EffectOwner).let {
            p1 as EffectScope

            // The scope argument is unused; the result only wraps the owner with tag 2.
            EffectResult(2, it)
        }

        7 -> (data as ResourceHandle?).let {
            p1 as Throwable?

            it?.close()
            Unit
        }

        8 -> (data as EditCommandSink).let {
            it.submit(p1 as EditCommand)
            Unit
        }

        9 -> (data as t_2).let {
            p1 as ClientResponse

            // Returns the captured data unchanged and ignores the response.
            it
        }

        // Completes the job even when a failure cause is passed, unlike branch 11, which cancels
        // on failure.
        10 -> (data as BaseJob).let {
            val throwable = p1 as Throwable?

            it.complete()
            Unit
        }

        11 -> (data as CompletableBaseJob).let {
            val throwable = p1 as Throwable?
            val logger = clientLogger

            // A non-null cause cancels the job with "Engine failed" and that cause. A null cause
            // means normal completion, so the job is completed instead.
            if (throwable != null) {
                logger.debug("Cancelling request because engine Job failed with error: $throwable")
                cancelJob(
                    it,
                    "Engine failed",
                    throwable
                )
            } else {
                logger.debug("Cancelling request because engine Job completed")
                it.complete()
            }
            Unit
        }

        12 -> (data as Disposable).let {
            p1 as Throwable?

            it.dispose()
            Unit
        }

        13 -> (data as CancellableJobImpl).let {
            p1 as Throwable?

            it.cancel(null)
            Unit
        }

        14 -> (data as ValueObserver).let {
            it.observe(p1)
            Unit
        }

        15 -> (data as RecomposeLoop).let {
            p1 as Throwable?

            createCancellationException("Recomposer effect job completed", p1)
                .let { reason ->
                    synchronized(it.stateLock) {
                        // Inside the lock there are two paths. When a runner job exists, the state
                        // moves to `ShuttingDown`, the job is cancelled, pending work is cleared,
                        // and a completion handler with tag 5 is attached. Without a runner job,
                        // the reason is stored as the close cause and the state jumps straight to
                        // `ShutDown`.
                        val job = it.runnerJob
                        if (job != null) {
                            it.state.update(
                                null,
                                ComposerState.ShuttingDown
                            )

                            job.cancel(reason)
                            it.pending = null
                            job.onCompletion(TaggedHandler(5, it, p1))
                        } else {
                            it.closeCause = reason
                            it.state.update(
                                null,
                                ComposerState.ShutDown
                            )
                        }
                    }
                }
            Unit
        }

        16 -> (data as ObjectSet).let {
            // Only tracked state is marked with usage flag 4. Every value is then added to the
            // set, tracked or not.
            if (p1 is TrackedState) {
                p1.markUsage(4)
            }
            it.add(p1)
            Unit
        }

        17 -> (data as FontResolver).let {
            val request = p1 as FontRequest

            // Resolves a copy of the request with its first field set to `null` and the other
            // fields kept, then returns the resolved value.
            it.resolve(
                FontRequest(null, request.weight, request.style, request.synthesis, request.cacheKey)
            ).value
        }

        18 -> (data as StringBuilder).let {
            p1 as Byte

            // Spaces become "%20"; bytes outside both sets are percent-encoded.
            if (p1 == 0x20.toByte()) {
                it.append("%20")

            } else if (p1 !in UrlEncoding.unreservedBytes &&
                p1 !in UrlEncoding.allowedBytes
            ) {
                it.append(UrlEncoding.percentEncode(p1))

            } else {
                it.append(p1.toInt().toChar())
            }
            Unit
        }

        19 -> (data as SimpleTypeTag).let {
            p1 as String

            // Returns the normalized extension paired with the captured tag.
            normalizeExtension(p1)
                .let { extension -> Pair(extension, it) }
        }

        20 -> (data as EditCommand).let {
            p1 as EditCommand

            (if (it === p1) " > " else "   ") + when (p1) {
                is CommitTextCommand -> "CommitTextCommand(text.length=${p1.annotatedText.text.length}, newCursorPosition=${p1.newCursorPosition})"
                is SetComposingTextCommand -> "SetComposingTextCommand(text.length=${p1.annotatedText.text.length}, newCursorPosition=${p1.newCursorPosition})"
                is RegionEditCommand -> p1.toString()
                is SurroundingDeleteCommand -> p1.toString()
                is CodePointDeleteCommand -> p1.toString()
                is SelectionEditCommand -> p1.toString()
                is FinishComposingTextCommand -> "FinishComposingTextCommand()"
                is DeleteAllCommand -> "DeleteAllCommand()"
                else -> "Unknown EditCommand: ${p1::class.simpleName ?: "{anonymous EditCommand}"}"
            }
        }

        21 -> (data as Lazy<*>).let {
            val throwable = p1 as Throwable?

            (it.value as RandomAccessFile).close()
            Unit
        }

        22 -> (data as KeyedSaveableHolder).let {
            // When there is no restorer, the value counts as saveable.
            it.restorer?.canBeSaved(p1) ?: true
        }

        23 -> (data as BufferedSerializer).let {
            synchronized(it.lock) {
                // Both `!!` checks require an active scope map with a current scope.
                val scopeMap = it.scopeMap!!
                val scope = scopeMap.currentScope!!
                val token = scopeMap.currentToken
                // The reads map for the current scope is created on first use. It is stored both
                // as the current map and under its scope before the read is recorded.
                val reads = scopeMap.currentReads ?: IntValueMap().also { created ->
                    scopeMap.currentReads = created
                    scopeMap.readsByScope.put(scope, created)
                }

                scopeMap.recordRead(p1, token, scope, reads)
            }
            Unit
        }

        24 -> (data as LockHandle).let {
            val throwable = p1 as Throwable?

            it.unlock(null)
            Unit
        }

        25 -> (data as Uri).let {
            // Forwards the captured URI and the string argument and returns the result.
            io.github.jan.supabase.auth.c(it, p1 as String)
        }

        26 -> (data as Map<String, String>).let {
            io.github.jan.supabase.auth.b(it, p1 as String)
        }

        27 -> (data as PostgrestRequest).let {
            // Passes the captured request and the request builder on and returns the result.
            RestRequestExecutor.a(it, p1 as RequestBuilder)
        }

        28 -> (data as StorageImpl).let {
            StorageImpl.g(it, p1 as RequestBuilder)
        }

        else -> (data as ResumableCacheEntry).let {
            // Any id not matched above ends here, so the data must be a `ResumableCacheEntry` and
            // `p1` an `UploadOptionBuilder`.
            ResumableClientImpl.c(it, p1 as UploadOptionBuilder)
        }
    }
}
