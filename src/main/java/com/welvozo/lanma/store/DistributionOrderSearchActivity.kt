/*
 * Collects an order filter (order number, one order state and an optional start/end date range)
 * and hands it back to the caller as an activity result. On start it pre-fills the form from the
 * same intent extras it later returns, so reopening the screen shows the previous filter. Dates
 * are picked in a dialog from showChooseDate, which writes "yyyy-MM-dd" strings into startDateTime
 * and endDateTime. The confirm button checks those two fields and reads the chosen state from
 * OrderStateAdapter.selectPosition before finishing.
 */
package com.welvozo.lanma.store

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.DatePicker
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.melmezo.lanma.R
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.component.dialog.CustomDialog
import com.welvozo.common.util.ToastUtil
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.bean.LocalSearchState

import java.text.SimpleDateFormat

class DistributionOrderSearchActivity : BaseActivity() {
    override fun getContentLayoutId(): Int {
        return R.layout.activity_distribution_order_search
    }

    /**
     * Null until a date is picked or pre-filled; dialog picks are always "yyyy-MM-dd", while
     * pre-filled values are kept exactly as received.
     */
    private var startDateTime: String? = null
    private var endDateTime: String? = null

    private val adapter: OrderStateAdapter by lazy {
        OrderStateAdapter()
    }

    /**
     * The most recent date dialog; the dialog's own buttons dismiss it through this field, and
     * each showChooseDate call replaces it.
     */
    private var chooseDateDialog:CustomDialog?=null

    @SuppressLint("SimpleDateFormat")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        topBar.setTitle("订单筛选")

        findViewById<RecyclerView>(ViewIds.rvStateList).layoutManager=GridLayoutManager(this,3)
        findViewById<RecyclerView>(ViewIds.rvStateList).adapter=adapter
        // List order fixes the positions: value 4 comes after 5 and 6, so a position is not the
        // same as a state value. The default selectPosition of 0 is the -1 entry.
        adapter.setNewInstance(arrayOf(
            LocalSearchState("全部",-1),
            LocalSearchState("待付款",0),
            LocalSearchState("待发货",1),
            LocalSearchState("待收货",2),
            LocalSearchState("已完成",3),
            LocalSearchState("退款中",5),
            LocalSearchState("已退款",6),
            LocalSearchState("已关闭",4)
        ).toMutableList())
        // Both the old and the new row are refreshed so the old one drops its selected look and
        // the new one gains it.
        adapter.setOnItemClickListener { _, _, position ->
            val oldPosition=adapter.selectPosition
            adapter.selectPosition=position
            adapter.notifyItemChanged(oldPosition)
            adapter.notifyItemChanged(position)
        }

        findViewById<TextView>(ViewIds.tvStartTime).setOnClickListener {
            showChooseDate(true)
        }

        findViewById<TextView>(ViewIds.tvEndTime).setOnClickListener {
            showChooseDate(false)
        }

        findViewById<TextView>(ViewIds.tvSure).setOnClickListener {

            val start=startDateTime
            val end=endDateTime
            // A range needs both ends, so one missing end blocks confirming. When both are empty,
            // the date checks are skipped and null dates are returned.
            if (start.isNullOrEmpty()&&!end.isNullOrEmpty()) {
                ToastUtil.toastShortMessage("请选择订单时间")
                return@setOnClickListener
            }
            else if (!start.isNullOrEmpty()&&end.isNullOrEmpty()) {
                ToastUtil.toastShortMessage("请选择订单时间")
                return@setOnClickListener
            }
            else if (!start.isNullOrEmpty()&&!end.isNullOrEmpty()) {
                try{
                    val simpleDateFormat= SimpleDateFormat("yyyy-MM-dd")
                    val startTime:Long=simpleDateFormat.parse(start).time
                    val endTime:Long=simpleDateFormat.parse(end).time

                    // Equal dates give a difference of 0 and are accepted; only an end before the
                    // start is rejected.
                    if ((endTime-startTime)<0) {
                        ToastUtil.toastShortMessage("结束时间不能小于开始时间")
                        return@setOnClickListener
                    }
                } catch (e:Exception){
                    // A date that fails to parse keeps the screen open without a message.
                    return@setOnClickListener
                }

            }
            // Maps the selected row back to its state value, so the untouched default returns -1.
            val value=(adapter.data[adapter.selectPosition] as LocalSearchState).value
            val orderNo=findViewById<EditText>(ViewIds.editOrderNo).text.toString()
            val intent=Intent()
            intent.putExtra("orderNo",orderNo)
            intent.putExtra("orderState",value)
            intent.putExtra("orderStartTime",startDateTime)
            intent.putExtra("orderEndTime",endDateTime)
            setResult(Activity.RESULT_OK,intent)
            finish()
        }

        // Restores the previous filter from the extras that the confirm handler writes.
        val orderNo=intent.getStringExtra("orderNo")
        // A missing state falls back to -1, which matches the first row.
        val orderState=intent.getIntExtra("orderState",-1)
        startDateTime=intent.getStringExtra("orderStartTime")
        endDateTime=intent.getStringExtra("orderEndTime")
        findViewById<EditText>(ViewIds.editOrderNo).setText(orderNo)

        // Selects the row whose value equals the incoming state; if none matches, the selection
        // stays at 0.
        adapter.data.forEachIndexed { index, it ->
            if ((it as LocalSearchState).value==orderState) {
                adapter.selectPosition=index
                adapter.notifyDataSetChanged()
                return@forEachIndexed
            }
        }

        val start=startDateTime
        val end=endDateTime
        // The labels are filled only when both dates are present; a single pre-filled date is kept
        // in its field but not shown.
        if (!start.isNullOrEmpty()&&!end.isNullOrEmpty()) {
            findViewById<TextView>(ViewIds.tvStartTime).text=startDateTime
            findViewById<TextView>(ViewIds.tvEndTime).text=endDateTime
        }
    }

    /**
     * Builds a new dialog on every tap. Confirm writes the picked date into the start or end field
     * and its label, depending on isStart.
     */
    private fun showChooseDate(isStart:Boolean) {
        val dialog=CustomDialog.Builder(this).setContentView(R.layout.dialog_choose_date).build()
        dialog.contentView.findViewById<TextView>(ViewIds.tvCancel).setOnClickListener {
            chooseDateDialog?.dismiss()
        }
        dialog.contentView.findViewById<TextView>(ViewIds.tvSure).setOnClickListener {
            chooseDateDialog?.dismiss()

            val datePicker=dialog.contentView.findViewById<DatePicker>(ViewIds.datePicker)
            val year=datePicker.year
            // DatePicker months are zero-based
            val month=String.format("%02d",datePicker.month + 1)
            // Zero padding keeps the "yyyy-MM-dd" shape that the confirm handler parses, e.g.
            // month index 2 becomes "03" and day 5 becomes "05".
            val day=String.format("%02d",datePicker.dayOfMonth)
            val dateTime="${year}-${month}-${day}"
            if (isStart) {
                startDateTime=dateTime
                findViewById<TextView>(ViewIds.tvStartTime).text=dateTime
            }
            else{
                endDateTime=dateTime
                findViewById<TextView>(ViewIds.tvEndTime).text=dateTime
            }
        }

        // Stored so the Cancel and Sure handlers above can dismiss this dialog.
        chooseDateDialog=dialog
        dialog.show()
    }
}
