/*
 * Holds an integer kind and a payload, and its c() casts the payload to the type that kind expects
 * and runs one small action on it. The result is that action's value, Unit, true or null. Each
 * instance is fixed at construction, so one class serves many call sites by carrying a selector
 * and its object together. No state is shared between kinds. A payload of the wrong type for its
 * kind throws ClassCastException, and any kind above 28 takes the else branch.
 */
package app.dispatch

import B4.a_2
import C.g_2
import D1.b_2
import D1.f_2
import E.C_2
import F.j_2
import I.s_2
import I.y_2
import J.o_2
import J.r_2
import S.r0_2
import S.x0_2
import V3.h_2
import app.coroutine.x_2
import android.app.ActivityOptions
import android.app.PendingIntent
import android.app.RemoteAction
import android.os.Build
import android.util.Log
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.I_2
import androidx.lifecycle.u_2
import c.n_2
import c6.l_2
import e0.q_2
import java.io.File
import java.io.RandomAccessFile
import kotlin.jvm.internal.D_2
import kotlin.jvm.internal.m_2
import kotlinx.serialization.descriptors.SerialDescriptor
import p.F0
import p.t_2
import p.v0_2
import q6.a0_2
import q6.c0_2
import r.W_2
import app.support2.R4_2
import app.support2.v5_2

/**
 * Runs one of several small tasks, selected by [kind], on [payload].
 */
