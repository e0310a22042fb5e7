// Stand-in for AMap's map set-up (the served 3dmap 8.0.0 lacks the privacy calls and needs native GL): the stand-in map sends nothing, so there is no consent to keep.
package com.amap.api.maps;

import android.content.Context;

public final class MapsInitializer {

    private MapsInitializer() {
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }
}
