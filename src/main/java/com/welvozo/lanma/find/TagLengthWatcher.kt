/*
 * Checks the tag on each keystroke and sets or clears the dialog's edit error.
 */
package com.welvozo.lanma.find

import android.text.Editable
import android.text.TextWatcher
import com.welvozo.common.component.dialog.TUIKitDialog

/** Tells, while typing, that a viewer tag is longer than 10 characters. */
internal class TagLengthWatcher(private val dialog: TUIKitDialog, private val errorMessage: String) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Text longer than 10 characters shows errorMessage. For example, 11 characters sets the
        // error, while 10 characters or a null text clears it by passing an empty string.
        dialog.setEditError(if ((s?.length ?: 0) > 10) errorMessage else "")
    }
    override fun afterTextChanged(s: Editable?) {}
}
