/*
 * Builds and shows the app's modal dialogs through one shared instance: toasts, confirmations,
 * share and action sheets, password entry, pay-type choice, a card send hint and call prompts.
 * Each show method builds a fresh CustomDialog, stores it in one of three fields, wires click
 * listeners and then calls show. Most dialogs share customDialog, so each show replaces that
 * reference. Listeners that read the field at click time dismiss whatever it holds then, while
 * listeners that capture a local dismiss their own dialog. The password and pay-type dialogs have
 * their own fields, so hidePwdDialog reaches only the password dialog.
 */
package com.welvozo.common.util

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welvozo.common.R
import com.welvozo.common.component.Sheet2Adapter
import com.welvozo.common.component.SheetActionAdapter
import com.welvozo.common.component.SheetAdapter
import com.welvozo.common.component.bean.PayType
import com.welvozo.common.component.dialog.CustomDialog
import com.welvozo.common.component.imageEngine.impl.GlideEngine

class CustomDialogUtils {
    /**
     * Holds the latest non-payment dialog. Every show method except the password and pay-type ones
     * overwrites it without dismissing the previous dialog.
     */
    private var customDialog: CustomDialog? = null
    private var payTypeDialog: CustomDialog? = null
    /**
     * Internal, so other code in this module can read or dismiss the open password dialog
     * alongside hidePwdDialog.
     */
    internal var payPwdDialog: CustomDialog? = null

