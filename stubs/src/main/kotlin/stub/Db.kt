// Stand-in for the Supabase server (local test double, not the real server): the in-memory
// tables, their row rules (who reads / writes what) and the write engine that emits change events.
package stub

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import java.time.Instant
import java.time.OffsetDateTime
import java.time.temporal.ChronoUnit
import java.util.UUID

typealias Row = LinkedHashMap<String, JsonElement>

/** A PostgREST-shaped error: becomes {code, message, details, hint} with the HTTP status. */
class PgError(val status: Int, val code: String, override val message: String, val details: String? = null, val hint: String? = null) : Exception(message)

/** An RPC's RAISE EXCEPTION '<key>': the app maps the message through ErrorMapper. */
fun raise(key: String): Nothing = throw PgError(400, "P0001", key)

/** Who is calling: a signed-in user, anonymous (uid null), or the server itself (rules off). */
class Ctx(val uid: String?, val system: Boolean = false) {
    fun me(): String = uid ?: throw PgError(401, "P0001", "not_authenticated")
}
val SYSTEM = Ctx(null, system = true)

/**
 * Timestamps keep only milliseconds here, while a Postgres timestamptz keeps microseconds.
 */
fun now(): String = Instant.now().truncatedTo(ChronoUnit.MILLIS).toString()
fun uuid(): String = UUID.randomUUID().toString()
fun js(v: Any?): JsonElement = when (v) {
    null -> JsonNull
    is JsonElement -> v
    is String -> JsonPrimitive(v)
    is Number -> JsonPrimitive(v)
    is Boolean -> JsonPrimitive(v)
    is List<*> -> JsonArray(v.map { js(it) })
    else -> JsonPrimitive(v.toString())
}
/** Text of a scalar cell, null for JSON null / absent / non-scalars. */
fun JsonElement?.str(): String? = (this as? JsonPrimitive)?.takeIf { it !is JsonNull }?.content
/**
 * Cells compare by their text, so the number 1 and the string "1" count as equal; Postgres
 * compares typed values.
 */
fun jeq(a: JsonElement?, b: JsonElement?): Boolean = a.str() != null && a.str() == b.str()
fun parseInstant(s: String?): Instant? = s?.let {
    runCatching { Instant.parse(it) }.getOrNull() ?: runCatching { OffsetDateTime.parse(it.replace(' ', 'T')).toInstant() }.getOrNull()
}

class Rel(val child: String, val childCol: String, val parent: String, val parentCol: String, val cascade: Boolean = true, val single: Boolean = false)

class Change(val table: String, val type: String, val record: Row?, val old: Row?, val viewers: MutableSet<String>)

class Table(val name: String, spec: String) {
    /** Column name → default value maker. */
    val cols = LinkedHashMap<String, () -> JsonElement>()
    /** Unique keys; the first is the primary key (conflict target of an upsert). */
    var keys: List<List<String>> = emptyList()
    /** Column filled with the caller's user id when absent. */
    var callerCol: String? = null
    var read: (String?, Row) -> Boolean = { _, _ -> false }
    var insert: (String, Row) -> Boolean = { _, _ -> false }
    var update: (String, Row, Row) -> Boolean = { _, _, _ -> false }
    var delete: (String, Row) -> Boolean = { _, _ -> false }
    var check: (Row) -> Unit = {}
    var afterInsert: (Row) -> Unit = {}
    val rows = ArrayList<Row>()

    init {
        // "name" (default null) or "name:uuid|now|true|false|<number>|'text'"
        for (tok in spec.trim().split(Regex("\\s+"))) {
            val name = tok.substringBefore(':')
            val d = if (':' in tok) tok.substringAfter(':') else "null"
            // Columns carry no type here: any JSON value is stored as given in any column, while
            // Postgres rejects a value that doesn't fit the column's type.
            cols[name] = when {
                d == "uuid" -> { { JsonPrimitive(uuid()) } }
                d == "now" -> { { JsonPrimitive(now()) } }
                d == "null" -> { { JsonNull } }
                d == "true" || d == "false" -> { val b = d.toBoolean(); { JsonPrimitive(b) } }
                d.startsWith("'") -> { val s = d.trim('\''); { JsonPrimitive(s) } }
                else -> { val n = d.toInt(); { JsonPrimitive(n) } }
            }
        }
    }
}

object Db {
    val tables = LinkedHashMap<String, Table>()
    val rels = ArrayList<Rel>()
    /** Realtime: the users with an open socket, and where changes go. */
    var watchers: () -> Set<String> = { emptySet() }
    var listener: (Change) -> Unit = {}

