/*
 * Registers each page with ActivityUtils from creation until destruction, builds view models
 * scoped to the activity, and owns one loading dialog that is made lazily and that onDestroy
 * dismisses before the activity goes.
 */
package com.welvozo.common.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.welvozo.common.util.ActivityUtils
import com.welvozo.common.widget.LoadingDialog

/**
 * Base of the IM pages that set their own content view: activity bookkeeping, a loading dialog
 * and view models.
 */
abstract class ImBaseActivity : AppCompatActivity() {
    private var mLoadingDialog: LoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityUtils.addActivity(this)
    }

    fun <Y : ViewModel> createViewModel(clazz: Class<Y>): Y {
        return ViewModelProvider(this).get(clazz)
    }

    fun showProgress() {
        // Nothing is shown once the activity is finishing.
        if (isFinishing) return
        // The dialog is made on first use and reused after that; a call while it is already
        // showing does nothing.
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog(this)
        }
        if (mLoadingDialog?.isShowing != true) {
            mLoadingDialog?.show()
        }
    }

    fun hideProgress() {
        mLoadingDialog?.dismiss()
    }

    override fun onDestroy() {
        // Dismissed before super.onDestroy so no dialog stays up over a destroyed activity.
        hideProgress()
        super.onDestroy()
        ActivityUtils.removeActivity(this)
    }
}