    companion object {
        /**
         * Built once on first access. The SYNCHRONIZED lazy mode makes concurrent first calls
         * share a single instance.
         */
        val instance: CustomDialogUtils by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED, initializer = { CustomDialogUtils() })
        /**
         * The property already compiles to a JVM getter named getInstance, so this function needs
         * another JVM name to avoid a signature clash. Kotlin callers still write getInstance().
         */
        @JvmName("instanceOf") fun getInstance() = instance
    }

    fun showCustomToast(mContext: Context, content: String) {
        // The toast is narrower than the screen by dip2px(100f) and is built anew on every call.
        customDialog = CustomDialog.Builder(mContext)
            .setContentView(R.layout.dialog_custom_toast)
            .setWidth(ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dip2px(100f))
            .build()
        customDialog!!.contentView.findViewById<TextView>(R.id.tvContent).text = content
        // The lambda holds this toast and closes it one second later, even if another dialog was
        // shown through this instance in that second.
        val toast = customDialog!!
        toast.contentView.postDelayed({ toast.dismiss() }, 1000)
        val window = customDialog!!.window
        // A dim amount of 0 leaves the screen behind the toast undarkened. The window can be null,
        // hence the safe call.
        window?.setDimAmount(0f)
        customDialog!!.show()
    }

    fun showCustomConfirmToast(mContext: Context, content: String, onActionClick: (Boolean) -> Unit) {
        customDialog = CustomDialog.Builder(mContext)
            .setContentView(R.layout.dialog_custom_comfirm_toast)
            .setWidth(ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dip2px(100f))
            .build()
        customDialog!!.contentView.findViewById<TextView>(R.id.tvContent).text = content

        // Sure calls the callback before dismissing. Cancel only dismisses, so the callback is
        // only ever given true.
        customDialog!!.contentView.findViewById<TextView>(R.id.btn_sure).setOnClickListener {
            onActionClick(true)
            // Reads the field when the click happens, so this closes the dialog the field holds at
            // that moment.
            customDialog?.dismiss()
        }

        customDialog!!.contentView.findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
            customDialog?.dismiss()
        }
        val window = customDialog!!.window
        window?.setDimAmount(0f)
        customDialog!!.show()
    }

    fun showShareDialog(mContext: Context, onActionClick: (Int) -> Unit) {
        customDialog = CustomDialog.Builder(mContext)
            .setContentView(R.layout.dialog_share)
            .setWidth(ScreenUtil.getScreenWidth(mContext))
            .setGravity(Gravity.BOTTOM)
            .build()
        // The three share options capture this local, so each closes this share dialog even if the
        // field has since been replaced. Cancel uses the field instead.
        val dialog = customDialog!!
        customDialog!!.contentView.findViewById<View>(R.id.tvCancel).setOnClickListener {
            customDialog?.dismiss()
        }
        customDialog!!.contentView.findViewById<View>(R.id.ll_group).setOnClickListener {
            // The callback gets 1, 2 or 3 for ll_group, ll_friend and ll_pyq, in that order.
            onActionClick(1)
            dialog.dismiss()
        }
        customDialog!!.contentView.findViewById<View>(R.id.ll_friend).setOnClickListener {
            onActionClick(2)
            dialog.dismiss()
        }
        customDialog!!.contentView.findViewById<View>(R.id.ll_pyq).setOnClickListener {
            onActionClick(3)
            dialog.dismiss()
        }
        customDialog!!.show()
    }

    fun showSheetDialog(mContext: Context, datas: List<String>, onActionClick: (Int) -> Unit) {
        customDialog = CustomDialog.Builder(mContext)
            .setContentView(R.layout.dialog_sheet)
            .setWidth(ScreenUtil.getScreenWidth(mContext))
            .setGravity(Gravity.BOTTOM)
            .build()
        customDialog!!.contentView.findViewById<View>(R.id.tvCancel).setOnClickListener {
            customDialog?.dismiss()
        }
        val rvActions = customDialog!!.contentView.findViewById<RecyclerView>(R.id.rvActions)
        rvActions.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        val adapter = SheetAdapter(datas)
        // Dismissing before the callback matters. If the callback shows another dialog through
        // this instance, the field is overwritten, and a later customDialog?.dismiss() would close
        // the new dialog instead of the sheet.
        adapter.setOnItemClickListener { position, _ ->
            customDialog?.dismiss()
            // The position is the index into datas. For example, tapping the third string gives 2.
            onActionClick(position)
        }
        rvActions.adapter = adapter
        customDialog!!.show()
    }

    fun showSheetDialog(title: String, mContext: Context, datas: List<String>, onActionClick: (Int) -> Unit) {
        customDialog = CustomDialog.Builder(mContext)
            .setContentView(R.layout.dialog_sheet_2)
            .setWidth(ScreenUtil.getScreenWidth(mContext))
            .setGravity(Gravity.BOTTOM)
            .build()
        customDialog!!.contentView.findViewById<TextView>(R.id.tvTitle).text = title
        customDialog!!.contentView.findViewById<View>(R.id.tvCancel).setOnClickListener {
            customDialog?.dismiss()
        }
        val rvActions = customDialog!!.contentView.findViewById<RecyclerView>(R.id.rvActions)
        rvActions.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        // The list's own layout height applies up to 5 items. With 6 or more, for example 6, the
        // height is fixed at dip2px(250f).
        if (datas.size > 5) {
            // 超过5项时固定列表高度，改为滚动显示
            val layoutParams = rvActions.layoutParams
            layoutParams.height = ScreenUtil.dip2px(250f)
            rvActions.layoutParams = layoutParams
        }
        val adapter = Sheet2Adapter(datas)
        adapter.setOnItemClickListener { position, _ ->
            customDialog?.dismiss()
            onActionClick(position)
        }
        rvActions.adapter = adapter
        customDialog!!.show()
    }

    /**
     * Same flow as showSheetDialog, but for typed items. The callback receives both the tapped
     * index and the matching element of datas.
     */
    fun <T : SheetActionFeature> showSheetDialog2(mContext: Context, datas: List<T>, onActionClick: (Int, T) -> Unit) {
        customDialog = CustomDialog.Builder(mContext)
            .setContentView(R.layout.dialog_sheet)
            .setWidth(ScreenUtil.getScreenWidth(mContext))
            .setGravity(Gravity.BOTTOM)
            .build()
        customDialog!!.contentView.findViewById<View>(R.id.tvCancel).setOnClickListener {
            customDialog?.dismiss()
        }
        val rvActions = customDialog!!.contentView.findViewById<RecyclerView>(R.id.rvActions)
        rvActions.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        val adapter = SheetActionAdapter(datas)
        adapter.setOnItemClickListener { position, _ ->
            customDialog?.dismiss()
            // Looks up datas by the adapter position, so datas must not change while the sheet is
            // open.
            onActionClick(position, datas[position])
        }
        rvActions.adapter = adapter
        customDialog!!.show()
    }

    /**
     * The any value is never read here. It is handed unchanged to every listener callback so the
     * caller can tie results to its own context.
     */
    fun showPwdDialog(context: Context, any: Any? = null, onPwdChangeListener: OnPwdChangeListener) {
        payPwdDialog = CustomDialog.Builder(context)
            .setContentView(R.layout.dialog_validate_pay_pwd)
            .setWidth(ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(50f))
            .setStyleResId(R.style.showKeyBoardStyle)
            .build()
        // Closing dismisses the dialog. A cancel call follows only when the listener implements
        // OnPwdResultListener; a plain OnPwdChangeListener hears nothing.
        payPwdDialog!!.contentView.findViewById<View>(R.id.ivClose).setOnClickListener {
            payPwdDialog?.dismiss()
            (onPwdChangeListener as? OnPwdResultListener)?.cancel()
        }
        // The showKeyBoardStyle theme set above goes with this focus request on the password
        // field.
        payPwdDialog!!.contentView.findViewById<PasswordEditText2>(R.id.editPwd).requestFocus()
        val editPwd = payPwdDialog!!.contentView.findViewById<TextView>(R.id.editPwd)
        editPwd.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Fires on every edit, deletions included, so listeners also see partial and empty
                // input.
                onPwdChangeListener.onChange(s.toString(), any)
                // Completion needs exactly 6 characters. For example, "12345" only triggers
                // onChange, while "123456" triggers onChange, then onPasswordComplete, then
                // dismissal.
                if (s != null && s.isNotEmpty() && s.length == 6) {
                    onPwdChangeListener.onPasswordComplete(s.toString(), any)
                    payPwdDialog?.dismiss()
                }
            }
        })
        payPwdDialog!!.show()
    }

    /**
     * A password dialog listener told only the outcome: success with the full password, or cancel
     * when the dialog is closed.
     */
    interface OnPwdResultListener : OnPwdChangeListener {
        fun cancel()
        fun success(password: String)
        /**
         * Routes completion to success and drops the any value, so result listeners only ever get
         * the password.
         */
        override fun onPasswordComplete(password: String, any: Any?) = success(password)
    }

    /**
     * Affects only the password dialog. The shared customDialog and the pay-type dialog stay open.
     */
    fun hidePwdDialog() {
        payPwdDialog?.dismiss()
    }

    fun showChoosePayDialog(mContext: Context, money: String, block: (PayType) -> Unit) {
        payTypeDialog = CustomDialog.Builder(mContext)
            .setContentView(R.layout.dialog_choose_pay_type)
            .setGravity(Gravity.BOTTOM)
            .setWidthMatchParent()
            .build()

        // The money string is shown exactly as passed in, with no formatting here.
        payTypeDialog!!.contentView.findViewById<TextView>(R.id.tvMoney).text = money
        payTypeDialog!!.contentView.findViewById<View>(R.id.ivClose).setOnClickListener {
            payTypeDialog?.dismiss()
        }
        payTypeDialog!!.contentView.findViewById<RecyclerView>(R.id.rvPayList).layoutManager =
            LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)

        // Binds each PayType's name and icon into item_pay_type rows.
        val adapter = object : BaseQuickAdapter<PayType, BaseViewHolder>(R.layout.item_pay_type) {
            override fun convert(holder: BaseViewHolder, item: PayType) {
                holder.setText(R.id.tvName, item.name)
                    .setImageResource(R.id.ivIcon, item.iconResId)
            }
        }
        payTypeDialog!!.contentView.findViewById<RecyclerView>(R.id.rvPayList).adapter = adapter

        val payTypeList = mutableListOf<PayType>()
        // If isHideWechat is true, the list holds only the Alipay entry with type 1. Otherwise it
        // holds WeChat (type 0) then Alipay (type 1), each with isHide taken from preferences.
        if (AppSPUtils.getInstance().getBoolean("isHideWechat", false)) {
            val p2 = PayType(R.drawable.icon_alipay, "支付宝支付", 1)
            payTypeList.add(p2)
        } else {
            val p1 = PayType(R.drawable.icon_wxpay, "微信支付", 0, isHide = AppSPUtils.getInstance().getBoolean("isHideWechat", false))
            val p2 = PayType(R.drawable.icon_alipay, "支付宝支付", 1, isHide = AppSPUtils.getInstance().getBoolean("isHideAliPay", false))
            payTypeList.add(p1)
            payTypeList.add(p2)
        }
        adapter.setNewInstance(payTypeList)
        // Dismisses first, then hands the tapped PayType to block. Closing with ivClose calls
        // block with nothing.
        adapter.setOnItemClickListener { _, _, position ->
            payTypeDialog?.dismiss()
            block(adapter.getItem(position))
        }
        payTypeDialog!!.show()
    }

    /**
     * From data, first is the image source and third picks the loader: true loads a group head,
     * false loads a user icon with a 5f argument.
     */
    fun showCardHint(mContext: Context, cardNickName: String, data: Triple<String, String, Boolean>, onSendClick: (String) -> Unit) {
        customDialog = CustomDialog.Builder(mContext)
            .setContentView(R.layout.dialog_send_card_hint)
            .setWidth(ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dip2px(68f))
            .build()
        // Captured so Send reads the EditText of this dialog, not whichever dialog the field holds
        // at click time.
        val dialog = customDialog!!
        customDialog!!.contentView.findViewById<View>(R.id.tvCancel).setOnClickListener {
            customDialog?.dismiss()
        }
        customDialog!!.contentView.findViewById<View>(R.id.tvSend).setOnClickListener {
            customDialog?.dismiss()
            // The text is read after dismiss, from the captured dialog's content view.
            onSendClick(dialog.contentView.findViewById<EditText>(R.id.editContent).text.toString())
        }
        customDialog!!.contentView.findViewById<TextView>(R.id.tvCardInfo).text = mContext.getString(R.string.card_name_fmt, cardNickName)
        if (data.third) {
            GroupHeadUtil.loadGroupHead(data.first, customDialog!!.contentView.findViewById(R.id.ivHead))
        } else {
            GlideEngine.loadUserIcon(customDialog!!.contentView.findViewById(R.id.ivHead), data.first, 5f)
        }
        customDialog!!.show()
    }

    fun showCallSelectDialog(mContext: Context, onCallTypeSelected: (Int) -> Unit) {
        customDialog = CustomDialog.Builder(mContext)
            .setContentView(R.layout.dialog_call_select)
            .setWidth(ScreenUtil.getScreenWidth(mContext))
            .setGravity(Gravity.BOTTOM)
            .build()
        // Each option dismisses before calling back with its code, so the callback may open a new
        // dialog through this instance.
        customDialog!!.contentView.findViewById<View>(R.id.llVoiceCall).setOnClickListener {
            customDialog?.dismiss()
            onCallTypeSelected(0) // 语音通话
        }
        customDialog!!.contentView.findViewById<View>(R.id.llVideoCall).setOnClickListener {
            customDialog?.dismiss()
            onCallTypeSelected(1) // 视频通话
        }
        customDialog!!.contentView.findViewById<View>(R.id.tvCancel).setOnClickListener {
            customDialog?.dismiss()
        }
        customDialog!!.show()
    }

    fun showCallFeeTipDialog(mContext: Context, freeMinutes: Int, pricePerMinute: Float, onConfirm: () -> Unit) {
        customDialog = CustomDialog.Builder(mContext)
            .setContentView(R.layout.dialog_call_fee_tip)
            .setWidth(ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dip2px(48f))
            .build()
        // A positive count shows a "前N分钟" label, for example 3 gives "前3分钟"; zero or a negative
        // count shows the no-free-time text.
        customDialog!!.contentView.findViewById<TextView>(R.id.tvFreeMinutes).text = if (freeMinutes > 0) "前${freeMinutes}分钟" else "无免费时长"
        // Uses Kotlin's Float text form, so 1.5f shows as "1.5钻石/分钟" and 2f as "2.0钻石/分钟".
        customDialog!!.contentView.findViewById<TextView>(R.id.tvPrice).text = "${pricePerMinute}钻石/分钟"
        customDialog!!.contentView.findViewById<View>(R.id.btnCancel).setOnClickListener {
            customDialog?.dismiss()
        }
        // onConfirm runs only from this button, after the dismiss. Cancel just closes the dialog.
        customDialog!!.contentView.findViewById<View>(R.id.btnConfirm).setOnClickListener {
            customDialog?.dismiss()
            onConfirm()
        }
        customDialog!!.show()
    }
}
