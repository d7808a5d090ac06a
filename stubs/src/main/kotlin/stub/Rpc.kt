// Stand-in for the Supabase server (local test double, not the real server): the RPCs under
// /rest/v1/rpc/<name>, written from the app's callers and rules. Errors are RAISEd keys that the
// app's ErrorMapper knows (start_time_too_far, not_authorized, ...).
package stub

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import java.security.SecureRandom
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit

class Params(private val o: JsonObject) {
    fun has(k: String) = k in o
    fun s(k: String): String? = o[k].str()
    fun req(k: String): String = s(k)?.takeIf { it.isNotBlank() } ?: throw PgError(400, "22023", "missing or empty parameter $k")
    fun int(k: String): Int? = s(k)?.toDoubleOrNull()?.toInt()
    fun dbl(k: String): Double? = s(k)?.toDoubleOrNull()
    fun bool(k: String): Boolean? = (o[k] as? JsonPrimitive)?.booleanOrNull ?: s(k)?.toBooleanStrictOrNull()
    fun list(k: String): List<String>? = (o[k] as? JsonArray)?.mapNotNull { it.str() }
    fun time(k: String): Instant = parseInstant(req(k)) ?: throw PgError(400, "22007", "invalid input syntax for type timestamp with time zone: \"${s(k)}\"")
}

object Rpc {
    private const val ALPHABET = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"
    private val rnd = SecureRandom()
    private val MEETUP_STATUSES = setOf("open", "closed", "cancelled", "paused", "full")

    fun newInviteCode(): String {
        while (true) {
            val c = (1..8).map { ALPHABET[rnd.nextInt(ALPHABET.length)] }.joinToString("")
            if (Db.find("circles", "invite_code" to c) == null) return c
        }
    }
    fun inviteExpiry(): String = Instant.now().plus(7, ChronoUnit.DAYS).truncatedTo(ChronoUnit.MILLIS).toString()
    private fun iso(i: Instant) = i.truncatedTo(ChronoUnit.MILLIS).toString()
    private fun row(r: Row?): JsonElement = r?.let { JsonObject(it) } ?: JsonNull
    private val OK: JsonElement = JsonNull

