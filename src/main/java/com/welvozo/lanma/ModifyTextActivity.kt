/*
 * A screen for editing one text value, configured entirely by intent extras: title, label, hint,
 * initial text, maximum length, right-button caption and an optional confirmation message.
 * Pressing the top bar's right button returns the field's text under the extra "value" with
 * RESULT_OK and closes the screen. When isShowTip is set, this happens only after the user
 * confirms in a dialog.
 */
package com.welvozo.lanma

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.widget.EditText
import android.widget.TextView
import com.melmezo.lanma.R
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.component.dialog.TUIKitDialog

class ModifyTextActivity : BaseActivity() {


    /**
     * Shows a cancellable confirmation dialog. block runs only from the positive button. The
     * negative button passes null, so cancelling leaves the screen open and sets no result.
     */
    private fun showCustomHint(hintName:String,block: () -> Unit) {
        TUIKitDialog(this)
            .builder()
            .setCancelable(true)
            .setCancelOutside(true)
            .setTitle(getString(R.string.notify))
            .setDialogWidth(0.75f)
            .setContent(hintName)
            .setPositiveButton(getString(R.string.sure)) {block()}
            .setNegativeButton(getString(R.string.cancel), null)
            .show()
    }
    override fun getContentLayoutId(): Int {
        return R.layout.activity_name
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val title = intent.getStringExtra("title")?:""
        val name = intent.getStringExtra("name")?:""
        val signName = intent.getStringExtra("sign_name")?:""
        val hint = intent.getStringExtra("hint")?:""
        val nowName = intent.getStringExtra("nowName")?:""
        // When the caller passes no length, the limit defaults to 100 characters.
        val maxLength = intent.getIntExtra("maxLength",100)
        val rightTextName = intent.getStringExtra("rightTextName")?:getString(R.string.save)
        val isShowTip = intent.getBooleanExtra("isShowTip",false)
        val tipContentText = intent.getStringExtra("tipContentText")?:""
        val editContent = findViewById<EditText>(R.id.editContent)
        findViewById<TextView>(R.id.tvName).text = name
        editContent.setText(nowName)
        editContent.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        // A non-empty signName replaces nowName as the starting text.
        if (signName != "") editContent.setText(signName)
        editContent.hint = hint
        // Posted so that focus is requested after the view has been through the current layout
        // pass, not during onCreate.
        editContent.post {
            editContent.requestFocus()
        }
        topBar.setTitle(title)
            .configRightText(rightTextName)
            .setRightOnclickListener {
                // Both branches send back the same result, built from the text in the field at the
                // moment of sending. The flag only adds the confirmation step.
                if (isShowTip){
                    showCustomHint(tipContentText) {
                        val s = editContent.text.toString()
                        val intent = Intent()
                        intent.putExtra("value", s)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }

                }else {
                    val s = editContent.text.toString()
                    val intent = Intent()
                    intent.putExtra("value", s)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }

            }
    }

}