    fun t(name: String): Table = tables[name] ?: throw PgError(404, "42P01", "relation \"public.$name\" does not exist")
    fun rows(name: String): List<Row> = t(name).rows
    fun find(name: String, vararg kv: Pair<String, Any?>): Row? = t(name).rows.firstOrNull { r -> kv.all { (k, v) -> jeq(r[k], js(v)) } }
    fun all(name: String, vararg kv: Pair<String, Any?>): List<Row> = t(name).rows.filter { r -> kv.all { (k, v) -> jeq(r[k], js(v)) } }

    private var pending: ArrayList<Change>? = null

    /** Runs one request's writes; its change events go out at the end, to everyone who can then
     *  read the row (a meetup becomes visible only once its meetup_circles rows exist). */
    fun <T> tx(block: () -> T): T {
        if (pending != null) return block()
        pending = ArrayList()
        val snapshot = tables.mapValues { (_, t) -> t.rows.map { Row(it) } }
        var list: List<Change> = emptyList()
        try {
            val result = block()
            list = pending!!
            return result
        } catch (e: Exception) {
            // Like a failed transaction: the request's writes are undone and nothing is announced.
            snapshot.forEach { (n, rows) -> tables[n]!!.rows.apply { clear(); addAll(rows) } }
            throw e
        } finally {
            pending = null
            for (ch in list) { if (ch.type != "DELETE") ch.viewers += viewers(t(ch.table), ch.record!!); listener(ch) }
            Push.send(list)
        }
    }
    private fun emit(ch: Change) { pending?.add(ch) ?: run { if (ch.type != "DELETE") ch.viewers += viewers(t(ch.table), ch.record!!); listener(ch) } }

    private fun viewers(t: Table, r: Row): Set<String> = watchers().filter { t.read(it, r) }.toSet()

    private fun checkColumns(t: Table, keys: Collection<String>) {
        for (k in keys) if (k !in t.cols) throw PgError(400, "PGRST204", "Could not find the '$k' column of '${t.name}' in the schema cache")
    }

    private fun checkUnique(t: Table, r: Row, self: Row?) {
        for (key in t.keys) {
            // Skipping a key that has a null column matches Postgres for unique constraints. But
            // Postgres also makes primary-key columns NOT NULL, and here even the first key is
            // skipped, so a row with a null id is accepted.
            if (key.any { r[it].str() == null }) continue
            val clash = t.rows.firstOrNull { o -> o !== self && key.all { jeq(o[it], r[it]) } } ?: continue
            throw PgError(409, "23505", "duplicate key value violates unique constraint \"${t.name}_${key.joinToString("_")}_key\"",
                "Key (${key.joinToString(", ")})=(${key.joinToString(", ") { clash[it].str() ?: "" }}) already exists.")
        }
    }

    fun insert(ctx: Ctx, name: String, input: Map<String, JsonElement>): Row {
        val t = t(name)
        checkColumns(t, input.keys)
        val r = Row()
        for ((c, def) in t.cols) r[c] = input[c] ?: if (c == t.callerCol && ctx.uid != null) JsonPrimitive(ctx.uid) else def()
        t.check(r)
        if (!ctx.system && (ctx.uid == null || !t.insert(ctx.uid, r)))
            throw PgError(if (ctx.uid == null) 401 else 403, "42501", "new row violates row-level security policy for table \"$name\"")
        // Only unique keys are checked on insert. The relations in rels are used only when
        // deleting, so a child row whose parent doesn't exist is accepted, unlike a Postgres
        // foreign key.
        checkUnique(t, r, null)
        t.rows.add(r)
        emit(Change(name, "INSERT", Row(r), null, viewers(t, r).toMutableSet()))
        t.afterInsert(r)
        return r
    }

    /** Applies patch to r; returns null (no change) when the caller may not update this row. */
    fun update(ctx: Ctx, name: String, r: Row, patch: Map<String, JsonElement>): Row? {
        val t = t(name)
        checkColumns(t, patch.keys)
        val next = Row(r).apply { putAll(patch) }
        t.check(next)
        // Both cases give null here: a row the rule hides, and a row the caller may change but
        // whose new values break the rule. Postgres skips only the first silently and raises 42501
        // for the second.
        if (!ctx.system && (ctx.uid == null || !t.update(ctx.uid, r, next))) return null
        checkUnique(t, next, r)
        val before = viewers(t, r)
        val old = Row(r)
        r.putAll(patch)
        emit(Change(name, "UPDATE", Row(r), old, (before + viewers(t, r)).toMutableSet()))
        return r
    }

