/*
 * Keeps two live counters, characters typed and pictures chosen. On submit it checks the trimmed
 * text, then sends it with the non-empty picture paths to submitFeedBack. A true submitFeedbackLV
 * closes the screen, while false only hides the progress.
 */
package com.welvozo.lanma.me.activity

import android.text.Editable
import android.text.TextWatcher
import androidx.recyclerview.widget.GridLayoutManager
import com.melmezo.lanma.R
import com.welvozo.common.base.BaseVBActivity
import com.welvozo.common.component.addpicture.AddPictureAdapter
import com.welvozo.common.component.addpicture.OnPictureChangeListener
import com.welvozo.common.util.ToastUtil
import com.welvozo.lanma.databinding.ActivityFeedbackBinding
import com.welvozo.lanma.me.MeViewModel

/**
 * 意见反馈: the text and up to four pictures go to submitFeedBack; the screen closes once the
 * feedback is accepted.
 */
class FeedBackActivity : BaseVBActivity<ActivityFeedbackBinding>() {
    private val viewModel by lazy { createViewModel(MeViewModel::class.java) }
    /**
     * Limits the adapter and appears in the picture title. The grid's column count is the literal
     * 4 on its own.
     */
    private val maxPictureCount = 4
    /**
     * The counter shows the untrimmed length, but submit checks the trimmed one. For example, 203
     * characters that end in 3 spaces show 203/200 yet pass.
     */
    private val maxLength = 200
    private val adapter by lazy {
        AddPictureAdapter(this, null, R.layout.layout_add_picture_gray_line, maxPictureCount, true)
    }

    override fun getViewBinding(): ActivityFeedbackBinding {
        return ActivityFeedbackBinding.inflate(layoutInflater)
    }

    override fun initView() {
        titleBar?.setTitle("意见反馈")
        mViewBinding?.tvEvidenceTitle?.text = "反馈内容"
        mViewBinding?.tvSure?.text = "提交"
        mViewBinding?.tvInputNum?.text = "0/$maxLength"
        mViewBinding?.tvPictureTitle?.text = "图片(0/$maxPictureCount)"
        mViewBinding?.rvPictureEvidence?.layoutManager = GridLayoutManager(this, 4)
        mViewBinding?.rvPictureEvidence?.adapter = adapter
        adapter.setOnPictureChangeListener(object : OnPictureChangeListener {
            override fun onChange() {
                // Redraws the count after each add or remove reported by the adapter.
                mViewBinding?.tvPictureTitle?.text = "图片(${adapter.datas.size}/$maxPictureCount)"
            }
        })
        mViewBinding?.editContent?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                mViewBinding?.tvInputNum?.text = "${s?.length ?: 0}/$maxLength"
            }
        })

        viewModel.submitFeedbackLV.observe(this) {
            hideProgress()
            if (it) {
                ToastUtil.toastShortMessage("提交成功")
                finish()
            }
        }

        mViewBinding?.tvSure?.setOnClickListener {
            val content = mViewBinding?.editContent?.text?.toString()?.trim() ?: ""
            if (content.isEmpty()) {
                ToastUtil.toastShortMessage("请输入反馈内容")
                return@setOnClickListener
            }
            if (content.length > maxLength) {
                ToastUtil.toastShortMessage("反馈内容不能超过${maxLength}字")
                return@setOnClickListener
            }
            showProgress()
            // Null and empty entries from the adapter are dropped before sending.
            viewModel.submitFeedBack(adapter.getDataPaths().filter { !it.isNullOrEmpty() }, content)
        }
    }
}
