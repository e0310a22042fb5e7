/*
 * Hosts a two-page pager of group messages and circle updates, with a top bar, tab labels and
 * bottom actions that follow the selected page and a shared delete mode. The start page comes from
 * the launching intent or from the unread counters. Page changes flow through the pager callback
 * into currentTab, which decides which fragment gets delete, select-all and confirm calls. The
 * fragments report back through the two listener interfaces. A view model loads the user's two
 * reminder-word flags, which a bottom-sheet dialog shows and writes back.
 */
package com.welvozo.lanma.imextension.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.melmezo.lanma.R
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.util.CircleReminderManager
import com.welvozo.common.util.GroupReminderManager
import com.welvozo.common.util.UserManager
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.imextension.fragment.MessageBoxCircleFragment
import com.welvozo.lanma.imextension.fragment.MessageBoxGroupFragment
import com.welvozo.lanma.main.HomeActivity
import com.welvozo.lanma.me.MeViewModel

/**
 * One pair of callback methods serves both fragment listener interfaces, so either page can put
 * the activity into delete mode or end it.
 */
class MessageBoxActivity : BaseActivity(), 
    MessageBoxGroupFragment.OnDeleteModeChangeListener,
    MessageBoxCircleFragment.OnDeleteModeChangeListener {
    
    /**
     * Set once in initViews and then only by onPageSelected; every delete, select-all and confirm
     * action uses it to pick which fragment to call.
     */
    private var currentTab = 0 // 0: 群消息, 1: 圈动态
    /**
     * Changed only by enterDeleteMode and exitDeleteMode; it gates the select-all label and which
     * bottom button is shown.
     */
    private var isDeleteMode = false
    
    private var groupFragment: MessageBoxGroupFragment? = null
    private var circleFragment: MessageBoxCircleFragment? = null
    
    // 群/圈消息提醒词开关
    private var groupReminderWordOn = false
    private var circleReminderWordOn = false
    private var canEditReminderWord = UserManager.isVipUser // 是否可以编辑消息提醒词（VIP 前置检查）

    /**
     * Scoped to this activity and created on first use, which is the observe call in onCreate.
     */
    private val meViewModel: MeViewModel by lazy {
        ViewModelProvider(this).get(MeViewModel::class.java)
    }
    
    override fun getContentLayoutId(): Int {
        return R.layout.activity_message_box
    }

    override fun shouldShowFloatReminderIcons(): Boolean = false
    
    /**
     * initViews must run before initViewPager because it sets currentTab, which the pager uses as
     * its first page. The observers are registered before getUserInfo starts the fetch.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 隐藏系统 TopBar
        topBar.visibility = View.GONE
        // 重置 rootContair 的 topMargin，避免影响
        resetRootContairTopMargin(0f)
        // 为自定义top_bar设置状态栏边距
        setupStatusBar()
        initViews()
        initViewPager()
        // 重建后由 FragmentManager 恢复的页面不会再走 createFragment，这里重新取回引用并设置监听
        supportFragmentManager.fragments.forEach {
            when (it) {
                is MessageBoxGroupFragment -> { groupFragment = it; it.setOnDeleteModeChangeListener(this) }
                is MessageBoxCircleFragment -> { circleFragment = it; it.setOnDeleteModeChangeListener(this) }
            }
        }
        initListeners()
        observeViewModel()
        // 获取用户信息以初始化消息提醒词开关
        meViewModel.getUserInfo()
    }
    

    /**
     * 获取状态栏高度
     */
    private fun getStatusBarHeight(): Int {
        // If the platform dimension is not found, getIdentifier returns 0 and the height stays 0,
        // so the placeholder collapses.
        var result = 0
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

    /**
     * 设置状态栏高度占位
     */
    private fun setupStatusBar() {
        // 获取实际状态栏高度
        val statusBarHeight = getStatusBarHeight()
        
        // 设置顶部占位view的高度等于状态栏高度
        findViewById<View>(ViewIds.statusBarPlaceholder).layoutParams.height = statusBarHeight
        // Changing the height field on the existing layout params does not trigger a layout pass
        // by itself, so requestLayout is needed for the new height to apply.
        findViewById<View>(ViewIds.statusBarPlaceholder).requestLayout()
    }

    private fun initViews() {
        // 根据传入的参数确定初始页
        val passedTabIndex = intent.getIntExtra("tab_index", -1)
        if (passedTabIndex >= 0) {
            currentTab = passedTabIndex
        } else {
            val groupApiUnreadCount = GroupReminderManager.getApiUnreadCount()
            val groupUnreadCount = GroupReminderManager.getUnreadCount()
            val circleApiUnreadCount = CircleReminderManager.getApiUnreadCount()
            val circleUnreadCount = CircleReminderManager.getUnreadCount()
            
            // Group unread of any kind wins. For example, group counts 0 and 0 with a circle API
            // count of 3 gives tab 1, while a group count of 1 gives tab 0 whatever the circle
            // counts are.
            currentTab = when {
                groupApiUnreadCount > 0 || groupUnreadCount > 0 -> 0
                circleApiUnreadCount > 0 || circleUnreadCount > 0 -> 1
                else -> 0
            }
        }
        // These set the tab, bottom-button and settings state for the start page before the pager
        // exists, so the first frame already matches currentTab.
        updateTabState(currentTab)
        updateBottomButtonVisibility()
        updateReminderSettingButtonState()
    }

    /**
     * 初始化 ViewPager
     */
    private fun initViewPager() {
        findViewById<ViewPager2>(ViewIds.viewPager).adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = 2

            // The adapter may call this again to recreate a page, so the stored reference is
            // reassigned each time. Until a page is created or restored its field stays null, and every call
            // through it uses ?. and does nothing.
            override fun createFragment(position: Int): Fragment {
                return if (position == 0) {
                    // 群消息
                    MessageBoxGroupFragment().also {
                        groupFragment = it
                        it.setOnDeleteModeChangeListener(this@MessageBoxActivity)
                    }
                } else {
                    // 圈动态
                    MessageBoxCircleFragment().also {
                        circleFragment = it
                        it.setOnDeleteModeChangeListener(this@MessageBoxActivity)
                    }
                }
            }
        }

        // 设置初始页
        findViewById<ViewPager2>(ViewIds.viewPager).setCurrentItem(currentTab, false)
        
        // 监听页面切换
        findViewById<ViewPager2>(ViewIds.viewPager).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Fires for both swipes and tab-label clicks. currentTab is updated first so that the
            // visibility update and the delete-mode exit act on the new page.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentTab = position
                updateTabState(position)
                updateBottomButtonVisibility()
                // 切换页面时退出删除模式
                if (isDeleteMode) {
                    exitDeleteMode()
                }
                updateSelectAllText()
            }
        })
    }

    private fun initListeners() {
        // 返回按钮
        findViewById<ImageView>(ViewIds.ivBack).setOnClickListener {
            finish()
        }
        
        // 设置按钮（消息提醒词设置弹窗）
        findViewById<ImageView>(ViewIds.ivSetting).setOnClickListener {
            showReminderWordSettingDialog()
        }
        
        // 群消息标签
        findViewById<TextView>(ViewIds.tvTabGroup).setOnClickListener {
            // Only moves the pager; onPageSelected then updates the labels, indicators and
            // buttons.
            findViewById<ViewPager2>(ViewIds.viewPager).currentItem = 0
        }
        
        // 圈动态标签
        findViewById<TextView>(ViewIds.tvTabCircle).setOnClickListener {
            findViewById<ViewPager2>(ViewIds.viewPager).currentItem = 1
        }
        
        // 删除按钮
        findViewById<ImageView>(ViewIds.ivDelete).setOnClickListener {
            enterDeleteMode()
        }
        
        // 取消按钮
        findViewById<TextView>(ViewIds.tvCancel).setOnClickListener {
            exitDeleteMode()
        }

        findViewById<TextView>(ViewIds.tvSelectAll).setOnClickListener {
            toggleSelectAll()
        }
        
        // 查看圈动态按钮（仅圈动态页面显示）
        findViewById<TextView>(ViewIds.tvViewCirclePosts).setOnClickListener {
            val intent = Intent(this, HomeActivity::class.java).apply {
                // 告诉首页要打开的 tab 和子 tab
                putExtra("extra_tab_index", 3)
                putExtra("find_sub_tab", 1)
            }
            // finish removes this screen from the back stack after the home screen is opened.
            startActivity(intent)
            finish()
        }
        
        // 确认删除按钮（删除模式下显示）
        findViewById<TextView>(ViewIds.tvConfirmDelete).setOnClickListener {
            // 根据当前选中的 Tab 调用不同的 fragment 删除方法
            when (currentTab) {
                0 -> groupFragment?.deleteSelectedMessages()
                1 -> circleFragment?.deleteSelectedMessages()
            }
        }
    }
    
    /**
     * 显示消息提醒词设置弹窗
     */
    private fun showReminderWordSettingDialog() {
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_reminder_word_switch, null)
        val switchGroup = dialogView.findViewById<Switch>(R.id.switchGroupReminder)
        val switchCircle = dialogView.findViewById<Switch>(R.id.switchCircleReminder)
        
        // 初始化开关状态
        switchGroup.isChecked = groupReminderWordOn
        // Initial states are set before the listeners are attached, so showing the dialog does not
        // send an update.
        switchCircle.isChecked = circleReminderWordOn
        
        // 开关始终可编辑
        switchGroup.isEnabled = true
        switchCircle.isEnabled = true
        switchGroup.alpha = 1.0f
        switchCircle.alpha = 1.0f
        
        // 设置群消息提醒词开关监听
        switchGroup.setOnCheckedChangeListener { _, isChecked ->
            groupReminderWordOn = isChecked
            
            // 更新用户设置
            meViewModel.updateUserSetting(
                groupReminderWordFlag = if (isChecked) 1 else 0
            )
        }
        
        // 设置圈消息提醒词开关监听
        switchCircle.setOnCheckedChangeListener { _, isChecked ->
            circleReminderWordOn = isChecked
            
            // 更新用户设置
            meViewModel.updateUserSetting(
                circleReminderWordFlag = if (isChecked) 1 else 0
            )
        }
        
        // 创建 BottomSheetDialog
        val bottomSheetDialog = com.google.android.material.bottomsheet.BottomSheetDialog(this)
        bottomSheetDialog.setContentView(dialogView)
        bottomSheetDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        bottomSheetDialog.show()
    }

    private fun toggleSelectAll() {
        when (currentTab) {
            0 -> {
                // Any state other than fully selected selects all. If the fragment is null,
                // isAllSelected yields null, which is not true, and selectAll is skipped by the
                // safe call.
                if (groupFragment?.isAllSelected() == true) groupFragment?.unselectAll() else groupFragment?.selectAll()
            }
            1 -> {
                if (circleFragment?.isAllSelected() == true) circleFragment?.unselectAll() else circleFragment?.selectAll()
            }
        }
        // Refreshes the label so it reflects the selection just changed.
        updateSelectAllText()
    }
    
    /**
     * 更新底部按钮可见性
     */
    private fun updateBottomButtonVisibility() {
        // Outside delete mode the confirm button is hidden, and the circle-posts button shows only
        // on tab 1. In delete mode the confirm button replaces it on both tabs.
        if (isDeleteMode) {
            // 删除模式下，隐藏查看圈动态按钮，显示确认删除按钮
            findViewById<TextView>(ViewIds.tvViewCirclePosts).visibility = View.GONE
            findViewById<TextView>(ViewIds.tvConfirmDelete).visibility = View.VISIBLE
        } else {
            // 非删除模式下，隐藏确认删除按钮
            findViewById<TextView>(ViewIds.tvConfirmDelete).visibility = View.GONE
            // 查看圈动态按钮仅在圈动态页面显示
            findViewById<TextView>(ViewIds.tvViewCirclePosts).visibility = if (currentTab == 1) View.VISIBLE else View.GONE
        }
    }
    
    /**
     * 更新设置按钮状态
     */
    private fun updateReminderSettingButtonState() {
        // 直接允许点击
        findViewById<ImageView>(ViewIds.ivSetting)?.isEnabled = true
        findViewById<ImageView>(ViewIds.ivSetting)?.alpha = 1.0f
    }

    private fun updateSelectAllText() {
        // Outside delete mode the label is hidden, so it is not updated. With a null fragment
        // allSelected is false and the label offers 全选.
        if (!isDeleteMode) return
        val allSelected = when (currentTab) {
            0 -> groupFragment?.isAllSelected() == true
            1 -> circleFragment?.isAllSelected() == true
            else -> false
        }
        findViewById<TextView>(ViewIds.tvSelectAll).text = if (allSelected) "取消全选" else "全选"
    }

    private fun observeViewModel() {
        // Null emissions are ignored. A flag counts as on only when it equals 1; any other value
        // turns it off.
        meViewModel.userInfoLV.observe(this) { info ->
            if (info != null) {
                // 读取群/圈消息提醒词开关状态
                groupReminderWordOn = (info.groupReminderWordFlag == 1)
                circleReminderWordOn = (info.circleReminderWordFlag == 1)
                canEditReminderWord = UserManager.isVipUser(info.vipLevel, info.vipFlag)
                updateReminderSettingButtonState()
            }
        }
        // On a true result, user info is requested again, and it returns through the userInfoLV
        // observer above to refresh the switch flags.
        meViewModel.setAddFriendLV.observe(this) { success ->
            if (success) {
                meViewModel.getUserInfo()
            }
        }
    }
    
    /**
     * 更新标签状态
     */
    private fun updateTabState(position: Int) {
        // Any position other than 0 is treated as the circle tab.
        if (position == 0) {
            // 群消息选中
            findViewById<TextView>(ViewIds.tvTabGroup).isSelected = true
            findViewById<TextView>(ViewIds.tvTabCircle).isSelected = false
            // 更新指示器
            findViewById<View>(ViewIds.indicatorGroup).setBackgroundResource(R.drawable.find_line)
            // Transparent ARGB, which hides this indicator while keeping its space.
            findViewById<View>(ViewIds.indicatorCircle).setBackgroundColor(0x00000000)
        } else {
            // 圈动态选中
            findViewById<TextView>(ViewIds.tvTabGroup).isSelected = false
            findViewById<TextView>(ViewIds.tvTabCircle).isSelected = true
            // 更新指示器
            findViewById<View>(ViewIds.indicatorGroup).setBackgroundColor(0x00000000)
            findViewById<View>(ViewIds.indicatorCircle).setBackgroundResource(R.drawable.find_line)
        }
    }
    
    /**
     * 进入删除模式
     */
    fun enterDeleteMode() {
        isDeleteMode = true
        // 删除模式下，隐藏返回按钮和删除按钮，显示取消按钮
        findViewById<ImageView>(ViewIds.ivBack).visibility = View.GONE
        findViewById<ImageView>(ViewIds.ivSetting).visibility = View.GONE // 删除模式下隐藏设置按钮
        findViewById<ImageView>(ViewIds.ivDelete).visibility = View.GONE
        findViewById<TextView>(ViewIds.tvCancel).visibility = View.VISIBLE
        findViewById<TextView>(ViewIds.tvSelectAll).visibility = View.VISIBLE
        updateSelectAllText()
        // 更新底部按钮可见性
        updateBottomButtonVisibility()
        // 通知当前的 fragment 进入删除模式
        when (currentTab) {
            0 -> groupFragment?.setDeleteMode(true)
            1 -> circleFragment?.setDeleteMode(true)
        }
    }
    
    /**
     * 退出删除模式
     */
    fun exitDeleteMode() {
        isDeleteMode = false
        // 恢复按钮显示
        findViewById<ImageView>(ViewIds.ivBack).visibility = View.VISIBLE
        findViewById<ImageView>(ViewIds.ivSetting).visibility = View.VISIBLE
        findViewById<ImageView>(ViewIds.ivDelete).visibility = View.VISIBLE
        findViewById<TextView>(ViewIds.tvCancel).visibility = View.GONE
        findViewById<TextView>(ViewIds.tvSelectAll).visibility = View.GONE
        // 更新底部按钮可见性
        updateBottomButtonVisibility()
        // 通知两个 fragment 退出删除模式
        groupFragment?.setDeleteMode(false)
        circleFragment?.setDeleteMode(false)
    }
    
    /**
     * Only a change to true is acted on. A fragment's false is ignored, so delete mode ends only
     * through cancel, a page change or onDeleteCompleted.
     */
    override fun onDeleteModeChanged(isDeleteMode: Boolean) {
        // 由 fragment 直接调用
        if (isDeleteMode) {
            enterDeleteMode()
        }
    }
    
    override fun onDeleteCompleted() {
        // 删除完成，退出删除模式
        exitDeleteMode()
    }
}
