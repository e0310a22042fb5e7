/*
 * Shows the state of the user's supplier application and opens the application form. On every
 * onResume, progress is shown and MeViewModel is asked for the application info. The observer
 * receives a pair of a success flag and the info, stores the info, and picks the icon, texts and
 * bottom-button visibility. When there is no info, the screen invites the user to apply. Status 0
 * means under review, 3 means failed with a reason, and 1 or 2 mean success. A false flag closes
 * the screen. The button opens RegisterSupplierActivity and passes the current info under
 * "bobData" when there is one.
 */
package com.welvozo.lanma.supplier

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.melmezo.lanma.R
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.util.visibilty
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.bean.ApplySupplierInfo
import com.welvozo.lanma.me.MeViewModel

class RegisterSupplierResultActivity : BaseActivity() {

    private val viewModel by lazy {
        createViewModel(MeViewModel::class.java)
    }

    /**
     * Shared by the observer and the button listener. It starts from the intent extra and is
     * overwritten by every result, including null.
     */
    private var info: ApplySupplierInfo? = null

    override fun getContentLayoutId(): Int = R.layout.activity_register_supplier_result

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only matters if the button is tapped before the first result replaces it.
        info = intent.getSerializableExtra("bobData") as ApplySupplierInfo?

        viewModel.applySupplierInfoLV.observe(this) {
            hideProgress()
            info = it.second
            // A false flag finishes the activity instead of showing the state.
            if (it.first) {
                if (info == null) {
                    topBar.setTitle("供应商注册")
                    findViewById<ImageView>(ViewIds.ivIcon)
                        .setImageResource(R.drawable.icon_register_supplier)
                    findViewById<TextView>(ViewIds.tvState).text = "您现在还不是供应商，点击下方按钮申请注册"
                    findViewById<TextView>(ViewIds.tvHint).text = ""
                    findViewById<TextView>(ViewIds.tvSure).text = "去申请"
                    visibilty(findViewById<Group>(ViewIds.groupBottomBtn), true)
                } else {
                    topBar.setTitle("供应商注册")
                    // A status outside 0–3 matches no branch, so only the title is updated.
                    when (info!!.status) {
                        0 -> {
                            findViewById<ImageView>(ViewIds.ivIcon)
                                .setImageResource(R.drawable.icon_register_supplier_review)
                            findViewById<TextView>(ViewIds.tvState).text = "平台审核中"
                            findViewById<TextView>(ViewIds.tvHint).text = ""
                            // With status 0 the bottom button group is hidden, so the form cannot
                            // be opened from this screen.
                            visibilty(findViewById<Group>(ViewIds.groupBottomBtn), false)
                        }
                        3 -> {
                            findViewById<ImageView>(ViewIds.ivIcon)
                                .setImageResource(R.drawable.icon_register_supplier_fail)
                            findViewById<TextView>(ViewIds.tvState).text = "审核失败"
                            findViewById<TextView>(ViewIds.tvHint).text = "审核备注:${info!!.failReason}"
                            findViewById<TextView>(ViewIds.tvSure).text = "修改资料"
                            visibilty(findViewById<Group>(ViewIds.groupBottomBtn), true)
                        }
                        1, 2 -> {
                            findViewById<ImageView>(ViewIds.ivIcon)
                                .setImageResource(R.drawable.icon_register_supplier_success)
                            findViewById<TextView>(ViewIds.tvState).text = "审核成功"
                            // For example, status 1 shows the contact-the-administrator hint, and
                            // status 2 says the supplier account can be used to log in.
                            findViewById<TextView>(ViewIds.tvHint).text =
                                if (info!!.status == 1) "您的供应商账号待添加,请联系管理员添加供应商账号" else "您现在可以使用您的供应商账号登录供应商端"
                            findViewById<TextView>(ViewIds.tvSure).text = "修改资料"
                            visibilty(findViewById<Group>(ViewIds.groupBottomBtn), true)
                        }
                    }

                }
            } else {
                finish()
            }
        }

        // Reads info when the button is tapped; if it is null, no extra is added.
        findViewById<TextView>(ViewIds.tvSure).setOnClickListener {
            startActivity(Intent(this, RegisterSupplierActivity::class.java).apply {
                info?.let {
                    putExtra("bobData", it)
                }
            })
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including when returning from the form, so the displayed status is
        // fetched again after edits.
        showProgress()
        viewModel.getApplySupplierInfo()
    }
}
