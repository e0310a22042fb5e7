/*
 * Hosts the contact screen: it embeds a TUIContactFragment, opens the search screen, and offers a
 * popup menu for scanning, starting a group chat, adding a friend and opening the store settings.
 * Friend-application events from TUIContactService trigger a reload of the application list from
 * V2TIMManager, and a change in its unread count is pushed to HomeActivity. A scan started from
 * the menu with request code 120 comes back through onActivityResult, where a non-empty result is
 * handed to QRCodeUtil.
 */
package com.welvozo.lanma.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.king.zxing.CameraScan
import com.melmezo.lanma.R
import com.tencent.imsdk.v2.V2TIMFriendApplicationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMUserStatus
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tuicore.util.ErrorMessageConverter
import com.tencent.qcloud.tuicore.util.ToastUtil
import com.tencent.qcloud.tuikit.timcommon.component.action.PopMenuAction
import com.tencent.qcloud.tuikit.tuicontact.TUIContactService
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean
import com.tencent.qcloud.tuikit.tuicontact.bean.FriendApplicationBean
import com.tencent.qcloud.tuikit.tuicontact.classicui.pages.TUIContactFragment
import com.tencent.qcloud.tuikit.tuicontact.interfaces.ContactEventListener
import com.welvozo.common.base.BaseVBFragment
import com.welvozo.common.util.QRCodeUtil
import com.welvozo.common.util.showFragment
import com.welvozo.lanma.databinding.FragmentMyContactBinding
import com.welvozo.lanma.san.ScanActivity
import com.welvozo.lanma.store.StoreSettingActivity
import com.welvozo.lanma.utils.ActivityRouter

class MyContactFragment : BaseVBFragment<FragmentMyContactBinding>() {

    /**
     * The lazy delegate gives the same embedded contact list instance on every access.
     */
    private val contactFragment by lazy { TUIContactFragment() }

    /**
     * Keeps a reference to the listener object that is registered with TUIContactService.
     */
    private var friendListListener: ContactEventListener? = null

    /**
     * Built on the first tap of the add icon and reused for later taps.
     */
    private var menu: ActionPopupMenu? = null
    /**
     * Last unread application count seen; HomeActivity is told only when a fetched count differs
     * from it, so starting at 0 means a first count of 0 sends no update.
     */
    private var unreadCount = 0

    override fun getViewBinding(): FragmentMyContactBinding = FragmentMyContactBinding.inflate(layoutInflater)

    override fun getTitleBar(): View? {
        return mViewBinding?.llTitleView
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Places the contact list inside fl_contact_view of this fragment's layout.
        showFragment(this, contactFragment, R.id.fl_contact_view)
        mViewBinding?.ivTopRightAdd?.setOnClickListener {
            showPopMenu()
        }

        mViewBinding?.editSearch?.setOnClickListener {
            ActivityRouter.startActivity("SearchMainActivity",null)
        }

        // With focus disabled the search box cannot take text input, so a tap only fires the click
        // listener that routes to SearchMainActivity.
        mViewBinding?.editSearch?.isFocusable = false
        mViewBinding?.editSearch?.isFocusableInTouchMode = false

        // Registers for application events, then fetches the current count once so the badge is
        // set before any event arrives.
        setFriendListListener()
        loadApplyCount()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Data may be null, which leaves the result null.
        val result = data?.getStringExtra(CameraScan.SCAN_RESULT)
        // Only the menu scan with code 120 that finished with RESULT_OK and carries text is passed
        // on; any other result is ignored.
        if (requestCode == 120 && resultCode == Activity.RESULT_OK && !result.isNullOrEmpty()) {
            QRCodeUtil.handleQR(result, requireContext())
        }
    }

