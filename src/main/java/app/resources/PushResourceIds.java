/*
 * Holds fixed integer resource IDs as static fields; the last two are assigned in a static
 * initializer, so they are not compile-time constants.
 */
package app.resources;

public final class PushResourceIds {
    public static final int hms_apk_not_installed_hints = 2131887456;
    public static final int hms_bindfaildlg_message = 2131887457;
    public static final int hms_bindfaildlg_title = 2131887458;
    public static final int hms_confirm = 2131887459;
    public static final int hms_is_spoof = 2131887460;
    public static final int hms_spoof_hints = 2131887462;
    public static final int push_cat_body;
    public static final int push_cat_head;

    static {
        push_cat_body = 2131887894;
        push_cat_head = 2131887895;
    }
}
