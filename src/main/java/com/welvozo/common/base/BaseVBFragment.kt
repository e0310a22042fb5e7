/*
 * Base fragment that builds its view from a ViewBinding supplied by subclasses, then runs a fixed
 * setup order: prepare with the arguments, title-bar top margin, initView, then initData. It also
 * owns a lazily created loading dialog, a main-thread Handler and helpers for status-bar offsets,
 * keyboard hiding and fragment-scoped ViewModels. onDestroyView clears pending Handler work,
 * dismisses the dialog and drops the binding.
 */
package com.welvozo.common.base

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.welvozo.common.widget.LoadingDialog

abstract class BaseVBFragment<V : ViewBinding> : Fragment(), View.OnClickListener {

    private var mLoadingDialog: LoadingDialog? = null
    var mRootView: View? = null // 根布局view
    val mHandler = Handler(Looper.getMainLooper())
    /**
     * Set in onCreateView and reset to null in onDestroyView, so it is null outside the view
     * lifecycle.
     */
    var mViewBinding: V? = null

    abstract fun getViewBinding(): V

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mViewBinding = getViewBinding()
        mRootView = mViewBinding?.root
        // A root still attached to a parent is detached first, because the framework adds the
        // returned view to the container itself and a view can have only one parent.
        if (mRootView != null && mRootView?.parent != null) {
            (mRootView?.parent as ViewGroup).removeView(mRootView)
        }
        val args = arguments
        if (args != null) {
            // Runs only when arguments were set, and before initView, so subclasses can read them
            // into fields used during view setup.
            prepare(args)
        }
        setTitleBarTop()
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(savedInstanceState)
        initData()
    }

    abstract fun initView(savedInstanceState: Bundle?)

    open fun initData() {

    }

    override fun onClick(v: View?) {

    }


    open fun prepare(bundle: Bundle) {

    }

    override fun onDestroyView() {
        // Drops all pending runnables and messages posted through mHandler so none runs against
        // the destroyed view.
        mHandler.removeCallbacksAndMessages(null)
        if (mRootView != null && mRootView?.parent != null) {
            (mRootView?.parent as ViewGroup).removeView(mRootView)
            mRootView = null
        }
        hideProgress()
        mViewBinding = null
        super.onDestroyView()
    }

    /**
     * 弹出正在加载的对话框
     */
    fun showProgress() {
        if (activity == null) return
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog(requireContext())
        }
        if (!isShowLoadDialog()) {
            mLoadingDialog?.show()
        }
    }

    /**
     * 隐藏加载框
     */
    fun hideProgress() {
        mLoadingDialog?.dismiss()
    }

    /**
     * 是否已经显示加载框了
     */
    fun isShowLoadDialog(): Boolean {
        return mLoadingDialog?.isShowing ?: false
    }

    open fun getTitleBar(): View? {
        return null
    }

    /**
     * 标题栏顶部留出状态栏高度
     */
    private fun setTitleBarTop() {
        val titleBar = getTitleBar()
        titleBar?.let {
            // Only views whose layout params support margins are shifted; any other view is left
            // unchanged.
            if (it.layoutParams is ViewGroup.MarginLayoutParams) {
                val tlp = it.layoutParams as ViewGroup.MarginLayoutParams
                tlp.topMargin = getStatusBarHeight()
                it.layoutParams = tlp
            }
        }

    }

    fun <Y : ViewModel> createViewModel(clazz: Class<Y>): Y {
        return ViewModelProvider(this).get(clazz)
    }

    fun setTitleBarTopMargin(v: View?) {
        v?.let {
            if (it.layoutParams is ViewGroup.MarginLayoutParams) {
                val tlp = it.layoutParams as ViewGroup.MarginLayoutParams
                tlp.topMargin = getStatusBarHeight()
                it.layoutParams = tlp
            }
        }
    }

    fun setTitleBarTopPadding(v: View?) {
        // Replaces all four paddings, so any existing left, right and bottom padding becomes 0.
        v?.setPadding(0, getStatusBarHeight(), 0, 0)
    }

    fun getStatusBarHeight(): Int {
        val resources = this.resources
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        // Looks up the platform status_bar_height dimension by name; if it is not found this
        // returns 0 and the margin and padding helpers add no offset.
        return if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
    }

    fun hideKeyBoard() {
        var view: View? = activity?.currentFocus
        val inputMethodManager = activity?.getSystemService(
            Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        if (view == null || view !is EditText || inputMethodManager == null) {
            return
        }
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