    fun call(ctx: Ctx, name: String, p0: JsonObject): JsonElement {
        val p = Params(p0)
        // A name matched by no branch fails with PGRST202, whose message always says "without
        // parameters" and whose hint names a local file. PostgREST's message lists the argument
        // names that were actually sent.
        return when (name) {
            "create_meetup" -> createMeetup(ctx.me(), p, poll = false)
            "create_meetup_with_location_poll" -> createMeetup(ctx.me(), p, poll = true)
            "update_meetup_details" -> updateMeetupDetails(ctx.me(), p)
            "update_meetup_status" -> {
                val m = hostedMeetup(ctx.me(), p.req("p_meetup_id"))
                val st = p.req("p_status").lowercase()
                if (st !in MEETUP_STATUSES) raise("invalid_status")
                Db.set("meetups", m, "status" to st, "updated_at" to now()); OK
            }
            "reschedule_meetup" -> {
                val m = hostedMeetup(ctx.me(), p.req("p_meetup_id"))
                val start = checkStart(p.time("p_start_time"))
                val oldStart = parseInstant(m["start_time"].str())!!
                val end = parseInstant(m["estimated_end_time"].str())?.let { start.plus(Duration.between(oldStart, it)) }
                Db.set("meetups", m, "start_time" to iso(start), "estimated_end_time" to end?.let { iso(it) }, "updated_at" to now()); OK
            }
            "vote_location" -> {
                val me = ctx.me()
                val opt = Db.find("meetup_location_options", "id" to p.req("p_option_id")) ?: raise("meetup_not_found")
                val mid = opt["meetup_id"].str()!!
                visibleMeetup(me, mid)
                openPoll(mid)
                if (!Db.participant(me, js(mid))) raise("not_authorized")
                Db.find("meetup_location_votes", "meetup_id" to mid, "user_id" to me)?.let { Db.set("meetup_location_votes", it, "option_id" to opt["id"], "created_at" to now()) }
                    ?: Db.insert(SYSTEM, "meetup_location_votes", mapOf("meetup_id" to js(mid), "user_id" to js(me), "option_id" to opt["id"]!!))
                OK
            }
            "retract_location_vote" -> {
                val me = ctx.me(); val mid = p.req("p_meetup_id")
                visibleMeetup(me, mid); openPoll(mid)
                Db.del("meetup_location_votes", "meetup_id" to mid, "user_id" to me); OK
            }
            "decide_location_poll" -> {
                val m = hostedMeetup(ctx.me(), p.req("p_meetup_id"))
                val mid = m["id"].str()!!
                val poll = openPoll(mid)
                val opt = Db.find("meetup_location_options", "id" to p.req("p_option_id"), "meetup_id" to mid) ?: raise("invalid_location_options")
                Db.set("meetup_location_polls", poll, "closed_at" to now(), "chosen_option_id" to opt["id"])
                setLocation(mid, opt["label"].str(), null, null)
                Db.set("meetups", m, "updated_at" to now()); OK
            }
            "propose_cheers" -> proposeCheers(ctx.me(), p)
            "accept_cheers" -> acceptCheers(ctx.me(), p)
            "update_cheers" -> updateCheers(ctx.me(), p)
            "create_circle" -> {
                val r = Db.insert(Ctx(ctx.me()), "circles", buildMap {
                    put("name", js(p.req("p_name").trim()))
                    p.s("p_description")?.let { put("description", js(it.trim())) }
                    p.s("p_icon_name")?.takeIf { it.isNotBlank() }?.let { put("icon_name", js(it)) }
                })
                circleJson(ctx.me(), r)
            }
            "delete_circle" -> {
                val me = ctx.me()
                val c = Db.find("circles", "id" to p.req("p_circle_id"))?.takeIf { Db.member(me, it["id"]) || Db.owner(me, it["id"]) } ?: raise("circle_not_found")
                if (c["owner_id"].str() != me) raise("not_authorized")
                deleteCircle(c); OK
            }
            "regenerate_invite_code" -> {
                val me = ctx.me()
                val c = memberCircle(me, p.req("p_circle_id"))
                if (!mayInvite(me, c)) raise("not_authorized")
                val code = newInviteCode()
                Db.set("circles", c, "invite_code" to code, "invite_expires_at" to inviteExpiry())
                js(code)
            }
            "set_circle_invite_policy" -> {
                val c = ownedCircle(ctx.me(), p.req("p_circle_id"))
                val pol = p.req("p_policy").lowercase()
                if (pol !in setOf("members", "selected")) raise("invalid_policy")
                Db.set("circles", c, "invite_policy" to pol); OK
            }
            "set_member_can_invite" -> {
                val c = ownedCircle(ctx.me(), p.req("p_circle_id"))
                val uid = p.req("p_user_id")
                if (!Db.member(uid, c["id"])) raise("not_authorized")
                val existing = Db.find("circle_inviters", "circle_id" to c["id"], "user_id" to uid)
                if (p.bool("p_allowed") == true) { if (existing == null) Db.insert(SYSTEM, "circle_inviters", mapOf("circle_id" to c["id"]!!, "user_id" to js(uid))) }
                else if (existing != null) Db.delete(SYSTEM, "circle_inviters", listOf(existing))
                OK
            }
            "preview_invite" -> previewInvite(ctx.uid, p.req("p_code"))
            "join_circle_by_code" -> joinByCode(ctx.me(), p.req("p_code"))
            "get_circle_invite" -> {
                val me = ctx.me()
                val c = memberCircle(me, p.req("p_circle_id"))
                val can = mayInvite(me, c)
                JsonObject(mapOf("code" to if (can) c["invite_code"]!! else JsonNull, "expires_at" to c["invite_expires_at"]!!, "can_invite" to js(can)))
            }
            "report_user" -> {
                val me = ctx.me()
                Db.insert(SYSTEM, "reports", mapOf("reporter_id" to js(me), "user_id" to js(p.req("p_user_id")), "reason" to js(p.s("p_reason").orEmpty().take(500)))); OK
            }
            "submit_feedback" -> {
                Db.insert(SYSTEM, "feedback", mapOf("user_id" to js(ctx.me()), "kind" to js(p.s("p_kind")), "subject" to js(p.s("p_subject")?.take(300)),
                    "body" to js(p.req("p_body").take(2000)))); OK
            }
            "admin_set_badge" -> {
                if (!Db.isAdmin(ctx.me())) raise("not_authorized")
                val uid = p.req("p_user_id"); val badge = p.s("p_badge")
                val existing = Db.find("user_badges", "user_id" to uid)
                when {
                    badge == null -> Db.del("user_badges", "user_id" to uid)
                    existing != null -> Db.set("user_badges", existing, "badge" to badge)
                    else -> Db.insert(SYSTEM, "user_badges", mapOf("user_id" to js(uid), "badge" to js(badge)))
                }
                OK
            }
            "is_app_admin" -> js(Db.isAdmin(ctx.uid))
            "admin_list_profiles" -> {
                if (!Db.isAdmin(ctx.me())) raise("not_authorized")
                JsonArray(Db.rows("profiles").sortedBy { it["name"].str()?.lowercase() }.map { r ->
                    JsonObject(mapOf("id" to r["id"]!!, "name" to r["name"]!!, "handle" to r["handle"]!!, "avatar_color" to r["avatar_color"]!!,
                        "badge" to (Db.find("user_badges", "user_id" to r["id"].str())?.get("badge") ?: JsonNull)))
                })
            }
            "search_profiles" -> {
                val me = ctx.me()
                val q = p.s("p_query").orEmpty().trim().lowercase().removePrefix("@")
                if (q.isEmpty()) JsonArray(emptyList()) else JsonArray(Db.rows("profiles").filter { r ->
                    val id = r["id"].str()
                    id != me && (r["name"].str().orEmpty().lowercase().contains(q) || r["handle"].str().orEmpty().lowercase().contains(q)) &&
                        !Db.blocks(me, id) && !Db.blocks(id, me)
                }.take(20).map { JsonObject(it) })
            }
            "accept_terms" -> {
                val me = ctx.me()
                Db.set("profiles", Db.find("profiles", "id" to me)!!, "terms_version" to (p.s("p_version") ?: "1")); OK
            }
            "delete_account" -> { deleteAccount(ctx.me()); OK }
            "register_push_token" -> {
                val me = ctx.me(); val token = p.req("p_token"); val platform = p.s("p_platform") ?: "android"
                Db.find("push_tokens", "token" to token)?.let { Db.set("push_tokens", it, "user_id" to me, "platform" to platform, "updated_at" to now()) }
                    ?: Db.insert(SYSTEM, "push_tokens", mapOf("user_id" to js(me), "token" to js(token), "platform" to js(platform)))
                OK
            }
            "join_meetup" -> joinMeetup(ctx.me(), p)
            "leave_meetup" -> {
                val me = ctx.me(); val mid = p.req("p_meetup_id")
                Db.find("meetups", "id" to mid) ?: raise("meetup_not_found")
                Db.del("meetup_participants", "meetup_id" to mid, "user_id" to me)
                Db.del("meetup_location_votes", "meetup_id" to mid, "user_id" to me); markFull(mid); OK
            }
            "decline_meetup" -> {
                val me = ctx.me(); val mid = p.req("p_meetup_id")
                visibleMeetup(me, mid)
                if (p.bool("p_declined") != false) {
                    Db.del("meetup_participants", "meetup_id" to mid, "user_id" to me)
                    Db.del("meetup_location_votes", "meetup_id" to mid, "user_id" to me)
                    if (Db.find("meetup_declines", "meetup_id" to mid, "user_id" to me) == null)
                        Db.insert(SYSTEM, "meetup_declines", mapOf("meetup_id" to js(mid), "user_id" to js(me)))
                } else Db.del("meetup_declines", "meetup_id" to mid, "user_id" to me)
                markFull(mid); OK
            }
            "post_meetup_update" -> {
                val me = ctx.me(); val mid = p.req("p_meetup_id")
                visibleMeetup(me, mid)
                val body = p.s("p_body").orEmpty().trim()
                if (body.isEmpty() || body.length > 140) raise("invalid_update")
                row(Db.insert(SYSTEM, "meetup_updates", mapOf("meetup_id" to js(mid), "user_id" to js(me), "body" to js(body), "notify_all" to js(p.bool("p_notify_all") ?: false))))
            }
            "create_recurring_meetup" -> createSeries(ctx.me(), p, poll = false)
            "create_recurring_meetup_with_location_poll" -> createSeries(ctx.me(), p, poll = true)
            "delete_recurring_meetup" -> { Db.delete(SYSTEM, "recurring_meetups", listOf(hostedSeries(ctx.me(), p.req("p_series_id")))); OK }
            "set_recurring_meetup_active" -> { Db.set("recurring_meetups", hostedSeries(ctx.me(), p.req("p_series_id")), "is_active" to (p.bool("p_active") ?: true)); OK }
            "set_recurring_location_options" -> {
                val s = hostedSeries(ctx.me(), p.req("p_series_id"))
                val opts = options(p.list("p_options").orEmpty())
                if (opts.size == 1) raise("invalid_location_options")
                setSeriesOptions(s["id"].str()!!, opts)
                // The series row changes with its places, so clients that follow recurring_meetups reload.
                Db.set("recurring_meetups", s, "area_is_placeholder" to (opts.isNotEmpty() || s["area"].str().isNullOrBlank())); OK
            }
            "skip_recurring_occurrence", "unskip_recurring_occurrence" -> {
                val s = hostedSeries(ctx.me(), p.req("p_series_id"))
                val d = runCatching { LocalDate.parse(p.req("p_date")).toString() }.getOrElse { raise("invalid_date") }
                val cur = (s["skipped_dates"] as? JsonArray)?.mapNotNull { it.str() }.orEmpty()
                val next = if (name.startsWith("skip")) (cur + d).distinct().sorted() else cur - d
                Db.set("recurring_meetups", s, "skipped_dates" to next); OK
            }
            "spawn_due_recurring_meetups" -> { ctx.me(); js(spawnDue()) }
            else -> throw PgError(404, "PGRST202", "Could not find the function public.$name without parameters in the schema cache",
                hint = "Perhaps you meant to call a function named in stubs/README.md")
        }
    }

