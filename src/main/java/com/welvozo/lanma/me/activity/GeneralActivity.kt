/*
 * Settings screen whose rows open other screens, clear the cache, or delete all moments. Deletion
 * first fetches the coin cost and shows a confirmation dialog. When the cost is positive,
 * confirming deducts coins and deletes only on a code-200 reply. Otherwise it deletes directly.
 * Results arrive through MeViewModel LiveData observed in onCreate. These observers hide the
 * progress that each action showed. A successful delete broadcasts the event
 * FriendGroupClearTimeActivity listens to.
 */
package com.welvozo.lanma.me.activity

import android.content.Intent
import android.os.Bundle
import com.melmezo.lanma.R
import com.tencent.qcloud.tuicore.TUICore
import com.welvozo.common.component.TagLayout
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.component.bean.ConfigBean
import com.welvozo.common.component.dialog.TUIKitDialog
import com.welvozo.common.util.ToastUtil
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.api.IMNetApi
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.foldercollection.FileHomeActivity
import com.welvozo.lanma.me.MeViewModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class		GeneralActivity		:BaseActivity(){
	override fun getContentLayoutId(): Int =R.layout.activity_general
	
	private val meViewModel by lazy { createViewModel(MeViewModel::class.java) }
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		topBar.setTitle("通用")
		//删除所有朋友圈 返回
		meViewModel.deleteAllMomentLV.observe(this) { code ->
			hideProgress()
			// A false result only hides the progress, with no message and no broadcast.
			if (code) {
				ToastUtil.toastShortMessage("删除成功")
				TUICore.notifyEvent("friendGroupEvent", "deleteAllfriendGroupEvent", null)
			}
		}
		findViewById<TagLayout?>(ViewIds.tagCollect)?.setOnClickListener {
			startActivity(Intent(this, FileHomeActivity::class.java))
		}
		findViewById<TagLayout?>(ViewIds.tagZone)?.setOnClickListener {
			requestClearMomentsCostAndConfirm()
		}
		findViewById<TagLayout?>(ViewIds.tagDeleteAllCircle)?.setOnClickListener {
			startActivity(Intent(this, ClearChartActivity::class.java))
		}
		findViewById<TagLayout?>(ViewIds.tagCircleLoadSet)?.setOnClickListener {
			startActivity(Intent(this, AppFontSizeSettingActivity::class.java))
		}
		findViewById<TagLayout?>(ViewIds.tagClearCache)?.setOnClickListener {
			showProgress()
			meViewModel.clearCache()
		}
		// Any emission is treated as success, whatever value it carries.
		meViewModel.clearCacheLV.observe(this) {
			hideProgress()
			ToastUtil.toastShortMessage("清除缓存成功")
		}
	}

	private fun requestClearMomentsCostAndConfirm() {
		Net.create(IMNetApi::class.java).getSysCoinCostConfig().enqueue(object : Callback<BaseResult<ConfigBean>> {
			override fun onResponse(call: Call<BaseResult<ConfigBean>>, response: Response<BaseResult<ConfigBean>>) {
				// A missing body, data or field counts as 0.0. Any cost that is not positive
				// becomes null, so 0.0 gives the free dialog and 5.0 gives the paid one.
				val cost = response.body()?.data?.clearMoments ?: 0.0
				showClearMomentsDialog(if (cost > 0) cost else null)
			}
			override fun onFailure(call: Call<BaseResult<ConfigBean>>, t: Throwable) {
				// A failed config request still offers deletion, but without a cost and without a
				// deduction.
				showClearMomentsDialog(null)
			}
		})
	}

	private fun showClearMomentsDialog(coinCost: Double?) {
		// The network callback can arrive after the screen has closed. Showing a dialog on a
		// finishing activity's window would fail.
		if (isFinishing || isDestroyed) return
		// For example, 5.0 is shown as "5" and 2.5 as "2.5".
		val content = if (coinCost != null && coinCost > 0)
			// whole amounts are shown without a decimal part
			"是否删除所有好友圈？删除后无法进行恢复，需消耗" +
				(if (coinCost == coinCost.toLong().toDouble()) coinCost.toLong().toString() else coinCost.toString()) +
				"钻石"
		else
			"是否删除所有好友圈？删除后无法进行恢复"
		TUIKitDialog(this).builder()
			.setCancelable(true)
			.setCancelOutside(true)
			.setContent(content)
			.setTitle(getString(R.string.notify))
			.setDialogWidth(0.75f)
			.setPositiveButton(getString(R.string.sure)) {
				// This repeats the check used for the text, so coins are deducted only when a cost
				// was shown.
				if (coinCost != null && coinCost > 0) {
					deductClearMomentsCost()
				} else {
					showProgress()
					meViewModel.deleteAllMoments()
				}
			}
			.setNegativeButton(getString(R.string.cancel), null)
			.show()
	}

	private fun deductClearMomentsCost() {
		showProgress()
		Net.create(IMNetApi::class.java).coinCostDeduct(COST_TYPE_CLEAR_MOMENTS).enqueue(object : Callback<BaseResult<Any>> {
			override fun onResponse(call: Call<BaseResult<Any>>, response: Response<BaseResult<Any>>) {
				val body = response.body()
				// This requires HTTP success, a body, and server code 200. On this path the
				// progress stays visible until the deleteAllMomentLV observer hides it.
				if (response.isSuccessful && body != null && body.code == 200) {
					meViewModel.deleteAllMoments()
				} else {
					hideProgress()
					// The server's message is preferred. The generic text is used only when there
					// is no body or no message.
					val msg = body?.msg ?: "扣费失败"
					ToastUtil.toastShortMessage(msg)
				}
			}
			override fun onFailure(call: Call<BaseResult<Any>>, t: Throwable) {
				hideProgress()
				ToastUtil.toastShortMessage("扣费失败，请重试")
			}
		})
	}

	companion object {
		private const val COST_TYPE_CLEAR_MOMENTS = 4
	}
}
