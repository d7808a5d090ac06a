package app.meetup2;

/**
 * Holds one repository reference, fixed at construction and never replaced.
 */
public final class StateHolder {
    public final r6.w_2 repository;

    public StateHolder(r6.w_2 repository) {
        this.repository = repository;
    }
}
