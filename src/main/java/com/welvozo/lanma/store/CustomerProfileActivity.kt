/*
 * Shows one shop customer, read from the "bobData" intent extra, and lets the user set a remark,
 * switch blacklisting, or delete the customer. Each action shows progress and calls a view-model
 * method; the observers registered in onCreate hide progress and set RESULT_OK on success. The
 * remark text comes back from ModifyTextActivity through onActivityResult. A successful blacklist
 * change flips the local isBlack, a failed one resets the switch, and a successful delete closes
 * the screen.
 */
package com.welvozo.lanma.store

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import com.melmezo.lanma.R
import com.welvozo.common.component.TagLayout
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.component.dialog.TUIKitDialog
import com.welvozo.common.util.ToastUtil
import com.welvozo.common.util.net.user.UserViewModel
import com.welvozo.lanma.ModifyTextActivity
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.bean.ShopCustomer

class CustomerProfileActivity : BaseActivity() {
    private val viewModel: StoreViewModel by lazy {
        createViewModel(StoreViewModel::class.java)
    }
    private val userViewModel: UserViewModel by lazy {
        createViewModel(UserViewModel::class.java)
    }
    /**
     * Null when the intent carried no customer; every action below then does nothing.
     */
    private var customer: ShopCustomer? = null
    override fun getContentLayoutId(): Int {
        return R.layout.activity_customer_profile
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // Must match the request code passed to startActivityForResult for the remark
                // editor.
                110 -> {
                    val text = data?.getStringExtra("value") ?: ""
                    // An empty or missing "value" extra sends no request.
                    if (text.isNotEmpty()) {
                        customer?.run {
                            showProgress()
                            viewModel.modifyShopCustomerRemark(
                                id,
                                text,
                                customerId.toString()
                            )
                        }
                    }
                }
            }
        }
    }

    private fun delete() {
        customer?.run {
            showProgress()
            // The delete call takes a list, so this customer is sent as a one-element list of its
            // cid.
            userViewModel.deleteCustomer(mutableListOf(cid))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra gives null; an extra of another type throws ClassCastException.
        customer = intent.getSerializableExtra("bobData") as ShopCustomer?
        getTopBar().setTitle("编辑资料")
        // Names the activity so the lambdas below can start activities and call delete on it.
        val TAG = this
        viewModel.modifyShopBlackListLV.observe(this) {
            hideProgress()
            // The first element is the success flag.
            if (it.first) {
                setResult(RESULT_OK)
                customer?.run {
                    // Mirrors the server change locally: 0 becomes 1 and any other value becomes
                    // 0, so isBlack 1 becomes 0.
                    isBlack = if (isBlack == 0) {
                        1
                    } else 0
                }
            } else findViewById<TagLayout>(ViewIds.tagAddBlackList).setCheck(
                customer?.run {
                    // On failure the switch goes back to the stored state, with a null customer
                    // counting as not blacklisted.
                    isBlack == 1
                } ?: false
            )
        }
        viewModel.modifyShopCustomerRemarkLV.observe(this) {
            hideProgress()
            if (it) {
                setResult(RESULT_OK)
                ToastUtil.toastShortMessage("设置成功")
            }
        }
        userViewModel.betachDeleteCustomerLV.observe(this) {
            hideProgress()
            if (it) {
                setResult(RESULT_OK)
                // The result is set before finish so the caller sees RESULT_OK.
                finish()
            }
        }
        findViewById<TagLayout>(ViewIds.tagRemark).setOnClickListener {
            val intent = Intent(TAG, ModifyTextActivity::class.java)
            intent.putExtra("title", "添加备注")
            intent.putExtra("name", "给好友设置的备注")
            intent.putExtra("hint", "请输入")
            // The editor is asked to accept at most 10 characters.
            intent.putExtra("maxLength", 10)
            TAG.startActivityForResult(intent, 110)
        }
        findViewById<TextView>(ViewIds.tvDelete).setOnClickListener {
            TUIKitDialog(TAG)
                .builder()
                .setCancelable(true)
                .setCancelOutside(true)
                .setContent("确认删除该顾客？")
                .setTitle(getString(R.string.notify))
                .setContentGravity(Gravity.CENTER)
                .setDialogWidth(0.75f)
                .setPositiveButton(getString(R.string.sure)) {
                    // Deletion runs only from the positive button; cancel just dismisses.
                    TAG.delete()
                }.setNegativeButton(getString(R.string.cancel), null)
                .show()
        }

        findViewById<TagLayout>(ViewIds.tagAddBlackList).run {
            // The initial state comes from isBlack == 1, so a null customer shows unchecked.
            setCheck(
                customer?.run {
                    isBlack == 1
                }
                    ?: false
            )
            // Only changes made while the button is pressed send a request, so the setCheck calls
            // above and in the failure observer do not loop back here.
            setOnCheckedChangeListener { buttonView, isChecked ->
                if (buttonView.isPressed)
                    customer?.run {
                        showProgress()
                        // The whole customer is sent before isBlack is flipped; the flip waits for
                        // the success result.
                        viewModel.modifyShopBlackList(this)
                    }
            }
        }

    }

}
