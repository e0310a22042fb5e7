/*
 * Displays a system tip message as one line of text. layoutViews lets the base holder bind first,
 * then writes the bean's tip text into tvTip. When that text is null or empty, it shows a fixed
 * placeholder instead.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder;

import android.view.View;
import android.widget.TextView;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageBaseHolder;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.SystemTipMessageBean;

public class SystemTipMessageHolder extends MessageBaseHolder {

    /**
     * Looked up once in the constructor and reused on every bind.
     */
    private TextView tvTip;

    public SystemTipMessageHolder(View itemView) {
        super(itemView);
        tvTip = itemView.findViewById(R.id.tv_system_tip);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_system_tip;
    }

    @Override
    public void layoutViews(TUIMessageBean msg, int position) {
        // The base binding runs before the text is set.
        super.layoutViews(msg, position);

        // For any bean that is not a tip, tvTip is left as it was, so a reused holder keeps the
        // text from its previous bind.
        if (msg instanceof SystemTipMessageBean) {
            SystemTipMessageBean messageBean = (SystemTipMessageBean) msg;
            String tipText = messageBean.getTipText();

            // 确保文本不为空
            if (tipText != null && !tipText.isEmpty()) {
                tvTip.setText(tipText);
            } else {
                // 如果文本为空，设置一个默认值
                tvTip.setText("[系统提示]");
            }
        }
    }
}
