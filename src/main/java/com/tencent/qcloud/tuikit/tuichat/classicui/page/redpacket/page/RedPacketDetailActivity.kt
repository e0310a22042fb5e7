/*
 * Shows a red packet's detail: onCreate reads the packet id from the intent, shows progress and
 * asks RedpacketViewModel for the data, and the redpacketDetailLV observer fills the header, the
 * receiver list through RedPacketDetailAdapter, and the count and total labels.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.page.redpacket.page

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.qcloud.tuikit.tuichat.R
import com.tencent.qcloud.tuikit.tuichat.classicui.page.redpacket.util.RedpacketViewModel
import com.tencent.qcloud.tuikit.tuichat.databinding.ActivityRedpacketDetailBinding
import com.welvozo.common.base.BaseVBActivity
import com.welvozo.common.component.imageEngine.impl.GlideEngine
import com.welvozo.common.util.visibilty

class RedPacketDetailActivity : BaseVBActivity<ActivityRedpacketDetailBinding>() {

    private var redpacketId = ""
    private val viewModel: RedpacketViewModel by lazy {
        createViewModel(RedpacketViewModel::class.java)
    }
    private val adapter: RedPacketDetailAdapter by lazy {
        RedPacketDetailAdapter(R.layout.item_redpacket_person)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra leaves the id empty, and the detail request is still sent with it.
        redpacketId = intent.getStringExtra("bobData")?:""
        mViewBinding?.rvList?.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // The observer hides progress on every emission, including a null one, which leaves the
        // views as they were.
        viewModel.redpacketDetailLV.observe(this) {
            hideProgress()
            it?.let {
                GlideEngine.loadUserIcon(mViewBinding?.ivHead, it.headImage)
                mViewBinding?.tvName?.text = it.userName
                mViewBinding?.tvRemark?.text = it.redMsg
                mViewBinding?.tvMoney?.text = it.myReceiveAmount
                // The adapter is attached only once data arrives, and setNewInstance replaces any
                // rows from an earlier emission.
                mViewBinding?.rvList?.adapter = adapter
                adapter.setNewInstance(it.receiveVoList)
                var total = 0.0
                // number starts as the receiver count and is replaced by amountNumber unless that
                // is zero; e.g. 3 receivers with amountNumber 0 shows 3/3, with amountNumber 5
                // shows 3/5, and with no receivers it shows 0/amountNumber.
                var number = it.receiveVoList?.size ?: 0
                it.receiveVoList?.forEach {
                    total += it.receiveAmount.toDouble()
                }
                // Fall back to the received count when no total number is set
                if (it.amountNumber == 0 && number > 0) {
                    number = number
                } else {
                    number = it.amountNumber
                }
                mViewBinding?.tvReceive?.text = "已领取${it.receiveVoList?.size ?: 0}/${number}"
                // The total sums the receiveAmount strings as doubles and shows two decimals, e.g.
                // 1.5 and 2.25 give 3.75, followed by the packet amount.
                mViewBinding?.tvTotile?.text =
                    "共${String.format("%.2f", total)}/${it.amount}"
                mViewBinding?.tvMoney?.visibilty(!it.myReceiveAmount.isNullOrEmpty())
                mViewBinding?.tvMoneyUnit?.visibilty(!it.myReceiveAmount.isNullOrEmpty())
                mViewBinding?.rvList?.visibilty(!it.receiveVoList.isNullOrEmpty())
            }
        }
        showProgress()
        viewModel.getRedpacketDetail(redpacketId)
    }


    override fun getViewBinding(): ActivityRedpacketDetailBinding? {
        return ActivityRedpacketDetailBinding.inflate(layoutInflater)
    }
}
