/*
 * JoinState variant holding a count, compared and hashed by that count alone. toString renders
 * e.g. Running(count=3).
 */
package app.invite;

public final class RunningState implements JoinState {
    public final int count;

    public RunningState(int i) {
        this.count = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RunningState)) {
            return false;
        }
        return this.count == ((RunningState) obj).count;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.count);
    }

    @Override
    public final String toString() {
        return "Running(count=" + this.count + ")";
    }
}
