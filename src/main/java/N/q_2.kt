/*
 * Holds five untyped slots, a to e, whose types depend on which method runs, so each method casts
 * them before use and only works with the types it expects. The constructor sets up an alpha value
 * starting at 0 and an interaction list: h animates that alpha as interactions arrive, and d draws
 * with it. The methods a, b and k create and release drawing layers. The methods e, f, g and i
 * derive labels and states from a meetup, an instant and a zone. The methods c, j, m and n drive
 * an exchange over a connection, and l dispatches pointer input.
 */
package N

import B6.E_2
import D0.L
import D0.N_2
import D0.t_2
import E0.A_2
import app.coroutine.x_2
import app.coroutine.z_2
import android.content.Context
import android.os.Build
import android.view.View
import com.lansania.einglas.data.Meetup
import com.lansania.einglas.data.Participant
import java.io.IOException
import java.net.SocketException
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.util.ArrayList
import l0.v_2
import app.meetup2.MeetupStatus
import model.TimeFormat
import n.r0_2
import n.v0_2
import n.y_2
import u6.u_2
import ui.JoinState
import ui.Ongoing
import ui.TimeLabel
import ui.TimeRange
import ui.Upcoming
import x0.s_2

class q_2() : v_2 {

    /**
     * Meaning depends on the method: the last interaction applied in h, the zone in g, or the hit
     * result reused by l.
     */
    @JvmField
    var e: Any? = null

    /**
     * Flag read per method: clip to bounds in d, own meetup in e, reentrancy guard in l, and set
     * once any exchange failure passes through n.
     */
    @JvmField
    var a: Boolean = false

    @JvmField
    var b: Any? = null

    @JvmField
    var c: Any? = null

    @JvmField
    var d: Any? = null

    /**
     * Prepares the state used by d and h: the alpha starts at 0, so d draws nothing until h raises
     * it, and the list of active interactions starts empty.
     */
    constructor(alphaSource: B4.a_2, bounded: Boolean) : this() {
        this.a = bounded
        b = alphaSource
        c = n.d_2.a(0.0f)
        d = ArrayList<Any?>()
    }

    /**
     * Releases a layer at most once: flag s is checked and set under lock c, so a repeated call
     * does not run b() again.
     */
    override fun a(layer: o0.b_2) {
        synchronized(c!!) {
            if (!layer.s) {
                layer.s = true
                layer.b()
            }
        }
    }

    /**
     * On API 29 and above, uses o0.g_2. Below that, tries the o0.e_2 variant while the shared flag
     * f holds, otherwise uses a view-based layer hosted in the container from k. All of this runs
     * under lock c.
     */
    override fun b(): o0.b_2 {
        val layer: o0.b_2
        synchronized(c!!) {
            val view: View = b as A_2
            val sdk = Build.VERSION.SDK_INT
            if (sdk >= 29) {
                view.uniqueDrawingId
            }
            val impl: o0.d_2 =
                if (sdk >= 29) {
                    o0.g_2()
                } else if (f) {
                    try {
                        o0.e_2(b as A_2, l0.p_2(), n0.b_2())
                    } catch (throwable: Throwable) {
                        // Once the native layer fails, always use the view-based one.
                        f = false
                        o0.i_2(k(b as A_2))
                    }
                } else {
                    o0.i_2(k(b as A_2))
                }
            layer = o0.b_2(impl)
        }
        return layer
    }

    /**
     * Records the failure through n before handing the outcome to call.h, so the connection
     * counters are already updated when the call sees it.
     */
    fun c(responseDone: Boolean, requestDone: Boolean, exception: IOException?): IOException? {
        val call = b as y6.i_2
        if (exception != null) {
            n(exception)
        }
        return call.h(this, requestDone, responseDone, exception)
    }

    /**
     * Draws at the current animated alpha and skips drawing when the alpha is 0 or less. When a is
     * set, it clips to the draw size, and the finally block restores the saved canvas state, so
     * the clip does not leak even if drawing throws.
     */
    fun d(scope: N_2, radius: Float, color: Long) {
        val drawContext = scope.g
        val alpha = ((c as n.c_2).c() as Number).toFloat()
        if (alpha > 0.0f) {
            val tinted = l0.r_2.b(alpha, color)
            if (a) {
                val width = k0.e_2.d(drawContext.c())
                val height = k0.e_2.b(drawContext.c())
                val canvasState = drawContext.h
                val saved = canvasState.w()
                canvasState.s().m()
                try {
                    ((canvasState.h as v0_2).h as K3.c_2).s().i(0.0f, 0.0f, width, height, 1)
                    n0.d_2.N(scope, tinted, radius, 0L, 0, 124)
                } finally {
                    Z4.a_2.y(canvasState, saved)
                }
                return
            }
            n0.d_2.N(scope, tinted, radius, 0L, 0, 124)
        }
    }

