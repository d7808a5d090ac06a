/*
 * Abstract ErrorCode subtype whose constructor always passes a null message upward.
 */
package app.meetup2;

public abstract class ProfileError extends ErrorCode {
    public static final int NONE = 0;

    protected ProfileError() {
        super(null);
    }
}
