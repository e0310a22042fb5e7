/*
 * Screen where the user picks the posting requirement for a circle and hands the choice back to
 * the caller. onCreate reads the circle id and current price from the intent and asks the view
 * model for the option list. When circleConfigLV emits, the current price's index becomes
 * selectedPosition, and the options are added to chooseAdapter, whose convert uses that index to
 * show the tick. Tapping an option sends it to updateUserCircle, returns it as the result and
 * closes the screen right after that call.
 */
package com.welvozo.lanma.buinessgroup

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melmezo.lanma.R
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.lanma.ViewIds

class PostRequirementActivity : BaseActivity() {

    /**
     * Index of the row that shows the tick icon; the observer sets it before adding data, so the
     * first bind already uses it.
     */
    var selectedPosition: Int = 0

    private val viewModel by lazy { createViewModel(BusinessGroupViewModel::class.java) } //获取viewModel

    private var mCircleId: String = ""
    private var circlePostingPrice: String? = null

    private val chooseAdapter by lazy {
        object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_choose_time) {
            override fun convert(holder: BaseViewHolder, item: String) {
                // UNLIMITED and ONLY_ADMIN get fixed labels, and any other value is shown as a
                // diamond count, so "50" reads "50 个钻石".
                val position = holder.adapterPosition
                holder.setText(
                    R.id.tvName,
                    when (item) {
                        "UNLIMITED" -> "不限"
                        "ONLY_ADMIN" -> "仅管理员"
                        else -> "$item 个钻石"
                    }
                )
                val view = holder.getView<ImageView>(R.id.ivSelect)
                view.visibility = if (position == selectedPosition) View.VISIBLE else View.GONE
            }

        }


    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_post_requirement
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        topBar.setTitle("发帖要求")
        // A missing extra becomes the text "null" here, because toString is called on a nullable
        // String.
        mCircleId = intent.getStringExtra("circleId").toString()//圈子id
        // Stays null when the caller passed no price, and then no option matches in the observer
        // below.
        circlePostingPrice = intent.getStringExtra("circlePostingPrice")  // 获取原有的 circlePostingPrice
        // The options arrive asynchronously through circleConfigLV, which is observed further
        // down.
        viewModel.getCostCoinCirclePosting()
        findViewById<RecyclerView>(ViewIds.rvList).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(ViewIds.rvList).adapter = chooseAdapter
        //调用的修改圈子接口
        chooseAdapter.setOnItemClickListener { _, _, position ->
            val label = chooseAdapter.getItem(position)
            // 发帖
            viewModel.updateUserCircle(null, null, null, null, null, label, mCircleId, null, null, null)

            // The result under "areas" carries the raw option value, such as "ONLY_ADMIN", not the
            // label shown in the row.
            val intent = Intent()
            intent.putExtra("areas", label)
            setResult(RESULT_OK, intent)

            finish()
        }

        // 获取发帖要求的选项
        viewModel.circleConfigLV.observe(this) { response ->
            // 获取 circlePostingPriceValue 列表并找到 circlePostingPrice 在其中的索引
            val circleTypeList = response?.circlePostingPriceValue
            // indexOfFirst gives -1 when no option equals the current price, so no row is ticked;
            // the 0 fallback applies only when the list itself is null. For
            // ["UNLIMITED","10","50"] and price "10", the result is 1.
            selectedPosition = circleTypeList?.indexOfFirst {
                it == circlePostingPrice
            } ?: 0

            // 将获取到的数据填充到 RecyclerView 的 Adapter
            response?.let {
                // addData appends to whatever rows the adapter already holds.
                response.circlePostingPriceValue?.let { it1 ->
                    chooseAdapter.addData(it1)
                }

            }

        }

    }


}
