/*
 * Starts one of two suspend tasks on the meetup through the LoadingGuard. Mode 0 builds an
 * OpenMeetupContinuation and any other mode a PauseMeetupContinuation, both given the repository,
 * the meetup and the onDone callback. The action hands the task to runGuarded and then returns
 * Unit.
 */
package app.meetup.ui;

import app.meetup2.AccountRepository;
import app.ui2.LoadingGuard;
import com.lansania.einglas.data.Meetup;

public final class LaunchSheetAction implements kotlin.jvm.functions.Function0 {
    public final int mode;
    public final LoadingGuard sheetHost;
    public final AccountRepository repository;
    public final Meetup meetup;
    public final kotlin.jvm.functions.Function0 onDone;

    public LaunchSheetAction(LoadingGuard sheetHost, AccountRepository repository, Meetup meetup, kotlin.jvm.functions.Function0 onDone, int mode) {
        this.mode = mode; this.sheetHost = sheetHost; this.repository = repository; this.meetup = meetup; this.onDone = onDone; }

    @Override public Object invoke() {
        switch (mode) {
            case 0: {
                OpenMeetupContinuation cont = new OpenMeetupContinuation(repository, meetup, onDone);
                sheetHost.runGuarded(cont::invoke);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                PauseMeetupContinuation cont = new PauseMeetupContinuation(repository, meetup, onDone);
                sheetHost.runGuarded(cont::invoke);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
