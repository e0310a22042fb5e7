/*
 * Shows a vertical list of complaint types fetched by key from CoreViewModel and returns the
 * tapped one to the caller. onCreate sets up the list and registers the click handler. It then
 * observes complaintTypeLV and finally requests the types, so the list fills when the view model
 * posts them.
 */
package com.welvozo.lanma.friendgroup

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melmezo.lanma.R
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.component.bean.Dic
import com.welvozo.common.util.net.core.CoreViewModel
import com.welvozo.lanma.ViewIds

/**
 * Picks a complaint reason. The caller's extras come back with "complainReason" added, so the
 * caller can hand them on to ComplainActivity. The type list is "complaintType", moments by default.
 */
class ComplaintTypeActivity: BaseActivity() {
    private val viewModel: CoreViewModel by lazy { createViewModel(CoreViewModel::class.java) }
    private val adapter: BaseQuickAdapter<Dic, BaseViewHolder> by lazy {
        object : BaseQuickAdapter<Dic, BaseViewHolder>(R.layout.item_complaint_type) {
            override fun convert(holder: BaseViewHolder, item: Dic) {
                // The divider is hidden only on the last row: with 5 items, position 4 equals
                // itemCount - 1 and loses its line.
                holder.setText(R.id.tvName, item.dictLabel)
                    .setGone(R.id.vLine, itemCount - 1 == holder.absoluteAdapterPosition)
            }
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_friend_group_complain_type
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        topBar.setTitle(getString(R.string.complaint)).setBackgroundColor(Color.TRANSPARENT)
        findViewById<RecyclerView>(ViewIds.rvComplaintType).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(ViewIds.rvComplaintType).adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            val intent = Intent()
            // Copying every incoming extra, such as targetId, keeps it in the result next to the
            // chosen reason.
            intent.putExtras(getIntent())
            // The display label itself, not a code, becomes the reason string that
            // ComplainActivity submits.
            intent.putExtra("complainReason", adapter.getItem(position).dictLabel)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        viewModel.complaintTypeLV.observe(this) {
           // Null and empty lists leave what is shown in place.
           if (!it.isNullOrEmpty()) {
               // setList replaces the whole list, so a later non-empty update drops the earlier
               // entries.
               adapter.setList(it)
           }
        }

        // The key read here selects which set of types the view model fetches.
        viewModel.getComplaintTypes(intent.getStringExtra("complaintType") ?: "user_circle_complaint")
    }
}
