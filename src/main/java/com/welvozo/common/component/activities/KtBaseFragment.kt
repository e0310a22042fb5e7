/*
 * Gives fragments a shared lifecycle: onCreateView inflates the subclass's layout, onViewCreated
 * then calls initView, and onDestroyView drops pending handler posts and the loading dialog.
 * Subclasses also get fragment-scoped view models, a keyboard hider and a loading dialog that is
 * made once and reused.
 */
package com.welvozo.common.component.activities

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.welvozo.common.widget.LoadingDialog

/**
 * 类描述：Fragment基类. Inflates getContentLayoutId(), then calls initView once the view exists.
 */
abstract class KtBaseFragment : Fragment() {
    /**
     * Runs posts on the main thread. Everything posted is dropped in onDestroyView, so delayed
     * work must not count on running after the view is gone.
     */
    val mHandler = Handler(Looper.getMainLooper())
    private var mLoadingDialog: LoadingDialog? = null

    //    获取内容布局id
    abstract fun getContentLayoutId(): Int

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(getContentLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    open fun initView() {}

    fun <Y : ViewModel> createViewModel(clazz: Class<Y>): Y {
        return ViewModelProvider(this).get(clazz)
    }

    /**
     * 弹出正在加载的对话框; does nothing while detached.
     */
    fun showProgress() {
        if (activity == null) return
        if (mLoadingDialog == null) {
            // Built with the host's context on the first call and reused after that; a call while
            // it is already showing does nothing.
            mLoadingDialog = LoadingDialog(requireContext())
        }
        if (mLoadingDialog?.isShowing != true) {
            mLoadingDialog?.show()
        }
    }

    fun hideProgress() {
        mLoadingDialog?.dismiss()
    }

    fun hideKeyBoard() {
        // Returns at once when no view has focus or the fragment is detached.
        val view = activity?.currentFocus ?: return
        (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    override fun onDestroyView() {
        // Pending posts and the dialog must not outlive the view.
        mHandler.removeCallbacksAndMessages(null)
        hideProgress()
        super.onDestroyView()
    }
}
