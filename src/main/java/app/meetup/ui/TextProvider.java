package app.meetup.ui;

/**
 * Single read-only accessor: getText takes no arguments and returns a String.
 */
public abstract interface TextProvider {
    public abstract String getText();
}
