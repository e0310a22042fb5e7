/*
 * Lists customer-service contact entries from MeViewModel and lets the user copy each one to the
 * clipboard. onCreate attaches the contactInformationLV observer, wires the RecyclerView, shows a
 * progress indicator and sends the request. The observer hides the progress, drops entries with
 * blank content, and then either fills the adapter or hides the list. Each row is labelled by its
 * numeric type, and its working hours get a label prefix when they lack one.
 */
package com.welvozo.lanma.me.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melmezo.lanma.R
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.util.ToastUtil
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.bean.ContactInformationBean
import com.welvozo.lanma.me.MeViewModel

class ContactCustomerServiceActivity : BaseActivity() {

    private val meViewModel by lazy { createViewModel(MeViewModel::class.java) }

    /**
     * Built lazily on first use; convert trims the content for both display and copying, so the
     * copied text matches what is shown.
     */
    private val contactAdapter by lazy {
        object : BaseQuickAdapter<ContactInformationBean, BaseViewHolder>(R.layout.item_contact_information) {
            override fun convert(holder: BaseViewHolder, item: ContactInformationBean) {
                val typeText = getContactTypeText(item.type)
                val workTimeText = formatWorkTime(item.workTime)
                holder.setText(R.id.tvContactType, typeText)
                holder.setText(R.id.tvContactContent, item.content.orEmpty().trim())
                holder.setText(R.id.tvWorkTime, workTimeText)
                // Rows with no working hours hide that line instead of showing an empty label.
                holder.setGone(R.id.tvWorkTime, workTimeText.isBlank())
                holder.getView<View>(R.id.tvCopy).setOnClickListener {
                    copyContact(typeText, item.content.orEmpty().trim())
                }
            }
        }
    }

    override fun getContentLayoutId() = R.layout.activity_contact_customer_service

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getTopBar().setTitle("联系客服")

        meViewModel.contactInformationLV.observe(this) {
            hideProgress()
            // A failed request empties and hides the list without a toast; only a successful but
            // empty result shows one.
            if (!it.first) {
                contactAdapter.setNewInstance(mutableListOf())
                findViewById<RecyclerView>(ViewIds.rvContact).visibility = View.GONE
                return@observe
            }
            // Entries whose content is null or blank are dropped, e.g. three entries with one
            // blank leave two rows.
            val list = it.second.orEmpty().filter { item ->
                !item.content.isNullOrBlank()
            }
            if (list.isEmpty()) {
                contactAdapter.setNewInstance(mutableListOf())
                findViewById<RecyclerView>(ViewIds.rvContact).visibility = View.GONE
                ToastUtil.toastShortMessage("暂无客服联系方式")
                return@observe
            }
            contactAdapter.setNewInstance(list.toMutableList())
            findViewById<RecyclerView>(ViewIds.rvContact).visibility = View.VISIBLE
        }
        findViewById<RecyclerView>(ViewIds.rvContact).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(ViewIds.rvContact).adapter = contactAdapter

        // Only the observer hides this progress, on success or failure alike.
        showProgress()
        meViewModel.getContactInformation()
    }

    private fun copyContact(typeText: String, content: String) {
        // Blank content copies nothing and shows no toast.
        if (content.isBlank()) {
            return
        }
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The type text becomes the clip label and also appears in the confirmation toast.
        clipboard.setPrimaryClip(ClipData.newPlainText(typeText, content))
        Toast.makeText(this, "${typeText}已复制", Toast.LENGTH_SHORT).show()
    }

    private fun formatWorkTime(value: String?): String {
        val text = value.orEmpty().trim()
        // Text that already starts with the label is returned as is, so "工作时间 9-18" is not
        // labelled twice, while "9:00-18:00" becomes "工作时间：9:00-18:00".
        if (text.isBlank() || text.startsWith("工作时间")) {
            return text
        }
        return "工作时间：$text"
    }

    private fun getContactTypeText(type: Int?): String {
        // Maps type codes 1 to 3 to their labels; null or any other value falls back to a generic
        // label.
        return when (type) {
            3 -> "手机号"
            2 -> "IM账号"
            1 -> "邮箱"
            else -> "联系方式"
        }
    }
}
