/*
 * Collects a complaint made of a text body and attached pictures, and submits it through
 * CoreViewModel. onCreate reads the reason and target id from the intent. It then sets up a
 * three-column picture grid, a live character counter and a picture counter, and waits for a tap
 * on the confirm button. That tap checks the form, gathers the picture paths, shows progress and
 * calls complaint. The result comes back through complaintLV, which hides progress and, on
 * success, returns RESULT_OK and closes the screen.
 */
package com.welvozo.lanma.friendgroup

import android.app.Activity
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melmezo.lanma.R
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.component.addpicture.AddPictureAdapter
import com.welvozo.common.component.addpicture.OnPictureChangeListener
import com.welvozo.common.util.ScreenUtil
import com.welvozo.common.util.ToastUtil
import com.welvozo.common.util.net.core.CoreViewModel
import com.welvozo.lanma.ViewIds

class ComplainActivity: BaseActivity() {

    /**
     * Column count shared by the grid layout manager and the item decoration below; the decoration
     * only handles columns 0, 1 and 2, so any other value would misplace the spacing.
     */
    private val spanCount = 3
    /**
     * Passed to the picture adapter and shown as the denominator of the picture counter label.
     */
    private val maxPictureCount = 4

    private val adapter by lazy { AddPictureAdapter(this, null, R.layout.layout_add_picture_gray_line, maxPictureCount, true) }

    private val viewModel: CoreViewModel by lazy { createViewModel(CoreViewModel::class.java) }

    override fun getContentLayoutId(): Int {
       return R.layout.activity_complaint_friend_group
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing reason is sent as an empty string; a missing target id stays -1 and is also
        // sent as an empty string when submitting.
        val complainReason = intent.getStringExtra("complainReason") ?: ""
        val targetId = intent.getLongExtra("targetId", -1)

        topBar.setTitle(getString(R.string.complaint)).setBackgroundColor(Color.TRANSPARENT)
        findViewById<RecyclerView>(ViewIds.rvList).layoutManager = GridLayoutManager(this, spanCount)
        findViewById<RecyclerView>(ViewIds.rvList).adapter = adapter

        findViewById<EditText>(ViewIds.editContent).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Shows the current length over a fixed 200, e.g. 57 characters gives "57/200";
                // nothing here stops input beyond 200.
                findViewById<TextView>(ViewIds.tvContentNum).text = "${s?.length ?: 0}/200"
            }

        })

        // Progress is hidden for every result, but only true ends the screen; on false the form
        // stays filled so the user can tap again.
        viewModel.complaintLV.observe(this) {
            hideProgress()
            if (it) {
                ToastUtil.toastShortMessage("投诉成功")
                setResult(Activity.RESULT_OK)
                finish()
            }
        }

        findViewById<TextView>(ViewIds.tvSure).setOnClickListener {
            val content = findViewById<EditText>(ViewIds.editContent).text.toString()
            // Pictures are checked before text, so an entirely empty form reports the missing
            // picture first.
            if (adapter.datas.size == 0) {
                ToastUtil.toastShortMessage("请选择图片")
                return@setOnClickListener
            }
            if (content.isEmpty()) {
                ToastUtil.toastShortMessage("请输入投诉内容")
                return@setOnClickListener
            }
            val list = mutableListOf<String>()
            // Entries without a realPath are skipped, so the submitted list can be shorter than
            // the picture count.
            adapter.datas.forEach { media ->
                if (!media.realPath.isNullOrEmpty()) {
                    list.add(media.realPath)
                }
            }
            showProgress()
            viewModel.complaint(content, list, complainReason, if (targetId < 0) "" else targetId.toString(), 0)
        }

        findViewById<RecyclerView>(ViewIds.rvList).addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                outRect.top = ScreenUtil.dip2px(2f)
                val itemPosition: Int = parent.getChildAdapterPosition(view)
                // Spacing by column: position 3 gives 3 % 3 = 0, the left column, with 2dp on the
                // right; position 5 gives 2, the right column, with 2dp on the left; position 4
                // gives 1, the middle column, with 1dp each side, so each gap between cells totals
                // 3dp.
                if (itemPosition % spanCount == 0) {
                    outRect.right = ScreenUtil.dip2px(2f)
                } else if (itemPosition % spanCount == 2) {
                    outRect.left = ScreenUtil.dip2px(2f)
                }else {
                    outRect.left = ScreenUtil.dip2px(1f)
                    outRect.right = ScreenUtil.dip2px(1f)
                }
            }
        })

        adapter.setOnPictureChangeListener(object : OnPictureChangeListener {
            override fun onChange() {
                // With two pictures and maxPictureCount 4 this reads "2张/4张".
                findViewById<TextView>(ViewIds.tvPictureNum).text = "${adapter.datas.size}张/${maxPictureCount}张"
            }

        })


    }
}
