// Stand-in for the connectivity receiver BaseVBActivity registers (a class of another app's package): nothing reads what it hears.
package com.youpai.yingteda_android.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The activities register it for connectivity changes but read nothing from it.
    }
}
