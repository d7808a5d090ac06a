package app.meetup.ui;

import app.screens.NotificationPermissionState;

/**
 * Every variant runs the same call: it launches holder.launcher and always returns m4.z_2.a, so
 * any variant value gives the same effect.
 */
public final class ResetAction implements B4.a_2 {
    public final int variant;
    public final NotificationPermissionState holder;

    public ResetAction(NotificationPermissionState holder, int variant) {
        this.variant = variant;
        this.holder = holder;
    }

    @Override
    public final Object c() {
        switch (this.variant) {
            case 0:
                this.holder.launcher.launch();
                break;
            default:
                this.holder.launcher.launch();
                break;
        }
        return m4.z_2.a;
    }

}