    fun set(name: String, r: Row, vararg kv: Pair<String, Any?>): Row = update(SYSTEM, name, r, kv.associate { (k, v) -> k to js(v) })!!

    /** Deletes the rows the caller may delete (with their dependent rows); returns the deleted ones. */
    fun delete(ctx: Ctx, name: String, targets: List<Row>): List<Row> {
        val t = t(name)
        val allowed = targets.filter { ctx.system || (ctx.uid != null && t.delete(ctx.uid, it)) }
        val doomed = ArrayList<Pair<Table, Row>>()
        fun collect(tt: Table, r: Row) {
            if (doomed.any { it.second === r }) return
            for (rel in rels) if (rel.parent == tt.name && rel.cascade) {
                for (c in tables[rel.child]!!.rows) if (jeq(c[rel.childCol], r[rel.parentCol])) collect(tables[rel.child]!!, c)
            }
            doomed.add(tt to r)
        }
        allowed.forEach { collect(t, it) }
        val seen = doomed.map { (tt, r) -> viewers(tt, r) }
        doomed.forEach { (tt, r) -> tt.rows.removeIf { it === r } }
        doomed.forEachIndexed { i, (tt, r) -> emit(Change(tt.name, "DELETE", null, Row(r), seen[i].toMutableSet())) }
        return allowed
    }

    fun del(name: String, vararg kv: Pair<String, Any?>) = delete(SYSTEM, name, all(name, *kv))

    // ---- rule helpers -------------------------------------------------------------------
    fun member(uid: String?, circleId: JsonElement?) = uid != null && rows("circle_members").any { jeq(it["circle_id"], circleId) && it["user_id"].str() == uid }
    fun owner(uid: String?, circleId: JsonElement?) = uid != null && rows("circles").any { jeq(it["id"], circleId) && it["owner_id"].str() == uid }
    fun sharesCircle(a: String?, b: String?): Boolean {
        if (a == null || b == null) return false
        if (a == b) return true
        val mine = rows("circle_members").filter { it["user_id"].str() == a }.map { it["circle_id"].str() }.toSet()
        return rows("circle_members").any { it["user_id"].str() == b && it["circle_id"].str() in mine }
    }
    fun participant(uid: String?, meetupId: JsonElement?) = uid != null && rows("meetup_participants").any { jeq(it["meetup_id"], meetupId) && it["user_id"].str() == uid }
    fun seesMeetup(uid: String?, meetupId: JsonElement?): Boolean {
        if (uid == null) return false
        val m = rows("meetups").firstOrNull { jeq(it["id"], meetupId) } ?: return false
        // A reader who blocked its host doesn't see it (again once unblocked).
        if (blocks(uid, m["host_id"].str())) return false
        return m["host_id"].str() == uid || participant(uid, meetupId) ||
            rows("meetup_circles").any { jeq(it["meetup_id"], meetupId) && member(uid, it["circle_id"]) }
    }
    fun blocks(blocker: String?, blocked: String?) = find("blocks", "blocker_id" to blocker, "blocked_id" to blocked) != null
    fun host(uid: String?, meetupId: JsonElement?) = uid != null && rows("meetups").any { jeq(it["id"], meetupId) && it["host_id"].str() == uid }
    fun isAdmin(uid: String?) = uid != null && Auth.isAdmin(uid)

    fun reset() = tables.values.forEach { it.rows.clear() }.also { seed() }
    private fun seed() { tables["app_season"]!!.rows.add(Row().apply { put("id", JsonPrimitive(1)); put("weihnachten", JsonNull); put("winter", JsonNull) }) }

    // ---- schema -----------------------------------------------------------------------
    private fun def(name: String, spec: String, vararg key: List<String>, init: Table.() -> Unit = {}) {
        tables[name] = Table(name, spec).apply { keys = key.toList(); init() }
    }
    private fun rel(child: String, childCol: String, parent: String, parentCol: String = "id", cascade: Boolean = true, single: Boolean = false) {
        rels.add(Rel(child, childCol, parent, parentCol, cascade, single))
    }

