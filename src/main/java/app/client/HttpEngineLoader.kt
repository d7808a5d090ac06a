/*
 * Runs an engine-container lookup once when the file loads, throwing an error if none is found.
 * The lookup result is discarded, and the shared `EngineFactory` value is published.
 */
package app.client

import engine.EngineFactory
import io.ktor.client.engine.okhttp.OkHttpEngineContainer

@JvmField
val CLIENT_ENGINE_FACTORY: EngineFactory = run {
    val loader = listOf<EngineContainer>(OkHttpEngineContainer())

    loader.iterator().asSequence().firstOrNull() ?: error(
        "Failed to find HTTP client engine implementation: consider adding client engine dependency. " +
                "See https://ktor.io/docs/http-client-engines.html"
    )
    EngineFactory
}
