/*
 * Handles confirmation of the price dialog: it rejects prices that are not positive integers, then
 * asks for a second confirmation. After that, listWithPrice sends status "1" with the entered
 * price through the activity's view model.
 */
package com.welvozo.lanma.me.activity.lianghao

import android.view.View
import android.widget.Toast
import com.melmezo.lanma.R
import com.welvozo.common.component.dialog.TUIKitDialog
import com.welvozo.common.util.OnSureClickListener
import com.welvozo.lanma.bean.LuckNumberBean

class PriceSureClickListener(
    private val activity: MyLianghaoActivity,
    private val bean: LuckNumberBean
) : OnSureClickListener {

    override fun onSure(inputContent: String) {
        // toIntOrNull gives null for non-integer or out-of-range text, which counts as 0, so
        // "abc", "0" and "-5" are rejected while "30" goes on.
        if ((inputContent.toIntOrNull() ?: 0) <= 0) {
            Toast.makeText(activity, "请输入大于0的价格", Toast.LENGTH_SHORT).show()
            return
        }
        TUIKitDialog(activity)
            .builder()
            .setTitle("“24小时内”不能下架，是否确认上架？")
            .setNegativeButton(activity.getString(R.string.cancel), null)
            .setPositiveButton(
                activity.getString(R.string.sure)
            ) {
                // Passes the text exactly as typed, not the parsed number, so "030" is sent as
                // "030".
                listWithPrice(activity, bean, inputContent, it)
            }.show()
    }

    override fun onClick(v: View) {

    }

    companion object {
        /**
         * Uses the activity's internal viewModel, so its success result reaches the activity's
         * reload observer.
         */
        fun listWithPrice(
            activity: MyLianghaoActivity,
            item: LuckNumberBean,
            inputContent: String,
            view: View
        ) {
            activity.viewModel.updateUserLuckNumberStatus(item.luckId, inputContent, "1")
        }
    }
}
