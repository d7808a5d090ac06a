/*
 * Holds one shared static EMPTY value, created once by S.b_2.p(null).
 */
package app.meetup.ui;

public abstract class Defaults2 {
    public static final S.h0_2 EMPTY = S.b_2.p(null);
}
