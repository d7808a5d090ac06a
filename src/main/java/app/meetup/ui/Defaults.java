package app.meetup.ui;

public abstract class Defaults {
    /**
     * One shared instance, created at class load from S.b_2.p(0).
     */
    public static final S.h0_2 defaultState = S.b_2.p(0);
}
