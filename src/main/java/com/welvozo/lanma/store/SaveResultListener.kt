/*
 * Reports the outcome of saving the QR page image. It hides the progress, shows the save button
 * and back arrow again, and toasts a message chosen by the result code.
 */
package com.welvozo.lanma.store

import android.widget.TextView
import com.welvozo.common.util.FileSaveListener
import com.welvozo.common.util.ToastUtil
import com.welvozo.common.util.visibilty
import com.welvozo.lanma.ViewIds

class SaveResultListener(val activity: MiniProgramCodeActivity) : FileSaveListener {


    companion object {
        fun showSaveResult(activity: MiniProgramCodeActivity, code: Int) {
            activity.hideProgress()
            val tvSave = activity.findViewById<TextView>(ViewIds.tvSave)
            tvSave.visibilty(true)
            activity.topBar.setLeftVisible(true)

            // 0 表示成功，999 表示缺少权限
            when (code) {
                0 -> {
                    ToastUtil.toastShortMessage("保存成功")
                }
                999 -> {
                    ToastUtil.toastShortMessage("保存失败,缺少权限")
                }
                else -> {
                    ToastUtil.toastShortMessage("保存失败")
                }
            }
        }
    }

    override fun onResult(code: Int, msg: String?) {

        // runOnUiThread moves the view and toast work to the main thread, running it at once if it
        // is already there.
        activity.runOnUiThread {
            showSaveResult(activity, code)
        }
    }

}
