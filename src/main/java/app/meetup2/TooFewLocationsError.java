package app.meetup2;

/** At least two different locations are required. */
public final class TooFewLocationsError extends ErrorCode {
    /**
     * The message names the minimum of two different locations.
     */
    public static final TooFewLocationsError INSTANCE = new TooFewLocationsError("Gib mindestens 2 verschiedene Orte an.");

    public TooFewLocationsError(String message) {
        super(message);
    }
}
