/*
 * Collects a complaint about a chat. The user attaches pictures through a grid adapter and types
 * up to 200 characters. The top bar's submit button checks both and passes them to
 * CoreViewModel.complaint, together with the chat id, a reason taken from the intent and a chat
 * type code. On success the complaint LiveData observer closes the screen with RESULT_OK.
 * Community group chats instead show a confirmation dialog that returns to HomeActivity.
 */
package com.welvozo.lanma.other.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.melmezo.lanma.R
import com.tencent.qcloud.tuicore.util.ToastUtil
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.component.addpicture.AddPictureAdapter
import com.welvozo.common.component.dialog.TUIKitDialog
import com.welvozo.common.util.net.core.CoreViewModel
import com.welvozo.common.util.net.user.UserViewModel
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.main.HomeActivity

class ComplaintActivity : BaseActivity() {
    private val spanCount = 3//每行多少列
    /**
     * Holds the chosen evidence pictures. Submitting requires at least one entry in its datas, and
     * getDataPaths() supplies the attachments sent with the complaint.
     */
    private var addPictureAdapter = AddPictureAdapter(this@ComplaintActivity, null,R.layout.item_add_picture_gray, 12, true)

    /**
     * 投诉的聊天id
     */
    private var chatId = ""

    /**
     * 是否群聊
     */
    private var isGroupChat = false

    /**
     * 是否社区群投诉
     */
    private var isCommunityComplaint = false

    /**
     * 投诉原因
     */
    private var reason = ""
    private val viewModel: CoreViewModel by lazy {
        createViewModel(CoreViewModel::class.java)
    }
    private val userViewModel: UserViewModel by lazy {
        createViewModel(UserViewModel::class.java)
    }

    override fun getContentLayoutId(): Int = R.layout.activity_complaint

    override fun isResizeOnKeyboardChange(): Boolean {
        return true
    }
    /**
     * The length filter on editContent and the counter text both use this value, so the counter's
     * maximum always matches the real limit.
     */
    private val inputMaxCount = 200

    /**
     * 输入框显示位数变化
     *
     * @param length 输入的长度
     */
    private fun setInputText(length: Int) {
        // Builds the counter as typed/max; for example, 37 typed characters show 37/200.
        val sb = StringBuffer()
            .append(length).append("/").append(inputMaxCount)
        val tvInputNum = findViewById<TextView>(ViewIds.tvInputNum)
        tvInputNum.text = sb.toString()
    }

    /**
     * 输入内容监听器
     */
    private val textWatcher: TextWatcher = object :
        TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
            ///不需要实现
        }

        override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
            ///不需要实现
        }

        // Runs after each edit, including pastes cut short by the length filter, so the counter
        // shows the final text length.
        override fun afterTextChanged(editable: Editable) {
            setInputText(editable.length)
        }
    }

    override fun onKeyBoardChange(isShow: Boolean) {
        super.onKeyBoardChange(isShow)
        // When the keyboard opens, scrolls to the bottom so the lower part of the form stays
        // visible. postDelayed runs the scroll 100 ms later instead of during the current change.
        if (isShow) {
            findViewById<NestedScrollView>(ViewIds.nestedScrollView).postDelayed({
                (findViewById<View>(ViewIds.nestedScrollView) as NestedScrollView).fullScroll(View.FOCUS_DOWN)
            }, 100)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing string extra becomes an empty string, so chatId and reason are never null when
        // sent.
        chatId = intent.getStringExtra("chatId") ?: ""
        isGroupChat = intent.getBooleanExtra("isGroupChat", false)
        // Only group chats that TUIChatUtils reports as community groups take the dialog path on
        // success.
        isCommunityComplaint = isGroupChat && TUIChatUtils.isCommunityGroup(chatId)
        // Read under the same key that ComplaintTypeActivity writes into its result intent with
        // the selected type's label.
        reason = intent.getStringExtra("complainReason") ?: ""
        topBar.setTitle(getString(R.string.complaint))
            .configRightText(getString(R.string.submit))
            .setRightOnclickListener(View.OnClickListener {
                // 举报原因
                val complainReason = findViewById<EditText>(ViewIds.editContent).text.toString()
                // Pictures are checked before text, so with neither present only the picture toast
                // appears.
                if (addPictureAdapter.datas.size == 0) {
                    ToastUtil.toastShortMessage("请选择图片")
                    return@OnClickListener
                }
                if (complainReason.isEmpty()) {
                    ToastUtil.toastShortMessage("请输入投诉内容")
                    return@OnClickListener
                }
                // The progress indicator stays up until the complaint LiveData emits; its observer
                // hides it.
                showProgress()
                // Passes the typed text first and the intent's reason third. The chat type code is
                // 2 for group chats and 1 otherwise.
                viewModel.complaint(
                    complainReason,
                    addPictureAdapter.getDataPaths(), reason, chatId, if(isGroupChat) 2 else 1, isCommunityComplaint
                )
            })
        // When this LiveData emits a pair whose first value is true, the screen also reports
        // success and closes with RESULT_OK.
        userViewModel.isContactBlackLV().observe(this, Observer {
            if (it.first) {
                ToastUtil.toastShortMessage("投诉成功")
                setResult(RESULT_OK)
                finish()
            }
        })

        viewModel.getComplaintLV().observe(this, Observer {
            hideProgress()
            // A false result only hides the progress indicator and leaves the form open for
            // another attempt.
            if (it) {
                // Community complaints skip setResult and finish here; the dialog's button leaves
                // the screen instead.
                if (isCommunityComplaint) {
                    showCommunityComplaintSuccessDialog()
                    return@Observer
                }
                ToastUtil.toastShortMessage("投诉成功")
                setResult(RESULT_OK)
                finish()
            }
        })

        findViewById<RecyclerView>(ViewIds.rvPictureEvidence).layoutManager = GridLayoutManager(this, spanCount)
        findViewById<RecyclerView>(ViewIds.rvPictureEvidence).adapter=addPictureAdapter
        findViewById<EditText>(ViewIds.editContent).addTextChangedListener(textWatcher)
        findViewById<EditText>(ViewIds.editContent).filters = arrayOf<InputFilter>(
            InputFilter.LengthFilter(
                inputMaxCount
            )
        )
        // Shows 0/200 before any typing, because the watcher only fires on edits.
        setInputText(0)
    }

    /**
     * The dialog cannot be dismissed by the back key or an outside tap, so its confirm button is
     * the only way out.
     */
    private fun showCommunityComplaintSuccessDialog() {
        TUIKitDialog(this)
            .builder()
            .setCancelable(false)
            .setCancelOutside(false)
            .setTitle("提示")
            .setContent("投诉成功")
            .setPositiveButton(
                "确定"
            ) {
                returnToConversationList()
            }
            .show()
    }

    private fun returnToConversationList() {
        val intent = Intent(this, HomeActivity::class.java)
        // CLEAR_TOP removes activities stacked above an existing HomeActivity, and SINGLE_TOP
        // reuses that instance instead of creating a new one. extra_tab_index 0 goes along for
        // HomeActivity to read.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.putExtra("extra_tab_index", 0)
        startActivity(intent)
        finish()
    }
}
