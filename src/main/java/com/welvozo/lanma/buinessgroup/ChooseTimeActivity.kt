/*
 * Shows a fixed list of six validity periods for a post and marks the incoming choice. The code in
 * the selectedTime extra becomes a list index in selectedPosition, which ChooseTimeAdapter reads
 * while binding rows. A tap on a row, handled by the adapter, ends the screen.
 */
package com.welvozo.lanma.buinessgroup

import android.graphics.Color
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melmezo.lanma.R
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.lanma.ViewIds

class ChooseTimeActivity : BaseActivity() {

    private val chooseAdapter by lazy { ChooseTimeAdapter(this) }

    private val timeList =
        mutableListOf("长期", "一小时", "一天", "一周", "一月", "一年")

    /**
     * Public so the adapter can compare each row position with it, and set before the list is
     * filled so the first bind sees it; for example "3" gives index 3, the fourth label.
     */
    var selectedPosition = 1


    override fun getContentLayoutId(): Int {
        return R.layout.activity_choose_buiness_group_time
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.getTopBar().setTitle("帖子有效期").setTopBgColor(Color.WHITE).setBackgroundColor(Color.TRANSPARENT)
        resetRootContairTopMargin(98f)

        val selectedTime = intent.getStringExtra("selectedTime")
        // "6" selects the first entry; anything unknown falls back to position 1
        selectedPosition = when (selectedTime) {
            "1" -> 1
            "2" -> 2
            "3" -> 3
            "4" -> 4
            "5" -> 5
            "6" -> 0
            else -> 1
        }
        findViewById<RecyclerView>(ViewIds.rvList).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(ViewIds.rvList).adapter = chooseAdapter
        chooseAdapter.setNewInstance(timeList)
    }

}
