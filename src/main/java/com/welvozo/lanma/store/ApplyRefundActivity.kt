/*
 * Drives one screen that either files or edits a refund for an order, or shows an existing refund
 * read-only, depending on the entry extra and the loaded order. onCreate registers every observer,
 * then requests the order detail. That result picks the path: refund detail (with the reason
 * dictionary) or the apply form data. The activity fields hold what the observers load
 * (orderDetail, orderRefund, reasonDatas, supportRefundType, refundReasonDict), and the click
 * handlers read them later. The text of tvSubmit also acts as state: its label decides whether a
 * press cancels, modifies or submits.
 */
package com.welvozo.lanma.store

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.melmezo.lanma.R
import com.luck.picture.lib.entity.LocalMedia
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.component.addpicture.AddPictureAdapter
import com.welvozo.common.component.bean.Dic
import com.welvozo.common.component.dialog.TUIKitDialog
import com.welvozo.common.util.CustomDialogUtils
import com.welvozo.common.util.ScreenUtil
import com.welvozo.common.util.ToastUtil
import com.welvozo.common.util.net.core.CoreViewModel
import com.welvozo.common.util.showDiffColorText
import com.welvozo.common.util.visibilty
import com.welvozo.lanma.bean.OrderDetail
import com.welvozo.lanma.bean.OrderRefund
import com.welvozo.lanma.bean.OrderStatus
import com.welvozo.lanma.bean.ReasonItem
import com.welvozo.lanma.databinding.ActivityApplyRefundBinding

class ApplyRefundActivity : BaseActivity() {
    companion object {
        /**
         * Intent extra key plus its two recognised values. An absent or unrecognised value lets
         * shouldViewAfterSale decide from the order itself.
         */
        const val EXTRA_ENTRY_MODE = "extra_refund_entry_mode"
        const val MODE_APPLY_REFUND = "apply_refund"
        const val MODE_VIEW_AFTER_SALE = "view_after_sale"
    }

    /**
     * Copied from the render result. resetReundTypeEnable only enables the type picker when this
     * is 2 or more.
     */
    private var supportRefundType: Int = 0
    /**
     * Stays null until a reason is picked or preselected for a modify; applyOrModify refuses to
     * submit while it is null.
     */
    internal var curReason: ReasonItem? = null
    /**
     * 0 is shown as "仅退款" and any other value as "退货退款". It is sent unchanged with apply and
     * modify requests.
     */
    internal var curRefundType: Int = 0
    /**
     * One adapter is shared by both modes: view mode fills it read-only, and resetApplyUI(true)
     * makes it editable again.
     */
    private val addPictureAdapter: AddPictureAdapter by lazy {
        AddPictureAdapter(this, null, R.layout.item_add_picture_white, 6, true)
    }
    /**
     * Loaded by either render observer. The reason picker does nothing while this is null or
     * empty.
     */
    private var reasonDatas: List<ReasonItem>? = null

    //订单详情
    private var orderDetail: OrderDetail? = null
    /**
     * Set only by the refund detail observer. The express button, the modify submit, the result
     * refresh and the reason text all read it and skip their work while it is null.
     */
    private var orderRefund: OrderRefund? = null
    /**
     * Stays null until the complaint types arrive, so requestRefundReasonDictIfNeeded asks for
     * them at most until a result lands.
     */
    private var refundReasonDict: List<Dic>? = null
    private val viewModel: StoreViewModel by lazy { createViewModel(StoreViewModel::class.java) }
    private val coreViewModel: CoreViewModel by lazy {
        createViewModel(CoreViewModel::class.java)
    }
    /**
     * Binds the first child of the contentContair container instead of inflating a layout. Being
     * lazy, the lookup waits until the first use, after the content view exists.
     */
    private val binding by lazy {
        ActivityApplyRefundBinding.bind(findViewById<ViewGroup>(R.id.contentContair).getChildAt(0))
    }



    override fun getContentLayoutId(): Int {
        return R.layout.activity_apply_refund
    }

