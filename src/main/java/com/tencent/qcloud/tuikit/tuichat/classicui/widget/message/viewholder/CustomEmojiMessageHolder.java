package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomEmojiMessageBean;

/**
 * Custom Emoji Message Holder - Displays emoji as single images
 * 
 * Features:
 * - Size taken from the message (dp)
 * - Single image display via Glide
 * - No bubble background
 */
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
    public void layoutVariableViews(TUIMessageBean data, int position) {
        if (!(data instanceof CustomEmojiMessageBean)) {
            return;
        }

        CustomEmojiMessageBean emojiBean = (CustomEmojiMessageBean) data;

        // Get emoji data
        String imageUrl = emojiBean.getImageUrl();
        // Width and height are in dp. If either one is zero or negative, the layout's own size is
        // kept.
        int width = emojiBean.getWidth();
        int height = emojiBean.getHeight();

        // Get screen density for dp to px conversion
        float density = itemView.getResources().getDisplayMetrics().density;

        // Apply configured size (dp converted to px)
        if (width > 0 && height > 0) {
            ViewGroup.LayoutParams params = emojiImageView.getLayoutParams();
            // Conversion truncates, so 100 dp at density 2.625 gives 262 px, not 263.
            int widthPx = (int) (width * density);
            int heightPx = (int) (height * density);

            params.width = widthPx;
            params.height = heightPx;

            emojiImageView.setLayoutParams(params);
        }

        // Load image to ImageView
        // If imageUrl is empty or fails to load, show placeholder
        if (imageUrl != null && !imageUrl.isEmpty()) {
            Glide.with(emojiImageView.getContext())
                .load(imageUrl)
                .apply(new RequestOptions()
                    .centerInside()
                    .error(R.drawable.chat_custom_emoji_placeholder))
                .into(emojiImageView);
        } else {
            emojiImageView.setImageResource(R.drawable.chat_custom_emoji_placeholder);
        }
    }

    /**
     * The bubble and padding are cleared after the base layout. If they were cleared first, the
     * base layout could set them back.
     */
    @Override
    public void layoutViews(TUIMessageBean data, int position) {
        super.layoutViews(data, position);

        // Emoji messages are shown without a bubble background
        setMessageBubbleBackground(null);

        // Remove any padding from the msgArea (parent container)
        if (msgArea != null) {
            // Without zero padding, the image would sit inset inside the area left by the removed
            // bubble.
            msgArea.setPadding(0, 0, 0, 0);
        }
    }
}