    // ---- meetups -------------------------------------------------------------------------
    private fun checkStart(start: Instant): Instant {
        if (start.isAfter(Instant.now().plus(302, ChronoUnit.MINUTES))) raise("start_time_too_far")
        return start
    }
    private fun options(raw: List<String>) = raw.map { it.trim().take(200) }.filter { it.isNotEmpty() }.distinctBy { it.lowercase() }

    private fun visibleMeetup(me: String, id: String): Row =
        Db.find("meetups", "id" to id)?.takeIf { Db.seesMeetup(me, it["id"]) } ?: raise("meetup_not_found")
    private fun hostedMeetup(me: String, id: String): Row =
        visibleMeetup(me, id).also { if (it["host_id"].str() != me) raise("not_authorized") }
    private fun openPoll(mid: String): Row {
        val poll = Db.find("meetup_location_polls", "meetup_id" to mid) ?: raise("location_poll_closed")
        if (poll["closed_at"].str() != null) raise("location_poll_closed")
        return poll
    }
    private fun setLocation(mid: String, exact: String?, lat: Double?, lng: Double?) {
        val cur = Db.find("meetup_locations", "meetup_id" to mid)
        when {
            exact.isNullOrBlank() -> if (cur != null) Db.delete(SYSTEM, "meetup_locations", listOf(cur))
            cur != null -> Db.set("meetup_locations", cur, "exact_location" to exact.trim().take(200), "latitude" to lat, "longitude" to lng)
            else -> Db.insert(SYSTEM, "meetup_locations", mapOf("meetup_id" to js(mid), "exact_location" to js(exact.trim().take(200)), "latitude" to js(lat), "longitude" to js(lng)))
        }
    }

