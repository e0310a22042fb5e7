/*
 * Shows the fixed auto-clear time options and keeps the chosen index per user in
 * SharedPreferences. onCreate calls initView, which installs the friend group list and subscribes
 * to the delete-all event. onResume reloads the saved index. It may then request page 1, and it
 * swaps the RecyclerView over to ChooseVipAdapter with six labels. ChooseVipAdapter reads and
 * writes selectedPosition and saveSelected directly. The event subscription lasts until onDestroy.
 */
package com.welvozo.lanma.me.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melmezo.lanma.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuicore.interfaces.ITUINotification
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.util.UserManager
import com.welvozo.common.util.visibilty
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.friendgroup.ComplainActivity
import com.welvozo.lanma.friendgroup.FriendGroupViewModel
import com.welvozo.lanma.friendgroup.adapter.FriendGroupAdapter
import com.welvozo.lanma.me.MeViewModel

class		FriendGroupClearTimeActivity		:BaseActivity(){
	/**
	 * This is read once at construction. With no local user it stays null, and prefKey then falls
	 * back to "default".
	 */
	var userId:String?=UserManager.getLocalUser()?.id
	override fun getContentLayoutId(): Int =R.layout.activity_friend_group_time_list
	
	private val adapter by lazy { FriendGroupAdapter() }
	var	 isLoadMore=false
	private val viewModel by lazy { createViewModel(FriendGroupViewModel::class.java) }
	private var pageNum=1
	internal val meViewModel by lazy { createViewModel(MeViewModel::class.java) }
	/**
	 * This is an index into the option labels. The default 0 is "不设置" when nothing has been saved.
	 */
	internal var selectedPosition: Int = 0
	/**
	 * For example, user "42" gives "friend_group_clear_time_42", so each account on the device
	 * keeps its own choice.
	 */
	private fun prefKey(): String = "friend_group_clear_time_" + (userId ?: "default")

	private fun loadSelected(): Int =
		getSharedPreferences("friend_group_prefs", Context.MODE_PRIVATE)
			.getInt(prefKey(), 0)

	/**
	 * apply() writes in the background. The next onResume reads the value back through
	 * loadSelected.
	 */
	internal fun saveSelected(index: Int) {
		getSharedPreferences("friend_group_prefs", Context.MODE_PRIVATE)
			.edit()
			.putInt(prefKey(), index)
			.apply()
	}
	
	
	fun getRefreshLayout(): SmartRefreshLayout?=null
	  
	/**
	 * GeneralActivity sends this event after all moments are deleted. The handler reloads the list
	 * from page 1.
	 */
	private val deleteAllNotification=ITUINotification { s,key,param->
		onRefresh()
	}
	fun		 	    initView(){
		TUICore.registerEvent("friendGroupEvent", "deleteAllfriendGroupEvent", deleteAllNotification)
		findViewById<RecyclerView>(ViewIds.rvList).layoutManager= layoutManager
		// The list is visible only when there is no user id, or when the id matches the IM SDK's
		// logged-in user.
		findViewById<RecyclerView>(ViewIds.rvList).visibilty(userId.isNullOrEmpty() || userId == V2TIMManager.getInstance().loginUser)
		findViewById<RecyclerView>(ViewIds.rvList).adapter=adapter
		
	}
	
	private val chooseVipAdapter by lazy { ChooseVipAdapter(this) }
	/**
	 * Property initializers run at construction, before onCreate calls initView, so this is
	 * already set when initView uses it.
	 */
	private val layoutManager= LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
	
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// Request 112 with an OK result forwards all returned extras unchanged to
		// ComplainActivity.
		if(resultCode== RESULT_OK && requestCode==112){
			if(	data!=null){
				startActivity(Intent(this,ComplainActivity::class.java).apply {
					putExtras(data!!)
				})
			}
		}
		
	}
	
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		topBar.setTitle("自动清理历史好友圈")
		initView()
		
	}
	  
	
	override fun onDestroy() {
		super.onDestroy()
		// This must pair with the registerEvent in initView, so that later delete events do not
		// call onRefresh on a destroyed activity.
		TUICore.unRegisterEvent(deleteAllNotification)
	}
	
	//上拉加载更多
	fun onLoadMore()			 {
		// The page is advanced before the request, so from page 1 this call fetches page 2.
		pageNum++
		viewModel.getFriendGroupList(pageNum,userId)
	}
	
	//下拉刷新
	fun onRefresh()			  {
		getRefreshLayout()?.setEnableLoadMore(isLoadMore)
		pageNum=1
		viewModel.getFriendGroupList(pageNum,userId)
	}

	override fun onResume() {
		super.onResume()
		// The index is reloaded before the options are bound, so the check mark reflects the
		// stored value each time the screen returns.
		selectedPosition = loadSelected()
		// The first resume finds the friend group adapter empty and triggers the page-1 load.
		if(adapter.datas.isEmpty()){
			onRefresh()
		}
		// This replaces the layout manager and adapter set in initView, so the RecyclerView now
		// shows the time options.
		findViewById<RecyclerView>(ViewIds.rvList).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
		findViewById<RecyclerView>(ViewIds.rvList).adapter = chooseVipAdapter
		// These are six labels at positions 0 to 5. The position, not the label text, is what gets
		// saved.
		chooseVipAdapter.setNewInstance(mutableListOf("不设置","一天内","一周前","一月前","一季前","一年前"))
		chooseVipAdapter.setOnItemClickListener { adapter, view, position ->
		
		}
	}
	
	
}
