package com.welvozo.common.util

import android.view.View

/**
 * A dialog's confirm button: onClick for the button, onSure with the text typed in the dialog.
 */
interface OnSureClickListener : View.OnClickListener {
    fun onSure(inputContent: String)
}