    private fun newMeetup(host: String, circles: List<String>, title: String, category: String, start: Instant, durationMin: Int?, area: String,
                          max: Int?, seriesId: String?, exact: String?, lat: Double?, lng: Double?, poll: List<String>?, hostJoins: Boolean): String {
        val m = Db.insert(SYSTEM, "meetups", mapOf("title" to js(title), "host_id" to js(host), "category" to js(category), "start_time" to js(iso(start)),
            "estimated_end_time" to js(durationMin?.let { iso(start.plus(it.toLong(), ChronoUnit.MINUTES)) }), "area" to js(area),
            "max_participants" to js(max), "series_id" to js(seriesId)))
        val mid = m["id"].str()!!
        circles.forEach { Db.insert(SYSTEM, "meetup_circles", mapOf("meetup_id" to js(mid), "circle_id" to js(it))) }
        if (hostJoins) Db.insert(SYSTEM, "meetup_participants", mapOf("meetup_id" to js(mid), "user_id" to js(host), "status" to js("attending")))
        setLocation(mid, exact, lat, lng)
        if (poll != null) {
            Db.insert(SYSTEM, "meetup_location_polls", mapOf("meetup_id" to js(mid)))
            poll.forEachIndexed { i, label -> Db.insert(SYSTEM, "meetup_location_options", mapOf("meetup_id" to js(mid), "position" to js(i), "label" to js(label))) }
        }
        return mid
    }

