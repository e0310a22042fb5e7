/*
 * Lets the user set, replace or remove a reserved phone number, with an SMS code needed to save
 * it. On create it shows progress and asks the view model for the current number, and the
 * userReservedPhoneLV observer then sets the title and shows or hides the unbind button. The
 * confirm button checks the phone and code before binding. The get-code button sends an SMS and,
 * once that succeeds, starts a countdown. A true result from either the bind call or the unbind
 * call shows a toast and closes the screen.
 */
package com.welvozo.lanma.me.activity

import android.os.Bundle
import android.view.View
import com.melmezo.lanma.R
import com.welvozo.common.base.BaseVBActivity
import com.welvozo.common.util.ToastUtil
import com.welvozo.common.util.isPhoneNum
import com.welvozo.common.util.showCountDown
import com.welvozo.common.util.visibilty
import com.welvozo.lanma.databinding.ActivitySetLineNotifyPhoneBinding
import com.welvozo.lanma.me.MeViewModel

class SetLineNotifyPhoneActivity : BaseVBActivity<ActivitySetLineNotifyPhoneBinding>() {
    private val viewModel by lazy { createViewModel(MeViewModel::class.java) }
    override fun getViewBinding(): ActivitySetLineNotifyPhoneBinding {
        return ActivitySetLineNotifyPhoneBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 设置 LineNotify 手机号
        titleBar?.configRightText(getString(R.string.sure))?.setRightOnclickListener {
            val phone = mViewBinding?.editPhone?.text.toString()
            val code = mViewBinding?.editCode?.text.toString()
            // The empty check runs first and isPhoneNum checks the format; returning only ends
            // this click, so the user can correct the input and tap again.
            if (phone.isEmpty() || !phone.isPhoneNum()) {
                ToastUtil.toastShortMessage("请输入正确的手机号")
                return@setRightOnclickListener
            }
            if (code.isEmpty()) {
                ToastUtil.toastShortMessage("请输入验证码")
                return@setRightOnclickListener
            }
            // Progress is hidden in the bindLineNotifyPhoneLV observer for any result, but only
            // true closes the screen.
            showProgress()
            viewModel.bindLineNotifyPhone(phone, code)
        }
        // Null or empty means no number is reserved yet. Both branches keep the phone field
        // editable and the code inputs visible, so changing a number also needs a fresh code.
        viewModel.userReservedPhoneLV.observe(this) {
            hideProgress()
            if (it.isNullOrEmpty()) {
                titleBar?.setTitle("预留手机号")
                mViewBinding?.editCode?.visibilty(true)
                mViewBinding?.tvGetCode?.visibilty(true)
                mViewBinding?.editPhone?.isEnabled = true
                mViewBinding?.tvUnBindPhone?.visibility = View.GONE
            } else {
                titleBar?.setTitle("更换手机号")
                mViewBinding?.editPhone?.setText(it)
                mViewBinding?.editPhone?.isEnabled = true
                mViewBinding?.editCode?.visibilty(true)
                mViewBinding?.tvGetCode?.visibilty(true)
                mViewBinding?.tvUnBindPhone?.visibility = View.VISIBLE
            }
        }
        mViewBinding?.tvUnBindPhone?.setOnClickListener {
            showProgress()
            viewModel.delReserveMobile()
        }
        // The unbind result from delReserveMobile is observed on deleteAccountLV.
        viewModel.deleteAccountLV.observe(this) {
            hideProgress()
            if (it == true) {
                ToastUtil.toastShortMessage("解绑成功")
                finish()
            }
        }
        viewModel.bindLineNotifyPhoneLV.observe(this) {
            hideProgress()
            if (it == true) {
                ToastUtil.toastShortMessage("设置成功")
                finish()
            }
        }
        // 60000L milliseconds gives a 60-second countdown, and it starts only after a true send
        // result.
        viewModel.sendLineNotifySmsCodeLV.observe(this) {
            if (it == true) {
                mViewBinding?.tvGetCode?.showCountDown(60000L)
            }
        }
        // The matching hideProgress is in the userReservedPhoneLV observer.
        showProgress()
        viewModel.getUserReservedPhone()
        mViewBinding?.tvGetCode?.setOnClickListener {
            val phone = mViewBinding?.editPhone?.text.toString()
            // Unlike confirm, there is no separate empty check here; isPhoneNum alone decides.
            if (phone.isPhoneNum()) {
                viewModel.sendLinNotifySmsCode(phone)
            } else {
                ToastUtil.toastShortMessage("请输入正确的手机号")
            }
        }
    }

}
