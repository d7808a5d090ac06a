/*
 * Replays one of three labeled composables with arguments captured at construction. Kind 0 calls
 * UiComponents.Section, kind 1 AvailabilityScreensKt.showLabelValue, and any other kind
 * MeetupScreensKt.showLabeledTextField. content and extra are held loosely typed and cast to what
 * each target takes, so a kind that does not match them fails with ClassCastException at invoke.
 * Every branch passes padding, with bit 0 set, through updateChangedFlags and passes flags
 * unchanged.
 */
package app.ui2;

public final class LabeledContentLambda implements functions.SuspendFunction2 {
    public final int kind;
    public final String tag;
    public final core.Function content;
    public final String label;
    public final Object extra;
    public final int padding;
    public final int flags;

    public LabeledContentLambda(String tag, functions.Action content, String label, functions.ComposableFunction3 extra, int padding, int flags) {
        kind = 0;
        this.tag = tag;
        this.content = content;
        this.label = label;
        this.extra = extra;
        this.padding = padding;
        this.flags = flags;
    }

    /**
     * The caller chooses kind here: 1 needs content to be an Action and extra a LabelStyle, and
     * any other value except 0 needs a ResultCallback and a Modifier.
     */
    public LabeledContentLambda(String tag, String label, core.Function content, Object extra, int padding, int flags, int kind) {
        this.kind = kind;
        this.tag = tag;
        this.label = label;
        this.content = content;
        this.extra = extra;
        this.padding = padding;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (kind) {
            case 0: {
                app.ui2.UiComponents.Section(tag, (functions.Action) content, label, (functions.ComposableFunction3) extra, (runtime.Composer) o, runtime.ComposeUpdater.updateChangedFlags(padding | 1), flags);
                break;
            }
            case 1: {
                // showLabelValue takes its arguments in a different order: the two flag values
                // first, then content, composer, tag, label and the style.
                app.ui2.AvailabilityScreensKt.showLabelValue(runtime.ComposeUpdater.updateChangedFlags(padding | 1), flags, (functions.Action) content, (runtime.Composer) o, tag, label, (style.LabelStyle) extra);
                break;
            }
            default: {
                app.meetup.ui.MeetupScreensKt.showLabeledTextField(tag, label, (functions.ResultCallback) content, (ui.Modifier) extra, (runtime.Composer) o, runtime.ComposeUpdater.updateChangedFlags(padding | 1), flags);
                break;
            }
        }
        return core.Unit.INSTANCE;
    }
}
