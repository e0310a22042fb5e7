/*
 * Reacts to JPush notification events. Opening a notification starts the splash screen when the
 * app shows no activity.
 */
package com.welvozo.lanma.jpush

import android.content.Context
import android.content.Intent
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver
import com.welvozo.common.util.ActivityUtils
import com.welvozo.lanma.spash.SplashActivity

class JMessageReciver:JPushMessageReceiver() {

    override fun onNotifyMessageArrived(context: Context?, message: NotificationMessage?) {
        super.onNotifyMessageArrived(context, message)
    }

    override fun onNotifyMessageOpened(context: Context?, message: NotificationMessage?) {
        super.onNotifyMessageOpened(context, message)
        context?.run {
           // NEW_TASK is needed because this context is not an activity, so there is no existing
           // task to start into.
           if (ActivityUtils.getTopActivity() == null){
               startActivity(Intent(this,SplashActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
           }
        }
    }

}
