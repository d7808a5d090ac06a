package app.meetup.ui;

import app.screens.NotificationPermissionState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Every variant runs the same call: it runs holder's permission request and returns Unit, so
 * any variant value gives the same effect.
 */
public final class ResetAction implements Function0 {
    public final int variant;
    public final NotificationPermissionState holder;

    public ResetAction(NotificationPermissionState holder, int variant) {
        this.variant = variant;
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.holder.getRequestPermission().invoke();
                break;
            default:
                this.holder.getRequestPermission().invoke();
                break;
        }
        return Unit.INSTANCE;
    }

}
