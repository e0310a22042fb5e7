/*
 * Settings screen whose only wired action opens BlackCustomerListActivity when the blacklist row
 * is tapped.
 */
package com.welvozo.lanma.store

import android.content.Intent
import android.os.Bundle
import com.melmezo.lanma.R
import com.welvozo.common.component.TagLayout
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.lanma.ViewIds

class CustomerSettingActivity : BaseActivity() {
    override fun getContentLayoutId(): Int {
        return R.layout.activity_customer_setting
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getTopBar().setTitle("资料设置")
        val TAG = this
        findViewById<TagLayout>(ViewIds.tagBlackList).setOnClickListener {
            TAG.startActivity(Intent(TAG, BlackCustomerListActivity::class.java))
        }
    }
}
