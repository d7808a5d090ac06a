/*
 * Unboxes its argument and writes it into the captured MutableIntState. Variant 4 expects a
 * UIntValue; every other variant expects a boxed Integer, and any other argument type fails with
 * ClassCastException.
 */
package app.invite;

import app.compose.MutableIntState;
import app.functions.ResultCallback;
import app.lang.Unit;
import app.values.UIntValue;

/**
 * Updates a mutable int value from a callback.
 */
public final class SetIntAction implements ResultCallback {
    public final int variant;

    public final MutableIntState target;

    public SetIntAction(MutableIntState mutableIntState, int i) {
        this.variant = i;
        this.target = mutableIntState;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                int intValue0 = (Integer) obj;
                this.target.setIntValue(intValue0);
                return Unit.INSTANCE;
            case 1:
                int intValue1 = (Integer) obj;
                target.setIntValue(intValue1);
                return Unit.INSTANCE;
            case 2:
                int intValue2 = (Integer) obj;
                target.setIntValue(intValue2);
                return Unit.INSTANCE;
            case 3:
                int intValue = (Integer) obj;
                this.target.setIntValue(intValue);
                return Unit.INSTANCE;
            case 4:
                // only the low 32 bits of the packed value are used
                long j = ((UIntValue) obj).raw;
                // E.g. raw 4294967301 masks to 5, while raw 4294967295 keeps all 32 bits and the
                // int cast turns it into -1.
                this.target.setIntValue((int) (j & 4294967295L));
                return Unit.INSTANCE;
            default:
                int i = (Integer) obj;
                this.target.setIntValue(i);
                return Unit.INSTANCE;
        }
    }
}
