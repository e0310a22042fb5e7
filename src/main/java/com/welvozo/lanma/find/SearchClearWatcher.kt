package com.welvozo.lanma.find

import android.text.Editable
import android.text.TextWatcher
import android.view.View

/** Shows the clear button of a search box only while the box holds text. */
internal class SearchClearWatcher(private val clearView: View) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        clearView.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
