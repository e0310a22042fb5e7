/*
 * Shows the account-deletion conditions as a vertical list. Each row is a Triple of icon resource,
 * title and description, and all four rows share one icon. LogOutAdapter binds the rows. The
 * screen has no action of its own here.
 */
package com.welvozo.lanma.me.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melmezo.lanma.R
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.lanma.ViewIds

class LogOutActivity : BaseActivity() {
    private val adapter by lazy { LogOutAdapter() }

    override fun getContentLayoutId() = R.layout.activity_logout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        topBar.setTitle("注销账号")
        findViewById<RecyclerView>(ViewIds.rvList).layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(ViewIds.rvList).adapter = adapter
        val iconRes = R.drawable.icon_me_menu_2
        // setNewInstance replaces any data the adapter already holds with this list.
        adapter.setNewInstance(
            mutableListOf(
                Triple(iconRes, "账号处于安全状态", "账号没有被盗风险，被封等风险"),
                Triple(iconRes, "im支付财产结清", "im账号上没有资金问题待结清"),
                Triple(iconRes, "钻石财产结清", "im账号的钻石余额清零，创作者收入全部提现到账"),
                Triple(iconRes, "会员等级归零", "该im账号会员等级归零")
            )
        )
    }
}