    /**
     * Order matters: the meetup must not have ended at d and its status must be active, then own
     * (a) wins over joined (a participant in c). Only after those checks do status ordinals 0, 1
     * and 2 map to JOIN, PAUSED and FULL.
     */
    fun e(): JoinState {
        val meetup = b as Meetup
        if (!meetup.isEndedAt(d as Instant) && meetup.status.isActive()) {
            if (a) {
                return JoinState.OWN
            }
            if ((c as Participant?) != null) {
                return JoinState.JOINED
            }
            return when (meetup.status.ordinal) {
                0 -> JoinState.JOIN
                1 -> JoinState.PAUSED
                2 -> JoinState.FULL
                else -> JoinState.NONE
            }
        }
        return JoinState.NONE
    }

    /**
     * Returns null unless i() holds or the meetup is cancelled. For FULL with a limit, 8
     * participants of 8 gives the status text followed by " · 8 von 8".
     */
    fun f(): String? {
        val meetup = b as Meetup
        if (!i() && meetup.status != MeetupStatus.CANCELLED) {
            return null
        }
        val maxParticipants = meetup.maxParticipants
        val status = meetup.status
        if (status == MeetupStatus.FULL && maxParticipants != null) {
            return "${status.text} \u00b7 ${meetup.participants.size} von $maxParticipants"
        }
        return status.text
    }

    /**
     * Ended meetups show start to estimated end. Starts under an hour away show whole minutes
     * rounded down with a minimum of one: 59 s gives "In 1 Min" and 3599 s gives "In 59 Min".
     * Later starts show the start time, and started ones show "Seit" with the start.
     */
    fun g(): TimeLabel {
        val now = d as Instant
        val zone = e as ZoneId
        val meetup = b as Meetup
        if (meetup.isEndedAt(now)) {
            return TimeRange(
                Z4.a_2.k(
                    TimeFormat.format(meetup.startTime, zone),
                    " \u2013 ",
                    TimeFormat.format(meetup.getEstimatedEndTime(), zone),
                ),
            )
        }
        val startTime = meetup.startTime
        if (startTime > now) {
            val seconds = Duration.between(now, startTime).seconds
            if (seconds < 3600L) {
                return Upcoming("In " + maxOf(seconds / 60, 1L) + " Min")
            }
            return Upcoming(TimeFormat.format(startTime, zone))
        }
        return Ongoing("Seit " + TimeFormat.format(startTime, zone))
    }

    /**
     * Start events add themselves to the list, and end or cancel events remove their paired start,
     * held in field a. Unknown kinds return at once and leave e untouched.
     */
    fun h(interaction: s.j_2, scope: x_2) {
        @Suppress("UNCHECKED_CAST")
        val interactions = d as ArrayList<Any?>
        when (interaction) {
            is s.h_2 -> interactions.add(interaction)
            is s.i_2 -> interactions.remove(interaction.a)
            is s.d_2 -> interactions.add(interaction)
            is s.e_2 -> interactions.remove(interaction.a)
            is s.b_2 -> interactions.add(interaction)
            is s.c_2 -> interactions.remove(interaction.a)
            is s.a_2 -> interactions.remove(interaction.a)
            else -> return
        }
        // Animates only when the interaction picked from the list differs from the one last
        // applied in e.
        val current = n4.m_2.I(interactions) as s.j_2?
        if ((e as s.j_2?) != current) {
            if (current != null) {
                val alpha = (b as B4.a_2).c() as f_2
                val isHover = current is s.h_2
                // Target alpha per kind: hover uses c, s.d_2 uses b, and s.b_2 uses a.
                val target =
                    if (isHover) {
                        alpha.c
                    } else if (current is s.d_2) {
                        alpha.b
                    } else if (current is s.b_2) {
                        alpha.a
                    } else {
                        0.0f
                    }
                var spec: r0_2 = k_2.a
                if (!isHover) {
                    if (current is s.d_2) {
                        spec = r0_2(45, y_2.c, 2)
                    } else if (current is s.b_2) {
                        spec = r0_2(45, y_2.c, 2)
                    }
                }
                z_2.y(scope, null, o_2(this, target, spec, null), 3)
            } else {
                // With nothing active, fades out over 150 only when the interaction that just
                // ended was an s.b_2. Otherwise it uses the default spec k_2.a.
                val previous = e as s.j_2?
                val spec: r0_2 =
                    if (previous !is s.h_2 && previous !is s.d_2 && previous is s.b_2) {
                        r0_2(150, y_2.c, 2)
                    } else {
                        k_2.a
                    }
                z_2.y(scope, null, p_2(this, spec, null), 3)
            }
            e = current
        }
    }

    /**
     * True only with no participant in c and status ordinal 1, 2 or 4.
     */
    fun i(): Boolean {
        if ((c as Participant?) == null) {
            val ordinal = (b as Meetup).status.ordinal
            if (ordinal == 1 || ordinal == 2 || ordinal == 4) {
                return true
            }
        }
        return false
    }