    init {
        val mine: (String, Row) -> Boolean = { u, r -> r["user_id"].str() == u }
        def("profiles", "id name handle avatar_color:'blue' avatar_path avatar_updated_at terms_version created_at:now", listOf("id"), listOf("handle")) {
            read = { u, r -> u != null && (sharesCircle(u, r["id"].str()) || isAdmin(u)) }
            insert = { u, r -> r["id"].str() == u }
            update = { u, o, n -> o["id"].str() == u && n["id"].str() == u }
            check = { r ->
                if (r["name"].str().isNullOrBlank()) throw PgError(400, "23502", "null value in column \"name\" of relation \"profiles\" violates not-null constraint")
                if (r["handle"].str().isNullOrBlank()) throw PgError(400, "23502", "null value in column \"handle\" of relation \"profiles\" violates not-null constraint")
            }
        }
        def("user_settings", "user_id new_meetup_in_circle:true someone_joined_my_meetup:true meetup_details_changed:true meetup_closed_or_cancelled:true neutral_lock_screen_preview:false new_update_in_meetup:true availability_nudge:true", listOf("user_id")) {
            callerCol = "user_id"; read = { u, r -> u != null && mine(u, r) }; insert = mine; update = { u, o, n -> mine(u, o) && mine(u, n) }
        }
        def("user_badges", "user_id badge created_at:now", listOf("user_id")) { read = { u, _ -> u != null } }
        def("blocks", "blocker_id blocked_id created_at:now", listOf("blocker_id", "blocked_id")) {
            callerCol = "blocker_id"
            read = { u, r -> u != null && r["blocker_id"].str() == u }
            insert = { u, r -> r["blocker_id"].str() == u && r["blocked_id"].str() != u && r["blocked_id"].str() != null }
            delete = { u, r -> r["blocker_id"].str() == u }
        }
        def("circles", "id:uuid name description:'' icon_name:'person.3.fill' owner_id invite_code invite_expires_at invite_policy:'members' created_at:now", listOf("id"), listOf("invite_code")) {
            callerCol = "owner_id"
            read = { u, r -> member(u, r["id"]) }
            insert = { u, r -> r["owner_id"].str() == u }
            update = { u, o, n -> o["owner_id"].str() == u && n["owner_id"].str() == u && jeq(o["id"], n["id"]) }
            delete = { u, r -> r["owner_id"].str() == u }
            check = { r -> if (r["name"].str().isNullOrBlank()) throw PgError(400, "23514", "new row for relation \"circles\" violates check constraint \"circles_name_check\"") }
            afterInsert = { r ->
                if (r["invite_code"].str().isNullOrEmpty()) set("circles", r, "invite_code" to Rpc.newInviteCode(), "invite_expires_at" to Rpc.inviteExpiry())
                insert(SYSTEM, "circle_members", mapOf("circle_id" to r["id"]!!, "user_id" to r["owner_id"]!!))
            }
        }
        def("circle_members", "circle_id user_id joined_at:now", listOf("circle_id", "user_id")) {
            read = { u, r -> member(u, r["circle_id"]) }
            delete = { u, r -> r["user_id"].str() == u || owner(u, r["circle_id"]) }
        }
        def("circle_inviters", "circle_id user_id", listOf("circle_id", "user_id")) { read = { u, r -> member(u, r["circle_id"]) } }
        def("circle_availability", "circle_id user_id available_until updated_at:now", listOf("circle_id", "user_id")) {
            callerCol = "user_id"
            read = { u, r -> member(u, r["circle_id"]) }
            insert = { u, r -> mine(u, r) && member(u, r["circle_id"]) }
            update = { u, o, n -> mine(u, o) && mine(u, n) && member(u, n["circle_id"]) }
            delete = mine
        }
        def("meetups", "id:uuid title host_id category created_at:now start_time estimated_end_time area max_participants status:'open' updated_at:now series_id", listOf("id")) {
            read = { u, r -> seesMeetup(u, r["id"]) }
        }
        def("meetup_circles", "meetup_id circle_id", listOf("meetup_id", "circle_id")) { read = { u, r -> seesMeetup(u, r["meetup_id"]) } }
        def("meetup_participants", "meetup_id user_id status:'attending' estimated_arrival_time joined_at:now", listOf("meetup_id", "user_id")) {
            read = { u, r -> seesMeetup(u, r["meetup_id"]) }
        }
        def("meetup_locations", "meetup_id exact_location latitude longitude", listOf("meetup_id")) {
            read = { u, r -> participant(u, r["meetup_id"]) || host(u, r["meetup_id"]) }
        }
        def("meetup_declines", "meetup_id user_id created_at:now", listOf("meetup_id", "user_id")) {
            callerCol = "user_id"; read = { u, r -> seesMeetup(u, r["meetup_id"]) }
            insert = { u, r -> mine(u, r) && seesMeetup(u, r["meetup_id"]) }; delete = mine
        }
        def("meetup_updates", "id:uuid meetup_id user_id body notify_all:false created_at:now", listOf("id")) {
            callerCol = "user_id"; read = { u, r -> seesMeetup(u, r["meetup_id"]) }
            insert = { u, r -> mine(u, r) && seesMeetup(u, r["meetup_id"]) }
            delete = { u, r -> mine(u, r) || host(u, r["meetup_id"]) }
            check = { r ->
                val b = r["body"].str()?.trim().orEmpty()
                if (b.isEmpty() || b.length > 140) throw PgError(400, "23514", "new row for relation \"meetup_updates\" violates check constraint \"meetup_updates_body_check\"")
            }
        }
        def("meetup_location_polls", "meetup_id closed_at chosen_option_id created_at:now", listOf("meetup_id")) { read = { u, r -> seesMeetup(u, r["meetup_id"]) } }
        def("meetup_location_options", "id:uuid meetup_id position:0 label", listOf("id")) { read = { u, r -> seesMeetup(u, r["meetup_id"]) } }
        def("meetup_location_votes", "meetup_id user_id option_id created_at:now", listOf("meetup_id", "user_id")) { read = { u, r -> seesMeetup(u, r["meetup_id"]) } }
        def("circle_cheers", "id:uuid circle_id category area exact_location start_time status:'open' meetup_id version:1 updated_by created_by created_at:now updated_at:now", listOf("id")) {
            read = { u, r -> member(u, r["circle_id"]) }
        }
        def("cheers_votes", "cheers_id user_id version:1 created_at:now", listOf("cheers_id", "user_id")) {
            read = { u, r -> rows("circle_cheers").any { jeq(it["id"], r["cheers_id"]) && member(u, it["circle_id"]) } }
        }
        def("recurring_meetups", "id:uuid circle_id host_id title category weekday local_start_time time_zone interval_weeks:1 starts_on duration_minutes area max_participants is_active:true skipped_dates area_is_placeholder:false created_at:now", listOf("id")) {
            read = { u, r -> member(u, r["circle_id"]) }
        }
        def("recurring_meetup_location_options", "series_id position:0 label", listOf("series_id", "position")) {
            read = { u, r -> rows("recurring_meetups").any { jeq(it["id"], r["series_id"]) && member(u, it["circle_id"]) } }
        }
        def("recurring_meetup_locations", "series_id exact_location latitude longitude", listOf("series_id")) {
            read = { u, r -> rows("recurring_meetups").any { jeq(it["id"], r["series_id"]) && it["host_id"].str() == u } }
        }
        def("app_season", "id:1 weihnachten winter", listOf("id")) { read = { _, _ -> true } }
        def("push_tokens", "user_id token platform:'android' updated_at:now", listOf("token")) {
            callerCol = "user_id"; read = { u, r -> u != null && mine(u, r) }; insert = mine
            update = { u, _, n -> mine(u, n) }; delete = mine // a device token may move to the account now signed in
        }
        def("reports", "id:uuid reporter_id user_id reason created_at:now", listOf("id"))
        def("feedback", "id:uuid user_id kind subject body created_at:now", listOf("id"))

        rel("circle_members", "circle_id", "circles"); rel("circle_inviters", "circle_id", "circles")
        rel("circle_availability", "circle_id", "circles"); rel("circle_cheers", "circle_id", "circles")
        rel("cheers_votes", "cheers_id", "circle_cheers")
        rel("meetup_circles", "circle_id", "circles"); rel("meetup_circles", "meetup_id", "meetups")
        rel("meetup_participants", "meetup_id", "meetups"); rel("meetup_locations", "meetup_id", "meetups", single = true)
        rel("meetup_declines", "meetup_id", "meetups"); rel("meetup_updates", "meetup_id", "meetups")
        rel("meetup_location_polls", "meetup_id", "meetups", single = true)
        rel("meetup_location_options", "meetup_id", "meetup_location_polls", "meetup_id")
        rel("meetup_location_votes", "meetup_id", "meetup_location_polls", "meetup_id")
        rel("recurring_meetups", "circle_id", "circles")
        rel("recurring_meetup_location_options", "series_id", "recurring_meetups")
        rel("recurring_meetup_locations", "series_id", "recurring_meetups", single = true)
        rel("user_badges", "user_id", "profiles", single = true)
        seed()
    }
}
