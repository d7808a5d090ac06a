// Stand-in for the Supabase server (local test double, not the real server): the realtime
// websocket (Phoenix v1 JSON frames) with postgres_changes subscriptions fed by Db's changes.
package stub

import io.ktor.server.websocket.DefaultWebSocketServerSession
import io.ktor.websocket.Frame
import io.ktor.websocket.readText
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

object Realtime {
    /** One postgres_changes entry of a join, with the id echoed back to the client. */
    class Sub(val id: Int, val echo: JsonObject) {
        val table = echo["table"].str()
        val event = echo["event"].str() ?: "*"
        val filter = echo["filter"].str()
    }
    class Conn {
        @Volatile var uid: String? = null
        val topics = java.util.concurrent.ConcurrentHashMap<String, List<Sub>>()
        val out = Channel<String>(Channel.UNLIMITED)
    }

    private val conns = CopyOnWriteArrayList<Conn>()
    private val ids = AtomicInteger(1000)

    init {
        Db.watchers = { conns.mapNotNull { it.uid }.toSet() }
        Db.listener = { ch -> conns.forEach { c -> if (c.uid != null && c.uid in ch.viewers) deliver(c, ch) } }
    }

    private fun frame(topic: String, event: String, payload: JsonElement, ref: JsonElement = JsonNull) =
        JsonObject(mapOf("topic" to js(topic), "event" to js(event), "payload" to payload, "ref" to ref)).toString()

    private fun filterMatches(f: String?, r: Row?): Boolean {
        if (f == null) return true
        if (r == null) return false
        val col = f.substringBefore('=')
        return runCatching { Rest.matches(r, col, f.substringAfter('=')) }.getOrDefault(false)
    }

    private fun deliver(c: Conn, ch: Change) {
        // Every column is reported with type "text", whereas the Supabase realtime server sends
        // each column's own Postgres type.
        val cols = Db.tables[ch.table]!!.cols.keys.map { JsonObject(mapOf("name" to js(it), "type" to js("text"))) }
        for ((topic, subs) in c.topics) {
            val hit = subs.filter { s ->
                (s.table == null || s.table == ch.table) && (s.event == "*" || s.event == ch.type) &&
                    (s.echo["schema"].str() ?: "public") in setOf("public", "*") && filterMatches(s.filter, ch.record ?: ch.old)
            }
            if (hit.isEmpty()) continue
            val data = JsonObject(mapOf(
                "type" to js(ch.type), "schema" to js("public"), "table" to js(ch.table), "commit_timestamp" to js(now()),
                "columns" to JsonArray(cols), "record" to JsonObject(ch.record ?: emptyMap()), "old_record" to JsonObject(ch.old ?: emptyMap()),
                "errors" to JsonNull,
            ))
            c.out.trySend(frame(topic, "postgres_changes", JsonObject(mapOf("ids" to js(hit.map { it.id }), "data" to data))))
        }
    }

    private fun uidOf(token: String?): String? = runCatching {
        // The token's payload part is only Base64-decoded and read; its signature and expiry are
        // not checked. A token that fails to parse just leaves the connection's user unchanged,
        // because the join and access_token branches ignore a null result. The Supabase realtime
        // server verifies the JWT and answers an invalid one with an error reply.
        val claims = Json.parseToJsonElement(String(Base64.getUrlDecoder().decode(token!!.split('.')[1]))).jsonObject
        claims["sub"].str()?.takeIf { Auth.users.containsKey(it) }
    }.getOrNull()

    suspend fun session(ws: DefaultWebSocketServerSession) {
        val c = Conn()
        conns.add(c)
        val writer = ws.launch { for (f in c.out) ws.send(Frame.Text(f)) }
        try {
            for (fr in ws.incoming) {
                if (fr !is Frame.Text) continue
                val m = runCatching { Json.parseToJsonElement(fr.readText()).jsonObject }.getOrNull() ?: continue
                val topic = m["topic"].str().orEmpty()
                val ref = m["ref"] ?: JsonNull
                val payload = m["payload"] as? JsonObject ?: JsonObject(emptyMap())
                fun ok(response: JsonObject = JsonObject(emptyMap())) =
                    c.out.trySend(frame(topic, "phx_reply", JsonObject(mapOf("status" to js("ok"), "response" to response)), ref))
                when (m["event"].str()) {
                    "heartbeat" -> ok()
                    "phx_join" -> {
                        payload["access_token"].str()?.let { t -> uidOf(t)?.let { c.uid = it } }
                        val cfg = payload["config"] as? JsonObject
                        val wanted = (cfg?.get("postgres_changes") as? JsonArray).orEmpty().mapNotNull { it as? JsonObject }
                        val subs = wanted.map { w ->
                            val echo = LinkedHashMap<String, JsonElement>()
                            val id = ids.incrementAndGet()
                            echo["id"] = js(id)
                            for (k in listOf("event", "schema", "table", "filter")) w[k]?.let { echo[k] = it }
                            Sub(id, JsonObject(echo))
                        }
                        synchronized(Db) { c.topics[topic] = subs }
                        ok(JsonObject(mapOf("postgres_changes" to JsonArray(subs.map { it.echo }))))
                        if (subs.isNotEmpty()) c.out.trySend(frame(topic, "system", JsonObject(mapOf("channel" to js(topic.removePrefix("realtime:")),
                            "extension" to js("postgres_changes"), "message" to js("Subscribed to PostgreSQL"), "status" to js("ok")))))
                    }
                    "access_token" -> { uidOf(payload["access_token"].str())?.let { c.uid = it }; ok() }
                    "phx_leave" -> { c.topics.remove(topic); ok() }
                    else -> {} // broadcast / presence: not used by the app
                }
            }
        } finally {
            conns.remove(c)
            c.out.close()
            writer.cancel()
        }
    }
}
