// CombinedContext is internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import androidx.compose.ui.unit.LayoutDirection
import kotlin.coroutines.CombinedContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.serialization.KSerializer

// Group of two-argument functions; [kind] selects the one that runs.
class DispatchFunction : Function2<Any?, Any?, Any?> {
    /**
     * Set once in a constructor and never changed, so an instance always runs the same branch.
     * Values 0 through 28 have their own branches, and every other value, negative ones included,
     * runs the final else branch.
     */
    val kind: Int

    /**
     * The argument is never read, so instances built this way always run branch 20.
     */
    constructor(unused: Int) {
        kind = 20
    }

    /**
     * Only kind is stored. The marker is never read, and its Byte type keeps this overload apart
     * from the one-argument constructor.
     */
    constructor(kind: Int, marker: Byte) {
        this.kind = kind
    }

    /**
     * Each branch casts its arguments to the types it needs. A mismatched argument fails with
     * ClassCastException, and a null cast to a non-null type fails with NullPointerException,
     * instead of producing a default.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        when (kind) {
            0 -> {
                // Uses the standard plus, which replaces any element that has the same key.
                return (first as CoroutineContext).plus(second as CoroutineContext.Element)
            }

            1 -> {
                val keyedSaveableHolder = second as b0.d_2
                val values = keyedSaveableHolder.a
                val entryMap = keyedSaveableHolder.b
                val keys = entryMap.b
                val entries = entryMap.c
                val controls = entryMap.a
                // The controls array holds one Long per group of 8 slots, and loadSize is the
                // index of the last group read. With controls.size 3, loadSize is 1, so groups 0
                // and 1 are read. With fewer than 2 words the loop never runs and nothing is
                // copied.
                val loadSize = controls.size - 2
                if (loadSize >= 0) {
                    var i = 0
                    do {
                        var word: Long = controls[i]
                        // Per byte, this tests for the high bit set and bit 0 clear, because shl 7
                        // moves bit 0 of each byte of the inverted word up to its bit 7. Both
                        // constants equal 0x8080808080808080, so a group is skipped only when all
                        // 8 bytes pass that test.
                        if ((((word.inv() shl 7) and word) and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                            // Gives 8 for every group before the last and 7 for the last. When i
                            // is below loadSize, i - loadSize is negative, its inverse is
                            // non-negative and ushr 31 yields 0. When i equals loadSize, the
                            // difference is 0, the inverse is -1 and ushr 31 yields 1.
                            val groupSize = 8 - ((i - loadSize).inv() ushr 31)
                            for (j in 0 until groupSize) {
                                // Only the low byte is tested, and the word shifts right by 8
                                // after each slot, so byte j belongs to slot j. A byte below 128
                                // (high bit clear) marks a slot that is copied.
                                if ((word and 0xFFL) < 128L) {
                                    // The index is the group times 8 plus the position, e.g. group
                                    // 2, position 3 gives 19, and it is used for both the keys and
                                    // the entries arrays.
                                    val index = (i shl 3) + j
                                    val key = keys[index]
                                    val save = (entries[index] as b0.e_2).d()
                                    // A key whose new saved value is empty loses any earlier value
                                    // in values instead of keeping it.
                                    if (save.isEmpty()) {
                                        values.remove(key)
                                    } else {
                                        values[key] = save
                                    }
                                }
                                word = word shr 8
                            }
                            // A group shorter than 8 is the last, so the loop ends right after it.
                            // A skipped last group ends through the i == loadSize check below
                            // instead.
                            if (groupSize != 8) {
                                break
                            }
                        }
                        if (i != loadSize) {
                            i++
                        } else {
                            break
                        }
                    } while (true)
                }
                // An empty map is reported as null rather than returned.
                return if (values.isEmpty()) null else values
            }

            2 -> {
                // Ignores first and returns second unchanged.
                return second
            }

            3 -> {
                // Increments an Int, e.g. 4 gives 5.
                return (first as Int) + 1
            }

            4 -> {
                var count = 1
                val counted = first as? Int
                val element = second as CoroutineContext.Element
                // Counts TrackedElement instances during a fold, and any other element leaves the
                // accumulator unchanged.
                if (element !is TrackedElement) {
                    return first
                } else {
                    if (counted != null) {
                        count = counted
                    }
                    // An accumulator of exactly 0 returns the element itself. A null or non-Int
                    // accumulator counts as 1 and so gives 2, while 3 gives 4.
                    if (count == 0) {
                        return element
                    }
                    return Integer.valueOf(count + 1)
                }
            }

            5 -> {
                val found = first as TrackedElement?
                val element = second as CoroutineContext.Element
                // Keeps the first TrackedElement found. A non-null accumulator is returned
                // unchanged; otherwise the element is returned if it is a TrackedElement, and null
                // if not.
                if (found == null) {
                    return element as? TrackedElement
                } else {
                    return found
                }
            }

            6 -> {
                // Ignores second and returns first, so the cast is the only check made.
                return first as f6.u_2
            }

            7 -> {
                val kClass = first as KClass<*>
                val types = second as List<*>
                // The !! makes a null result throw NullPointerException before the next call.
                val typeSerializers = s2.i5_2.p(t6.a_2.a, types, true)!!
                return s2.i5_2.j(kClass, typeSerializers) { (types[0] as KType).classifier }
            }

            8 -> {
                val kClass = first as KClass<*>
                val types = second as List<*>
                val typeSerializers = s2.i5_2.p(t6.a_2.a, types, true)!!
                val serializer: KSerializer<*>? =
                    s2.i5_2.j(kClass, typeSerializers) { (types[0] as KType).classifier }
                // Unlike branch 7, a null serializer gives null instead of being passed on.
                return if (serializer != null) s2.r5_2.b(serializer) else null
            }

            9 -> {
                return (second as p.E0_2).a.h()
            }

            10 -> {
                val str = first as String
                val element = second as CoroutineContext.Element
                // Builds a comma-separated list. An empty accumulator gives the element's own
                // text, and "A" with element B gives "A, B".
                return if (str.length == 0) element.toString() else "$str, $element"
            }

            11 -> {
                val context = first as CoroutineContext
                val element = second as CoroutineContext.Element
                var c: CoroutineContext = element
                // Any element with the same key is removed first, so adding replaces it instead of
                // duplicating it. If nothing remains, the result is the element alone.
                val removed: CoroutineContext = context.minusKey(element.key)
                if (removed !== EmptyCoroutineContext) {
                    val interceptorKey = ContinuationInterceptor
                    val interceptor: ContinuationInterceptor? = removed[interceptorKey]
                    // Without an interceptor, the element is simply appended to what remains.
                    if (interceptor == null) {
                        c = CombinedContext(removed, element)
                    } else {
                        val left: CoroutineContext = removed.minusKey(interceptorKey)
                        if (left === EmptyCoroutineContext) {
                            c = CombinedContext(element, interceptor)
                        } else {
                            c = CombinedContext(CombinedContext(left, element), interceptor)
                        }
                    }
                }
                return c
            }

            12 -> {
                val composer = first as S.p_2
                val changed = second as Int
                // N receives bit 0 of changed, and a second argument that is false only when the
                // low two bits equal 2; e.g. changed 2 gives 0 and false, and changed 3 gives 1
                // and true. When N returns true the fixed text is emitted, otherwise Q runs.
                // Branches 13 to 16 and 21 to 28 repeat this pattern with other texts.
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    O.f2_2.b(
                        "Fehler", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131070
                    )
                } else {
                    composer.Q()
                }
                return Unit
            }

            13 -> {
                val composer = first as S.p_2
                val changed = second as Int
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    O.f2_2.b(
                        "Nicht gesendet", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131070
                    )
                } else {
                    composer.Q()
                }
                return Unit
            }

            14 -> {
                val composer = first as S.p_2
                val changed = second as Int
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    O.f2_2.b(
                        "Geschafft", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131070
                    )
                } else {
                    composer.Q()
                }
                return Unit
            }

            15 -> {
                val composer = first as S.p_2
                val changed = second as Int
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    O.f2_2.b(
                        "Vorname Nachname", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131070
                    )
                } else {
                    composer.Q()
                }
                return Unit
            }

            16 -> {
                val composer = first as S.p_2
                val changed = second as Int
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    O.f2_2.b(
                        "@nutzername", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131070
                    )
                } else {
                    composer.Q()
                }
                return Unit
            }

            17 -> {
                val size = first as Int
                // Gives the full size for LayoutDirection.Ltr and 0 otherwise, because the factor
                // is 1 + 1 = 2 or 1 - 1 = 0, times half the size. Size 10 gives 10 in Ltr and 0 in
                // Rtl, and an odd size such as 7 gives 2 × 3.5 = 7.
                return Math.round(
                    (1 + (if ((second as LayoutDirection) != LayoutDirection.Ltr) 1.0f * -1 else 1.0f)) *
                        ((size + 0) / 2.0f)
                )
            }

            18 -> {
                val size = first as Int
                // The mirror of branch 17: the factor is 0 for Ltr and 2 otherwise, so size 10
                // gives 0 in Ltr and 10 in Rtl.
                return Math.round(
                    (1 + (if ((second as LayoutDirection) != LayoutDirection.Ltr) -1.0f * -1 else -1.0f)) *
                        (size / 2.0f)
                )
            }

            19 -> {
                return (first as u.l0_2).a(second as b1.c_2)
            }

            20 -> {
                // Reached by every instance built with the one-argument constructor, and second is
                // ignored here.
                u3.e0_2.l(S.b_2.w(7), first as S.p_2)
                return Unit
            }

            21 -> {
                val composer = first as S.p_2
                val changed = second as Int
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    O.f2_2.b(
                        "Neuen Code erstellen?", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131070
                    )
                } else {
                    composer.Q()
                }
                return Unit
            }

            22 -> {
                val composer = first as S.p_2
                val changed = second as Int
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    O.f2_2.b(
                        "Der bisherige Code und alle geteilten Links funktionieren danach nicht mehr. Bestehende Mitglieder bleiben im Kreis.",
                        null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131070
                    )
                } else {
                    composer.Q()
                }
                return Unit
            }

            23 -> {
                val composer = first as S.p_2
                val changed = second as Int
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    O.f2_2.b(
                        "Mitglied entfernen?", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131070
                    )
                } else {
                    composer.Q()
                }
                return Unit
            }

            24 -> {
                val composer = first as S.p_2
                val changed = second as Int
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    // Same pattern as branch 12, except that the third argument is read through
                    // composer.j instead of being 0L. Branch 25 does the same.
                    O.f2_2.b(
                        "Aus Kreis entfernen", null, (composer.j(y3.b_2.c) as y3.a_2).E, 0L, null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131066
                    )
                } else {
                    composer.Q()
                }
                return Unit
            }

            25 -> {
                val composer = first as S.p_2
                val changed = second as Int
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    O.f2_2.b(
                        "Melden & blockieren", null, (composer.j(y3.b_2.c) as y3.a_2).E, 0L, null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131066
                    )
                } else {
                    composer.Q()
                }
                return Unit
            }

            26 -> {
                val composer = first as S.p_2
                val changed = second as Int
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    O.f2_2.b(
                        "Name des Kreises (z. B. Freunde, Team)", null, 0L, 0L, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null,
                        composer, 6, 0, 131070
                    )
                } else {
                    composer.Q()
                }
                return Unit
            }

            27 -> {
                val composer = first as S.p_2
                val changed = second as Int
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    O.f2_2.b(
                        "Beschreibung (optional)", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null,
                        composer, 6, 0, 131070
                    )
                } else {
                    composer.Q()
                }
                return Unit
            }

            28 -> {
                val composer = first as S.p_2
                val changed = second as Int
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    O.f2_2.b(
                        "ABCD-EFGH", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131070
                    )
                } else {
                    composer.Q()
                }
                return Unit
            }

            else -> {
                // Runs for every kind outside 0 to 28, with the same changed-bit test as branch 12
                // but a different call that carries the text "Zurück".
                val composer = first as S.p_2
                val changed = second as Int
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    O.j0_2.b(
                        s2.n3_2.a(), "Zur\u00fcck",
                        androidx.compose.foundation.layout.b_2.f(
                            androidx.compose.foundation.layout.c_2.g(e0.o_2.a, 18), 3, 0
                        ),
                        0L, composer, 432, 8
                    )
                } else {
                    composer.Q()
                }
                return Unit
            }
        }
    }
}
