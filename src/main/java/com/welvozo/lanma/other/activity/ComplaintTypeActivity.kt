/*
 * Lists the complaint types fetched for the complaintType extra and returns the one the user taps.
 * CoreViewModel.getComplaintTypes loads the types, and the complaint type LiveData fills the
 * adapter. A tap finishes with RESULT_OK and an intent carrying the original extras plus the
 * type's label under complainReason.
 */
package com.welvozo.lanma.other.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melmezo.lanma.R
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.component.bean.Dic
import com.welvozo.common.util.net.core.CoreViewModel
import com.welvozo.lanma.ViewIds

class ComplaintTypeActivity : BaseActivity() {
    private val viewModel: CoreViewModel by lazy {
        createViewModel(CoreViewModel::class.java)
    }
    private val adapter: BaseQuickAdapter<Dic, BaseViewHolder> by lazy {
        object :
            BaseQuickAdapter<Dic, BaseViewHolder>(R.layout.item_complaint_type) {
            /**
             * Hides the divider only on the last row; with 5 items, the row at position 4 has no
             * vLine.
             */
            override fun convert(holder: BaseViewHolder, item: Dic) {
                holder.setText(R.id.tvName, item.dictLabel)
                    //最后一条不显示分割线
                    .setGone(R.id.vLine,itemCount-1 == holder.absoluteAdapterPosition)
            }
        }
    }

    override fun getContentLayoutId(): Int = R.layout.activity_complaint_type
    private var type = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        type = intent.getStringExtra("complaintType")?:""
        findViewById<RecyclerView>(ViewIds.rvComplaintType).layoutManager = LinearLayoutManager(this@ComplaintTypeActivity, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(ViewIds.rvComplaintType).adapter=adapter
        topBar.setTitle(getString(R.string.choose_complaint_type))
        adapter.setOnItemClickListener { adapter1, view, position ->
            adapter.getItem(position).run {
                val intent = Intent()
                // Copies the extras this screen was started with, so the caller gets them back
                // alongside the chosen label.
                intent.putExtras(getIntent())
                intent.putExtra("complainReason", dictLabel)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
        viewModel.getComplaintTypeLV().observe(this, Observer {
            // Null or empty responses are ignored, which leaves any list already shown in place.
            if (!it.isNullOrEmpty()) {
                adapter.setList(it)
            }
        })
        // The request is sent after the observer is attached; a missing extra sends an empty
        // string.
        viewModel.getComplaintTypes(type)
    }
}
