/*
 * Renders the placeholder bubble for a chatbot message that has no content yet. The constructor
 * binds the text layout and the image view once. Each bind starts the image's drawable animation
 * if it is animatable, drops the item click listener, and shows an empty text line.
 * applyCustomConfig then styles that text: it uses the send-side colour and size when
 * isLayoutOnStart is true, and the receive-side ones otherwise.
 */
package com.tencent.qcloud.tuikit.tuichat.minimalistui.widget.message.viewholder;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.minimalistui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.timcommon.minimalistui.widget.message.TimeInLineTextLayout;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ChatbotPlaceholderMessageBean;
import com.tencent.qcloud.tuikit.tuichat.config.minimalistui.TUIChatConfigMinimalist;

public class ChatbotPlaceholderMessageHolder extends MessageContentHolder {
    ImageView imageView;

    public ChatbotPlaceholderMessageHolder(View itemView) {
        super(itemView);
        // timeInLineTextLayout is an inherited field, so this points the base holder's in-line
        // text handling at this layout's text view.
        timeInLineTextLayout = itemView.findViewById(R.id.text_message_layout);
        imageView = itemView.findViewById(R.id.content_image_iv);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.chat_minimalist_message_adapter_content_chatbot_placeholder;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        // Any other bean type leaves the views exactly as the previous binding left them.
        if (!(msg instanceof ChatbotPlaceholderMessageBean)) {
            return;
        }
        // 设置加载动画
        Drawable drawable = imageView.getDrawable();
        // Only a drawable that implements Animatable can be started; a static drawable is shown
        // unchanged.
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }

        // Passing null leaves the placeholder with no item click listener for this binding.
        setOnItemClickListener(null);

        timeInLineTextLayout.setVisibility(View.VISIBLE);
        // The text is emptied but kept visible, so a recycled holder shows none of its earlier
        // text.
        timeInLineTextLayout.setText("");
        applyCustomConfig();
    }

    public void applyCustomConfig() {
        if (isLayoutOnStart) {
            int color = TUIChatConfigMinimalist.getSendTextMessageColor();
            // A config value of -1 counts as unset, and the view keeps its current colour; the
            // size check below follows the same rule.
            if (color != -1) {
                timeInLineTextLayout.setTextColor(color);
            }
            int size = TUIChatConfigMinimalist.getSendTextMessageFontSize();
            if (size != -1) {
                timeInLineTextLayout.setTextSize(size);
            }
        } else {
            int color = TUIChatConfigMinimalist.getReceiveTextMessageColor();
            if (color != -1) {
                timeInLineTextLayout.setTextColor(color);
            }
            int size = TUIChatConfigMinimalist.getReceiveTextMessageFontSize();
            if (size != -1) {
                timeInLineTextLayout.setTextSize(size);
            }
        }
    }
}
