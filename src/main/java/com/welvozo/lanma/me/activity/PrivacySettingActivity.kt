/*
 * Lists three privacy rows. The two verification rows have switches, and the third row opens
 * AddFriendSettingActivity. User info from MeViewModel is stored in userBean and turned into the
 * adapter's checkData, which decides the switch states. Toggling a switch sends updateUserSetting.
 * When setAddFriendLV reports true, user info is fetched again, so the switches follow the stored
 * values.
 */
package com.welvozo.lanma.me.activity

import android.content.Intent
import android.os.Bundle
import android.widget.Switch
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melmezo.lanma.R
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.component.bean.UserBean
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.me.MeViewModel

class PrivacySettingActivity : BaseActivity() {
    private val meViewModel by lazy {
        createViewModel(MeViewModel::class.java)
    }
    /**
     * The adapter reads this for the VIP-level text of some rows. It stays null until the first
     * user info arrives.
     */
    var userBean: UserBean? = null

    private val adapter by lazy {
        PrivacySettingAdapter(this)
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_privacy_setting
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        topBar.setTitle("隐私设置")
        findViewById<RecyclerView>(ViewIds.rvList).layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(ViewIds.rvList).adapter = adapter
        // Row order matters: positions 0, 1 and 2 are the keys of checkData and the positions
        // tested in both click listeners.
        adapter.setNewInstance(mutableListOf("好友验证", "入群验证", "添加我为好友的方式"))
        meViewModel.userInfoLV.observe(this) {
            it?.let {
                userBean = it
                // Friend verification shows as on when addFriendVerify is 1. Group invite
                // verification shows as on when inviteToGroup is 0, so that mapping is inverted.
                adapter.checkData[0] = it.addFriendVerify == 1
                adapter.checkData[1] = it.inviteToGroup == 0
                adapter.notifyDataSetChanged()
            }
        }
        // A true value triggers a new getUserInfo. Its result re-runs the observer above and
        // redraws the switches.
        meViewModel.setAddFriendLV.observe(this) {
            if (it) {
                meViewModel.getUserInfo()
            }
        }
        // Child clicks are reported only for the btnSwitch view inside each row.
        adapter.addChildClickViewIds(R.id.btnSwitch)
        adapter.setOnItemChildClickListener { adapter, view, position ->
            when (position) {
                0 -> {
                    // The switch's checked state after the click decides the value: checked sends
                    // 1, unchecked sends 0.
                    meViewModel.updateUserSetting(
                        addFriendVerify = if ((view as Switch).isChecked) 1 else 0
                    )
                }

                1 -> {
                    // This mirrors the inversion in the observer: checked sends inviteToGroup 0,
                    // unchecked sends 1.
                    if ((view as Switch).isChecked) {
                        meViewModel.updateUserSetting(inviteToGroup = 0)
                    } else {
                        meViewModel.updateUserSetting(inviteToGroup = 1)
                    }
                }
            }
        }
        // Only position 2 reacts to a whole-row click. The switch rows are handled through child
        // clicks.
        adapter.setOnItemClickListener { adapter, view, position ->
            when (position) {
                2 -> {
                    val action = Intent(this, AddFriendSettingActivity::class.java)
                    startActivity(action)
                }
            }
        }
        meViewModel.getUserInfo()
    }
}
