/*
 * Holds one shared static EMPTY value, created once by mutableStateOf(null).
 */
package app.meetup.ui;

public abstract class Defaults2 {
    public static final androidx.compose.runtime.MutableState EMPTY =
        androidx.compose.runtime.SnapshotStateKt.mutableStateOf(null, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
}
