/*
 * Shows the tag field's live untrimmed character count as "n/16"; the activity attaches a new
 * watcher to each edit dialog.
 */
package com.welvozo.lanma.buinessgroup

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

class TagCountWatcher(private val countView: TextView) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        countView.text = "${s?.length ?: 0}/16"
    }

    override fun afterTextChanged(s: Editable?) = Unit
}
