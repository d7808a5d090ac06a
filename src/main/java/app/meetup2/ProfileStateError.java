/*
 * Abstract ErrorCode subtype whose only constructor hands a null message to ErrorCode.
 */
package app.meetup2;

public abstract class ProfileStateError extends ErrorCode {
    public static final int NONE = 0;

    protected ProfileStateError() {
        super(null);
    }
}
