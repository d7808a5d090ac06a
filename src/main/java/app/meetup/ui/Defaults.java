package app.meetup.ui;

public abstract class Defaults {
    /**
     * One shared instance, created at class load.
     */
    public static final androidx.compose.runtime.MutableIntState defaultState = androidx.compose.runtime.SnapshotIntStateKt.mutableIntStateOf(0);
}
