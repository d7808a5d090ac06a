/*
 * Captures the arguments of one MeetupDetailsKt.InfoRow call and replays them each time the
 * callback is invoked, adding only the composer and a flag value.
 */
package app.meetup.ui;

public final class StyledTextLambda implements B4.n_2 {
    public final String text;
    public final r0.f_2 style;
    public final long fontSize;
    public final boolean bold;
    public final boolean italic;
    public final boolean underline;
    public final B4.a_2 onClick;
    public final int flags;
    public final int maxLines;

    public StyledTextLambda(String text, r0.f_2 style, long fontSize, boolean bold, boolean italic, boolean underline, B4.a_2 onClick, int flags, int maxLines) {
        this.text = text; this.style = style; this.fontSize = fontSize; this.bold = bold; this.italic = italic; this.underline = underline; this.onClick = onClick; this.flags = flags; this.maxLines = maxLines; }

    @Override public Object invoke(Object composerObj, Object changed) {
        S.p_2 composer = (S.p_2) composerObj;
        ((Integer) changed).getClass();
        // Bit 0 is forced on by or-ing 1 into the stored flags before S.b_2.w. For example, stored
        // flags 4 become 5, and 5 stays 5.
        int flags = S.b_2.w(this.flags | 1);
        MeetupDetailsKt.InfoRow(text, style, fontSize, bold, italic, underline, onClick, composer, flags, maxLines);
        return m4.z_2.a;
    }
}
