/*
 * Checked exception that only carries a message, which it hands unchanged to Exception.
 */
package app.meetup2;

public final class ActionException extends Exception {
    public ActionException(String message) {
        super(message);
    }
}
