/*
 * Draws an icon button through k1_2.f whose click action is a DismissDialogAction over the item
 * store and the meetup holder. Mode 0 uses action variant 0 with MeetupScreensKt.chunkSlot as
 * content, and any other mode uses variant 2 with SettingsScreens.cachedLambda10. The action is
 * kept in the composer slot read by composer.K and written by composer.f0. It is rebuilt only when
 * composer.f(meetupState) is true or the slot still holds S.j_2.a, so repeated redraws reuse it.
 */
package app.meetup.ui;

import app.screens.ItemStore;
import app.blocking.SettingsScreens;
import O.k1_2;

public final class IconButtonLambda implements B4.n_2 {
    public final int mode;
    public final ItemStore meetupState;
    public final S.Z_2 meetup;

    public IconButtonLambda(ItemStore meetupState, S.Z_2 meetup, int mode) {
        this.mode = mode; this.meetupState = meetupState; this.meetup = meetup; }

    @Override public Object invoke(Object composerObj, Object changed) {
        switch (mode) {
            case 0: {
                S.p_2 composer = (S.p_2) composerObj;
                int flags = (Integer) changed;
                if (composer.N(flags & 1, (flags & 3) != 2)) {
                    ItemStore meetupState = this.meetupState;
                    boolean restart = composer.f(meetupState);
                    Object cached = composer.K();
                    // meetup is not part of this test, so only a change in meetupState rebuilds
                    // the action.
                    if (restart || cached == S.j_2.a) {
                        cached = new DismissDialogAction(meetupState, meetup, 0);
                        composer.f0(cached);
                    }
                    k1_2.f((B4.a_2) cached, null, false, null, null, null, MeetupScreensKt.chunkSlot, composer, 805306368, 0x1FE);
                }
                else composer.Q();
                return m4.z_2.a;
            }
            default: {
                S.p_2 composer = (S.p_2) composerObj;
                int flags = (Integer) changed;
                if (composer.N(flags & 1, (flags & 3) != 2)) {
                    ItemStore meetupState = this.meetupState;
                    boolean restart = composer.f(meetupState);
                    Object cached = composer.K();
                    if (restart || cached == S.j_2.a) {
                        // Variant 2 here, against 0 in the first branch, is the only difference in
                        // the action itself.
                        cached = new DismissDialogAction(meetupState, meetup, 2);
                        composer.f0(cached);
                    }
                    k1_2.f((B4.a_2) cached, null, false, null, null, null, SettingsScreens.cachedLambda10, composer, 805306368, 0x1FE);
                }
                else composer.Q();
                return m4.z_2.a;
            }
        }
    }
}