    private fun createMeetup(me: String, p: Params, poll: Boolean): JsonElement {
        val title = p.req("p_title").trim()
        val start = checkStart(p.time("p_start_time"))
        val asked = p.list("p_circle_ids").orEmpty()
        val circles = if (asked.isEmpty()) Db.all("circle_members", "user_id" to me).mapNotNull { it["circle_id"].str() } else asked
        if (circles.isEmpty() || circles.any { !Db.member(me, js(it)) }) raise("circle_not_found")
        val opts = if (poll) options(p.list("p_location_options").orEmpty()) else null
        if (opts != null && opts.size !in 2..3) raise("invalid_location_options")
        val exact = if (poll) null else p.s("p_exact_location")?.takeIf { it.isNotBlank() }
        return js(newMeetup(me, circles.distinct(), title, p.req("p_category"), start, p.int("p_duration_minutes"), p.s("p_area").orEmpty().trim(),
            p.int("p_max_participants"), null, exact, exact?.let { p.dbl("p_latitude") }, exact?.let { p.dbl("p_longitude") }, opts, hostJoins = true))
    }

    private fun updateMeetupDetails(me: String, p: Params): JsonElement {
        val m = hostedMeetup(me, p.req("p_meetup_id"))
        val mid = m["id"].str()!!
        val patch = mutableListOf<Pair<String, Any?>>("updated_at" to now())
        if (p.has("p_area")) patch += "area" to p.s("p_area").orEmpty().trim()
        if (p.has("p_max_participants")) patch += "max_participants" to p.int("p_max_participants")
        Db.set("meetups", m, *patch.toTypedArray())
        if (p.has("p_exact_location")) setLocation(mid, p.s("p_exact_location"), p.dbl("p_latitude"), p.dbl("p_longitude"))
        return OK
    }

    private fun joinMeetup(me: String, p: Params): JsonElement {
        val m = visibleMeetup(me, p.req("p_meetup_id"))
        val mid = m["id"].str()!!
        val start = parseInstant(m["start_time"].str())!!
        val end = parseInstant(m["estimated_end_time"].str()) ?: start.plus(4, ChronoUnit.HOURS)
        if (Instant.now().isAfter(end)) raise("meetup_ended")
        val existing = Db.find("meetup_participants", "meetup_id" to mid, "user_id" to me)
        val status = m["status"].str()?.lowercase()
        if (existing == null && status != "open") raise("meetup_not_joinable")
        if (existing != null && status in setOf("closed", "cancelled")) raise("meetup_not_joinable")
        val max = m["max_participants"].str()?.toIntOrNull()
        if (existing == null && max != null && Db.all("meetup_participants", "meetup_id" to mid).size >= max) raise("meetup_not_joinable")
        val st = p.s("p_status")?.lowercase()?.takeIf { it in setOf("attending", "joining_later") } ?: "attending"
        val eta = p.s("p_estimated_arrival_time")?.let { parseInstant(it) }?.let { iso(it) }
        if (existing != null) Db.set("meetup_participants", existing, "status" to st, "estimated_arrival_time" to eta)
        else Db.insert(SYSTEM, "meetup_participants", mapOf("meetup_id" to js(mid), "user_id" to js(me), "status" to js(st), "estimated_arrival_time" to js(eta)))
        Db.del("meetup_declines", "meetup_id" to mid, "user_id" to me)
        markFull(mid)
        return OK
    }

    /** An open meetup whose participants reach max_participants becomes "full", a full one below it "open" again. */
    private fun markFull(mid: String) {
        val m = Db.find("meetups", "id" to mid) ?: return
        val max = m["max_participants"].str()?.toIntOrNull() ?: return
        val full = Db.all("meetup_participants", "meetup_id" to mid).size >= max
        when (m["status"].str()?.lowercase()) {
            "open" -> if (full) Db.set("meetups", m, "status" to "full", "updated_at" to now())
            "full" -> if (!full) Db.set("meetups", m, "status" to "open", "updated_at" to now())
        }
    }

