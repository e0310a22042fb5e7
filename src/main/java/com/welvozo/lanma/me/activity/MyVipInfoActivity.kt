/*
 * Shows the user's VIP status, expiry date, experience and avatar, and fills the level chart from
 * the VIP configuration list. Two MeViewModel LiveData streams drive the screen: one carries user
 * info and one carries level configs. The observers are registered before both requests are sent.
 * The avatar goes through Glide into HeadImageTarget, which calls back into this activity's
 * VipLevelView.
 */
package com.welvozo.lanma.me.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.bumptech.glide.Glide
import com.melmezo.lanma.R
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.bean.VipInfoItem
import com.welvozo.lanma.me.MeViewModel
import com.welvozo.lanma.utils.VipLevelView

class MyVipInfoActivity : BaseActivity() {
    private val viewModel by lazy {
        createViewModel(MeViewModel::class.java)
    }

    /** yyyy-MM-dd HH:mm:ss 或 yyyy-MM-dd 截取為 yyyy-MM-dd */
    private fun formatVipExpireDate(expireTime: String): String {
        // Replacing 'T' lets ISO-style "yyyy-MM-ddTHH:mm:ss" values reduce to their date part as
        // well. Strings of ten characters or fewer, including an empty one, are returned trimmed
        // but otherwise unchanged.
        val trimmed = expireTime.trim().replace('T', ' ')
        return when {
            trimmed.length > 10 -> trimmed.substring(0, 10)
            else -> trimmed
        }
    }

    /**
     * Compares an epoch-millisecond value with the device clock. A value equal to the current time
     * counts as not in the future.
     */
    fun isTimestampInFuture(vipEndTime: Long): Boolean {
        return vipEndTime > System.currentTimeMillis()
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_myvip_info
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        topBar.setTitle("我的等级")
        viewModel.userInfoLV.observe(this) {
            if (it != null) {
                // vipFlag "1" means an active VIP. Any other non-empty value except "0" counts as
                // forever. A null, empty or "0" flag falls through to the else branch.
                val isVip = "1" == it.vipFlag
                val isForever =
                    !it.vipFlag.isNullOrEmpty() && it.vipFlag != "0" && it.vipFlag != "1"
                if (isVip || isForever) {
                    // Level 8 hides the LV label. The experience field below shows "靓" for this
                    // level instead of a number.
                    if (it.vipLevel == 8) {
                        findViewById<TextView>(ViewIds.tvVipLevel)?.visibility =
                            View.GONE
                    } else {
                        findViewById<TextView>(ViewIds.tvVipLevel)?.visibility =
                            View.VISIBLE
                    }
                    findViewById<TextView>(ViewIds.tvTime)?.text =
                        "${formatVipExpireDate(it.vipExpireTime)} 到期"
                    // The text is set even when the label is hidden at level 8.
                    findViewById<TextView>(ViewIds.tvVipLevel)?.text = "LV${it.vipLevel}"
                } else {
                    findViewById<TextView>(ViewIds.tvVipLevel)?.visibility =
                        View.GONE
                    // vip等级为0时显示“未开通会员” 否则显示“会员已过期”
                    findViewById<TextView>(ViewIds.tvTime)?.text =
                        if (it.vipLevel == 0) "未开通会员" else "会员已过期"
                }

                // vip等级为8时显示“靓”
                findViewById<TextView>(ViewIds.tvVipExprence)?.text =
                    if (it.vipLevel == 8) "靓" else it.experience.toString()
                // This runs for members and non-members alike, so the chart always receives the
                // current level.
                findViewById<VipLevelView>(ViewIds.vipView)?.setVipLevel(it.vipLevel)
                // 加载头像
                Glide.with(this).asBitmap().load(it.headImage).into(
                    HeadImageTarget(this)
                )
            }
        }
        // The configs are sorted ascending by vipLevel before reaching the view. For example,
        // levels 3, 1 and 2 arrive at setDatas as 1, 2, 3. Sorting happens in place on the emitted
        // list.
        viewModel.vipConfigsLV.observe(this) {
            if (!it.isNullOrEmpty()) {
                (it as MutableList<VipInfoItem>).sortWith { o1, o2 ->
                    o1.vipLevel - o2.vipLevel
                }
                findViewById<VipLevelView>(ViewIds.vipView).setDatas(it)
            }
        }
        // Both requests are sent after the observers exist, so their results reach the handlers
        // above.
        viewModel.getUserInfo()
        viewModel.getVipConfigs()
    }
}
