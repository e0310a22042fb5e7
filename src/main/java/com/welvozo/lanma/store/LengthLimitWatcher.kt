/*
 * Caps an EditText at 50 characters and shows the current length in a counter view as "n/50"; only
 * afterTextChanged does any work.
 */
package com.welvozo.lanma.store

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView

class LengthLimitWatcher(
    private val editText: EditText,
    private val countView: TextView
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        val text = s?.toString() ?: ""
        // Over-limit input is cut and written back. That fires afterTextChanged again with 50
        // characters, so the counter then reads 50/50.
        if (text.length > 50) {
            // 截取前50个字符
            val newText = text.substring(0, 50)
            editText.setText(newText)
            editText.setSelection(newText.length)
        } else {
            countView.setText("${text.length}/50")
        }
    }
}
