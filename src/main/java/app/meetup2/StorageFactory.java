/*
 * One Function0 class whose invoke() performs a task picked by the index it was given along with
 * the owning AccountRepository. Indexes 0 and 1 create the pending-action and snapshot stores on
 * files in the app's no-backup files directory. The remaining indexes clear one piece of the
 * owner's error state and return Unit.
 */
package app.meetup2;

import com.lansania.einglas.data.PendingStore;
import com.lansania.einglas.data.SnapshotStore;
import java.io.File;

public final class StorageFactory implements kotlin.jvm.functions.Function0 {
    public final int index;
    public final AccountRepository owner;

    public StorageFactory(AccountRepository accountRepository, int i) {
        this.index = i;
        this.owner = accountRepository;
    }

    // The index selects which store to create or which state to reset.
    @Override
    public final Object invoke() {
        // Indexes 2 and 4, 3 and 6, and 5 and default each do the same work. Any index below 0 or
        // above 6 clears the error message.
        switch (this.index) {
            case 0:
                // Each call creates a new store over the same path, so two invocations yield two
                // store objects on one file.
                return new PendingStore(new File(this.owner.getApp().getNoBackupFilesDir(), "EinGlasQueue"));
            case 1:
                return new SnapshotStore(new File(this.owner.getApp().getNoBackupFilesDir(), "EinGlasSnapshot"));
            case 2:
                this.owner.getError().setValue(null);
                return kotlin.Unit.INSTANCE;
            case 3:
                this.owner.getConnectionError().setValue(null);
                return kotlin.Unit.INSTANCE;
            case 4:
                this.owner.getError().setValue(null);
                return kotlin.Unit.INSTANCE;
            case 5:
                this.owner.setErrorMessage(null);
                return kotlin.Unit.INSTANCE;
            case 6:
                this.owner.getConnectionError().setValue(null);
                return kotlin.Unit.INSTANCE;
            default:
                this.owner.setErrorMessage(null);
                return kotlin.Unit.INSTANCE;
        }
    }
}
