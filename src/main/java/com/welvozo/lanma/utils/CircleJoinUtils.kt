package com.welvozo.lanma.utils

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.welvozo.common.util.CirclePaidJoinHelper
import com.welvozo.lanma.friendgroup.BusinessActivity

/**
 * Joining a circle from the app's screens, over CirclePaidJoinHelper (price check, pay password,
 * then the join request). Callers name the outcomes they react to; the others default to nothing.
 */
object CircleJoinUtils {

    /**
     * onJoined / onPaymentSuccess: the user is now a member. onSubscriptionCanceled /
     * onPaymentCompleted: the request was sent and awaits review. onSubscriptionFailed /
     * onQuotaUsed: the join was refused (the helper has shown the reason).
     */
    fun joinPaidCircle(
        activity: AppCompatActivity,
        circleId: String,
        onJoined: () -> Unit = {},
        onSubscriptionCanceled: () -> Unit = {},
        onSubscriptionFailed: () -> Unit = {},
        onQuotaUsed: () -> Unit = {},
        onPaymentSuccess: () -> Unit = {},
        onPaymentCompleted: () -> Unit = {}
    ) {
        CirclePaidJoinHelper.requestJoin(activity, circleId, object : CirclePaidJoinHelper.JoinCallback() {
            override fun onJoined() {
                onJoined.invoke()
                onPaymentSuccess.invoke()
            }

            override fun onPending() {
                onSubscriptionCanceled.invoke()
                onPaymentCompleted.invoke()
            }

            override fun onFailure(message: String) {
                super.onFailure(message)
                onSubscriptionFailed.invoke()
                onQuotaUsed.invoke()
            }
        })
    }

    fun openBusinessCircle(activity: AppCompatActivity, circleId: String) {
        activity.startActivity(Intent(activity, BusinessActivity::class.java).putExtra("buinessGroupId", circleId))
    }
}
