package com.welvozo.lanma.me.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melmezo.lanma.R
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.util.ToastUtil
import com.welvozo.common.util.visibilty
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.me.MeViewModel

/**
 * Loads the security questions for a phone number, then either shows them read-only or asks the
 * user to answer and verify them. onCreate wires the list to a SecurityProblemAdapter seeded with
 * three rows and reads the onlySee and phone extras. It then observes the load and validation
 * LiveData from MeViewModel and triggers the load. A successful validation returns the three typed
 * answers to the caller as RESULT_OK, plus the phone as mobile when it is not empty.
 */
class ValidateSecurityproblemActivity : BaseActivity() {
    override fun getContentLayoutId(): Int = R.layout.activity_validate_security_problem

    private val adapter by lazy { SecurityProblemAdapter(this) }

    private val viewModel by lazy { createViewModel(MeViewModel::class.java) }

    /**
     * Read by the adapter on every bind; it is false when the onlySee extra is missing.
     */
    var isOnlySee = false

    private var curPhone = ""

    /**
     * Request code 123 belongs to the set-up screen launched below when no questions exist. On
     * success the questions are fetched again; any other result closes this screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 123) {
            if (resultCode == Activity.RESULT_OK) {
                //设置完成后重新获取密保问题
                viewModel.getMySecurityProblem(curPhone)
            } else {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getTopBar().setTitle("验证密保问题")
        findViewById<RecyclerView>(ViewIds.rvList).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(ViewIds.rvList).adapter = adapter
        // Three empty strings give exactly three rows; their text is ignored, since rows take
        // their content from allData.
        adapter.setNewInstance(mutableListOf("", "", ""))
        isOnlySee = intent.getBooleanExtra("onlySee", isOnlySee)
        visibilty(findViewById<View>(ViewIds.vBottomBg), !isOnlySee)
        visibilty(findViewById<TextView>(ViewIds.tvSure), !isOnlySee)
        viewModel.mySecurityAllDataBenLV.observe(this) {
            if (it.first) {
                // "Not set" means no data, or an empty first question with questions two and three
                // equal to it. E.g. three empty questions count as not set, while an empty first
                // question with a non-empty second counts as set.
                if (it.second == null || (it.second?.securityQuestionOne.isNullOrEmpty() && it.second?.securityQuestionThree == it.second?.securityQuestionOne && it.second?.securityQuestionTwo == it.second?.securityQuestionOne)) {
                    ToastUtil.toastShortMessage("未设置密保")
                    if (isOnlySee) {
                        val intent = Intent(this@ValidateSecurityproblemActivity, SetSecurityProblemActivity::class.java)
                        intent.putExtra("showSkip", false)
                        startActivityForResult(intent, 123)
                    } else {
                        finish()
                    }
                } else {
                    adapter.allData = it.second
                    adapter.notifyDataSetChanged()
                }
            } else {
                // A failed load closes the screen.
                finish()
            }
        }
        viewModel.validateSecurityProblemLV.observe(this) {
            hideProgress()
            // A false result only hides the progress and leaves the screen open for another try.
            if (it) {
                val answer1 = adapter.answers[0] ?: ""
                val answer2 = adapter.answers[1] ?: ""
                val answer3 = adapter.answers[2] ?: ""
                val intent = Intent().apply {
                    putExtra("answer1", answer1)
                    putExtra("answer2", answer2)
                    putExtra("answer3", answer3)
                    if (!curPhone.isNullOrEmpty()) {
                        putExtra("mobile", curPhone)
                    }
                }
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }

        // Must be read before the fetch below, which sends it.
        curPhone = intent.getStringExtra("phone") ?: ""
        viewModel.getMySecurityProblem(curPhone)

        findViewById<TextView>(ViewIds.tvSure).setOnClickListener {
            // Checks each of the three row indices; e.g. answers {0: "a", 1: "b"} has no index 2,
            // so the toast shows and nothing is sent.
            val noInput = adapter.data.withIndex().any { adapter.answers[it.index].isNullOrEmpty() }
            if (noInput) {
                ToastUtil.toastShortMessage("请输入密保答案")
            } else {
                val answer1 = adapter.answers[0] ?: ""
                val answer2 = adapter.answers[1] ?: ""
                val answer3 = adapter.answers[2] ?: ""
                showProgress()
                //验证
                viewModel.validateSecurityProblem(answer1, answer2, answer3, curPhone)
            }
        }
    }

}
