/*
 * JoinState variant carrying a list of first names. Equality, hashing and toString all delegate to
 * that list, so two states with equal lists are equal.
 */
package app.invite;

import java.util.ArrayList;

public final class AvailableState implements JoinState {
    public final ArrayList firstNames;

    public AvailableState(ArrayList arrayList) {
        this.firstNames = arrayList;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof AvailableState) && this.firstNames.equals(((AvailableState) obj).firstNames);
    }

    @Override
    public final int hashCode() {
        return this.firstNames.hashCode();
    }

    @Override
    public final String toString() {
        return "Available(firstNames=" + this.firstNames + ")";
    }
}
