/*
 * Edits a circle's description and returns it to the caller. The top bar's save text checks the
 * field, puts the text under "value" with RESULT_OK and finishes. The field starts out with the
 * text from the "name" extra.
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

class CircleDescriptionActivity : BaseActivity() {

    override fun getContentLayoutId(): Int {
        return R.layout.activity_circle_description
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.getTopBar().setTitle("圈子说明").configRightText(getString(R.string.save))
            .setRightOnclickListener {

                val content = findViewById<EditText>(ViewIds.editDesc).text.toString()
                // Only a completely empty field is rejected; text made only of spaces still passes
                // and is returned.
                if (content == "") {
                    ToastUtil.toastShortMessage("圈子说明不能为空!")
                    return@setRightOnclickListener
                }

                val intent = Intent()
                intent.putExtra("value", content)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        val str = intent.getStringExtra("name")
        findViewById<EditText>(ViewIds.editDesc)?.setText(str)
        // Puts the cursor after any prefilled text, falling back to 0 when there is none.
        findViewById<EditText>(ViewIds.editDesc)?.setSelection(findViewById<EditText>(ViewIds.editDesc)?.text?.length ?: 0)

    }
}
