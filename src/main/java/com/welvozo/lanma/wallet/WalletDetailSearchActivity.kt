/*
 * Lets the user pick a start day and an end day for filtering point records, and returns the pair
 * to the calling screen as a result. An existing range arrives through the orderStartTime and
 * orderEndTime extras and goes back under the same keys. Each time field opens a date dialog that
 * writes the chosen day into both the matching field and its on-screen text. The confirm button
 * checks the pair before finishing.
 */
package com.welvozo.lanma.wallet

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.widget.DatePicker
import android.widget.TextView
import com.melmezo.lanma.R
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.component.dialog.CustomDialog
import com.welvozo.common.util.ToastUtil
import com.welvozo.lanma.ViewIds
import java.text.SimpleDateFormat

class WalletDetailSearchActivity : BaseActivity() {

    /**
     * Each holds yyyy-MM-dd text or null, and null means that bound was not chosen.
     */
    private var startDateTime: String ?= null
    private var endDateTime: String ?= null

    override fun getContentLayoutId(): Int {
        return R.layout.activity_wallet_detauls_search
    }

    @SuppressLint("SimpleDateFormat")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        getTopBar().setTitle("积分明细")
        findViewById<TextView>(ViewIds.tvStartTime).setOnClickListener {
            showChooseDate(true)
        }
        findViewById<TextView>(ViewIds.tvEndTime).setOnClickListener {
            showChooseDate(false)
        }
        findViewById<TextView>(ViewIds.tvSure).setOnClickListener {

            val startDate = startDateTime
            val endDate = endDateTime
            // A range must be complete or absent: if exactly one side is set, a toast is shown and
            // the screen stays open.
            if (startDate.isNullOrEmpty() && !endDate.isNullOrEmpty()) {
                ToastUtil.toastShortMessage("请选择流水时间")
                return@setOnClickListener
            } else if (!startDate.isNullOrEmpty() && endDate.isNullOrEmpty()) {
                ToastUtil.toastShortMessage("请选择流水时间")
                return@setOnClickListener
            }
            // Equal days pass, since only an end strictly earlier than the start is rejected. A
            // parse failure leaves the screen open with no message.
            if (!startDate.isNullOrEmpty() && !endDate.isNullOrEmpty()) {
                try {
                    val dateFormat = SimpleDateFormat("yyyy-MM-dd")
                    val startdate = dateFormat.parse(startDate)
                    val senddate = dateFormat.parse(endDate)

                    if (senddate.time < startdate.time) {
                        ToastUtil.toastShortMessage("结束时间不能小于开始时间")
                        return@setOnClickListener
                    }

                }catch (e: Exception) {
                    return@setOnClickListener
                }
            }

            // Reached either with both bounds set and in order, or with neither set, in which case
            // null extras are returned.
            val intent = Intent()
            intent.putExtra("orderStartTime", startDateTime)
            intent.putExtra("orderEndTime", endDateTime)
            setResult(RESULT_OK, intent)
            finish()
        }

        startDateTime = getIntent().getStringExtra("orderStartTime")
        endDateTime = getIntent().getStringExtra("orderEndTime")

        // Both fields are stored even when only one extra is present, but the labels are filled
        // only when both are.
        if (!(startDateTime.isNullOrEmpty()) && !(endDateTime.isNullOrEmpty())) {
            findViewById<TextView>(ViewIds.tvStartTime).setText(startDateTime)
            findViewById<TextView>(ViewIds.tvEndTime).setText(endDateTime)
        }
    }

    private var chooseDateDialog: CustomDialog? = null
    /**
     * Builds a fresh dialog on every call and keeps only the newest in chooseDateDialog, which
     * both of its buttons dismiss.
     */
    private fun showChooseDate(start: Boolean) {
        val dialog = CustomDialog.Builder(this)
            .setContentView(R.layout.dialog_choose_date)
            .build()

        dialog.contentView.findViewById<TextView>(ViewIds.tvCancel).setOnClickListener {
            chooseDateDialog?.dismiss()
        }

        dialog.contentView.findViewById<TextView>(ViewIds.tvSure).setOnClickListener {
            chooseDateDialog?.dismiss()
            val date = dialog.contentView.findViewById<DatePicker>(ViewIds.datePicker)

            // DatePicker months start at zero, so month 0 and day 5 become 01 and 05. The
            // zero-padding matches the yyyy-MM-dd pattern parsed on confirm.
            val datetime = "${date.year}-${String.format("%02d",date.month+1)}-${String.format("%02d",date.dayOfMonth)}"
            if(start) {
                startDateTime = datetime
                findViewById<TextView>(ViewIds.tvStartTime).setText(datetime)
            } else {
                endDateTime = datetime
                findViewById<TextView>(ViewIds.tvEndTime).setText(datetime)
            }
        }

        chooseDateDialog = dialog
        dialog.show()
    }
}
