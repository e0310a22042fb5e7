/*
 * Shows the activity_my_publish layout under a top bar that has the publish title and receives
 * Color.TRANSPARENT through setTopBg; it loads no data and keeps no state.
 */
package com.welvozo.lanma.buinessgroup

import android.graphics.Color
import android.os.Bundle
import com.melmezo.lanma.R
import com.welvozo.common.component.activities.BaseActivity

class MyPublishActivity : BaseActivity() {
    override fun getContentLayoutId(): Int {
        return R.layout.activity_my_publish
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        topBar.setTitle("我的发布")
            .setTopBg(Color.TRANSPARENT)
            .setRightOnclickListener { view ->
        }
    }
}
