// Stand-in for the Supabase server (local test double, not the real server): the PostgREST-style
// /rest/v1/<table> and /rest/v1/rpc/<fn> endpoints as supabase-kt's postgrest plugin calls them.
package stub

import io.ktor.http.HttpStatusCode
import io.ktor.server.application.ApplicationCall
import io.ktor.server.request.header
import io.ktor.server.request.httpMethod
import io.ktor.server.request.receiveText
import io.ktor.server.response.header
import io.ktor.server.response.respondText
import io.ktor.http.ContentType
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull

/** One item of a select list: a column (with alias), `*`, or an embedded relation. */
sealed class Sel {
    object Star : Sel()
    class Col(val name: String, val alias: String) : Sel()
    class Embed(val name: String, val alias: String, val inner: List<Sel>) : Sel()
}

object Rest {
    /**
     * "or" and "and" are only skipped as filter names, so logical-tree filters have no effect on
     * which rows match. PostgREST applies them.
     */
    private val reserved = setOf("select", "order", "limit", "offset", "columns", "on_conflict", "or", "and")

    fun splitTop(s: String): List<String> {
        val out = ArrayList<String>(); var depth = 0; var q = false; val cur = StringBuilder()
        for (ch in s) {
            when {
                ch == '"' -> q = !q
                !q && ch == '(' -> depth++
                !q && ch == ')' -> depth--
            }
            if (ch == ',' && depth == 0 && !q) { out.add(cur.toString()); cur.clear() } else cur.append(ch)
        }
        if (cur.isNotEmpty()) out.add(cur.toString())
        return out.map { it.trim() }.filter { it.isNotEmpty() }
    }

    fun parseSelect(s: String?): List<Sel> = splitTop(s?.takeIf { it.isNotBlank() } ?: "*").map { item ->
        val head = item.substringBefore('(')
        val alias = if (head.contains(':') && !head.contains("::")) head.substringBefore(':') else null
        // A cast after "::" and a hint after "!" (such as !inner) are dropped. Values therefore
        // come back uncast, and !inner does not remove parent rows that have no match, as it would
        // in PostgREST.
        val name = head.substringAfter(if (alias != null) ":" else "\u0000").substringBefore("::").substringBefore('!').trim()
        when {
            item.contains('(') -> Sel.Embed(name, alias ?: name, parseSelect(item.substringAfter('(').substringBeforeLast(')')))
            name == "*" -> Sel.Star
            else -> Sel.Col(name, alias ?: name)
        }
    }

    fun project(uid: String?, t: Table, r: Row, sels: List<Sel>): JsonObject {
        val out = LinkedHashMap<String, JsonElement>()
        for (s in sels) when (s) {
            is Sel.Star -> out.putAll(r)
            is Sel.Col -> out[s.alias] = if (s.name in t.cols) r[s.name] ?: JsonNull else throw PgError(400, "42703", "column ${t.name}.${s.name} does not exist")
            is Sel.Embed -> {
                // The first relation found wins, and a relation pointing down is tried before one
                // pointing up. PostgREST instead answers with an ambiguity error when more than
                // one relation fits.
                val down = Db.rels.firstOrNull { it.parent == t.name && it.child == s.name }
                val up = Db.rels.firstOrNull { it.child == t.name && it.parent == s.name }
                out[s.alias] = when {
                    down != null -> {
                        val ct = Db.t(down.child)
                        val kids = ct.rows.filter { jeq(it[down.childCol], r[down.parentCol]) && ct.read(uid, it) }.map { project(uid, ct, it, s.inner) }
                        if (down.single) kids.firstOrNull() ?: JsonNull else JsonArray(kids)
                    }
                    up != null -> {
                        val pt = Db.t(up.parent)
                        pt.rows.firstOrNull { jeq(it[up.parentCol], r[up.childCol]) && pt.read(uid, it) }?.let { project(uid, pt, it, s.inner) } ?: JsonNull
                    }
                    else -> throw PgError(400, "PGRST200", "Could not find a relationship between '${t.name}' and '${s.name}' in the schema cache")
                }
            }
        }
        return JsonObject(out)
    }

    /** Compares a cell with a filter value: numbers as numbers, timestamps as instants, else text. */
    fun cmp(a: JsonElement?, b: String): Int? {
        val p = a as? JsonPrimitive ?: return null
        if (p is JsonNull) return null
        val ad = if (p.isString) null else p.doubleOrNull
        b.toDoubleOrNull()?.let { bd -> if (ad != null) return ad.compareTo(bd) }
        val ai = if (p.isString && p.content.length >= 10 && p.content[4] == '-') parseInstant(p.content) else null
        val bi = if (ai != null) parseInstant(b) else null
        if (ai != null && bi != null) return ai.compareTo(bi)
        return p.content.compareTo(b)
    }

