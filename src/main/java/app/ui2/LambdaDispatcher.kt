/*
 * Picks one of 30 pieces of composable content by the integer kind fixed at construction: short
 * German labels, hint rows with an icon, a not-found message and an app info block. invoke casts
 * its three arguments to their expected types and runs the same flag test on the Int before any
 * branch emits content. Colors are read from AppTheme.LocalColors through the composer each time a
 * branch draws, so they follow whatever AppColors the caller provides. Kinds 0 to 28 have their
 * own branch, and any other value falls to the else branch.
 */
package app.ui2

import O.f2_2
import S.T0_2
import app.meetup2.OpenSourceLicenses
import android.os.Build
import app.support2.L4_2
import app.support2.V4_2
import app.support2.g4_2
import app.support2.r3
import theme.AppColors
import app.theme.AppTheme

/** Composable content lambdas, chosen by [kind]: button labels, form row hints, an empty state and the app info section. */
class LambdaDispatcher(@JvmField val kind: Int) : B4.o_2 {
    /**
     * The result is the same value for every kind, so callers can rely only on what gets emitted
     * into the composer. p1 is cast but never read; the cast only checks its type.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Only kinds 15 and 19 use this value, passing it with 20f and 16f alongside an icon.
        val modifier = e0.o_2.a
        // Fetched once before the when so every branch, including the ones that emit nothing,
        // returns it.
        val unit = m4.z_2.a
        // Each branch draws its content only when the composer has to execute it; otherwise it skips the group.
        when (kind) {
            // The flag test evaluates changed and 0x11 against 16. For example, changed = 16 gives
            // 16 and makes the second argument false, while changed = 17 gives 17 and changed = 0
            // gives 0, both true. The first argument is just bit 0, so 17 passes 1 and 16 passes
            // 0.
            0 -> {
                // Each cast throws if p1 has another type, so a caller that reuses a kind must
                // pass the matching scope object. Kinds 1, 2, 12 and 28 expect u.t_2; all others
                // expect u.f0_2.
                p1 as u.f0_2
                val composer = p2 as S.p_2
                // A null or non-Int third argument fails here before the composer is touched.
                val changed = p3 as Int
                if (!composer.N(changed and 1, (changed and 0x11) != 16)) {
                    // Kinds 0 to 2 pass nothing to a drawing call in either outcome; only Q can
                    // run.
                    composer.Q()
                }
            }
            1 -> {
                // Same shape as kind 0, but p1 must be a u.t_2 instead of a u.f0_2.
                p1 as u.t_2
                val composer = p2 as S.p_2
                val changed = p3 as Int
                if (!composer.N(changed and 1, (changed and 0x11) != 16)) {
                    composer.Q()
                }
            }
            2 -> {
                p1 as u.t_2
                val composer = p2 as S.p_2
                val changed = p3 as Int
                if (!composer.N(changed and 1, (changed and 0x11) != 16)) {
                    composer.Q()
                }
            }
            3 -> {
                p1 as u.f0_2
                val composer = p2 as S.p_2
                val changed = p3 as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    // Kinds 3 and 27 produce identical content. Each kind is bound to its own call
                    // site, so changing one label leaves the other untouched.
                    f2_2.b("OK", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0,
                        131070)
                } else {
                    composer.Q()
                }
            }
            4 -> {
                p1 as u.f0_2
                val composer = p2 as S.p_2
                val changed = p3 as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    // The same Abbrechen label also appears under kinds 11, 13, 22 and 24, and
                    // each copy is edited separately.
                    f2_2.b("Abbrechen", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6,
                        0, 131070)
                } else {
                    composer.Q()
                }
            }
            5 -> {
                p1 as u.f0_2
                val composer = p2 as S.p_2
                val changed = p3 as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    // This branch differs from kind 4 only by the error color and by the last
                    // integer, 131066 instead of 131070. Kinds 20 and 23 use the same pairing, so
                    // the color argument and that integer change together.
                    f2_2.b("Verwerfen", null, (composer.j(AppTheme.LocalColors) as AppColors).error, 0L, null, null,
                        0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131066)
                } else {
                    composer.Q()
                }
            }
            6 -> {
                p1 as u.f0_2
                val composer = p2 as S.p_2
                val changed = p3 as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    f2_2.b("Weiter bearbeiten", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131070)
                } else {
                    composer.Q()
                }
            }
            7 -> {
                p1 as u.f0_2
                val composer = p2 as S.p_2
                val changed = p3 as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    // Passes textSecondary and r3.c(13) with 3078 and 131058. Kinds 8, 15 and 18
                    // pair a value in the fourth position with 3078 in the same way.
                    f2_2.b("Höchstens 5 Stunden im Voraus.", null,
                        (composer.j(AppTheme.LocalColors) as AppColors).textSecondary, r3.c(13), null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, composer, 3078, 0, 131058)
                } else {
                    composer.Q()
                }
            }
            8 -> {
                p1 as u.f0_2
                val composer = p2 as S.p_2
                val changed = p3 as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    // Has the same arguments as kind 7 apart from the text and 14 instead of 13.
                    f2_2.b(
                        "Du bist noch in keinem Kreis. Erstelle zuerst einen Kreis oder tritt einem bei.", null,
                        (composer.j(AppTheme.LocalColors) as AppColors).textSecondary, r3.c(14), null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, composer, 3078, 0, 131058
                    )
                } else {
                    composer.Q()
                }
            }
            9 -> {
                p1 as u.f0_2
                val composer = p2 as S.p_2
                val changed = p3 as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    // Both the accent color and AppTheme.fontFamily are passed along with
                    // S0.A_2.n, which is why the integers 1769478 and 130970 differ from every
                    // other label branch.
                    val accent = (composer.j(AppTheme.LocalColors) as AppColors).accent
                    val fontFamily: S0.s_2 = AppTheme.fontFamily
                    f2_2.b("Mitteilungen erlauben", null, accent, 0L, S0.A_2.n, fontFamily, 0L, null, null, 0L, 0,
                        false, 0, 0, null, composer, 1769478, 0, 130970)
                } else {
                    composer.Q()
                }
            }
            10 -> {    // withdraw vote
                p1 as u.f0_2
                val composer = p2 as S.p_2
                val changed = p3 as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    f2_2.b("Stimme zurückziehen", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131070)
                } else {
                    composer.Q()
                }
            }
            11 -> {
                p1 as u.f0_2
                val composer = p2 as S.p_2
                val changed = p3 as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    f2_2.b("Abbrechen", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6,
                        0, 131070)
                } else {
                    composer.Q()
                }
            }
            12 -> {
                p1 as u.t_2
                val composer = p2 as S.p_2
                val changed = p3 as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    // Draws a titled message through Components.showIconMessage instead of a
                    // single label, with its heading and explanation as two separate strings.
                    Components.showIconMessage(390, 24, null, composer, null, "Treffen nicht gefunden",
                        "Das Treffen wurde gelöscht oder du hast keinen Zugriff mehr.", V4_2.b())
                } else {
                    composer.Q()
                }
            }
            13 -> {
                p1 as u.f0_2
                val composer = p2 as S.p_2
                val changed = p3 as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    f2_2.b("Abbrechen", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6,
                        0, 131070)
                } else {
                    composer.Q()
                }
            }
            14 -> {
                p1 as u.f0_2
                val composer = p2 as S.p_2
                val changed = p3 as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    f2_2.b("Entfernen", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6,
                        0, 131070)
                } else {
                    composer.Q()
                }
            }
            15 -> {
                p1 as u.f0_2
                val composer = p2 as S.p_2
                val changed = p3 as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    // The icon is emitted before the text, so it comes first in whatever layout
                    // the caller places this content in.
                    val icon = L4_2.I()
                    val colorsLocal: T0_2 = AppTheme.LocalColors
                    val accent = (composer.j(colorsLocal) as AppColors).accent
                    // The accent color is looked up here and again for the text below, so both
                    // pieces always share the same theme color.
                    O.j0_2.b(icon, null, androidx.compose.foundation.layout.c_2.g(modifier, 20f), accent, composer,
                        432, 0)
                    // Uses 16 through r3.c, larger than the 13 and 14 used by the hint texts in
                    // kinds 7 and 8.
                    f2_2.b("Ort auf der Karte suchen", null, (composer.j(colorsLocal) as AppColors).accent, r3.c(16),
                        null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3078, 0, 131058)
                } else {
                    composer.Q()
                }
            }
            16 -> {
                p1 as u.f0_2
                val composer = p2 as S.p_2
                val changed = p3 as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    // Kinds 16 and 17 are identical, and kind 26 and the else branch use the same
                    // S0.A_2.n and 196614 with a different word.
                    f2_2.b("Speichern", null, 0L, 0L, S0.A_2.n, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer, 196614, 0, 131038)
                } else {
                    composer.Q()
                }
            }
            17 -> {
                p1 as u.f0_2
                val composer = p2 as S.p_2
                val changed = p3 as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    f2_2.b("Speichern", null, 0L, 0L, S0.A_2.n, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer, 196614, 0, 131038)
                } else {
                    composer.Q()
                }
            }
            18 -> {
                p1 as u.f0_2
                val composer = p2 as S.p_2
                val changed = p3 as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    // The only label that sets the thirteenth argument to 1 and a non-zero second
                    // integer (3072), which also changes the last integer to 122870.
                    f2_2.b("Jetzt", null, 0L, r3.c(12), null, null, 0L, null, null, 0L, 0, false, 1, 0, null, composer,
                        3078, 3072, 122870)
                } else {
                    composer.Q()
                }
            }
            19 -> {
                p1 as u.f0_2
                val composer = p2 as S.p_2
                val changed = p3 as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    // Mirrors kind 15 with a different icon, the gray theme color and 16f instead
                    // of 20f.
                    val icon = g4_2.a()
                    val gray = (composer.j(AppTheme.LocalColors) as AppColors).gray
                    O.j0_2.b(icon, null, androidx.compose.foundation.layout.c_2.g(modifier, 16f), gray, composer,
                        432, 0)
                    // Uses 12 with 390 and 26, while the loading hint in kind 21 passes 0 with 6
                    // and 30.
                    Components.showHintText("Doppelte Orte zählen nur einmal.", null, 12, null, null, composer, 390, 26)
                } else {
                    composer.Q()
                }
            }
            20 -> {
                p1 as u.f0_2
                val composer = p2 as S.p_2
                val changed = p3 as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    f2_2.b("Abmelden", null, (composer.j(AppTheme.LocalColors) as AppColors).error, 0L, null, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131066)
                } else {
                    composer.Q()
                }
            }
            21 -> {
                p1 as u.f0_2
                val composer = p2 as S.p_2
                val changed = p3 as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    // The ellipsis is a single character inside the literal and is drawn as part
                    // of the text.
                    Components.showHintText("Lädt …", null, 0, null, null, composer, 6, 30)
                } else {
                    composer.Q()
                }
            }
            22 -> {
                p1 as u.f0_2
                val composer = p2 as S.p_2
                val changed = p3 as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    f2_2.b("Abbrechen", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6,
                        0, 131070)
                } else {
                    composer.Q()
                }
            }
            23 -> {
                p1 as u.f0_2
                val composer = p2 as S.p_2
                val changed = p3 as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    // Uses the error color like kinds 5 and 20.
                    f2_2.b("Endgültig löschen", null, (composer.j(AppTheme.LocalColors) as AppColors).error, 0L, null,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131066)
                } else {
                    composer.Q()
                }
            }
            24 -> {
                p1 as u.f0_2
                val composer = p2 as S.p_2
                val changed = p3 as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    f2_2.b("Abbrechen", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6,
                        0, 131070)
                } else {
                    composer.Q()
                }
            }
            25 -> {
                p1 as u.f0_2
                val composer = p2 as S.p_2
                val changed = p3 as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    // A plain label with default arguments, in the same form as kind 10.
                    f2_2.b("Aufheben", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6,
                        0, 131070)
                } else {
                    composer.Q()
                }
            }
            26 -> {
                p1 as u.f0_2
                val composer = p2 as S.p_2
                val changed = p3 as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    // Same call shape as Speichern in kinds 16 and 17, only the word differs.
                    f2_2.b("Senden", null, 0L, 0L, S0.A_2.n, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer,
                        196614, 0, 131038)
                } else {
                    composer.Q()
                }
            }
            27 -> {
                p1 as u.f0_2
                val composer = p2 as S.p_2
                val changed = p3 as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    f2_2.b("OK", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0,
                        131070)
                } else {
                    composer.Q()
                }
            }
            28 -> {
                p1 as u.t_2
                val composer = p2 as S.p_2
                val changed = p3 as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    // Builds four label/value rows with a divider between each pair, three
                    // dividers in total. The order of these calls is the order of the rows.
                    val licenses = OpenSourceLicenses.licenses
                    // Version and build are string literals here, so they have to be edited by
                    // hand when they change.
                    Components.showLabelValue(6, 12, null, composer, "Version", "2.0.5", null)
                    Components.showDivider(0, composer)
                    Components.showLabelValue(6, 12, null, composer, "Build", "10", null)
                    Components.showDivider(0, composer)
                    // Build.VERSION.RELEASE is read on every draw, so the row shows the release
                    // string of the device running the app.
                    Components.showLabelValue(6, 12, null, composer, "System", "Android ${Build.VERSION.RELEASE}", null)
                    Components.showDivider(0, composer)
                    // The device name comes from OpenSourceLicenses.deviceName() and is evaluated
                    // at draw time like the system row.
                    Components.showLabelValue(6, 12, null, composer, "Gerät", OpenSourceLicenses.deviceName(), null)
                } else {
                    composer.Q()
                }
            }
            else -> {
                // Any kind outside 0 to 28, including negative values, ends up here and draws
                // Weiter, so an unknown kind never throws at the when.
                p1 as u.f0_2
                val composer = p2 as S.p_2
                val changed = p3 as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    f2_2.b("Weiter", null, 0L, 0L, S0.A_2.n, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer,
                        196614, 0, 131038)
                } else {
                    composer.Q()
                }
            }
        }
        // Reached by every branch, including the ones that drew nothing.
        return unit
    }
}
