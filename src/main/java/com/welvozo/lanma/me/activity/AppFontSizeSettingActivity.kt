/*
 * Lets the user choose between two font scales, 1.0 and 1.2, stored under "fontScale" in
 * AppSPUtils. onCreate marks the option that matches the stored value, and onClick keeps exactly
 * one of the two check marks selected. The confirm button reads which mark is selected and saves
 * only a changed value. After saving, it recreates every activity and returns RESULT_OK.
 */
package com.welvozo.lanma.me.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.melmezo.lanma.R
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.util.ActivityUtils
import com.welvozo.common.util.AppSPUtils
import com.welvozo.lanma.ViewIds

class AppFontSizeSettingActivity : BaseActivity(), View.OnClickListener {
    override fun getContentLayoutId() = R.layout.activity_app_font_size_setting
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getTopBar().setTitle("字体调节")
            .configRightText("确定")
            .setRightOnclickListener {
                // If the first mark is selected the scale is 1.0, otherwise 1.2.
                val fontScale = if (findViewById<ImageView>(ViewIds.ivCheck1).isSelected) 1.0f else 1.2f
                // If no value is stored, the default is 1.0. When the choice equals the stored
                // value, the screen closes with nothing saved and no result set.
                if (fontScale != AppSPUtils.getInstance().getFloat("fontScale", 1.0f)) {
                    AppSPUtils.getInstance().put("fontScale", fontScale, true)
                    ActivityUtils.recreateAllActivity(this)
                    setResult(RESULT_OK)
                }
                finish()
            }
        // Any stored value other than exactly 1.0 selects the second option.
        if (AppSPUtils.getInstance().getFloat("fontScale", 1.0f) == 1.0f) {
            findViewById<ImageView>(ViewIds.ivCheck1).isSelected = true
        } else {
            findViewById<ImageView>(ViewIds.ivCheck2).isSelected = true
        }
        findViewById<ImageView>(ViewIds.ivCheck1).setOnClickListener(this)
        findViewById<ImageView>(ViewIds.ivCheck2).setOnClickListener(this)
        findViewById<TextView>(ViewIds.tvFont1).setOnClickListener(this)
        findViewById<TextView>(ViewIds.tvFont2).setOnClickListener(this)
    }

    override fun onClick(v: View?) {

        // The check image and its label both select the same option, and the other option's mark
        // is cleared.
        if (v == findViewById<ImageView>(com.welvozo.lanma.ViewIds.ivCheck1) || v == findViewById<TextView>(com.welvozo.lanma.ViewIds.tvFont1)) {
            findViewById<ImageView>(ViewIds.ivCheck2).isSelected = false
            findViewById<ImageView>(ViewIds.ivCheck1).isSelected = true
        } else if (v == findViewById<ImageView>(com.welvozo.lanma.ViewIds.ivCheck2) || v == findViewById<TextView>(com.welvozo.lanma.ViewIds.tvFont2)) {
            findViewById<ImageView>(ViewIds.ivCheck2).isSelected = true
            findViewById<ImageView>(ViewIds.ivCheck1).isSelected = false
        }
    }
}
