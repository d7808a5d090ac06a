/*
 * Shared ErrorCode instance carrying a German message telling the user to consent before voting.
 */
package app.meetup2;

public final class ConsentRequiredError extends ErrorCode {
    public static final ConsentRequiredError INSTANCE = new ConsentRequiredError("Sag zuerst zu, um mitzustimmen.");

    public ConsentRequiredError(String str) {
        super(str);
    }
}