class TaskDispatcher(@JvmField val kind: Int, @JvmField val payload: Any?) : a_2 {
    /**
     * The return type is Any? because branches yield different things: Unit for side effects, true
     * from kinds 8, 9 and 26, newly built objects, the payload itself, or null.
     */
    override fun c(): Any? = when (kind) {
        0 -> {
            val owner: u_2 = payload as f_2
            owner.g().a(b_2(0, owner))
            Unit
        }
        1 -> (payload as G.f_2).u0()
        2 -> (payload as g_2).close()
        3 -> {
            val actionIntent = (payload as RemoteAction).actionIntent
            // On API 34 and above the PendingIntent is sent with options built from
            // ActivityOptions.makeBasic(), and cancellation is caught and logged. Older levels
            // send without options and let PendingIntent.CanceledException reach the caller.
            if (Build.VERSION.SDK_INT >= 34) {
                try {
                    actionIntent.send(C_2.f(ActivityOptions.makeBasic()).toBundle())
                } catch (e: PendingIntent.CanceledException) {
                    Log.e("TextClassification", "error sending pendingIntent: $actionIntent error: $e")
                }
            } else {
                actionIntent.send()
            }
            Unit
        }
        4 -> { val node: q_2 = payload as j_2; if (node.t_3) s2.u_2.b(node) else C.c_2.b }
        5 -> ((payload as h_2) as V3.f_2).readFrom()
        6 -> ((payload as s_2).h as View).context.getSystemService("input_method") as InputMethodManager
        7 -> { val host = payload as y_2; BaseInputConnection(host.a, false) }
        8 -> {
            val node = payload as o_2
            // K is cleared before the three D0.g_2 calls run, so they see it already null. Kind 9
            // repeats this sequence with field F of an r_2.
            node.K = null
            D0.g_2.n(node)
            D0.g_2.m(node)
            D0.g_2.l(node)
            true
        }
        9 -> {
            val node = payload as r_2
            node.F = null
            D0.g_2.n(node)
            D0.g_2.m(node)
            D0.g_2.l(node)
            true
        }
        // Flips the Boolean held in p; a value that is not a Boolean throws ClassCastException.
        10 -> { val state = (payload as N.a_2).p; state.value = !(state.value as Boolean); Unit }
        11 -> { D0.g_2.l(payload as N.b_2); Unit }
        12 -> {
            val scheduler = payload as x0_2
            val awaiter = synchronized(scheduler.b) {
                val next = scheduler.v()
                // Any state ordered at or before ShuttingDown throws here, after v() has already
                // been called, so no awaiter is returned.
                if ((scheduler.t.value as r0_2).compareTo(r0_2.ShuttingDown) <= 0) {
                    throw a6.z_2.a("Recomposer shutdown; frame clock awaiter will never resume", scheduler.d)
                }
                next
            }
            // Resuming happens after the synchronized block, so the awaiter's continuation never
            // runs while lock b is held; a null result resumes nothing.
            if (awaiter != null) {
                (awaiter as a6.g_2).resumeWith(Unit)
            }
            Unit
        }
        13 -> payload
        14 -> {
            val holder = payload as Z0.b_2
            // Returns null when the packed Long is the NaN pair or k0.e_2.e reports true for it;
            // otherwise the Long is passed to holder.g.F.
            val size = holder.i
            // 9205357640488583168L is 0x7FC000007FC00000: both packed halves are NaN
            if ((size.value as k0.e_2).a == 9205357640488583168L || k0.e_2.e((size.value as k0.e_2).a)) null
            else holder.g.F((size.value as k0.e_2).a)
        }
        // Opens the file read-only, and a missing file throws FileNotFoundException. The returned
        // handle belongs to the caller, who must close it.
        15 -> RandomAccessFile(payload as File, "r")
        16 -> I_2.f(payload as n_2)
        17 -> {
            val holder = payload as b0.b_2
            val saver = holder.g
            // A null j throws before saver.e is reached.
            val value = holder.j ?: throw IllegalArgumentException("Value should be initialized")
            saver.e(holder, value)
        }
        18 -> {
            val holder = payload as b0.h_2
            // Starts from an empty bundle and lets holder.h.O fill it, then returns null rather
            // than an empty bundle.
            val bundle = R4_2.a(*emptyArray<m4.j_2>())
            holder.h.O(bundle)
            if (bundle.isEmpty) null else bundle
        }
        19 -> {
            val observer = payload as c0.s_2
            // Repeats while observer.b() returns true. Flag c, read and set under lock g, makes a
            // pass that starts while c is set skip the body.
            do {
                synchronized(observer.g) {
                    if (!observer.c) {
                        observer.c = true
                        try {
                            val list = observer.f
                            val items = list.g
                            val count = list.i
                            for (index in 0 until count) {
                                val entry = items[index] as c0.r_2
                                val scopes = entry.g
                                val callback = entry.a
                                val keys = scopes.b
                                val metadata = scopes.a
                                // metadata holds one Long of eight control bytes per group.
                                // lastGroup is the size minus 2, so the final Long is never read,
                                // and an array shorter than two words skips the scan.
                                val lastGroup = metadata.size - 2
                                if (lastGroup >= 0) {
                                    var group = 0
                                    while (true) {
                                        var word = metadata[group]
                                        // Each control byte below 0x80 marks an occupied slot of the group
                                        if (((word.inv() shl 7) and word and -9187201950435737472L) != -9187201950435737472L) {
                                            // With lastGroup 2 at group 0, (0 - 2).inv() is 1 and
                                            // ushr 31 gives 0, so all 8 slots are read. At group
                                            // 2, 0.inv() is -1 and ushr 31 gives 1, so 7 slots are
                                            // read and the check below ends the loop.
                                            val slotsInGroup = 8 - ((group - lastGroup).inv() ushr 31)
                                            for (slot in 0 until slotsInGroup) {
                                                // A low byte under 128 marks an occupied slot, whose
                                                // key sits at index group * 8 + slot.
                                                if ((word and 0xffL) < 128L) {
                                                    callback.invoke(keys[(group shl 3) + slot])
                                                }
                                                word = word shr 8
                                            }
                                            if (slotsInGroup != 8) {
                                                break
                                            }
                                        }
                                        if (group == lastGroup) {
                                            break
                                        }
                                        group++
                                    }
                                }
                                // scopes.b() runs after each entry's keys have all been passed to
                                // its callback.
                                scopes.b()
                            }
                        } finally {
                            // Resetting c in finally keeps a callback that throws from making
                            // later passes skip.
                            observer.c = false
                        }
                    }
                }
            } while (observer.b())
            Unit
        }
        20 -> {
            val serializer = payload as m6.c_2
            // Builds a descriptor named kotlinx.serialization.Polymorphic with no element
            // descriptors and D_2(1, serializer) as its last argument, then passes it with
            // serializer.a to o6.b_2.
            val descriptor = v5_2.c(
                "kotlinx.serialization.Polymorphic", o6.c_2.b, arrayOf<SerialDescriptor>(),
                D_2(1, serializer)
            )
            o6.b_2(descriptor, serializer.a)
        }
        21 -> v5_2.c(
            "io.github.jan.supabase.auth.providers.builtin.DefaultAuthProvider.Config",
            o6.c_2.c, arrayOf<SerialDescriptor>(), m6.d_2(payload as m6.e_2, 0)
        )
        22 -> n.d_2.i((payload as x_2).b())
        23 -> m_2.h(payload as Array<*>)
        24 -> (payload as Iterable<*>).iterator()
        25 -> { val descriptor = payload as o6.g_2; c0_2.f(descriptor, descriptor.k) }
        // Calls c() on Q only when Q is not null, and returns true either way.
        26 -> { val callback = (payload as p.I_2).Q; callback?.c(); true }
        27 -> {
            val node = payload as F0
            // When D0.g_2.h finds no value for key v0_2.a, both E and F are set to null. Otherwise
            // F gets a new p.s_2 built from the value's a, b, c and d.
            val value = D0.g_2.h(node, v0_2.a) as t_2?
            node.E = value
            node.F = if (value != null) p.s_2(value.a, value.b, value.c, value.d) else null
            Unit
        }
        28 -> v5_2.c("kotlin.Unit", o6.j_2.e, arrayOf<SerialDescriptor>(), D_2(7, payload as a0_2))
        else -> {
            // A result that is an l_2 becomes null, and any other result is cast to W_2.
            val value = (payload as c6.i_2).h()
            (if (value is l_2) null else value) as W_2?
        }
    }
}
