/*
 * Picks one fixed piece of composable content by the integer variant given at construction, and
 * emits it each time the instance is invoked with a composer. Most variants emit one German label
 * through O.f2_2.b; others show an icon message, a text line, or an icon followed by a label.
 * Every branch checks shouldRender first and calls composer.Q() when it is false. Variants 8, 24
 * to 26, 28 and any unlisted number emit nothing even when shouldRender is true.
 */
package app.screens

import app.support2.ColorUtil
import app.support2.CoroutineResultKt
import app.support2.ResourceStrings
import app.theme.AppColors
import app.theme.AppTheme
import app.ui2.showIconMessage
import app.ui2.showText

/**
 * variant never changes after construction, so an instance always takes the same branch; numbers
 * outside 0 to 28 go to the else case.
 */
class ActionButtonContent(
val variant: Int,
) : B4.o_2<Any, S.p_2, Int, Unit> {
override fun invoke(receiver: Any, composer: S.p_2, changed: Int) {
// Skips the content when the composer reports nothing changed since the last composition.
val shouldRender = composer.N(changed and 1, (changed and 0x11) != 16)
when (variant) {
0 -> if (shouldRender) O.f2_2.b("OK", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070) else composer.Q()
1 -> if (shouldRender) O.f2_2.b("OK", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070) else composer.Q()
2 -> if (shouldRender) O.f2_2.b("OK", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070) else composer.Q()
3 -> if (shouldRender) O.f2_2.b("Erneut versuchen", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070) else composer.Q()
// Every branch that passes S0.A_2.n as the fifth argument also passes 196614 and 131038 as
// trailing integers instead of 6 and 131070.
4 -> if (shouldRender) O.f2_2.b("Speichern", null, 0L, 0L, S0.A_2.n, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 196614, 0, 131038) else composer.Q()
5 -> if (shouldRender) O.f2_2.b("Foto entfernen", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070) else composer.Q()
// Passes the title, the body and an empty icon from CoroutineResultKt, plus the fixed integers 390
// and 24.
6 -> if (shouldRender) showIconMessage(
          390, 24, null, composer, null,
          "Kreis nicht gefunden",
          "Der Kreis wurde gelöscht oder du bist kein Mitglied mehr.",
          CoroutineResultKt.emptyIcon()
        ) else composer.Q()
7 -> if (shouldRender) O.f2_2.b("Abbrechen", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070) else composer.Q()
// A true shouldRender emits nothing here; only the false case reaches composer.Q().
8 -> if (!shouldRender) composer.Q()
// Reads the danger color from AppTheme.colorsLocal through the composer on each render, and the
// last integer becomes 131066, as in variant 18.
9 -> if (shouldRender) O.f2_2.b("Neuen Code erstellen", null, (composer.j(AppTheme.colorsLocal) as AppColors).danger, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131066) else composer.Q()
10 -> if (shouldRender) O.f2_2.b("Abbrechen", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070) else composer.Q()
11 -> if (shouldRender) {
          // An 18f icon comes first; the leading space in " Neu" separates it from the label.
          O.j0_2.b(ResourceStrings.addIcon(), null, androidx.compose.foundation.layout.c_2.g(e0.o_2.a, 18f), 0L, composer, 432, 8)
          O.f2_2.b(" Neu", null, 0L, 0L, S0.A_2.n, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 196614, 0, 131038)
        } else composer.Q()
12 -> if (shouldRender) O.f2_2.b("Abbrechen", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070) else composer.Q()
13 -> if (shouldRender) O.f2_2.b("Erstellen", null, 0L, 0L, S0.A_2.n, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 196614, 0, 131038) else composer.Q()
14 -> if (shouldRender) O.f2_2.b("Beitreten", null, 0L, 0L, S0.A_2.n, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 196614, 0, 131038) else composer.Q()
15 -> if (shouldRender) O.f2_2.b("Anlegen", null, 0L, 0L, S0.A_2.n, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 196614, 0, 131038) else composer.Q()
16 -> if (shouldRender) O.f2_2.b("Fertig", null, 0L, 0L, S0.A_2.n, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 196614, 0, 131038) else composer.Q()
17 -> if (shouldRender) showText("Die Serie ist pausiert.", null, 16, null, null, composer, 390, 26) else composer.Q()
18 -> if (shouldRender) O.f2_2.b("Serie löschen", null, (composer.j(AppTheme.colorsLocal) as AppColors).danger, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131066) else composer.Q()
19 -> if (shouldRender) O.f2_2.b("Abbrechen", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070) else composer.Q()
20 -> if (shouldRender) O.f2_2.b("Speichern", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070) else composer.Q()
21 -> if (shouldRender) O.f2_2.b("Abbrechen", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070) else composer.Q()
22 -> if (shouldRender) O.f2_2.b("OK", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070) else composer.Q()
23 -> if (shouldRender) O.f2_2.b("Abbrechen", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070) else composer.Q()
24 -> if (!shouldRender) composer.Q()
25 -> if (!shouldRender) composer.Q()
26 -> if (!shouldRender) composer.Q()
// Only this branch sets the fourth argument, ColorUtil.textSize(13), and it pairs that with 3078
// and 131062.
27 -> if (shouldRender) O.f2_2.b("Erneut laden", null, 0L, ColorUtil.textSize(13), null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3078, 0, 131062) else composer.Q()
28 -> if (!shouldRender) composer.Q()
else -> if (!shouldRender) composer.Q()
}
}
}
