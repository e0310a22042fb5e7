/*
 * Shows shipment tracking for the order id passed in the intent. It asks StoreViewModel for the
 * details and fills the carrier name, tracking number and timeline list from expressDetailLV. The
 * copy button puts the tracking number on the clipboard once details have arrived.
 */
package com.welvozo.lanma.store

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.melmezo.lanma.R
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.util.ToastUtil
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.bean.ExpressDetail

class ExpressDetailActivity : BaseActivity() {
    override fun getContentLayoutId(): Int {
        return R.layout.activity_express_detail
    }

    /**
     * 状态管理
     */
    private val viewModel:StoreViewModel by lazy {
        createViewModel(StoreViewModel::class.java)
    }

    /**
     * Last non-null detail received; it stays null until the first result, so copying does nothing
     * before then.
     */
    private var expressDetail:ExpressDetail?=null

    private val adapter=ExpressAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        topBar.setTitle("查看物流")

        findViewById<RecyclerView>(ViewIds.rvList).layoutManager=LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false)
        findViewById<RecyclerView>(ViewIds.rvList).adapter=adapter

        // Defaults to -1 when the extra is missing, and that value is still sent to the request.
        val orderId=intent.getLongExtra("orderId",-1)


        // Null results are ignored, leaving any earlier display as it was.
        viewModel.expressDetailLV.observe(this){
            if (it==null) {
                return@observe
            }

            expressDetail=it
            findViewById<TextView>(ViewIds.tvExpressName).text=it.companyName
            findViewById<TextView>(ViewIds.tvExpressId).text=it.postId
            adapter.setList(it.data)
        }
        findViewById<TextView>(ViewIds.tvCopy).setOnClickListener {
            val express=expressDetail
            if (express!=null) {
                val cmb = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager?
                cmb?.setPrimaryClip(ClipData.newPlainText("expressId", express.postId))
                ToastUtil.toastShortMessage("复制成功")
            }
        }

        // The request is sent last, after the observer and click handler are in place.
        viewModel.getExpressDetail(orderId)
    }
}
