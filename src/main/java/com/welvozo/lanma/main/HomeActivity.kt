package com.welvozo.lanma.main

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.melmezo.lanma.R
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuicore.interfaces.ITUINotification
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.component.dialog.TUIKitDialog
import com.welvozo.common.util.AppSPUtils
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.NetCode
import com.welvozo.common.util.net.api.CoreNetApi
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.store.StoreFragmentKt
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Shows count on an unread badge, hidden at 0; more than 99 shows "99+".
 */
internal fun TextView.showUnreadCount(count: Int) {
    visibility = if (count > 0) View.VISIBLE else View.GONE
    text = if (count > 99) "99+" else count.toString()
}

/**
 * The home screen: chats, contacts, store, find and me as five tabs over a bottom bar with their
 * unread badges.
 *
 * Extras: extra_tab_index opens that tab, and find_sub_tab the sub tab of find; a push payload in
 * "ext" opens the chats.
 */
class HomeActivity : BaseActivity() {

    companion object {
        private const val EXTRA_TAB_INDEX = "extra_tab_index"
        private const val EXTRA_FIND_SUB_TAB = "find_sub_tab"
        private const val EXTRA_PUSH = "ext"
        private const val TAB_CHAT = 0
        private const val TAB_FIND = 3
    }

    private val findFragment = FindFragmentFactory()
    private val meFragment = MeFragmentFactory()
    private val fragments: List<Fragment> = listOf(
        ConversationFragmentFactory(), MyContactFragment(), StoreFragmentKt(), findFragment, meFragment
    )
    private val tabIds = intArrayOf(
        ViewIds.tabChatBubble, ViewIds.tabContactBubble, ViewIds.tabStoreBubble, ViewIds.tabFindBubble, ViewIds.tabMeBubble
    )
    private lateinit var viewPager: ViewPager2

    private val systemUnreadNotification = ITUINotification { _, _, _ -> refreshSystemUnread() }

    override fun getContentLayoutId(): Int = R.layout.activity_home

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        topBar.visibility = View.GONE
        viewPager = findViewById(ViewIds.viewPager)
        viewPager.isUserInputEnabled = false
        // Every tab stays alive, so each keeps its badge up to date while another is shown.
        viewPager.offscreenPageLimit = fragments.size - 1
        viewPager.adapter = HomePageAdapter(this, fragments)
        tabIds.forEachIndexed { index, id -> findViewById<View>(id).setOnClickListener { selectTab(index) } }
        selectTab(TAB_CHAT)
        handleIntent(intent)
        TUICore.registerEvent("eventUnreadCount", "system_message_unread_count_action", systemUnreadNotification)
        refreshSystemUnread()
        if (savedInstanceState == null) {
            showPermissionTip()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleIntent(intent)
    }

    override fun onDestroy() {
        TUICore.unRegisterEvent(systemUnreadNotification)
        super.onDestroy()
    }

    private fun handleIntent(intent: Intent) {
        if (intent.hasExtra(EXTRA_TAB_INDEX)) {
            val tab = intent.getIntExtra(EXTRA_TAB_INDEX, TAB_CHAT)
            if (tab == TAB_FIND && intent.hasExtra(EXTRA_FIND_SUB_TAB)) {
                findFragment.selectSubTab(intent.getIntExtra(EXTRA_FIND_SUB_TAB, 0))
            }
            selectTab(tab)
        } else if (!intent.getStringExtra(EXTRA_PUSH).isNullOrEmpty()) {
            selectTab(TAB_CHAT)
        }
    }

    private fun selectTab(index: Int) {
        viewPager.setCurrentItem(index, false)
        // Selecting the tab selects its icon and label inside it.
        tabIds.forEachIndexed { i, id -> findViewById<View>(id).isSelected = i == index }
    }

    fun updateChatUnReadCount(count: Int) {
        findViewById<TextView>(ViewIds.tvTotalUnRead).showUnreadCount(count)
    }

    fun updateContactUnReadCount(count: Int) {
        findViewById<TextView>(ViewIds.tvContactUnRead).showUnreadCount(count)
    }

    fun updateFindUnReadCount(count: Int) {
        findViewById<TextView>(ViewIds.tvFindUnRead).showUnreadCount(count)
    }

    /**
     * Unread system messages, on the me tab and its "系统公告" entry.
     */
    private fun refreshSystemUnread() {
        Net.create(CoreNetApi::class.java).getSystemUnreadCount().enqueue(object : Callback<BaseResult<Int>> {
            override fun onResponse(call: Call<BaseResult<Int>>, response: Response<BaseResult<Int>>) {
                val body = response.body() ?: return
                if (body.code != NetCode.ERROR_CODE_OK) return
                val count = body.data as? Int ?: 0
                runOnUiThread {
                    if (!isDestroyed) {
                        findViewById<TextView>(ViewIds.tvMeUnRead).showUnreadCount(count)
                        meFragment.updateSysUnread(count)
                    }
                }
            }

            override fun onFailure(call: Call<BaseResult<Int>>, t: Throwable) {}
        })
    }

    /**
     * Shows the first permission tip still switched on: notifications while they are off, starting
     * screens from the background, then the floating window while it is not allowed.
     */
    private fun showPermissionTip() {
        val sp = AppSPUtils.getInstance()
        if (sp.getBoolean("KEY_NOTIFY_TIP_ON", true) && !NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            showTip(R.string.home_tip_notify, R.string.home_tip_known, NotifyTipNoOpAction, NotifyTipDismissAction)
        } else if (sp.getBoolean("KEY_BG_START_TIP_ON", true)) {
            showTip(R.string.home_tip_bg_start, R.string.home_tip_go, BgStartPermissionAction, BgStartTipDismissAction)
        } else if (sp.getBoolean("KEY_FLOAT_WINDOW_TIP_ON", true) &&
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)
        ) {
            showTip(R.string.home_tip_float_window, R.string.home_tip_go, FloatWindowPermissionAction, null)
        }
    }

    private fun showTip(content: Int, positive: Int, onPositive: () -> Unit, onNever: (() -> Unit)?) {
        val dialog = TUIKitDialog(this).builder()
            .setCancelable(false)
            .setCancelOutside(false)
            .setTitle(getString(R.string.notify))
            .setContent(getString(content))
            .setPositiveButton(getString(positive)) { onPositive() }
        if (onNever != null) {
            dialog.setNegativeButton(getString(R.string.home_tip_never)) { onNever() }
        } else {
            dialog.setNegativeButton(getString(R.string.cancel), null)
        }
        dialog.show()
    }
}