    // ---- cheers ------------------------------------------------------------------------
    private fun cheersFor(me: String, id: String): Row =
        Db.find("circle_cheers", "id" to id)?.takeIf { Db.member(me, it["circle_id"]) } ?: raise("meetup_not_found")
    private fun cheersOpen(c: Row) {
        val start = parseInstant(c["start_time"].str())!!
        if (c["status"].str()?.lowercase() != "open" || Instant.now().isAfter(start.plus(30, ChronoUnit.MINUTES))) raise("meetup_not_joinable")
    }
    private fun vote(c: Row, me: String) {
        val version = c["version"]!!
        Db.find("cheers_votes", "cheers_id" to c["id"].str(), "user_id" to me)?.let { Db.set("cheers_votes", it, "version" to version, "created_at" to now()) }
            ?: Db.insert(SYSTEM, "cheers_votes", mapOf("cheers_id" to c["id"]!!, "user_id" to js(me), "version" to version))
    }
    private fun cheersFields(p: Params): Array<Pair<String, Any?>> {
        val area = p.s("p_area")?.trim()?.takeIf { it.isNotEmpty() }?.take(100)
        val exact = if (area == null) null else p.s("p_exact_location")?.trim()?.takeIf { it.isNotEmpty() }?.take(200)
        return arrayOf("category" to p.req("p_category"), "start_time" to iso(checkStart(p.time("p_start_time"))), "area" to area, "exact_location" to exact)
    }

    private fun proposeCheers(me: String, p: Params): JsonElement {
        val cid = p.req("p_circle_id")
        if (!Db.member(me, js(cid))) raise("circle_not_found")
        val fields = cheersFields(p)
        Db.delete(SYSTEM, "circle_cheers", Db.all("circle_cheers", "circle_id" to cid, "status" to "open"))
        val c = Db.insert(SYSTEM, "circle_cheers", mapOf("circle_id" to js(cid), "created_by" to js(me), "updated_by" to js(me)) + fields.associate { (k, v) -> k to js(v) })
        vote(c, me)
        return row(c)
    }

    private fun acceptCheers(me: String, p: Params): JsonElement {
        val c = cheersFor(me, p.req("p_cheers_id"))
        cheersOpen(c)
        if (p.int("p_version") != c["version"].str()?.toIntOrNull()) raise("meetup_not_joinable")
        vote(c, me)
        val voters = Db.all("cheers_votes", "cheers_id" to c["id"].str(), "version" to c["version"].str()).mapNotNull { it["user_id"].str() }.distinct()
        if (voters.size >= 2) {
            val host = c["created_by"].str() ?: me
            val start = parseInstant(c["start_time"].str())!!
            val mid = newMeetup(host, listOf(c["circle_id"].str()!!), "Ein Glas?", c["category"].str() ?: "", start, null, c["area"].str().orEmpty(),
                null, null, c["exact_location"].str(), null, null, null, hostJoins = false)
            voters.forEach { Db.insert(SYSTEM, "meetup_participants", mapOf("meetup_id" to js(mid), "user_id" to js(it), "status" to js("attending"))) }
            Db.set("circle_cheers", c, "status" to "started", "meetup_id" to mid, "updated_at" to now())
        }
        return OK
    }

    private fun updateCheers(me: String, p: Params): JsonElement {
        val c = cheersFor(me, p.req("p_cheers_id"))
        cheersOpen(c)
        val version = (c["version"].str()?.toIntOrNull() ?: 1) + 1
        Db.set("circle_cheers", c, *cheersFields(p), "version" to version, "updated_by" to me, "updated_at" to now())
        Db.del("cheers_votes", "cheers_id" to c["id"].str())
        vote(c, me)
        return OK
    }

    // ---- circles -----------------------------------------------------------------------
    private fun circleJson(uid: String?, c: Row) = Rest.project(uid, Db.t("circles"), c, Rest.parseSelect("*,circle_members(user_id)"))
    private fun memberCircle(me: String, id: String): Row = Db.find("circles", "id" to id)?.takeIf { Db.member(me, it["id"]) } ?: raise("circle_not_found")
    private fun ownedCircle(me: String, id: String): Row = memberCircle(me, id).also { if (it["owner_id"].str() != me) raise("not_authorized") }
    private fun mayInvite(me: String, c: Row) = c["owner_id"].str() == me || c["invite_policy"].str()?.lowercase() != "selected" ||
        Db.find("circle_inviters", "circle_id" to c["id"].str(), "user_id" to me) != null

