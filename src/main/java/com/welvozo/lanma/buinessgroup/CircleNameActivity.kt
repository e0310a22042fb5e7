/*
 * Edits a circle name. The field is prefilled from the "name" extra, and the top bar's save action
 * returns the text as the "value" extra with RESULT_OK and then finishes; empty input shows a
 * toast and keeps the screen open.
 */
package com.welvozo.lanma.buinessgroup

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import com.melmezo.lanma.R
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.util.ToastUtil
import com.welvozo.lanma.ViewIds

class CircleNameActivity : BaseActivity() {

    override fun getContentLayoutId(): Int {
        return R.layout.activity_circle_name
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        topBar.setTitle("圈子名称").configRightText(getString(R.string.save)).setRightOnclickListener {
            // 返回数据
            val content = findViewById<EditText>(ViewIds.editContent).text.toString()
            // Only an exactly empty string is rejected, so a name of only spaces is still
            // returned.
            if (content!="") {
                val intent = Intent()
                intent.putExtra("value",content)
                setResult(Activity.RESULT_OK,intent)
                finish()
            }else{
                ToastUtil.toastShortMessage("请输入圈子名称!")
            }
        }

        val name = intent.getStringExtra("name")
        findViewById<EditText>(ViewIds.editContent)?.setText(name)
        // Puts the cursor after the prefilled text, or at 0 when the field is empty.
        findViewById<EditText>(ViewIds.editContent)?.setSelection(findViewById<EditText>(ViewIds.editContent)?.text?.length ?: 0)

    }

}
