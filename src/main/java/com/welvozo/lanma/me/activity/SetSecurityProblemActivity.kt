/*
 * Shows three fixed rows. The picked question and typed answer of each row live in the questions
 * and answers arrays, indexed by row position, not in the adapter items. The server list arrives
 * on securityProblemListLV and only feeds the pick sheet. Submit checks all six values before
 * calling modifySecurityProblem, whose true result closes the screen. The list is requested once
 * in initView, so a tap before it arrives finds no options.
 */
package com.welvozo.lanma.me.activity

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melmezo.lanma.R
import com.welvozo.common.base.BaseVBActivity
import com.welvozo.common.util.CustomDialogUtils
import com.welvozo.common.util.ToastUtil
import com.welvozo.common.util.visibilty
import com.welvozo.lanma.databinding.ActivitySetSecurityProblemBinding
import com.welvozo.lanma.me.MeViewModel

/**
 * 设置密保问题: three questions picked from the server's list, each with an answer, saved through
 * modifySecurityProblem. Returns RESULT_OK once they are saved. The skip entry shows unless the
 * "showSkip" extra is false.
 */
class SetSecurityProblemActivity : BaseVBActivity<ActivitySetSecurityProblemBinding>() {
    private val viewModel by lazy { createViewModel(MeViewModel::class.java) }
    private val titles = listOf("问题一", "问题二", "问题三")
    /**
     * Slot i belongs to row i of titles. Null means nothing is set yet.
     */
    private val questions = arrayOfNulls<String>(3)
    private val answers = arrayOfNulls<String>(3)
    /**
     * Holds only each entry's dictLabel, and these labels are what gets saved.
     */
    private var questionList: List<String> = emptyList()

    private val adapter = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_security_problem) {
        // The watcher is attached once per holder and looks up its position at each change, so a
        // recycled holder writes to the row it currently shows. The setText in convert fires it
        // too, which stores the same text back trimmed.
        override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
            viewHolder.getView<EditText>(R.id.editAnswer).addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    val index = viewHolder.absoluteAdapterPosition
                    // The range check skips changes while the holder has no valid position, such
                    // as -1.
                    if (index in answers.indices) answers[index] = s?.toString()?.trim()
                }
            })
        }

        override fun convert(holder: BaseViewHolder, item: String) {
            val index = holder.absoluteAdapterPosition
            holder.setText(R.id.tvTitle, item)
            holder.setText(R.id.tvQuestion, questions[index] ?: "请选择密保问题")
            holder.getView<EditText>(R.id.editAnswer).hint = "请输入答案"
            holder.setText(R.id.editAnswer, answers[index] ?: "")
        }
    }

    override fun getViewBinding(): ActivitySetSecurityProblemBinding {
        return ActivitySetSecurityProblemBinding.inflate(layoutInflater)
    }

    override fun initView() {
        titleBar?.setTitle("设置密保问题")
        mViewBinding?.tvHint?.text = "请设置三个不同的密保问题，用于找回密码和验证身份"
        mViewBinding?.tvNext?.text = "完成"
        mViewBinding?.tvSkip?.text = "跳过"
        // The skip entry shows when the extra is absent.
        mViewBinding?.tvSkip?.visibilty(intent.getBooleanExtra("showSkip", true))
        mViewBinding?.rvList?.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        mViewBinding?.rvList?.adapter = adapter
        adapter.setNewInstance(titles.toMutableList())

        adapter.addChildClickViewIds(R.id.tvQuestion)
        adapter.setOnItemChildClickListener { _, _, position -> chooseQuestion(position) }

        viewModel.securityProblemListLV.observe(this) { list ->
            hideProgress()
            // A null list becomes empty, so every later question tap reports that no questions are
            // available.
            questionList = list?.map { it.dictLabel } ?: emptyList()
        }
        viewModel.modifySecurityProblemLV.observe(this) {
            hideProgress()
            // On false only the progress hides.
            if (it) {
                ToastUtil.toastShortMessage("设置成功")
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
        mViewBinding?.tvNext?.setOnClickListener { submit() }
        // Finishing without setResult leaves the default RESULT_CANCELED for the caller.
        mViewBinding?.tvSkip?.setOnClickListener { finish() }

        showProgress()
        viewModel.getSecurityPeoblemList()
    }

    /**
     * Offers the questions not already picked in the other rows.
     */
    private fun chooseQuestion(position: Int) {
        // Questions held by the other rows are excluded, but the row's own pick stays offered. For
        // example, with questions [A, null, B], row 1 gets everything except A and B, and row 0
        // may pick A again. This keeps the three questions distinct.
        val options = questionList.filter { q -> questions.withIndex().none { it.index != position && it.value == q } }
        if (options.isEmpty()) {
            ToastUtil.toastShortMessage("暂无可选的密保问题")
            return
        }
        CustomDialogUtils.instance.showSheetDialog(this, options) { index ->
            questions[position] = options[index]
            adapter.notifyItemChanged(position)
        }
    }

    private fun submit() {
        // Questions are checked before answers. Answers are stored trimmed, so whitespace-only
        // answers count as empty.
        if (questions.any { it.isNullOrEmpty() }) {
            ToastUtil.toastShortMessage("请选择密保问题")
            return
        }
        if (answers.any { it.isNullOrEmpty() }) {
            ToastUtil.toastShortMessage("请输入密保答案")
            return
        }
        showProgress()
        // The view model takes answers and questions in the order one, three, two.
        viewModel.modifySecurityProblem(answers[0]!!, answers[2]!!, answers[1]!!,
            questions[0]!!, questions[2]!!, questions[1]!!)
    }
}
