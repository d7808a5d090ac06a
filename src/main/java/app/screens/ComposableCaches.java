/*
 * Builds seven shared a0.c_2 values once, when the class is first initialized, and keeps them in
 * static final fields so every reader gets the same instances. Each one pairs a content object
 * with false and its own integer constant.
 */
package app.screens;

public abstract class ComposableCaches {
    public static final a0.c_2 introBackground;
    public static final a0.c_2 introBorder;
    public static final a0.c_2 consentPanel;
    public static final a0.c_2 termsBanner;
    public static final a0.c_2 privacyBanner;
    public static final a0.c_2 dialogFooter;
    public static final a0.c_2 settingsPanel;

    static {
        // ActionButtonContent receives 0 to 3 and a6.r_2 receives 12 to 14, with each argument
        // used once, alternating field by field.
        ActionButtonContent actionbuttoncontent = new ActionButtonContent(0);
        introBackground = new a0.c_2(actionbuttoncontent, false, -2088660883);
        a6.r_2 introBorderContent = new a6.r_2(12, (byte) 0);
        introBorder = new a0.c_2(introBorderContent, false, -769652026);
        ActionButtonContent consentPanelContent = new ActionButtonContent(1);
        consentPanel = new a0.c_2(consentPanelContent, false, 190029398);
        a6.r_2 termsBannerContent = new a6.r_2(13, (byte) 0);
        termsBanner = new a0.c_2(termsBannerContent, false, 742188655);
        ActionButtonContent privacyBannerContent = new ActionButtonContent(2);
        privacyBanner = new a0.c_2(privacyBannerContent, false, -1752149067);
        a6.r_2 dialogFooterContent = new a6.r_2(14, (byte) 0);
        dialogFooter = new a0.c_2(dialogFooterContent, false, -1199989810);
        ActionButtonContent settingsPanelContent = new ActionButtonContent(3);
        settingsPanel = new a0.c_2(settingsPanelContent, false, 1290420829);
    }
}
