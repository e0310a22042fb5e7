package com.welvozo.common.widget

import android.app.Dialog
import android.content.Context
import com.welvozo.common.R

/**
 * 加载中对话框: a small spinner over the page; taps outside it do not close it.
 */
class LoadingDialog(context: Context) : Dialog(context, R.style.Comm_Dialog_CustomStyle) {
    init {
        setContentView(R.layout.loading_dialog_view)
        setCanceledOnTouchOutside(false)
    }
}
