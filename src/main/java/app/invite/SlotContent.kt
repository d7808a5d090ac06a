/*
 * Bundles many small composable slots into one two-argument function object, with `index` choosing
 * the branch at each call. Most branches cast the arguments to `S.p_2` and `Int`, test
 * `composer.N` with bits of that `Int`, and then either pass one fixed German string to `f2_2.b`
 * or one icon value to `j0_2.b`, calling `composer.Q` when the test fails. Index 6 instead takes
 * two `Instant` values and returns a `Boolean` saying whether they lie under a minute apart. Index
 * 27 builds a vector image on first use and keeps it in the shared field `Z3_2.a`, so later calls
 * reuse that object.
 */
package app.invite

import O.f2_2
import O.j0_2
import components.Composables
import app.support2.I3_2
import app.support2.J4_2
import app.support2.L4_2
import app.support2.O3_2
import app.support2.V4_2
import app.support2.Z3_2
import app.support2.n3_2
import app.support2.w4_2
import app.theme.AppTheme
import app.theme.MeetupColors
import java.time.Instant
import kotlin.math.abs

/**
 * Several small composable slots merged into one function object; [index] picks the slot.
 */
class SlotContent : B4.n_2<Any?, Any?, Any?> {
    /**
     * Set once in a constructor; values 0 to 28 have their own branch, and every other value,
     * negatives included, falls to the else branch.
     */
    val index: Int

    // Restart lambda: the passed value is ignored and slot 7 is always used.
    constructor(flags: Int) {
        index = 7
    }

    /**
     * Stores the given index as is, so this constructor can reach every branch, unlike the one
     * above, which is fixed to 7.
     */
    constructor(index: Int, marker: Byte) {
        this.index = index
    }

