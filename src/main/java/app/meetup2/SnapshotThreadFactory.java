/*
 * Makes daemon threads named ein-glas-snapshot at minimum priority (1), so they never keep the JVM
 * from exiting.
 */
package app.meetup2;

import java.util.concurrent.ThreadFactory;

public final class SnapshotThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "ein-glas-snapshot");
        thread.setDaemon(true);
        thread.setPriority(1);
        return thread;
    }
}
