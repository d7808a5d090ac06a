/*
 * Pairs an HTTP call with a default WebSocket session. Every member, including start, forwards to
 * g, so the call in h is only carried alongside the session.
 */
package N3

import io.ktor.websocket.DefaultWebSocketSession
import io.ktor.websocket.Frame
import io.ktor.websocket.WebSocketExtension
import io.ktor.websocket.WebSocketSession

class b_2(
    @JvmField val h: io.ktor.client.call.HttpClientCall,
    @JvmField val g: DefaultWebSocketSession,
) : WebSocketSession, DefaultWebSocketSession by g {

    override var maxFrameSize: Long
        get() = g.maxFrameSize
        set(value) {
            g.maxFrameSize = value
        }

    override suspend fun send(frame: Frame) {
        g.send(frame)
    }

    override val outgoing
        get() = g.outgoing

    override val coroutineContext
        get() = g.coroutineContext

    override val incoming
        get() = g.incoming

    override suspend fun flush() {
        g.flush()
    }

    @OptIn(io.ktor.utils.io.InternalAPI::class)
    override fun start(negotiatedExtensions: List<WebSocketExtension<*>>) {
        g.start(negotiatedExtensions)
    }
}
