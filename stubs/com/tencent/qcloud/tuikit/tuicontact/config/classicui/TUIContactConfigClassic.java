// Stand-in for TUIKit's TUIContactConfigClassic: contact list display settings.
package com.tencent.qcloud.tuikit.tuicontact.config.classicui;

public class TUIContactConfigClassic {
    /** -1: no avatar radius is configured, so lists use their own default. */
    public static int getContactAvatarRadius() {
        return -1;
    }
}
