package com.welvozo.lanma.friendgroup

import android.graphics.Color
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melmezo.lanma.R
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.util.net.core.CoreViewModel
import com.welvozo.lanma.ViewIds

class ComplaintTypeActivity: BaseActivity() {
    private val viewModel: CoreViewModel by lazy { createViewModel(CoreViewModel::class.java) }
    override fun getContentLayoutId(): Int {
        return R.layout.activity_friend_group_complain_type
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        topBar.setTitle(getString(R.string.complaint)).setBackgroundColor(Color.TRANSPARENT)
        findViewById<RecyclerView>(ViewIds.rvComplaintType).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        viewModel.complaintTypeLV.observe(this) {
           // Null and empty lists both take this first branch.
           if (it.isNullOrEmpty()) {

           }else{

           }
        }

        // Results arrive through complaintTypeLV, which is observed above before this request is
        // made.
        viewModel.getComplaintTypes("user_circle_complaint")
    }
}