    private fun deleteCircle(c: Row) {
        val cid = c["id"].str()
        val onlyHere = Db.all("meetup_circles", "circle_id" to cid).mapNotNull { it["meetup_id"].str() }
            .filter { mid -> Db.all("meetup_circles", "meetup_id" to mid).all { it["circle_id"].str() == cid } }
        Db.delete(SYSTEM, "meetups", Db.rows("meetups").filter { it["id"].str() in onlyHere })
        Db.delete(SYSTEM, "circles", listOf(c))
    }

    private fun byCode(code: String): Row? {
        val norm = code.uppercase().filterNot { it.isWhitespace() || it == '-' }
        if (norm.length != 8) return null
        return Db.find("circles", "invite_code" to norm)
    }
    private fun expired(c: Row) = parseInstant(c["invite_expires_at"].str())?.isBefore(Instant.now()) ?: false

    private fun previewInvite(me: String?, code: String): JsonElement {
        val c = byCode(code) ?: return JsonObject(mapOf("status" to js("invalid")))
        val status = when {
            me != null && Db.member(me, c["id"]) -> "member"
            expired(c) -> "expired"
            me != null && Db.blocks(c["owner_id"].str(), me) -> "blocked"
            else -> "valid"
        }
        return JsonObject(mapOf("status" to js(status), "circle_id" to c["id"]!!, "circle_name" to c["name"]!!, "icon_name" to c["icon_name"]!!,
            "inviter_name" to (Db.find("profiles", "id" to c["owner_id"].str())?.get("name") ?: JsonNull),
            "member_count" to js(Db.all("circle_members", "circle_id" to c["id"].str()).size)))
    }

    private fun joinByCode(me: String, code: String): JsonElement {
        val c = byCode(code) ?: raise("invalid_invite_code")
        if (Db.member(me, c["id"])) raise("already_in_circle")
        if (expired(c)) raise("expired_invite_code")
        if (Db.blocks(c["owner_id"].str(), me)) raise("not_authorized")
        Db.insert(SYSTEM, "circle_members", mapOf("circle_id" to c["id"]!!, "user_id" to js(me)))
        return circleJson(me, c)
    }

    private fun deleteAccount(me: String) {
        Db.all("circles", "owner_id" to me).forEach { deleteCircle(it) }
        Db.delete(SYSTEM, "meetups", Db.all("meetups", "host_id" to me).filter { it["series_id"].str() == null })
        for ((t, col) in listOf("circle_members" to "user_id", "circle_inviters" to "user_id", "circle_availability" to "user_id",
            "meetup_participants" to "user_id", "meetup_declines" to "user_id", "meetup_updates" to "user_id", "meetup_location_votes" to "user_id",
            "cheers_votes" to "user_id", "blocks" to "blocker_id", "blocks" to "blocked_id", "user_badges" to "user_id", "user_settings" to "user_id",
            "push_tokens" to "user_id", "recurring_meetups" to "host_id", "profiles" to "id")) Db.del(t, col to me)
        Storage.objects.keys.removeIf { it.startsWith("avatars/$me/") }
        Auth.forget(me)
    }

    // ---- recurring meetups -------------------------------------------------------------
    private fun hostedSeries(me: String, id: String): Row =
        Db.find("recurring_meetups", "id" to id)?.takeIf { it["host_id"].str() == me } ?: raise("series_not_found")

    private fun setSeriesOptions(sid: String, opts: List<String>) {
        Db.del("recurring_meetup_location_options", "series_id" to sid)
        opts.forEachIndexed { i, l -> Db.insert(SYSTEM, "recurring_meetup_location_options", mapOf("series_id" to js(sid), "position" to js(i), "label" to js(l))) }
    }