    private fun setFriendListListener() {
        // Only the three friend-application callbacks act, each reloading the whole application
        // list to recount unread entries; the other callbacks are empty.
        friendListListener = object : ContactEventListener {
            override fun onFriendListAdded(users: MutableList<out ContactItemBean>?) {

            }

            override fun onFriendListDeleted(userList: MutableList<String>?) {

            }

            override fun onFriendInfoChanged(infoList: MutableList<out ContactItemBean>?) {

            }

            override fun onFriendApplicationListAdded(applicationList: MutableList<out FriendApplicationBean>?) {
                loadApplyCount()
            }

            override fun onFriendApplicationListDeleted(userIDList: MutableList<String>?) {
                loadApplyCount()
            }

            override fun onFriendApplicationListRead() {
                loadApplyCount()
            }

            override fun onFriendRemarkChanged(id: String?, remark: String?) {

            }

            override fun refreshUserStatusFragmentUI() {

            }

            override fun onUserStatusChanged(userStatusList: MutableList<out V2TIMUserStatus>?) {

            }
        }
        TUIContactService.getInstance().addContactEventListener(friendListListener)
    }

    /**
     * Asks the IM SDK for the friend-application list and uses only its unreadCount.
     */
    private fun loadApplyCount() {
        V2TIMManager.getFriendshipManager().getFriendApplicationList(object :
            V2TIMValueCallback<V2TIMFriendApplicationResult> {
            override fun onSuccess(v2TIMFriendApplicationResult: V2TIMFriendApplicationResult) {
                val cnt = v2TIMFriendApplicationResult.unreadCount
                // For example, with unreadCount 2 a fetch returning 5 stores 5 and forwards it,
                // while a later fetch returning 5 again does nothing.
                if (unreadCount != cnt) {
                    unreadCount = cnt
                    // The count is forwarded only when hosted by HomeActivity; otherwise it is
                    // still stored but not shown.
                    if(activity is HomeActivity){
                        (activity as HomeActivity).updateContactUnReadCount(cnt)
                    }
                }
            }

            // On failure the stored count is left unchanged and the converted error is shown as a
            // short toast.
            override fun onError(code: Int, desc: String) {
                ToastUtil.toastShortMessage(ErrorMessageConverter.convertIMError(code, desc))
            }
        })
    }

    private fun showPopMenu() {
        // The menu and its four actions are created once; later calls go straight to show.
        if (menu == null) {
            menu = ActionPopupMenu(requireActivity(), mViewBinding?.ivTopRightAdd)

            val data: ArrayList<PopMenuAction> = ArrayList()

            val action = PopMenuAction()
            action.actionName = getString(R.string.scan_scan)
            action.iconResId = R.drawable.icon_main_menu_scan
            // Each action dismisses the popup before navigating, so it is not left open on return.
            action.setActionClickListener { data, position ->
                menu?.dismiss()
                val intent = Intent(requireContext(), ScanActivity::class.java)
                // Code 120 must match the check in onActivityResult, or the scan result is
                // ignored.
                startActivityForResult(intent, 120)
            }
            data.add(action)

            val action1 = PopMenuAction()
            action1.actionName = getString(R.string.create_group_chat)
            action1.iconResId = R.drawable.icon_main_menu_add_group
            action1.setActionClickListener { data, position ->
                menu?.dismiss()
                val bundle = Bundle()
                bundle.putInt("type", 1)
                ActivityRouter.startActivity("StartGroupChatActivity", bundle)

            }
            data.add(action1)

            val action2 = PopMenuAction()
            action2.actionName = getString(R.string.add_friend)
            action2.iconResId = R.drawable.icon_main_menu_add_friend
            action2.setActionClickListener { data, position ->
                menu?.dismiss()
                ActivityRouter.startActivity("AddFriendActivity",null)
            }
            data.add(action2)

            val action3 = PopMenuAction()
            action3.actionName = getString(R.string.my_store)
            action3.iconResId = R.drawable.icon_main_menu_store
            action3.setActionClickListener { data, position ->
                menu?.dismiss()
                // 跳转到我的店铺
                startActivity(Intent(requireContext(), StoreSettingActivity::class.java))
            }
            data.add(action3)

            // List order sets menu order: scan, create group chat, add friend, my store.
            menu?.setActions(data)
        }
        menu?.show()
    }
}
