/*
 * Captures the arguments of one MeetupDetailsKt.OptionRow call and replays them each time the
 * callback is invoked, adding only the composer and a flag value.
 */
package app.meetup.ui;

public final class StyledTextLambda implements kotlin.jvm.functions.Function2 {
    public final String text;
    public final androidx.compose.ui.graphics.vector.ImageVector style;
    public final long fontSize;
    public final boolean bold;
    public final boolean italic;
    public final boolean underline;
    public final kotlin.jvm.functions.Function0 onClick;
    public final int flags;
    public final int maxLines;

    public StyledTextLambda(String text, androidx.compose.ui.graphics.vector.ImageVector style, long fontSize, boolean bold, boolean italic, boolean underline, kotlin.jvm.functions.Function0 onClick, int flags, int maxLines) {
        this.text = text; this.style = style; this.fontSize = fontSize; this.bold = bold; this.italic = italic; this.underline = underline; this.onClick = onClick; this.flags = flags; this.maxLines = maxLines; }

    @Override public Object invoke(Object composerObj, Object changed) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObj;
        ((Integer) changed).getClass();
        // Bit 0 is forced on by or-ing 1 into the stored flags before updateChangedFlags. For example, stored
        // flags 4 become 5, and 5 stays 5.
        int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        MeetupDetailsKtKt.OptionRow(text, style, fontSize, bold, italic, underline, onClick, composer, flags, maxLines);
        return kotlin.Unit.INSTANCE;
    }
}
