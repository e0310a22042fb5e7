package com.welvozo.lanma.buinessgroup

import android.view.View

/**
 * Confirm button of the circle-remark dialog: sends the member config again with the typed remark.
 * Nothing is sent before the config has loaded.
 */
internal class SaveNotesListener(private val activity: BuinessSettingActivity) : com.welvozo.common.util.OnSureClickListener {
    override fun onClick(v: View?) {}

    override fun onSure(inputContent: String) {
        val config = activity.mConfigData ?: return
        config.remarks = inputContent.trim()
        activity.createViewModel(BusinessGroupViewModel::class.java).updateCircleMember(
            config.circleId.toString(),
            config.id.toString(),
            config.isBlockPosts,
            config.isBlockReminderPosts,
            config.isBlockSeenPosts,
            config.isNewPostNotice,
            config.isReminderWord,
            config.reminderWord,
            config.lookMyPost.toString(),
            config.userId,
            inputContent.trim()
        )
    }
}
