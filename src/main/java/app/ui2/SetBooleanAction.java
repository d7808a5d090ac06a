/*
 * Zero-argument callback that writes a value chosen by kind into one MutableState each time it
 * runs and returns Unit. Kinds 1, 4, 7, 13, 16, 18, 20, 23, 26 and 28 write true, and kind 10
 * flips the current value. Kinds 0, 2, 3, 5, 6, 8, 9, 14, 15, 21, 22, 24 and 27 write false, as
 * does any number not listed in the switch.
 */
package app.ui2;

/**
 * Kind picks the value written to state. Most kinds write a Boolean, but 11, 12, 19 and 25 write
 * null and 17 writes ConfirmDialog.Leave, so the state must accept non-Boolean values.
 */
public final class SetBooleanAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final int kind;
    /**
     * Held by reference, so each invoke writes to the same MutableState the caller passed in and
     * every reader of that state sees the change.
     */
    public final androidx.compose.runtime.MutableState state;

    public SetBooleanAction(androidx.compose.runtime.MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final kotlin.Unit invoke() {
        switch (kind) {
            case 0:
                state.setValue(Boolean.FALSE);
                break;
            case 1:
                state.setValue(Boolean.TRUE);
                break;
            case 2:
                state.setValue(Boolean.FALSE);
                break;
            case 3:
                state.setValue(Boolean.FALSE);
                break;
            case 4:
                state.setValue(Boolean.TRUE);
                break;
            case 5:
                state.setValue(Boolean.FALSE);
                break;
            case 6:
                state.setValue(Boolean.FALSE);
                break;
            case 7:
                // The literal true autoboxes through Boolean.valueOf to Boolean.TRUE, so this
                // stores the same object as the cases written with Boolean.TRUE.
                state.setValue(true);
                break;
            case 8:
                state.setValue(Boolean.FALSE);
                break;
            case 9:
                state.setValue(Boolean.FALSE);
                break;
            case 10:
                // toggle
                state.setValue(!(Boolean) state.getValue());
                break;
            case 11:
                state.setValue(null);
                break;
            case 12:
                state.setValue(null);
                break;
            case 13:
                state.setValue(Boolean.TRUE);
                break;
            case 14:
                state.setValue(Boolean.FALSE);
                break;
            case 15:
                state.setValue(Boolean.FALSE);
                break;
            case 16:
                state.setValue(true);
                break;
            case 17:
                state.setValue(app.meetup.ui.ConfirmDialog.Leave);
                break;
            case 18:
                state.setValue(true);
                break;
            case 19:
                state.setValue(null);
                break;
            case 20:
                // What the compiled setExpanded(state, value) did: write the value to state.
                state.setValue(true);
                break;
            case 21:
                // false autoboxes to Boolean.FALSE, matching the cases that name it directly.
                state.setValue(false);
                break;
            case 22:
                state.setValue(Boolean.FALSE);
                break;
            case 23:
                state.setValue(true);
                break;
            case 24:
                state.setValue(Boolean.FALSE);
                break;
            case 25:
                state.setValue(null);
                break;
            case 26:
                state.setValue(true);
                break;
            case 27:
                state.setValue(Boolean.FALSE);
                break;
            case 28:
                state.setValue(true);
                break;
            // Any kind below 0 or above 28 lands here and writes false.
            default:
                state.setValue(Boolean.FALSE);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