    /**
     * In the composable branches `p2` is the change mask. `changed and 3 != 2` is false for 2 or
     * 6, whose low bits are binary 10, and true for 0, 1 or 3. Bit 0 of the same mask goes first
     * to `N`. Arguments of another type make the casts throw `ClassCastException`.
     */
    override fun invoke(p1: Any?, p2: Any?): Any {
        when (index) {
            // Slot 0 passes "Uhrzeit" to `f2_2.b` with zero, null or false in every other value
            // position, then the composer and the fixed ints 6, 0 and 131070.
            0 -> {
                val composer = p1 as S.p_2
                val changed = p2 as Int
                if (composer.N(changed and 1, changed and 3 != 2)) {
                    f2_2.b(
                        "Uhrzeit",
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        6,
                        0,
                        131070
                    )
                } else {
                    composer.Q()
                }
                return m4.z_2.a
            }

            // Slot 1 passes the question "Serie löschen?" to `f2_2.b`, in the same call shape as
            // slot 0.
            1 -> {
                val composer = p1 as S.p_2
                val changed = p2 as Int
                if (composer.N(changed and 1, changed and 3 != 2)) {
                    f2_2.b(
                        "Serie löschen?",
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        6,
                        0,
                        131070
                    )
                } else {
                    composer.Q()
                }
                return m4.z_2.a
            }

            // Slot 2 passes the sentence "Es entstehen keine neuen Termine mehr." to `f2_2.b`,
            // with every other argument as in slot 0.
            2 -> {
                val composer = p1 as S.p_2
                val changed = p2 as Int
                if (composer.N(changed and 1, changed and 3 != 2)) {
                    f2_2.b(
                        "Es entstehen keine neuen Termine mehr.",
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        6,
                        0,
                        131070
                    )
                } else {
                    composer.Q()
                }
                return m4.z_2.a
            }

            // Slot 3 passes "Orts-Vorschläge" to `f2_2.b` in the same shape as the text slots
            // above.
            3 -> {
                val composer = p1 as S.p_2
                val changed = p2 as Int
                if (composer.N(changed and 1, changed and 3 != 2)) {
                    f2_2.b(
                        "Orts-Vorschläge",
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        6,
                        0,
                        131070
                    )
                } else {
                    composer.Q()
                }
                return m4.z_2.a
            }

            // Slot 4 passes "Titel" to `f2_2.b` in the same shape.
            4 -> {
                val composer = p1 as S.p_2
                val changed = p2 as Int
                if (composer.N(changed and 1, changed and 3 != 2)) {
                    f2_2.b(
                        "Titel",
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        6,
                        0,
                        131070
                    )
                } else {
                    composer.Q()
                }
                return m4.z_2.a
            }

            // Slot 5 passes "Genauer Treffpunkt (optional)" to `f2_2.b` in the same shape.
            5 -> {
                val composer = p1 as S.p_2
                val changed = p2 as Int
                if (composer.N(changed and 1, changed and 3 != 2)) {
                    f2_2.b(
                        "Genauer Treffpunkt (optional)",
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        6,
                        0,
                        131070
                    )
                } else {
                    composer.Q()
                }
                return m4.z_2.a
            }

            6 -> {
                // Slot 6 takes no composer and has no `N` test. Both arguments must be `Instant`,
                // and it is the only branch that returns a `Boolean`.
                val instant = p1 as Instant
                // Only `epochSecond` is compared, so fractions of a second are dropped first.
                // Seconds 100 and 159 differ by 59 and give true, while 100 and 160 give false.
                // Instants at 0.9 s and 60.1 s have `epochSecond` 0 and 60, so they give false
                // although they lie 59.2 s apart. `Instant`'s range keeps the subtraction well
                // inside `Long`.
                val instant2 = p2 as Instant
                // Two instants count as equal when they lie less than a minute apart.
                return abs(instant.epochSecond - instant2.epochSecond) < 60L
            }

            7 -> {
                // Slot 7 has no `N` test and no `Q` branch: it calls `Composables.content` with
                // `S.b_2.w(1)` and the composer on every call. `p2` is only type-checked by the
                // cast and its value is dropped; the single-`Int` constructor always lands here.
                val composer = p1 as S.p_2
                p2 as Int
                Composables.content(
                    S.b_2.w(1),
                    composer
                )
                return m4.z_2.a
            }

            // Slot 8 passes the value of `n3_2.a()` with the text "Zurück" to `j0_2.b`, together
            // with a modifier chain built from `e0.o_2.a`, 18f, then 3f and 0f.
            8 -> {
                val composer = p1 as S.p_2
                val changed = p2 as Int
                if (composer.N(changed and 1, changed and 3 != 2)) {
                    j0_2.b(
                        n3_2.a(),
                        "Zurück",
                        androidx.compose.foundation.layout.b_2.f(
                            androidx.compose.foundation.layout.c_2.g(
                                e0.o_2.a,
                                18f
                            ),
                            3f,
                            0f
                        ),
                        0L,
                        composer,
                        432,
                        8
                    )
                } else {
                    composer.Q()
                }
                return m4.z_2.a
            }

            9 -> {
                // Slot 9 reads `ScreenSlots.innerContent` before the casts, and calls it with the
                // composer and 0 only when the test passes. `1 and changed` is the same value the
                // other slots write as `changed and 1`.
                val content = ScreenSlots.innerContent
                val composer = p1 as S.p_2
                val changed = p2 as Int
                if (composer.N(1 and changed, changed and 3 != 2)) {
                    content.invoke(composer, 0)
                } else {
                    composer.Q()
                }
                return m4.z_2.a
            }

            // Slot 10 passes the value of `I3_2.a()` with the text "Abbrechen" to `j0_2.b`, sized
            // through `c_2.g` from `e0.o_2.a` with 20f.
            10 -> {
                val composer = p1 as S.p_2
                val changed = p2 as Int
                if (composer.N(changed and 1, changed and 3 != 2)) {
                    j0_2.b(
                        I3_2.a(),
                        "Abbrechen",
                        androidx.compose.foundation.layout.c_2.g(
                            e0.o_2.a,
                            20f
                        ),
                        0L,
                        composer,
                        432,
                        8
                    )
                } else {
                    composer.Q()
                }
                return m4.z_2.a
            }

            // Slot 11 passes the question "Entwurf verwerfen?" to `f2_2.b` in the same shape as
            // the other text slots.
            11 -> {
                val composer = p1 as S.p_2
                val changed = p2 as Int
                if (composer.N(changed and 1, changed and 3 != 2)) {
                    f2_2.b(
                        "Entwurf verwerfen?",
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        6,
                        0,
                        131070
                    )
                } else {
                    composer.Q()
                }
                return m4.z_2.a
            }

            // Slot 12 draws nothing when the test passes; its only call besides `N` is `Q`, made
            // when the test fails.
            12 -> {
                val composer = p1 as S.p_2
                val changed = p2 as Int
                if (!composer.N(changed and 1, changed and 3 != 2)) {
                    composer.Q()
                }
                return m4.z_2.a
            }

            // Slot 13 passes the question "Welchen Ort festlegen?" to `f2_2.b` in the same shape.
            13 -> {
                val composer = p1 as S.p_2
                val changed = p2 as Int
                if (composer.N(changed and 1, changed and 3 != 2)) {
                    f2_2.b(
                        "Welchen Ort festlegen?",
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        6,
                        0,
                        131070
                    )
                } else {
                    composer.Q()
                }
                return m4.z_2.a
            }

            // Slot 14 passes "In Karten öffnen" to `f2_2.b` in the same shape.
            14 -> {
                val composer = p1 as S.p_2
                val changed = p2 as Int
                if (composer.N(changed and 1, changed and 3 != 2)) {
                    f2_2.b(
                        "In Karten öffnen",
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        6,
                        0,
                        131070
                    )
                } else {
                    composer.Q()
                }
                return m4.z_2.a
            }

            // Slot 15 passes the value of `O3_2.c()` to `j0_2.b` with null in both the second and
            // third positions and the fixed ints 48 and 12.
            15 -> {
                val composer = p1 as S.p_2
                val changed = p2 as Int
                if (composer.N(changed and 1, changed and 3 != 2)) {
                    j0_2.b(
                        O3_2.c(),
                        null,
                        null,
                        0L,
                        composer,
                        48,
                        12
                    )
                } else {
                    composer.Q()
                }
                return m4.z_2.a
            }

            // Slot 16 passes "Nochmal starten" to `f2_2.b` in the same shape as the other text
            // slots.
            16 -> {
                val composer = p1 as S.p_2
                val changed = p2 as Int
                if (composer.N(changed and 1, changed and 3 != 2)) {
                    f2_2.b(
                        "Nochmal starten",
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        6,
                        0,
                        131070
                    )
                } else {
                    composer.Q()
                }
                return m4.z_2.a
            }

            // Slot 17 passes the value of `J4_2.a()` to `j0_2.b`, with the same nulls and ints as
            // slot 15.
            17 -> {
                val composer = p1 as S.p_2
                val changed = p2 as Int
                if (composer.N(changed and 1, changed and 3 != 2)) {
                    j0_2.b(
                        J4_2.a(),
                        null,
                        null,
                        0L,
                        composer,
                        48,
                        12
                    )
                } else {
                    composer.Q()
                }
                return m4.z_2.a
            }

            // Slot 18 reads `AppTheme.LocalColors` through `composer.j` and uses its `danger`
            // color as the third argument. The cast throws if the provided value is not a
            // `MeetupColors`, and the last int here is 131066 rather than 131070.
            18 -> {
                val composer = p1 as S.p_2
                val changed = p2 as Int
                if (composer.N(changed and 1, changed and 3 != 2)) {
                    f2_2.b(
                        "Melden oder blockieren",
                        null,
                        (composer.j(AppTheme.LocalColors) as MeetupColors).danger,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        6,
                        0,
                        131066
                    )
                } else {
                    composer.Q()
                }
                return m4.z_2.a
            }

            // Slot 19 passes the value of `V4_2.b()` to `j0_2.b` with the same `danger` color in
            // the fourth position and a final int of 4 in place of 12.
            19 -> {
                val composer = p1 as S.p_2
                val changed = p2 as Int
                if (composer.N(changed and 1, changed and 3 != 2)) {
                    j0_2.b(
                        V4_2.b(),
                        null,
                        null,
                        (composer.j(AppTheme.LocalColors) as MeetupColors).danger,
                        composer,
                        48,
                        4
                    )
                } else {
                    composer.Q()
                }
                return m4.z_2.a
            }

            // Slot 20 passes "Zeit ändern" to `f2_2.b` with the plain text shape and no color.
            20 -> {
                val composer = p1 as S.p_2
                val changed = p2 as Int
                if (composer.N(changed and 1, changed and 3 != 2)) {
                    f2_2.b(
                        "Zeit ändern",
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        6,
                        0,
                        131070
                    )
                } else {
                    composer.Q()
                }
                return m4.z_2.a
            }

            // Slot 21 passes the value of `g2.b_2.b()` to `j0_2.b` with null second and third
            // arguments, 0L and the ints 48 and 12.
            21 -> {
                val composer = p1 as S.p_2
                val changed = p2 as Int
                if (composer.N(changed and 1, changed and 3 != 2)) {
                    j0_2.b(
                        g2.b_2.b(),
                        null,
                        null,
                        0L,
                        composer,
                        48,
                        12
                    )
                } else {
                    composer.Q()
                }
                return m4.z_2.a
            }

            // Slot 22 passes "Kurzes Update …", ending in a single ellipsis character, to `f2_2.b`
            // in the plain text shape.
            22 -> {
                val composer = p1 as S.p_2
                val changed = p2 as Int
                if (composer.N(changed and 1, changed and 3 != 2)) {
                    f2_2.b(
                        "Kurzes Update …",
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        6,
                        0,
                        131070
                    )
                } else {
                    composer.Q()
                }
                return m4.z_2.a
            }

            // Slot 23 passes "Löschen" in the `danger` color, built exactly like slot 18, so a
            // change to one of these colored labels usually belongs in all three.
            23 -> {
                val composer = p1 as S.p_2
                val changed = p2 as Int
                if (composer.N(changed and 1, changed and 3 != 2)) {
                    f2_2.b(
                        "Löschen",
                        null,
                        (composer.j(AppTheme.LocalColors) as MeetupColors).danger,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        6,
                        0,
                        131066
                    )
                } else {
                    composer.Q()
                }
                return m4.z_2.a
            }

            // Slot 24 passes "Update melden" in the same `danger`-colored shape as slots 18 and
            // 23.
            24 -> {
                val composer = p1 as S.p_2
                val changed = p2 as Int
                if (composer.N(changed and 1, changed and 3 != 2)) {
                    f2_2.b(
                        "Update melden",
                        null,
                        (composer.j(AppTheme.LocalColors) as MeetupColors).danger,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        6,
                        0,
                        131066
                    )
                } else {
                    composer.Q()
                }
                return m4.z_2.a
            }

            // Slot 25 passes the value of `w4_2.a()` with the text "Weitere Aktionen" to `j0_2.b`,
            // leaving the third position null.
            25 -> {
                val composer = p1 as S.p_2
                val changed = p2 as Int
                if (composer.N(changed and 1, changed and 3 != 2)) {
                    j0_2.b(
                        w4_2.a(),
                        "Weitere Aktionen",
                        null,
                        0L,
                        composer,
                        48,
                        12
                    )
                } else {
                    composer.Q()
                }
                return m4.z_2.a
            }

            // Slot 26 passes "In Kalender eintragen" to `f2_2.b` in the plain text shape.
            26 -> {
                val composer = p1 as S.p_2
                val changed = p2 as Int
                if (composer.N(changed and 1, changed and 3 != 2)) {
                    f2_2.b(
                        "In Kalender eintragen",
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        6,
                        0,
                        131070
                    )
                } else {
                    composer.Q()
                }
                return m4.z_2.a
            }

            27 -> {
                val composer = p1 as S.p_2
                val changed = p2 as Int
                if (composer.N(changed and 1, changed and 3 != 2)) {
                    // Builds the "Filled.EventAvailable" icon once and caches it.
                    var icon: r0.f_2? = Z3_2.a
                    // The build runs only while `Z3_2.a` is null; once the field holds a value,
                    // every later slot-27 call skips straight to `j0_2.b`.
                    if (icon == null) {
                        // The builder gets the name string, four 24f size values, 0L, 0, false and
                        // 96.
                        val builder = r0.e_2(
                            "Filled.EventAvailable",
                            24.0f,
                            24.0f,
                            24.0f,
                            24.0f,
                            0L,
                            0,
                            false,
                            96
                        )
                        val fillType = r0.G_2.a
                        val fill = l0.L(l0.r_2.b)
                        // The path is made of three subpaths, each ended by a `path.a()` call; a
                        // change to the drawn shape has to keep each subpath closed the same way.
                        val path = Z4.T_2(2)
                        path.h(16.53f, 11.06f)
                        path.f(15.47f, 10.0f)
                        path.g(-4.88f, 4.88f)
                        path.g(-2.12f, -2.12f)
                        path.g(-1.06f, 1.06f)
                        path.f(10.59f, 17.0f)
                        path.g(5.94f, -5.94f)
                        path.a()
                        path.h(19.0f, 3.0f)
                        path.e(-1.0f)
                        path.f(18.0f, 1.0f)
                        path.e(-2.0f)
                        path.l(2.0f)
                        path.f(8.0f, 3.0f)
                        path.f(8.0f, 1.0f)
                        path.f(6.0f, 1.0f)
                        path.l(2.0f)
                        path.f(5.0f, 3.0f)
                        path.c(-1.11f, 0.0f, -1.99f, 0.9f, -1.99f, 2.0f)
                        path.f(3.0f, 19.0f)
                        path.c(0.0f, 1.1f, 0.89f, 2.0f, 2.0f, 2.0f)
                        path.e(14.0f)
                        path.c(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                        path.f(21.0f, 5.0f)
                        path.c(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                        path.a()
                        path.h(19.0f, 19.0f)
                        path.f(5.0f, 19.0f)
                        path.f(5.0f, 8.0f)
                        path.e(14.0f)
                        path.l(11.0f)
                        path.a()
                        // Adds the finished path data from `path.a` with `fill` to the builder
                        // before `builder.b()` produces the image. Storing that image in `Z3_2.a`
                        // is what makes the null check above skip the rebuild next time.
                        r0.e_2.a(builder, path.a, fill)
                        icon = builder.b()
                        Z3_2.a = icon
                    }
                    // The cached or freshly built image is passed with null second and third
                    // arguments, exactly as in the other icon slots.
                    j0_2.b(
                        icon,
                        null,
                        null,
                        0L,
                        composer,
                        48,
                        12
                    )
                } else {
                    composer.Q()
                }
                return m4.z_2.a
            }

            // Slot 28 passes "Bar, Café, Adresse" to `f2_2.b` in the plain text shape.
            28 -> {
                val composer = p1 as S.p_2
                val changed = p2 as Int
                if (composer.N(changed and 1, changed and 3 != 2)) {
                    f2_2.b(
                        "Bar, Café, Adresse",
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        6,
                        0,
                        131070
                    )
                } else {
                    composer.Q()
                }
                return m4.z_2.a
            }

            else -> {
                // Handles every index not matched above, from 29 upward and any negative value, by
                // passing the value of `L4_2.I()` to `j0_2.b` in the standard icon shape.
                val composer = p1 as S.p_2
                val changed = p2 as Int
                if (composer.N(changed and 1, changed and 3 != 2)) {
                    j0_2.b(
                        L4_2.I(),
                        null,
                        null,
                        0L,
                        composer,
                        48,
                        12
                    )
                } else {
                    composer.Q()
                }
                return m4.z_2.a
            }
        }
    }
}
