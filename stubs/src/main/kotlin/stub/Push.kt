// Stand-in for the Supabase server (local test double, not the real server): the server's push
// sender. On the events a committed request's changes show, it queues one data message (the keys
// the app's PushMessagingService reads) for each registered push token of each recipient whose
// user_settings allow it. The queues stand for the push carrier; GET /__stub/push?token=… takes them.
package stub

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import java.time.Instant

/**
 * Builds notification messages from a committed request's change list. Each table and type pair it
 * knows maps to an event, a settings toggle and a recipient set read back from Db. queue then
 * drops recipients whose toggle is "false", swaps in neutral text where the recipient asked for
 * it, and appends one string-valued data object for each of their push tokens. Nothing leaves the
 * process: messages wait in queues until take removes all of them for a token.
 */
object Push {
    /** Queued data messages by push token, oldest first. */
    val queues = HashMap<String, ArrayList<JsonObject>>()

    fun take(token: String): List<JsonObject> = queues.remove(token).orEmpty()

    private class Message(val event: String, val toggle: String, val recipients: Collection<String>, val title: String, val body: String,
                          val meetupId: String? = null, val circleId: String? = null, val category: String? = null)

    /** Called once a request's writes are committed, with its change events in order. */
    fun send(changes: List<Change>) {
        val insertedMeetups = changes.filter { it.table == "meetups" && it.type == "INSERT" }.mapNotNull { it.record!!["id"].str() }.toSet()
        for (ch in changes) for (m in messages(ch, insertedMeetups)) queue(m)
    }

    private fun messages(ch: Change, insertedMeetups: Set<String>): List<Message> {
        val r = ch.record ?: return emptyList()
        val old = ch.old
        return when (ch.table to ch.type) {
            "meetups" to "INSERT" -> {
                val id = r["id"].str()!!; val host = r["host_id"].str()
                val circles = Db.all("meetup_circles", "meetup_id" to id).mapNotNull { it["circle_id"].str() }
                listOf(Message("meetup_created", "new_meetup_in_circle", circles.flatMap(::members).distinct() - setOfNotNull(host),
                    r["title"].str() ?: "Neues Treffen", "${name(host)} lädt ein: ${r["area"].str().orEmpty()}".trimEnd(' ', ':'),
                    id, circles.firstOrNull(), "NEW_MEETUP"))
            }
            "meetups" to "UPDATE" -> {
                val id = r["id"].str()!!; val host = r["host_id"].str()
                val to = participants(id) - setOfNotNull(host)
                val status = r["status"].str()
                listOfNotNull(
                    if (status != old?.get("status").str() && (status == "cancelled" || status == "closed"))
                        Message(if (status == "cancelled") "meetup_cancelled" else "meetup_ended", "meetup_closed_or_cancelled", to,
                            r["title"].str().orEmpty(), if (status == "cancelled") "${name(host)} hat das Treffen abgesagt." else "Das Treffen ist beendet.", id)
                    else null,
                    if (id !in insertedMeetups && (!jeq(r["start_time"], old?.get("start_time")) || r["area"].str() != old?.get("area").str()))
                        Message("meetup_changed", "meetup_details_changed", to, r["title"].str().orEmpty(), "Treffpunkt oder Zeit geändert: ${r["area"].str().orEmpty()}", id)
                    else null,
                )
            }
            "meetup_participants" to "INSERT" -> {
                val id = r["meetup_id"].str()!!; val who = r["user_id"].str()
                val meetup = Db.find("meetups", "id" to id) ?: return emptyList()
                val host = meetup["host_id"].str()
                if (who == host) emptyList()
                else listOf(Message("participant_joined", "someone_joined_my_meetup", listOfNotNull(host), meetup["title"].str().orEmpty(), "${name(who)} ist dabei.", id))
            }
            "meetup_updates" to "INSERT" -> {
                val id = r["meetup_id"].str()!!; val author = r["user_id"].str()
                val meetup = Db.find("meetups", "id" to id) ?: return emptyList()
                val to = if (r["notify_all"].str() == "true")
                    Db.all("meetup_circles", "meetup_id" to id).mapNotNull { it["circle_id"].str() }.flatMap(::members)
                else participants(id) + listOfNotNull(meetup["host_id"].str())
                listOf(Message("meetup_update", "new_update_in_meetup", to.distinct() - setOfNotNull(author), meetup["title"].str().orEmpty(),
                    "${name(author)}: ${r["body"].str().orEmpty()}", id))
            }
            "circle_cheers" to "INSERT", "circle_cheers" to "UPDATE" -> {
                val changed = ch.type == "UPDATE"
                if (changed && (r["version"].str() == old?.get("version").str() || r["status"].str() != "open")) return emptyList()
                val by = r[if (changed) "updated_by" else "created_by"].str()
                val circle = r["circle_id"].str()
                listOf(Message(if (changed) "cheers_changed" else "cheers_proposed", "new_meetup_in_circle", members(circle) - setOfNotNull(by),
                    "Anstoßen?", if (changed) "${name(by)} hat den Vorschlag geändert." else "${name(by)} möchte heute anstoßen.", r["meetup_id"].str(), circle))
            }
            "circle_availability" to "INSERT", "circle_availability" to "UPDATE" -> {
                val circle = r["circle_id"].str()
                val free = Db.all("circle_availability", "circle_id" to circle)
                    .filter { (parseInstant(it["available_until"].str()) ?: Instant.MIN) > Instant.now() }.mapNotNull { it["user_id"].str() }.toSet()
                val who = r["user_id"].str()
                // Once a second one is free today (not each time another joins them).
                if (who !in free || free.size != 2) emptyList()
                else listOf(Message("availability", "availability_nudge", members(circle) - free,
                    Db.find("circles", "id" to circle)?.get("name").str().orEmpty(), "Mehrere im Kreis hätten heute Zeit.", circleId = circle))
            }
            else -> emptyList()
        }
    }

    private fun queue(m: Message) {
        for (user in m.recipients) {
            val settings = Db.find("user_settings", "user_id" to user)
            if (settings?.get(m.toggle).str() == "false") continue
            // A neutral preview names no drink, place or person.
            val neutral = settings?.get("neutral_lock_screen_preview").str() == "true"
            val data = linkedMapOf("event" to m.event, "title" to if (neutral) "Ein Glas?" else m.title,
                "body" to if (neutral) "Es gibt Neuigkeiten in Ein Glas." else m.body,
                "thread" to (m.meetupId ?: m.circleId ?: m.event))
            m.meetupId?.let { data["meetup_id"] = it }
            m.circleId?.let { data["circle_id"] = it }
            m.category?.let { data["category"] = it }
            val message = JsonObject(data.mapValues { JsonPrimitive(it.value) })
            for (token in Db.all("push_tokens", "user_id" to user)) queues.getOrPut(token["token"].str()!!) { ArrayList() }.add(message)
        }
    }

    private fun members(circle: String?) = Db.all("circle_members", "circle_id" to circle).mapNotNull { it["user_id"].str() }
    private fun participants(meetup: String) = Db.all("meetup_participants", "meetup_id" to meetup).mapNotNull { it["user_id"].str() }
    private fun name(user: String?) = Db.find("profiles", "id" to user)?.get("name").str() ?: "Jemand"
}