    fun cmpCells(a: JsonElement?, b: JsonElement?): Int {
        val bs = b.str() ?: return if (a.str() == null) 0 else -1
        return cmp(a, bs) ?: 1
    }

    fun inList(v: String): List<String> {
        val body = v.trim().removePrefix("(").removeSuffix(")")
        val out = ArrayList<String>(); val cur = StringBuilder(); var q = false; var esc = false
        for (ch in body) {
            when {
                esc -> { cur.append(ch); esc = false }
                ch == '\\' -> esc = true
                ch == '"' -> q = !q
                ch == ',' && !q -> { out.add(cur.toString()); cur.clear() }
                else -> cur.append(ch)
            }
        }
        if (body.isNotEmpty()) out.add(cur.toString())
        return out
    }

    fun matches(r: Row, col: String, expr: String): Boolean {
        var e = expr; var neg = false
        if (e.startsWith("not.")) { neg = true; e = e.removePrefix("not.") }
        val op = e.substringBefore('.'); val v = e.substringAfter('.', "")
        val cell = r[col]
        // Any operator outside this list, such as fts, ov or cd, is rejected with PGRST100,
        // although PostgREST supports those operators.
        val ok = when (op) {
            "eq" -> cmp(cell, v) == 0
            "neq" -> cmp(cell, v).let { it != null && it != 0 }
            "gt" -> cmp(cell, v)?.let { it > 0 } ?: false
            "gte" -> cmp(cell, v)?.let { it >= 0 } ?: false
            "lt" -> cmp(cell, v)?.let { it < 0 } ?: false
            "lte" -> cmp(cell, v)?.let { it <= 0 } ?: false
            "in" -> inList(v).any { cmp(cell, it) == 0 }
            "is" -> when (v.lowercase()) {
                "null" -> cell == null || cell is JsonNull
                "true" -> (cell as? JsonPrimitive)?.booleanOrNull == true
                "false" -> (cell as? JsonPrimitive)?.booleanOrNull == false
                else -> cell == null || cell is JsonNull
            }
            "like", "ilike" -> {
                // Only * and % become wildcards, so an underscore stays literal here. In
                // PostgREST, as in SQL LIKE, an underscore matches any single character.
                val rx = Regex(v.split('*', '%').joinToString(".*") { Regex.escape(it) }, if (op == "ilike") setOf(RegexOption.IGNORE_CASE) else emptySet())
                cell.str()?.let { rx.matches(it) } ?: false
            }
            "cs" -> (cell as? JsonArray)?.map { it.str() }?.containsAll(inList(v.replace('{', '(').replace('}', ')'))) ?: false
            else -> throw PgError(400, "PGRST100", "\"failed to parse filter ($e)\" (line 1, column ${col.length + 1})")
        }
        return ok != neg
    }

    fun orderer(spec: String?): Comparator<Row>? {
        if (spec.isNullOrBlank()) return null
        return splitTop(spec).map { part ->
            val bits = part.split('.')
            val col = bits[0]; val desc = "desc" in bits; val nullsFirst = if ("nullsfirst" in bits) true else if ("nullslast" in bits) false else desc
            Comparator<Row> { a, b ->
                val an = a[col].str() == null; val bn = b[col].str() == null
                when {
                    an && bn -> 0
                    an -> if (nullsFirst) -1 else 1
                    bn -> if (nullsFirst) 1 else -1
                    else -> cmpCells(a[col], b[col]).let { if (desc) -it else it }
                }
            }
        }.reduce { x, y -> x.thenComparing(y) }
    }

    fun errorJson(e: PgError) = JsonObject(mapOf("code" to js(e.code), "message" to js(e.message), "details" to js(e.details), "hint" to js(e.hint))).toString()