    private fun createSeries(me: String, p: Params, poll: Boolean): JsonElement {
        val cid = p.req("p_circle_id")
        if (!Db.member(me, js(cid))) raise("circle_not_found")
        val weekday = p.int("p_weekday") ?: 0
        if (weekday !in 1..7) raise("invalid_weekday")
        val time = runCatching { LocalTime.parse(p.req("p_local_start_time")) }.getOrElse { raise("invalid_time") }
        val zone = runCatching { ZoneId.of(p.s("p_time_zone") ?: "Europe/Berlin") }.getOrElse { raise("invalid_time_zone") }
        val opts = if (poll) options(p.list("p_location_options").orEmpty()) else emptyList()
        if (poll && opts.size < 2) raise("invalid_location_options")
        val area = p.s("p_area").orEmpty().trim()
        val s = Db.insert(SYSTEM, "recurring_meetups", mapOf("circle_id" to js(cid), "host_id" to js(me), "title" to js(p.req("p_title").trim()),
            "category" to js(p.req("p_category")), "weekday" to js(weekday), "local_start_time" to js(time.withNano(0).toString().let { if (it.length == 5) "$it:00" else it }),
            "time_zone" to js(zone.id), "interval_weeks" to js(maxOf(1, p.int("p_interval_weeks") ?: 1)), "starts_on" to js(LocalDate.now(zone).toString()),
            "duration_minutes" to js(p.int("p_duration_minutes")), "area" to js(area), "max_participants" to js(p.int("p_max_participants")),
            "area_is_placeholder" to js(area.isEmpty())))
        val sid = s["id"].str()!!
        if (poll) setSeriesOptions(sid, opts)
        else p.s("p_exact_location")?.takeIf { it.isNotBlank() }?.let {
            Db.insert(SYSTEM, "recurring_meetup_locations", mapOf("series_id" to js(sid), "exact_location" to js(it.trim().take(200)),
                "latitude" to js(p.dbl("p_latitude")), "longitude" to js(p.dbl("p_longitude"))))
        }
        return js(sid)
    }

    /** Creates the meetup of each active series whose next occurrence starts within 5 hours. */
    private fun spawnDue(): Int {
        val now = Instant.now()
        var count = 0
        for (s in Db.rows("recurring_meetups").toList()) {
            if ((s["is_active"] as? JsonPrimitive)?.booleanOrNull == false) continue
            val zone = runCatching { ZoneId.of(s["time_zone"].str()) }.getOrNull() ?: continue
            val weekday = s["weekday"].str()?.toIntOrNull() ?: continue
            val interval = maxOf(1, s["interval_weeks"].str()?.toIntOrNull() ?: 1)
            val time = runCatching { LocalTime.parse(s["local_start_time"].str()) }.getOrNull() ?: continue
            val startsOn = runCatching { LocalDate.parse(s["starts_on"].str()) }.getOrNull() ?: continue
            var first = startsOn
            while (first.dayOfWeek.value != weekday) first = first.plusDays(1)
            val skipped = (s["skipped_dates"] as? JsonArray)?.mapNotNull { it.str() }.orEmpty()
            val today = LocalDate.now(zone)
            for (d in listOf(today.minusDays(1), today, today.plusDays(1))) {
                if (d.isBefore(first) || d.dayOfWeek.value != weekday || ChronoUnit.WEEKS.between(first, d) % interval != 0L || d.toString() in skipped) continue
                val start = ZonedDateTime.of(d, time, zone).toInstant()
                if (start.isBefore(now) || start.isAfter(now.plus(5, ChronoUnit.HOURS))) continue
                val sid = s["id"].str()!!
                if (Db.rows("meetups").any { it["series_id"].str() == sid && parseInstant(it["start_time"].str()) == start }) continue
                val loc = Db.find("recurring_meetup_locations", "series_id" to sid)
                val opts = Db.all("recurring_meetup_location_options", "series_id" to sid).sortedBy { it["position"].str()?.toIntOrNull() ?: 0 }.mapNotNull { it["label"].str() }
                newMeetup(s["host_id"].str()!!, listOf(s["circle_id"].str()!!), s["title"].str().orEmpty(), s["category"].str().orEmpty(), start,
                    s["duration_minutes"].str()?.toIntOrNull(), s["area"].str().orEmpty(), s["max_participants"].str()?.toIntOrNull(), sid,
                    loc?.get("exact_location").str(), loc?.get("latitude").str()?.toDoubleOrNull(), loc?.get("longitude").str()?.toDoubleOrNull(),
                    opts.takeIf { it.size >= 2 }, hostJoins = false)
                count++
            }
        }
        return count
    }
}