    /**
     * Request code 130 matches the one the add-express button starts with. On success the refund
     * detail is fetched again, so the observer redraws with the express info just entered.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 130) {
                orderRefund?.let {
                    showProgress()
                    viewModel.getOrderRefundDetail(it.id)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Falls back to -1 when the extra is missing; that value is still passed to
        // getOrderDetail.
        val orderId = intent.getLongExtra("orderId", -1)

        // The dictionary and the refund detail can arrive in either order. Both call
        // updateRefundReasonText, which returns early without a refund, so whichever arrives last
        // sets the label.
        coreViewModel.complaintTypeLV.observe(this) {
            refundReasonDict = it
            updateRefundReasonText()
        }

        // it.first is the success flag; on failure only the progress indicator is hidden.
        viewModel.orderRefundDetailLV.observe(this) {
            hideProgress()
            if (it.first) {
                visibilty(binding.rootContentContair, true)
                orderRefund = it.second
                // A successful but empty result shows the container but leaves it unfilled.
                if (orderRefund == null) return@observe
                //退款成功
                if (it.second?.refundStatus == 4) {
                    visibilty(binding.scrollView, false)
                    visibilty(binding.tvGrayBtn, false)
                    visibilty(binding.tvBlueBtn, false)
                    visibilty(binding.tvSubmit, false)
                    visibilty(binding.vBottomBg, false)

                    visibilty(binding.groupSuccess, true)
                    val formatted = "退款金额：¥${it.second?.refundAmount}"
                    val spannableString = SpannableStringBuilder(formatted)
                    // Span 0..5 covers the five characters "退款金额：", so only the amount after them
                    // keeps the view's own colour.
                    spannableString.setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                this, R.color.color_333333
                            )
                        ), // 使用资源ID获取颜色
                        0, // 开始位置
                        5, // 结束位置
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE // 标志
                    )
                    binding.tvSuccessMoney.text = spannableString
                    binding.tvSuccessTime.text = it.second?.updateTime

                } else {
                    // A return address marks a return-goods refund. The address group appears only
                    // while no express company has been entered yet, and groupCause only for
                    // status 1, where the reject reason is shown.
                    visibilty(binding.groupState1, it.second?.refundDeliveryAddress != null)
                    visibilty(
                        binding.groupAddress, it.second?.refundDeliveryAddress != null && it.second?.expressCompanyName.isNullOrEmpty()
                    )
                    visibilty(binding.groupExpress, it.second?.refundDeliveryAddress != null)
                    visibilty(binding.vExpressBg, it.second?.refundDeliveryAddress != null)
                    visibilty(binding.groupCause, it.second?.refundStatus == 1)
                    visibilty(binding.groupState, it.second?.refundDeliveryAddress == null)
                    visibilty(binding.groupType, true)

                    // Maps the refund status code to its label. Unknown or null codes give an
                    // empty string.
                    val state = when (it.second?.refundStatus) {
                        0 -> {
                            "等待卖家同意"
                        }
                        1 -> {
                            "卖家拒绝退款"
                        }
                        2 -> {
                            "等待买家退货"
                        }
                        3 -> {
                            "等待卖家确认收货"
                        }
                        4 -> {
                            "退款成功"
                        }
                        5 -> {
                            "退款关闭"
                        }
                        6 -> {
                            "退款中"
                        }
                        7 -> {
                            "退款失败"
                        }
                        else -> {
                            ""
                        }
                    }
                    // Shows the tracking number once postId is set, otherwise a prompt to fill one
                    // in after shipping.
                    binding.tvSelfExpressHint.text =
                        if (it.second?.postId.isNullOrEmpty()) "寄出后填写快递单号" else "快递单号: ${it.second?.postId}"
                    visibilty(binding.tvPz, !it.second?.expressImages.isNullOrEmpty())
                    visibilty(binding.rvExpressImage, !it.second?.expressImages.isNullOrEmpty())
                    visibilty(binding.tvExpressCompanyName, !it.second?.expressCompanyName.isNullOrEmpty())
                    // Once an express company exists, the add button is hidden and the express
                    // photos go into their own disabled three-column adapter, separate from the
                    // shared one.
                    if (!it.second?.expressCompanyName.isNullOrEmpty()) {
                        visibilty(binding.tvAddExpress, false)
                        binding.tvExpressCompanyName.text = "快递商: ${it.second?.expressCompanyName}"
                        if (!it.second?.expressImages.isNullOrEmpty()) {
                            binding.rvExpressImage.layoutManager = GridLayoutManager(this, 3)
                            // 创建新的 LocalMedia 列表
                            val addPictureAdapterList = ArrayList<LocalMedia>()
                            // The non-null assertion relies on the isNullOrEmpty check just above.
                            for (i in it.second?.expressImages!!) {
                                val localMedia = LocalMedia()
                                localMedia.path = i
                                localMedia.realPath = i
                                // Every remote path is labelled image/jpeg whatever its real
                                // format.
                                localMedia.mimeType = "image/jpeg"
                                addPictureAdapterList.add(localMedia)
                            }
                            val addPictureAdapter = AddPictureAdapter(
                                this, addPictureAdapterList, -1, 3, true
                            )
                            addPictureAdapter.isEnable = false
                            binding.rvExpressImage.adapter = addPictureAdapter

                        }
                    }


                    setMoney(it.second?.refundAmount!!)

                    binding.tvRefundCause.text = it.second?.rejectReason
                    binding.tvState.text = state
                    binding.tvState1.text = state

                    // The reason and the type are shown but locked: arrows removed and the views
                    // disabled.
                    updateRefundReasonText()
                    binding.tvCauseChoose.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    binding.tvCauseChoose.isEnabled = false

                    // refundType 0 shows "仅退款"; any other value shows "退货退款".
                    binding.tvTypeChoose.text = if (it.second?.refundType == 0) "仅退款" else "退货退款"
                    binding.tvTypeChoose.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    binding.tvTypeChoose.isEnabled = false

                    if (it.second?.refundDeliveryAddress != null) {
                        binding.tvName.text = it.second?.refundDeliveryAddress?.name
                        binding.tvPhone.text = it.second?.refundDeliveryAddress?.phone
                        binding.tvAddress.text = it.second?.refundDeliveryAddress?.detailAddress
                    }
                    // A stored remark turns the edit box into plain text: disabled, no padding,
                    // transparent background. resetApplyUI(true) undoes each of these.
                    if (!it.second?.refundRemark.isNullOrEmpty()) {
                        binding.tvCauseTitle?.text = "退款说明:"
                        binding.editCause.isEnabled = false
                        binding.editCause.setText(it.second?.refundRemark)
                        binding.editCause.setLines(5)
                        binding.editCause.setPadding(0, 0, 0, 0)
                        binding.editCause.setBackgroundColor(0)
                    }
                    binding.tvCauseTitle?.let { vv ->
                        visibilty(vv, !it.second?.refundRemark.isNullOrEmpty())
                    }
                    visibilty(binding.editCause, !it.second?.refundRemark.isNullOrEmpty())
                    visibilty(binding.tvUploadTitle, !it.second?.refundImages.isNullOrEmpty())
                    visibilty(binding.rvList, !it.second?.refundImages.isNullOrEmpty())
                    // Loads the refund photos into the shared adapter. setAddResId(-1) removes the
                    // add slot, and the data is replaced rather than appended, so a repeat refresh
                    // does not duplicate images.
                    if (!it.second?.refundImages.isNullOrEmpty()) {
                        binding.tvUploadTitle.text = "凭证"
                        // 创建新的 LocalMedia 列表
                        val addPictureAdapterList = ArrayList<LocalMedia>()

                        for (i in it.second?.refundImages!!) {
                            val localMedia = LocalMedia()
                            localMedia.realPath = i
                            localMedia.path = i
                            localMedia.mimeType = "image/jpeg"
                            addPictureAdapterList.add(localMedia)
                        }

                        addPictureAdapter.isEnable = false
                        addPictureAdapter.setAddResId(-1)
                        addPictureAdapter.datas.clear()
                        addPictureAdapter.datas.addAll(addPictureAdapterList)
                        addPictureAdapter.notifyDataSetChanged()
                    }
                    // This label is what the tvSubmit click compares against, so setting it here
                    // selects the cancel action.
                    binding.tvSubmit.text = "撤销申请"
                    // Submit is shown unless the status is 5, 4 or 1. For 1 (rejected), the blue
                    // (cancel) and gray (modify) buttons take its place.
                    visibilty(
                        binding.tvSubmit,
                        it.second?.refundStatus != 5 && it.second?.refundStatus != 4 && it.second?.refundStatus != 1
                    )
                    visibilty(binding.vBottomBg, it.second?.refundStatus != 5 && it.second?.refundStatus != 4)
                    visibilty(binding.tvBlueBtn, it.second?.refundStatus == 1)
                    visibilty(binding.tvGrayBtn, it.second?.refundStatus == 1)
                }

            }
        }

        // Apply path. The maximum amount, the allowed types and the reason list feed the form, and
        // resetApplyUI(false) sets visibility without switching to modify mode.
        viewModel.renderOrderRefundLV.observe(this) {
            it?.let {
                //展示当前申请的订单
                visibilty(binding.rootContentContair, true)
                //最多退款的金额
                setMoney(it.maxRefundFee)
                supportRefundType = it.supportedType
                reasonDatas = it.reasonItemList
                resetApplyUI(false)
            }
        }
        // Modify path, reached from the gray button. The stored type is restored and the stored
        // refundReason is matched against reasonText. resetApplyUI(true) only runs when
        // orderRefund exists and a reason matches; otherwise the screen stays read-only.
        viewModel.renderOrderRefundUpdLV.observe(this) {
            hideProgress()
            it?.let {
                //展示当前申请的订单
                setMoney(it.maxRefundFee)
                supportRefundType = it.supportedType
                reasonDatas = it.reasonItemList
                orderRefund?.let {
                    //判断选中退款类型
                    curRefundType = it.refundType
                    //判断选中原因
                    reasonDatas?.firstOrNull { value -> value.reasonText == it.refundReason }?.let { it1 ->
                        curReason = it1
                        resetApplyUI(true)
                    }
                }
            }
        }

        // On a successful cancel, RESULT_OK is returned with the order id when it is known, and
        // the screen closes. On failure only the progress indicator is hidden.
        viewModel.cancelApplyRefundLV.observe(this) {
            hideProgress()
            //撤销成功
            if (it) {
                ToastUtil.toastShortMessage("撤销申请成功")
                val data = Intent()
                orderDetail?.let { o ->
                    data.putExtra("orderId", o.id)
                }
                setResult(Activity.RESULT_OK, data)
                finish()

            }
        }
        // The second value of the pair carries the failure message, which is toasted only when
        // present.
        viewModel.applyOrderRefundLV.observe(this) {
            hideProgress()
            //申请成功
            if (it.first) {
                val data = Intent()
                orderDetail?.let { o ->
                    data.putExtra("orderId", o.id)
                }
                setResult(Activity.RESULT_OK, data)
                ToastUtil.toastShortMessage("提交成功")
                finish()
            } else {
                //申请失败
                it.second?.let { it1 -> ToastUtil.toastShortMessage(it1) }
            }
        }
        viewModel.modifyOrderRefundLV.observe(this) {
            hideProgress()
            //修改申请成功
            if (it) {
                ToastUtil.toastShortMessage("修改成功")
                finish()
            }
        }
        // Routing point for the whole screen. After-sale view needs a refund request id, so
        // MODE_VIEW_AFTER_SALE without one still falls through to the apply form.
        viewModel.getOrderDetailLV.observe(this) {
            hideProgress()
            orderDetail = it
            orderDetail?.let { detail ->
                if (shouldViewAfterSale(detail) && detail.refundRequestId != null) {
                    topBar.setTitle("退款详情")
                    requestRefundReasonDictIfNeeded()
                    viewModel.getOrderRefundDetail(detail.refundRequestId)
                } else {
                    topBar.setTitle("申请退款")
                    viewModel.renderOrderRefund(detail.orderNo)
                }
            }
        }
        // The observers above are registered before the first request, so its result reaches them.
        showProgress()
        viewModel.getOrderDetail(orderId)
        initUI()

        // Four-column photo grid using the shared adapter, also filled in view mode.
        binding.rvList.layoutManager = GridLayoutManager(this, 4)
        binding.rvList.adapter = addPictureAdapter
        binding.rvList.addItemDecoration(ApplyRefundItemDecoration())
        // The picker opens only once reason options are loaded and non-empty. The listener
        // receives this activity.
        binding.tvCauseChoose.setOnClickListener {
            reasonDatas?.let {
                if (it.isNotEmpty()) {
                    CustomDialogUtils.getInstance().showSheetDialog2(
                        this, it, ReasonSheetListener(
                            this
                        )
                    )
                }
            }
        }

        // Passes the refund id under "bobData" and uses request code 130, which onActivityResult
        // listens for.
        binding.tvAddExpress.setOnClickListener {
            orderRefund?.let { refund ->
                val intent = Intent(this, RefundExpressInfoActivity::class.java).apply {
                    putExtra("bobData", refund.id)
                }
                startActivityForResult(intent, 130)
            }
        }
        // Gated on the order's refundRequestStatus, not on orderRefund.refundStatus. It only opens
        // the confirm dialog; the cancel is sent from there.
        binding.tvBlueBtn.setOnClickListener {
            orderDetail?.let {
                if (it.refundRequestStatus == 1) {
                    showCancelHint()
                }
            }
        }
        // Loads the data needed to edit a rejected request; renderOrderRefundUpdLV handles the
        // reply.
        binding.tvGrayBtn.setOnClickListener {
            orderDetail?.let {
                if (it.refundRequestStatus == 1) {
                    it.refundRequestId?.let { it1 ->
                        showProgress()
                        viewModel.renderOrderRefundUpd(it1.toLong())
                    }
                }
            }
        }

        // Dispatches on the button label: "撤销申请" (set by the detail observer) confirms a cancel,
        // "修改申请" (set by resetApplyUI(true)) modifies the loaded refund, and any other label files
        // a new application.
        binding.tvSubmit.setOnClickListener {
            orderDetail?.let {
                if (binding.tvSubmit.text.toString() == "撤销申请") {
                    it.refundRequestId?.let { it1 ->
                        showCancelHint()
                    }
                } else if (binding.tvSubmit.text.toString() == "修改申请") {
                    orderRefund?.let { o ->
                        //提交申请
                        applyOrModify(o.id)
                    }

                } else {
                    applyOrModify()
                }
            }
        }
        // The first list entry, "选择退款类型", is a header; the two options follow it.
        binding.tvTypeChoose?.setOnClickListener {
            CustomDialogUtils.getInstance().showSheetDialog(
                this,
                listOf("选择退款类型", "仅退款", "退货退款").toMutableList(),
                RefundTypeSheetListener(this)
            )
        }
    }

    /**
     * Asks for confirmation before cancelling. Only the positive button sends cancelOrderRefund
     * for the order's refund request id, whose result arrives at cancelApplyRefundLV; the negative
     * button just closes the dialog.
     */
    private fun showCancelHint() {
        TUIKitDialog(this).builder().setCancelable(true)
            .setCancelOutside(true).setTitle(getString(R.string.notify)).setDialogWidth(0.75f)
            .setContent("确定撤销当前申请").setPositiveButton(
                getString(R.string.sure)
            ) {
                orderDetail?.let { v ->
                    v.refundRequestId?.let { o ->
                        showProgress()
                        viewModel.cancelOrderRefund(o.toLong())
                    }
                }

            }.setNegativeButton(getString(R.string.cancel), null).show()
    }

