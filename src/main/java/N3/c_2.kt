package N3

import io.ktor.websocket.Frame
import io.ktor.websocket.WebSocketSession

/**
 * Wraps a plain WebSocket session, forwarding the overridden members to g. The call parameter is
 * not stored.
 */
class c_2(
    call: io.ktor.client.call.HttpClientCall,
    @JvmField val g: WebSocketSession,
) : WebSocketSession by g {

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
}
