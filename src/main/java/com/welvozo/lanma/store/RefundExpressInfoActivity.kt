/*
 * Loads the express companies for the refund with renderOrderReturnGoods, then lets the buyer pick
 * one, enter a tracking number and add pictures. submit checks the company and number before
 * calling submitOrderReturnGoods with the company code and name, refund id, number and picture
 * paths. Progress is shown for each call and hidden when its reply arrives.
 */
package com.welvozo.lanma.store

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.melmezo.lanma.R
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.component.addpicture.AddPictureAdapter
import com.welvozo.common.util.CustomDialogUtils
import com.welvozo.common.util.ToastUtil
import com.welvozo.lanma.bean.ExpressCompany
import com.welvozo.lanma.databinding.ActivityRefundExpressInfoBinding

/**
 * The buyer's return shipment for a refund (extra bobData, the refund id): the express company,
 * the tracking number and proof pictures. A successful submit answers RESULT_OK.
 */
class RefundExpressInfoActivity : BaseActivity() {

    private val viewModel by lazy { createViewModel(StoreViewModel::class.java) }
    private val binding by lazy {
        ActivityRefundExpressInfoBinding.bind(findViewById<ViewGroup>(R.id.contentContair).getChildAt(0))
    }
    private val pictureAdapter by lazy {
        AddPictureAdapter(this, null, R.layout.item_add_picture_white, 6, true)
    }
    /**
     * Stays -1 when the extra is missing, and that value is still sent to both calls.
     */
    private var refundId = -1L
    private var companies: List<ExpressCompany> = emptyList()
    /**
     * Null until a company is picked from the sheet; submit refuses to run without it.
     */
    private var company: ExpressCompany? = null

    override fun getContentLayoutId(): Int = R.layout.activity_refund_express_info

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        refundId = intent.getLongExtra("bobData", -1L)
        topBar.setTitle("填写退货物流")
        binding.tagCompany.setLeftText("快递公司")
        binding.tagCompany.setRightText("请选择")
        binding.tagExpressNo.text = "快递单号"
        binding.editExpressNo.hint = "请输入快递单号"
        binding.tvCertificateTitle.text = "上传凭证：最多6张"
        binding.tvSubmit.text = "提交"
        binding.rvList.layoutManager = GridLayoutManager(this, 4)
        binding.rvList.adapter = pictureAdapter
        binding.rvList.addItemDecoration(ApplyRefundItemDecoration())

        binding.tagCompany.setOnClickListener {
            // The list is empty until the render reply arrives, and stays empty if that reply
            // carries no companies.
            if (companies.isEmpty()) {
                ToastUtil.toastShortMessage("暂无可选快递公司")
            } else {
                CustomDialogUtils.getInstance().showSheetDialog2(this, companies) { _, item ->
                    company = item
                    binding.tagCompany.setRightText(item.companyName)
                }
            }
        }
        binding.tvSubmit.setOnClickListener { submit() }

        viewModel.renderOrderReturnGoodsLV.observe(this) {
            hideProgress()
            // A null reply becomes an empty list, which keeps the sheet closed.
            companies = it.orEmpty()
        }
        viewModel.submitOrderReturnGoodsLV.observe(this) {
            hideProgress()
            // The reply is a success flag; on failure the screen stays open with its input kept
            // for another try.
            if (it) {
                ToastUtil.toastShortMessage("提交成功")
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                ToastUtil.toastShortMessage("提交失败")
            }
        }
        showProgress()
        viewModel.renderOrderReturnGoods(refundId)
    }

    private fun submit() {
        // Returning the toast call's Unit ends submit early, without showing progress.
        val chosen = company ?: return ToastUtil.toastShortMessage("请选择快递公司")
        val postId = binding.editExpressNo.text.toString().trim()
        if (postId.isEmpty()) return ToastUtil.toastShortMessage("请输入快递单号")
        showProgress()
        // The picture paths are passed as they stand; the number is trimmed first, so blank input
        // was rejected above.
        viewModel.submitOrderReturnGoods(chosen.companyCode, chosen.companyName, refundId, postId, pictureAdapter.getDataPaths())
    }
}