    /** Handles /rest/v1/<rest>. */
    suspend fun handle(call: ApplicationCall, rest: String) {
        val ctx = Auth.ctx(call)
        val method = call.request.httpMethod.value
        val body = if (method == "GET" || method == "HEAD") "" else call.receiveText()
        val q = call.request.queryParameters
        val prefer = call.request.header("Prefer").orEmpty()
        val wantObject = call.request.header("Accept").orEmpty().contains("vnd.pgrst.object")
        val (status, text) = synchronized(Db) { Db.tx {
            if (rest.startsWith("rpc/")) {
                val params: JsonObject = when {
                    body.isNotBlank() -> Json.parseToJsonElement(body) as? JsonObject ?: throw PgError(400, "PGRST102", "Invalid body")
                    else -> JsonObject(q.names().associateWith { JsonPrimitive(q[it]) })
                }
                val res = Rpc.call(ctx, rest.removePrefix("rpc/"), params)
                return@tx 200 to res.toString()
            }
            val t = Db.t(rest.trim('/'))
            val sels = parseSelect(q["select"])
            // Query names containing a dot, which PostgREST uses to filter embedded resources, are
            // left out, so such filters narrow nothing.
            fun matching(): List<Row> = t.rows.filter { r ->
                (ctx.system || t.read(ctx.uid, r)) && q.names().filter { it !in reserved && '.' !in it }.all { c ->
                    if (c !in t.cols) throw PgError(400, "42703", "column ${t.name}.$c does not exist")
                    q.getAll(c)!!.all { matches(r, c, it) }
                }
            }
            fun output(rows: List<Row>, okStatus: Int): Pair<Int, String> {
                val arr = rows.map { project(ctx.uid, t, it, sels) }
                if (wantObject) {
                    if (arr.size != 1) throw PgError(406, "PGRST116", "JSON object requested, multiple (or no) rows returned", "The result contains ${arr.size} rows")
                    return okStatus to arr[0].toString()
                }
                return okStatus to JsonArray(arr).toString()
            }
            val representation = "return=representation" in prefer
            when (method) {
                "GET", "HEAD" -> {
                    var rows = matching()
                    orderer(q["order"])?.let { rows = rows.sortedWith(it) }
                    val total = rows.size
                    val offset = q["offset"]?.toIntOrNull() ?: 0
                    rows = rows.drop(offset)
                    q["limit"]?.toIntOrNull()?.let { rows = rows.take(it) }
                    if ("count=" in prefer) call.response.header("Content-Range", if (rows.isEmpty()) "*/$total" else "$offset-${offset + rows.size - 1}/$total")
                    else call.response.header("Content-Range", if (rows.isEmpty()) "*/*" else "$offset-${offset + rows.size - 1}/*")
                    output(rows, 200)
                }
                "POST" -> {
                    val parsed = Json.parseToJsonElement(body.ifBlank { "[]" })
                    val items = (if (parsed is JsonArray) parsed.toList() else listOf(parsed)).map { it as? JsonObject ?: throw PgError(400, "PGRST102", "Invalid body") }
                    val only = q["columns"]?.split(',')?.map { it.trim().trim('"') }?.toSet()
                    val merge = "resolution=merge-duplicates" in prefer
                    val ignore = "resolution=ignore-duplicates" in prefer
                    val target = q["on_conflict"]?.split(',')?.map { it.trim() } ?: t.keys.firstOrNull().orEmpty()
                    val done = ArrayList<Row>()
                    for (item in items) {
                        val input = if (only == null) item else JsonObject(item.filterKeys { it in only })
                        var filled = input.toMap()
                        if (t.callerCol != null && t.callerCol !in filled && ctx.uid != null) filled = filled + (t.callerCol!! to JsonPrimitive(ctx.uid))
                        val existing = if (merge || ignore) t.rows.firstOrNull { r -> target.isNotEmpty() && target.all { jeq(r[it], filled[it]) } } else null
                        when {
                            existing == null -> done.add(Db.insert(ctx, t.name, input))
                            ignore -> {}
                            else -> done.add(Db.update(ctx, t.name, existing, input)
                                ?: throw PgError(403, "42501", "new row violates row-level security policy (USING expression) for table \"${t.name}\""))
                        }
                    }
                    if (representation) output(done, 201) else 201 to ""
                }
                "PATCH" -> {
                    val patch = Json.parseToJsonElement(body.ifBlank { "{}" }) as? JsonObject ?: throw PgError(400, "PGRST102", "Invalid body")
                    val done = matching().mapNotNull { Db.update(ctx, t.name, it, patch) }
                    if (representation) output(done, 200) else 204 to ""
                }
                "DELETE" -> {
                    val done = Db.delete(ctx, t.name, matching())
                    if (representation) output(done, 200) else 204 to ""
                }
                else -> throw PgError(405, "PGRST117", "Unsupported HTTP method: $method")
            }
        } }
        if (status == 204) call.respondText("", status = HttpStatusCode.NoContent)
        else call.respondText(text, ContentType.Application.Json, HttpStatusCode.fromValue(status))
    }
}
