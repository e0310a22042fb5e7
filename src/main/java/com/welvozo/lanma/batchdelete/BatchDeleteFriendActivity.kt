/*
 * Shows the friend list in a searchable, letter-grouped list where rows can be checked, then
 * deletes the checked friends in one server call after the user accepts a diamond cost. Friends
 * load asynchronously into contactDatas, which both the adapter and the suspension decoration
 * read. The search box switches the decoration between the full list and the adapter's filtered
 * list. Tapping the top bar's right text reads the checked ids and fetches the coin config through
 * the view model. It then shows a dialog with the cost and, on confirm, posts the ids and closes
 * the page on success.
 */
package com.welvozo.lanma.batchdelete

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melmezo.lanma.R
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean
import com.tencent.qcloud.tuikit.tuicontact.component.indexlib.indexbar.helper.IIndexBarDataHelper
import com.tencent.qcloud.tuikit.tuicontact.component.indexlib.indexbar.helper.IndexBarDataHelperImpl
import com.tencent.qcloud.tuikit.tuicontact.component.indexlib.suspension.SuspensionDecoration
import com.tencent.qcloud.tuikit.tuicontact.model.ContactProvider
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.component.bean.ConfigBean
import com.welvozo.common.component.dialog.TUIKitDialog
import com.welvozo.common.component.viewmodel.ImViewModel
import com.welvozo.common.util.ToastUtil
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.api.IMNetApi
import com.welvozo.common.util.net.retrofit
import com.welvozo.lanma.imextension.adapter.MassSendContactAdapter

/**
 * 批量删除好友页面
 */
class BatchDeleteFriendActivity : BaseActivity() {

    private lateinit var editSearch: EditText
    private lateinit var rvContactList: RecyclerView
    private lateinit var contactAdapter: MassSendContactAdapter

    /**
     * Filled in place with clear and addAll rather than replaced, so the adapter and the
     * decoration, which both got this same reference in onCreate, see each reload.
     */
    private val contactDatas = ArrayList<ContactItemBean>()
    private var mDecoration: SuspensionDecoration? = null
    /**
     * Run over each loaded list to convert it, tag it with index letters and sort it before it is
     * shown.
     */
    private var mDataHelper: IIndexBarDataHelper = IndexBarDataHelperImpl()
    private val contactProvider = ContactProvider()
    /**
     * Built on first use, which happens when the confirm text is first tapped.
     */
    private val viewModel: ImViewModel by lazy { createViewModel(ImViewModel::class.java) }

    override fun getContentLayoutId(): Int = R.layout.activity_batch_delete_friend

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        getTopBar()
            .setTitle("批量删除好友")
            .configRightText("确定")
            .setRightOnclickListener { onConfirmDelete() }

        editSearch = findViewById(R.id.editSearch)
        rvContactList = findViewById(R.id.rvContactList)

        contactAdapter = MassSendContactAdapter(contactDatas)
        rvContactList.layoutManager = LinearLayoutManager(this)
        rvContactList.adapter = contactAdapter

        // Given the same list as the adapter so its group headers follow the same row order.
        mDecoration = SuspensionDecoration(this, contactDatas)
        rvContactList.addItemDecoration(mDecoration!!)

        editSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val key = s?.toString() ?: ""
                contactAdapter.setSearchKey(key)
                // setSearchKey runs first so searchData already holds the rows for the new key. An
                // empty key restores the full list, so the headers always match the rows on
                // screen.
                mDecoration?.setDatas(
                    if (TextUtils.isEmpty(key)) {
                        contactDatas
                    } else {
                        contactAdapter.searchData
                    }
                )
            }
        })

        loadContacts()
    }

    override fun onResume() {
        super.onResume()
        // Redraws rows whenever the page comes back to the foreground.
        contactAdapter.notifyDataSetChanged()
    }

    private fun loadContacts() {
        contactProvider.loadFriendListDataAsync(object : IUIKitCallback<List<ContactItemBean>>() {
            override fun onSuccess(data: List<ContactItemBean>) {
                // The index helpers run on the received list before it is copied, so contactDatas
                // takes its tagged, sorted order.
                mDataHelper.convert(data).fillInexTag(data).sortSourceDatas(data)
                contactDatas.clear()
                contactDatas.addAll(data)
                mDecoration?.setDatas(data)
                contactAdapter.notifyDataSetChanged()
            }

            // A failed load is ignored, so the list keeps whatever it held before, which is empty
            // on the first load.
            override fun onError(module: String?, errCode: Int, errMsg: String?) {}
        })
    }

    private fun onConfirmDelete() {
        val selectedIds = contactAdapter.getCheckedIds()
        // With nothing checked, it stops here, before any progress indicator or request.
        if (selectedIds.isEmpty()) {
            ToastUtil.toastShortMessage("请选择要删除的好友")
            return
        }

        showProgress()
        var attached = false
        viewModel.configBeanLV.observe(this, object : Observer<ConfigBean?> {
            override fun onChanged(config: ConfigBean?) {
                // Removing the observer on its first value means each tap shows one dialog. A
                // value already held by the LiveData is delivered at once while attaching and is
                // skipped, so only the new response counts.
                if (!attached) return
                viewModel.configBeanLV.removeObserver(this)
                hideProgress()

                if (config == null) {
                    ToastUtil.toastShortMessage("获取配置失败，请重试")
                    return
                }

                // A config without this price counts as 0, and the dialog is still shown.
                val coin = config.batchRemoveFriends ?: 0.0
                showDeleteConfirmDialog(selectedIds, coin)
            }
        })
        attached = true
        viewModel.getCoinConfigInfo()
    }

    private fun showDeleteConfirmDialog(selectedIds: ArrayList<String>, coin: Double) {
        // Whole amounts drop the decimal part: 5.0 shows as "5", while 2.5 stays "2.5".
        val coinText = if (coin == coin.toLong().toDouble()) "${coin.toLong()}" else "$coin"
        TUIKitDialog(this)
            .builder()
            .setCancelable(true)
            .setCancelOutside(true)
            .setDialogWidth(0.75f)
            .setContent("批量删除好友需要消耗${coinText}钻石，是否确认操作？")
            .setPositiveButton("确认") { executeBatchDelete(selectedIds) }
            .setNegativeButton(getString(R.string.cancel), null)
            .show()
    }

    private fun executeBatchDelete(selectedIds: ArrayList<String>) {
        showProgress()
        retrofit(viewModel) {
            setApi(Net.create(IMNetApi::class.java).batchDeleteUserFriend(
                mapOf("userFriendId" to selectedIds)
            ))
            onSuccess {
                hideProgress()
                ToastUtil.toastShortMessage("删除成功")
                // Closing the page on success means the list never has to be reloaded here.
                finish()
            }
            // On failure the page stays open with its checks kept, so the same delete can be tried
            // again.
            onFail { msg, _ ->
                hideProgress()
                ToastUtil.toastShortMessage(msg)
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
