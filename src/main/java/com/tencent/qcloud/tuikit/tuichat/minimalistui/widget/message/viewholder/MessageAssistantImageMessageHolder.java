/*
 * Displays an image sent by a message assistant, with no bubble and with rounded corners. The time
 * text is shown in white. Each bind sizes the image and its progress container through
 * setImageSize and hides both the progress container and the video play button. It then loads the
 * URL through GlideEngine; when the URL is empty it clears the image and its handlers instead.
 * Taps and long presses go to the holder's onItemClickListener, which is read when the event
 * fires.
 */
package com.tencent.qcloud.tuikit.tuichat.minimalistui.widget.message.viewholder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.component.RoundFrameLayout;
import com.tencent.qcloud.tuikit.timcommon.component.impl.GlideEngine;
import com.tencent.qcloud.tuikit.timcommon.interfaces.OnItemClickListener;
import com.tencent.qcloud.tuikit.timcommon.minimalistui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.timcommon.minimalistui.widget.message.TimeInLineTextLayout;
import com.tencent.qcloud.tuikit.timcommon.util.ScreenUtil;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.MessageAssistantImageMessageBean;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils;

public class MessageAssistantImageMessageHolder extends MessageContentHolder {

    /**
     * This is the fallback size, 180×135 dp, used when the bean gives no usable dimensions.
     */
    private static final int DEFAULT_WIDTH_DP = 180;
    private static final int DEFAULT_HEIGHT_DP = 135;
    private static final int DEFAULT_RADIUS_DP = 16;

    private final ImageView contentImage;
    private final RoundFrameLayout roundFrameLayout;
    private final View progressContainer;
    private final View videoPlayBtn;

    public MessageAssistantImageMessageHolder(View itemView) {
        super(itemView);
        contentImage = itemView.findViewById(R.id.content_image_iv);
        roundFrameLayout = itemView.findViewById(R.id.image_round_container);
        progressContainer = itemView.findViewById(R.id.progress_container);
        videoPlayBtn = itemView.findViewById(R.id.video_play_btn);
        timeInLineTextLayout = itemView.findViewById(R.id.image_msg_time_in_line_text);
        // The time colour is set once here rather than on each bind, because the view lives as
        // long as the holder.
        timeInLineTextLayout.setTimeColor(Color.WHITE);
    }

    /**
     * Gives the image and the progress container the same pixel size, so the container lines up
     * with the image even while it is hidden.
     */
    private void setImageSize(MessageAssistantImageMessageBean msg) {
        int originWidth = msg.getImageWidth();
        int originHeight = msg.getImageHeight();

        int width;
        int height;
        // Both dimensions must be positive. A 0×600 image falls back to dip2px(180) × dip2px(135).
        if (originWidth > 0 && originHeight > 0) {
            // The returned array holds the width in pixels at index 0 and the height at index 1.
            int[] sizes = TUIChatUtils.calculateOptimalSizePx(originWidth, originHeight);
            width = sizes[0];
            height = sizes[1];
        } else {
            width = ScreenUtil.dip2px(DEFAULT_WIDTH_DP);
            height = ScreenUtil.dip2px(DEFAULT_HEIGHT_DP);
        }

        ViewGroup.LayoutParams lp = contentImage.getLayoutParams();
        lp.width = width;
        lp.height = height;
        contentImage.setLayoutParams(lp);

        ViewGroup.LayoutParams containerLp = progressContainer.getLayoutParams();
        containerLp.width = width;
        containerLp.height = height;
        progressContainer.setLayoutParams(containerLp);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.minimalist_message_adapter_content_image;
    }

    @Override
    public void layoutVariableViews(final TUIMessageBean msg, int position) {
        // The cast assumes this holder is bound only to MessageAssistantImageMessageBean; any
        // other bean throws ClassCastException.
        MessageAssistantImageMessageBean imageBean = (MessageAssistantImageMessageBean) msg;

        // Remove bubble background and padding
        setMessageBubbleBackground(null);
        setMessageBubbleZeroPadding();
        
        // Set corner radius to 16dp
        roundFrameLayout.setRadius(ScreenUtil.dip2px(DEFAULT_RADIUS_DP));

        // These are reset on every bind, so a reused holder never shows a progress indicator or
        // play button left from an earlier binding.
        progressContainer.setVisibility(View.GONE);
        videoPlayBtn.setVisibility(View.GONE);

        // Calculate and set image size
        setImageSize(imageBean);

        String imageUrl = imageBean.getImageUrl();
        // TextUtils.isEmpty is true for both null and "". Clearing the image and both listeners
        // keeps a recycled holder from showing or handling the previous message's image.
        if (TextUtils.isEmpty(imageUrl)) {
            GlideEngine.clear(contentImage);
            contentImage.setOnClickListener(null);
            contentImage.setOnLongClickListener(null);
            return;
        }

        GlideEngine.loadCornerImageWithoutPlaceHolder(contentImage, imageUrl, null, 0);

        // Handle click
        contentImage.setOnClickListener(v -> {
            // The field is copied when the click happens, so a listener set after binding is still
            // used, and a null listener does nothing.
            OnItemClickListener listener = onItemClickListener;
            if (listener != null) {
                listener.onMessageClick(v, msg);
            }
        });

        contentImage.setOnLongClickListener(v -> {
            OnItemClickListener listener = onItemClickListener;
            if (listener != null) {
                // The long press reports msgArea as the anchor view, not the image. Returning true
                // consumes the event.
                listener.onMessageLongClick(msgArea, msg);
            }
            return true;
        });
    }
}
