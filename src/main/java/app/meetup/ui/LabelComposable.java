/*
 * Gathers many small composable bodies in one class, with the variant fixed at construction
 * choosing which one runs. Variants 0, 1 and 3 to 11 each draw one fixed German text through
 * f2_2.b when the composer's N check passes, and call composer.Q() otherwise. Variant 12 draws the
 * open-source screen. Variant 2 and the default branch return computed values instead of Unit. The
 * two invoke arguments change type with the variant, so each caller must pass the types its case
 * casts to, or a ClassCastException follows.
 */
package app.meetup.ui;

import O.f2_2;

import app.settings.SettingsScreensKt;
import app.theme.AppTheme;
import app.theme.MeetupColors;
import app.support2.p5_2;

public final class LabelComposable implements B4.n_2 {

    /**
     * Chooses the branch taken in invoke. A constructor sets it once and nothing changes it
     * afterwards.
     */
    public final int variant;

    /**
     * Argument types depend on the variant. The text cases and case 12 cast the first argument to
     * S.p_2, and the text cases read the second as an Integer flag word. Case 2 expects u.f0_2 and
     * b1.f_2. The default branch reads only the second argument, as z.z0_2.
     */
    @Override
    public final Object invoke(Object ASCell, Object Diger) {
        switch (this.variant) {
            // Draws the label "Gegend / Stadtteil" with every other text argument left as null,
            // 0L, 0 or false.
            case 0:
                S.p_2 composer = (S.p_2) ASCell;
                int i = (Integer) Diger;
                // N receives the low flag bit and whether the low two bits differ from 2. For i =
                // 3 that is (1, true), for i = 0 it is (0, true), and for i = 2 it is (0, false).
                // When N returns false, nothing is drawn and Q is called instead.
                if (composer.N(i & 1, (i & 3) != 2)) {
                    f2_2.b(
                            "Gegend / Stadtteil",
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
                    );
                } else {
                    // Reached when N returns false, so this pass emits no text.
                    composer.Q();
                }
                return m4.z_2.a;
            // Same N check and call shape as case 0, with the label "Genauer Treffpunkt
            // (optional)".
            case 1:
                composer = (S.p_2) ASCell;
                i = (Integer) Diger;
                if (composer.N(i & 1, (i & 3) != 2)) {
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
                    );
                } else {
                    composer.Q();
                }
                return m4.z_2.a;
            // Returns a value from the c_2 helpers instead of m4.z_2.a, so callers of this variant
            // must use the returned object.
            case 2:
                u.f0_2 buttonScope = (u.f0_2) ASCell;
                b1.f_2 density = (b1.f_2) Diger;
                // Only the null test on the first argument chooses the branch. Non-null gives
                // c_2.k(density.g), and null gives c_2.c(e0.o_2.a, 1.0f). The second argument is
                // read only in the first branch, so a null second argument fails only when the
                // first is non-null.
                return buttonScope != null
                        ? androidx.compose.foundation.layout.c_2.k(density.g)
                        : androidx.compose.foundation.layout.c_2.c(e0.o_2.a, 1.0f);
            // This is the only text case that fills the third argument, with the error color read
            // through composer.j(AppTheme.colorsLocal). Its last constant is 131066 instead of the
            // 131070 used by the other text cases.
            case 3:
                composer = (S.p_2) ASCell;
                i = (Integer) Diger;
                if (composer.N(i & 1, (i & 3) != 2)) {
                    // The color is looked up on every pass where N returns true, so a theme change
                    // is picked up the next time this text is drawn.
                    f2_2.b(
                            "Kennzeichen entfernen",
                            null,
                            ((MeetupColors) composer.j(AppTheme.colorsLocal)).error,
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
                    );
                } else {
                    composer.Q();
                }
                return m4.z_2.a;
            // Draws the title "Abmelden?" with the same N check and arguments as case 0.
            case 4:
                composer = (S.p_2) ASCell;
                i = (Integer) Diger;
                if (composer.N(i & 1, (i & 3) != 2)) {
                    f2_2.b(
                            "Abmelden?",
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
                    );
                } else {
                    composer.Q();
                }
                return m4.z_2.a;
            // Draws the title "Konto löschen?" in the same way.
            case 5:
                composer = (S.p_2) ASCell;
                i = (Integer) Diger;
                if (composer.N(i & 1, (i & 3) != 2)) {
                    f2_2.b(
                            "Konto löschen?",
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
                    );
                } else {
                    composer.Q();
                }
                return m4.z_2.a;
            // Same call shape as case 0. Only the text differs: it is a full sentence about what
            // deleting the account removes.
            case 6:
                composer = (S.p_2) ASCell;
                i = (Integer) Diger;
                if (composer.N(i & 1, (i & 3) != 2)) {
                    f2_2.b(
                            "Dein Konto, deine eigenen Kreise und Treffen sowie deine Teilnahmen werden unwiderruflich gelöscht.",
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
                    );
                } else {
                    composer.Q();
                }
                return m4.z_2.a;
            // Draws the label "Nachricht" with the shared pattern.
            case 7:
                composer = (S.p_2) ASCell;
                i = (Integer) Diger;
                if (composer.N(i & 1, (i & 3) != 2)) {
                    f2_2.b(
                            "Nachricht",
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
                    );
                } else {
                    composer.Q();
                }
                return m4.z_2.a;
            // Draws "Danke!" with the shared pattern.
            case 8:
                composer = (S.p_2) ASCell;
                i = (Integer) Diger;
                if (composer.N(i & 1, (i & 3) != 2)) {
                    f2_2.b(
                            "Danke!",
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
                    );
                } else {
                    composer.Q();
                }
                return m4.z_2.a;
            // Draws the confirmation sentence "Deine Nachricht ist angekommen." with the shared
            // pattern.
            case 9:
                composer = (S.p_2) ASCell;
                i = (Integer) Diger;
                if (composer.N(i & 1, (i & 3) != 2)) {
                    f2_2.b(
                            "Deine Nachricht ist angekommen.",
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
                    );
                } else {
                    composer.Q();
                }
                return m4.z_2.a;
            // Draws the question "Was ist passiert?" with the shared pattern.
            case 10:
                composer = (S.p_2) ASCell;
                i = (Integer) Diger;
                if (composer.N(i & 1, (i & 3) != 2)) {
                    f2_2.b(
                            "Was ist passiert?",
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
                    );
                } else {
                    composer.Q();
                }
                return m4.z_2.a;
            // Draws the search hint "Name oder @Nutzername" with the shared pattern.
            case 11:
                composer = (S.p_2) ASCell;
                i = (Integer) Diger;
                if (composer.N(i & 1, (i & 3) != 2)) {
                    f2_2.b(
                            "Name oder @Nutzername",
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
                    );
                } else {
                    composer.Q();
                }
                return m4.z_2.a;
            // Ignores the second argument and passes a fresh S.b_2.w(1) flag word to
            // SettingsScreensKt.showOpenSource, so the caller's flags never reach it. Unlike the
            // text cases, it makes no N check.
            case 12:
                composer = (S.p_2) ASCell;
                SettingsScreensKt.showOpenSource(S.b_2.w(1), composer);
                return m4.z_2.a;
            // Covers 13 and every other value not listed, including negative ones. It ignores the
            // first argument and returns the result of p5_2.h instead of Unit.
            default:
                z.z0_2 state = (z.z0_2) Diger;
                // The boolean is true only when state.f currently holds r.h0_2.Vertical. Any other
                // value gives false.
                return p5_2.h(
                        state.a.h(),
                        (r.h0_2) state.f.getValue() == r.h0_2.Vertical
                );
        }
    }

    /**
     * The int argument is ignored, so this constructor always yields variant 12.
     */
    public LabelComposable(int ASCell) {
        this.variant = 12;
    }

    /**
     * The byte only tells this overload apart from the one-int constructor, and its value is never
     * read. ASCell becomes the variant.
     */
    public LabelComposable(int ASCell, byte marker) {
        this.variant = ASCell;
    }
}
