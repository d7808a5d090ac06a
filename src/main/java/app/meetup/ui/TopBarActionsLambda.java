/*
 * Supplies four small composable bodies chosen by mode: the "Verlassen" label, a logout vector
 * icon, the "Melden oder blockieren" label, and an icon from V4_2.b(). All four are tinted with
 * the destructive color from MeetupColors. Each branch draws only when composer.N accepts the low
 * bits of the changed flags, and otherwise calls composer.Q(). The logout icon is built once and
 * kept in the static field r3.a, so later calls reuse the same vector.
 */
package app.meetup.ui;

import app.theme.MeetupColors;
import O.f2_2;
import O.j0_2;
import app.support2.V4_2;
import app.support2.r3;

public final class TopBarActionsLambda implements B4.n_2 {
    public final int mode;
    public final MeetupColors actions;

    public TopBarActionsLambda(MeetupColors actions, int mode) {
        this.mode = mode; this.actions = actions; }

    @Override public Object invoke(Object composerObj, Object changed) {
        int mode = this.mode;
        m4.z_2 unit = m4.z_2.a;
        MeetupColors actions = this.actions;
        switch (mode) {
            case 0: {
                S.p_2 composer = (S.p_2) composerObj;
                int flags = (Integer) changed;
                // The test passes flags & 1 and whether the two low bits differ from 2. The same
                // guard decides drawing in every mode.
                if (composer.N(flags & 1, (flags & 3) != 2)) f2_2.b("Verlassen", null, actions.destructiveColor, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131066);
                else composer.Q();
                return unit;
            }
            case 1: {
                S.p_2 composer = (S.p_2) composerObj;
                int flags = (Integer) changed;
                if (composer.N(flags & 1, (flags & 3) != 2)) {
                    // cached vector for the logout icon, built on first use
                    r0.f_2 icon = r3.a;
                    if (icon == null) {
                        r0.e_2 builder = new r0.e_2("AutoMirrored.Filled.Logout", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, true, 96);
                        int fillType = r0.G_2.a;
                        l0.L sc = new l0.L(l0.r_2.b);
                        Z4.T_2 path = new Z4.T_2(2);
                        path.h(17.0f, 7.0f); path.g(-1.41f, 1.41f); path.f(18.17f, 11.0f); path.d(8.0f);
                        path.l(2.0f); path.e(10.17f); path.g(-2.58f, 2.58f); path.f(17.0f, 17.0f);
                        path.g(5.0f, -5.0f); path.a();
                        path.h(4.0f, 5.0f); path.e(8.0f); path.k(3.0f); path.d(4.0f);
                        path.c(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f); path.l(14.0f);
                        path.c(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f); path.e(8.0f);
                        path.l(-2.0f); path.d(4.0f); path.k(5.0f); path.a();
                        // All path commands go to the builder in a single call with the paint sc.
                        // The finished vector from builder.b() is then cached so this block runs
                        // only while r3.a is null.
                        r0.e_2.a(builder, path.a, sc);
                        icon = builder.b();
                        r3.a = icon;
                    }
                    // It uses the same destructive tint as the text labels, so the icon and the
                    // labels match.
                    j0_2.b(icon, null, null, actions.destructiveColor, composer, 48, 4);
                }
                else composer.Q();
                return unit;
            }
            case 2: {
                S.p_2 composer = (S.p_2) composerObj;
                int flags = (Integer) changed;
                if (composer.N(flags & 1, (flags & 3) != 2)) f2_2.b("Melden oder blockieren", null, actions.destructiveColor, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131066);
                else composer.Q();
                return unit;
            }
            default: {
                S.p_2 composer = (S.p_2) composerObj;
                int flags = (Integer) changed;
                // Unlike mode 1, this icon comes from V4_2.b() rather than the local cache.
                if (composer.N(flags & 1, (flags & 3) != 2)) j0_2.b(V4_2.b(), null, null, actions.destructiveColor, composer, 48, 4);
                else composer.Q();
                return unit;
            }
        }
    }
}