    internal fun updateEnable() {
    }

    /**
     * Hides the view-only groups for the order's status. Awaiting shipment also hides the type
     * picker, so curRefundType keeps its current value. Shipped, finished and refund statuses show
     * the picker with rights from supportRefundType. Other statuses leave visibility as it was,
     * and nothing happens while orderDetail is null.
     */
    private fun resetApplyUI(isModify: Boolean) {
        orderDetail?.let {
            topBar.setTitle("申请退款")
            when (OrderStatus.convert(it.orderStatus)) {
                OrderStatus.STATUS_WAIT_DELIVER -> {
                    //待发货
                    visibilty(
                        binding.groupState1, false
                    )
                    //选择原因
                    visibilty(binding.groupCause, false)
                    //待发货，未展示【退款关闭】
                    visibilty(binding.groupState, false)
                    //待发货，不展示退款类型
                    visibilty(binding.groupType, false)
                    visibilty(binding.groupAddress, false)
                    visibilty(binding.groupExpress, false)
                    visibilty(binding.vExpressBg, false)
                }

                OrderStatus.STATUS_DELIVERED, OrderStatus.STATUS_FINISH, OrderStatus.STATUS_REFUND -> {
                    //已发货、已完成、退款
                    visibilty(
                        binding.groupState1, false
                    )
                    //选择原因
                    visibilty(binding.groupCause, false)
                    //未展示【退款关闭】
                    visibilty(binding.groupState, false)
                    visibilty(binding.groupAddress, false)
                    visibilty(binding.groupExpress, false)
                    visibilty(binding.vExpressBg, false)
                    //展示退款类型
                    visibilty(binding.groupType, true)
                    //重置退款类型权限
                    resetReundTypeEnable()
                }

                else -> {}
            }
            //修改申请
            if (isModify) {
                binding.tvCauseChoose.isEnabled = true
                binding.tvCauseChoose.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.icon_feedback_clickable,
                    0
                )
                updateEnable()
                binding.editCause.isEnabled = true
                binding.tvCauseTitle?.let { vv -> visibilty(vv, true) }
                visibilty(binding.editCause, true)
                binding.editCause.setLines(5)
                // 设置 EditText 的左上右下内边距
                binding.editCause.setPadding(
                    ScreenUtil.dip2px(10f),
                    ScreenUtil.dip2px(10f),
                    ScreenUtil.dip2px(10f),
                    ScreenUtil.dip2px(10f)
                )
                binding.editCause.setBackgroundColor(
                    ContextCompat.getColor(
                        this, R.color.color_f3f3f3
                    )
                )
                addPictureAdapter.isEnable = true
                addPictureAdapter.setAddResId(R.layout.item_add_picture_white)
                visibilty(binding.tvUploadTitle, true)
                visibilty(binding.rvList, true)
                addPictureAdapter.notifyDataSetChanged()
                visibilty(binding.tvBlueBtn, false)
                visibilty(binding.tvGrayBtn, false)
                visibilty(binding.tvSubmit, true)
                // Switches the submit action to modify on the next press.
                binding.tvSubmit.text = "修改申请"
            }
        }
    }

    /**
     * Example: supportRefundType 1 leaves the picker disabled with no arrow, showing whichever
     * label curRefundType gives.
     */
    internal fun resetReundTypeEnable() {
        binding.tvTypeChoose.text = if (curRefundType == 0) "仅退款" else "退货退款"
        binding.tvTypeChoose.isEnabled = supportRefundType >= 2
        binding.tvTypeChoose.setCompoundDrawablesWithIntrinsicBounds(
            0, 0, if (supportRefundType >= 2) R.drawable.icon_feedback_clickable else 0, 0
        )
    }

    /**
     * Both texts begin with a five-character prefix, so the grey range starts at index 5 and ends
     * at the text length: it covers "必填" and "最多6张".
     */
    private fun initUI() {
        binding.tvCauseTitle?.let {
            showDiffColorText(
                it,
                "退款说明:必填",
                ContextCompat.getColor(this, R.color.color_999999),
                arrayOf(Pair(IntRange(5, 7), null))
            )
        }
        showDiffColorText(
            binding.tvUploadTitle,
            "上传凭证：最多6张",
            ContextCompat.getColor(this, R.color.color_999999),
            arrayOf(Pair(IntRange(5, 9), null))
        )
    }

    /**
     * Checks run in a fixed order: reason, then description if the reason requires one, then proof
     * photos if required. A null id files a new application for orderDetail.orderNo and does
     * nothing while orderDetail is null; a non-null id modifies that refund.
     */
    private fun applyOrModify(id: Long? = null) {
        val reason = curReason ?: run {
            ToastUtil.toastShortMessage("请选择退款原因")
            return
        }
        val desc = binding.editCause.text.toString()
        // 说明是否必填
        if (desc.isEmpty() && curReason?.refundDescRequired == true) {
            ToastUtil.toastShortMessage("请输入退款说明")
            return
        }
        // 上传凭证是否必填
        if (addPictureAdapter.getDataPaths()
                .isNullOrEmpty() && curReason?.proofRequired == true
        ) {
            ToastUtil.toastShortMessage("请选择凭证")
            return
        }
        if (id == null) {
            orderDetail?.let {
                showProgress()
                viewModel.applyOrderRefund(
                    it.orderNo, reason.reasonId, curRefundType, addPictureAdapter.getDataPaths(),
                    desc
                )
            }
        } else {
            showProgress()
            viewModel.modifyOrderRefund(
                id, addPictureAdapter.getDataPaths(), reason.reasonId, desc, curRefundType
            )
        }
    }

    /**
     * The coloured range starts one character before the amount so that it includes "¥". Example:
     * money "12.50" gives an 11-character string, and the range starts at 11-5-1=5, the index of
     * "¥".
     */
    private fun setMoney(money: String) {
        val str = "退款金额：¥${money}"
        showDiffColorText(
            binding.tvMoney,
            str,
            ContextCompat.getColor(this, R.color.color_f33a3a),
            arrayOf(Pair(IntRange(str.length - money.length - 1, str.length), null))
        )
        binding.tvHint.text = "不可修改，最多¥${money}"
    }

    /**
     * The explicit entry mode wins. Without one, view mode is chosen when a refund request exists
     * and its status is not 5; e.g. status 5 opens the apply form.
     */
    private fun shouldViewAfterSale(detail: OrderDetail): Boolean {
        return when (intent.getStringExtra(EXTRA_ENTRY_MODE)) {
            MODE_VIEW_AFTER_SALE -> true
            MODE_APPLY_REFUND -> false
            else -> detail.refundRequestId != null && detail.refundRequestStatus != 5
        }
    }

    /**
     * Uses the "order_refund_reason" type; the reply arrives through complaintTypeLV.
     */
    private fun requestRefundReasonDictIfNeeded() {
        if (this.refundReasonDict == null) {
            coreViewModel.getComplaintTypes("order_refund_reason")
        }
    }

    private fun updateRefundReasonText() {
        val refund = orderRefund ?: return
        binding.tvCauseChoose.text = getRefundReasonText(refund)
    }

    /**
     * Order of preference: trimmed refundReasonText, then a dictionary label whose trimmed
     * dictValue or stringified dictCode equals the trimmed refundReason, then that raw reason.
     * Example: no text, reason " 3 ", an entry with dictCode 3 and label L gives L. Before the
     * dictionary loads, the raw reason is shown.
     */
    private fun getRefundReasonText(refund: OrderRefund): String {
        val explicitReasonText = safeTrim(refund.refundReasonText)
        if (explicitReasonText.isNotEmpty()) return explicitReasonText
        val fallbackReason = safeTrim(refund.refundReason)
        if (fallbackReason.isEmpty()) return ""
        // 按字典值或字典编码匹配原因，取其标签
        val mappedText = safeTrim(
            refundReasonDict
                ?.firstOrNull {
                    safeTrim(it.dictValue) == fallbackReason || it.dictCode.toString() == fallbackReason
                }
                ?.dictLabel
        )
        return if (mappedText.isNotEmpty()) mappedText else fallbackReason
    }

    /**
     * Null becomes "", so callers can compare and test emptiness without null checks.
     */
    private fun safeTrim(value: String?): String = value.orEmpty().trim()
}
