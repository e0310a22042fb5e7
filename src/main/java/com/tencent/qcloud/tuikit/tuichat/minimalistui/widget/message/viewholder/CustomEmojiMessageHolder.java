/*
 * Shows a custom emoji image message without a bubble. layoutVariableViews sizes the image view
 * from the bean's width and height, converted from dp to pixels. It then loads the URL with Glide,
 * or shows the placeholder drawable when the URL is null or empty. layoutViews runs the base
 * layout first and then removes the bubble background and the msgArea padding.
 */
package com.tencent.qcloud.tuikit.tuichat.minimalistui.widget.message.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.minimalistui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomEmojiMessageBean;

public class CustomEmojiMessageHolder extends MessageContentHolder {

    private ImageView emojiImageView;

    public CustomEmojiMessageHolder(View itemView) {
        super(itemView);
        emojiImageView = itemView.findViewById(R.id.custom_emoji_image);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_custom_emoji;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        if (!(msg instanceof CustomEmojiMessageBean)) {
            return;
        }

        CustomEmojiMessageBean emojiMessageBean = (CustomEmojiMessageBean) msg;
        String imageUrl = emojiMessageBean.getImageUrl();
        int width = emojiMessageBean.getWidth();
        int height = emojiMessageBean.getHeight();

        // The view is resized only when both dimensions are positive; otherwise it keeps the
        // layout params from the XML or from an earlier binding.
        if (width > 0 && height > 0) {
            float density = itemView.getResources().getDisplayMetrics().density;
            ViewGroup.LayoutParams layoutParams = emojiImageView.getLayoutParams();
            // The cast truncates the scaled value: a width of 33 at density 1.5 gives 49.5, so the
            // view is 49 px wide.
            layoutParams.width = (int) (width * density);
            layoutParams.height = (int) (height * density);
            emojiImageView.setLayoutParams(layoutParams);
        }

        if (imageUrl != null && !imageUrl.isEmpty()) {
            // centerInside fits the whole image inside the view without cropping, and the
            // placeholder drawable is shown if the load fails.
            RequestOptions requestOptions = new RequestOptions()
                    .centerInside()
                    .error(R.drawable.chat_custom_emoji_placeholder);

            Glide.with(emojiImageView.getContext())
                    .load(imageUrl)
                    .apply(requestOptions)
                    .into(emojiImageView);
        } else {
            emojiImageView.setImageResource(R.drawable.chat_custom_emoji_placeholder);
        }
    }

    @Override
    public void layoutViews(TUIMessageBean msg, int position) {
        // The base layout must run first, so the null background and zero padding set afterwards
        // override whatever it applied.
        super.layoutViews(msg, position);

        setMessageBubbleBackground(null);
        // msgArea is checked for null before its padding is cleared.
        if (msgArea != null) {
            msgArea.setPadding(0, 0, 0, 0);
        }
    }
}