    /**
     * Can run once per call: check throws if p is already set. Each !! throws if the connection
     * lacks a socket, source or sink. Setting soTimeout to 0 removes the read timeout before the
     * stream pair is handed to y6.k_2.
     */
    @Throws(SocketException::class)
    fun j(): y6.k_2 {
        val call = b as y6.i_2
        check(!call.p)
        call.p = true
        call.k.j()
        val connection = (d as z6.d_2).h()
        val socket = connection.d!!
        val source = connection.h!!
        val sink = connection.i!!
        socket.soTimeout = 0
        connection.k()
        return y6.k_2(source, sink, this)
    }

    /**
     * Creates the container lazily and caches it in d, so later calls reuse the same child. It
     * neither clips children nor clips to padding.
     */
    fun k(view: A_2): p0.a_2 {
        val existing = d as p0.b_2?
        if (existing == null) {
            val context: Context = view.context
            val container = p0.b_2(context)
            container.setClipChildren(false)
            container.setClipToPadding(false)
            container.setTag(2131165241, java.lang.Boolean.TRUE)
            view.addView(container, -1)
            d = container
            return container
        }
        return existing
    }

    /**
     * Guard a makes a nested call return 0, and the finally block clears the guard even on
     * exception. The result packs three flags. Moving implies a flagged change, so a dispatched
     * event whose change moved returns 7.
     */
    fun l(event: w6.c_2, view: A_2, isInBounds: Boolean): Int {
        val dispatcher = c as x0.d_2
        val hitResult = e as t_2
        if (a) {
            return 0
        }
        try {
            a = true
            val internalEvent = (d as v0_2).p(event, view)
            val changes = internalEvent.a as k.t_2
            // Every change is hit-tested when none of them is or was pressed.
            var noneDown = true
            for (index in 0 until changes.c()) {
                val change = changes.d(index) as s_2
                if (change.d || change.h) {
                    noneDown = false
                    break
                }
            }
            for (index in 0 until changes.c()) {
                val change = changes.d(index) as s_2
                // Hit-tests a change only when no change is down, or when x0.r_2.a accepts it.
                // Results go to the dispatcher and are then cleared, so each change starts from an
                // empty hit result.
                if (noneDown || x0.r_2.a(change)) {
                    (b as L).v(change.c, e as t_2, change.i, true)
                    if (!hitResult.g.g()) {
                        dispatcher.a(change.a, hitResult, x0.r_2.a(change))
                        hitResult.clear()
                    }
                }
            }
            val dispatched = dispatcher.b(internalEvent, isInBounds)
            var moved = false
            for (index in 0 until changes.c()) {
                val change = changes.d(index) as s_2
                if (!k0.b_2.b(x0.r_2.g(change, true), 0L) && change.b()) {
                    moved = true
                    break
                }
            }
            var anyChanged = false
            for (index in 0 until changes.c()) {
                if ((changes.d(index) as s_2).b()) {
                    anyChanged = true
                    break
                }
            }
            // Bit 0: dispatched, bit 1: moved, bit 2: any change flagged.
            return (if (dispatched) 1 else 0) or
                ((if (moved) 1 else 0) shl 1) or
                ((if (anyChanged) 1 else 0) shl 2)
        } finally {
            a = false
        }
    }

    /**
     * Links a non-null builder back to this exchange through m. An IOException is recorded through
     * n and then rethrown.
     */
    fun m(expectContinue: Boolean): u_2? {
        try {
            val builder = (d as z6.d_2).g(expectContinue)
            if (builder != null) {
                builder.m = this
            }
            return builder
        } catch (exception: IOException) {
            n(exception)
            throw exception
        }
    }

    /**
     * Under the connection lock, error code 8 marks the connection and increments l only from its
     * second occurrence, counted in n. Code 9 is ignored while call.u holds. Other exceptions
     * count only when g is null or the exception is a B6.a_2, and l rises only while m is 0.
     */
    fun n(exception: IOException) {
        a = true
        (c as y6.e_2).c(exception)
        val connection = (d as z6.d_2).h()
        val call = b as y6.i_2
        synchronized(connection) {
            if (exception is E_2) {
                if (exception.g == 8) {
                    if (++connection.n > 1) {
                        connection.j = true
                        connection.l++
                    }
                } else if (exception.g != 9 || !call.u) {
                    connection.j = true
                    connection.l++
                }
            } else if (connection.g == null || exception is B6.a_2) {
                connection.j = true
                if (connection.m == 0) {
                    y6.l_2.d(call.g, connection.b, exception)
                    connection.l++
                }
            }
        }
    }

    companion object {
        /**
         * Shared by all instances, and b only ever sets it to false, so after one failure every
         * later layer below API 29 is view-based.
         */
        @JvmField
        var f = true
    }
}
