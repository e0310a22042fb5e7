/*
 * Shows an assistant image message as a bare rounded image in the chat list, with no bubble around
 * it. layoutVariableViews drops the bubble background and padding, and hides the video views that
 * the shared image layout also contains. It then sizes the image box through setImageSize, loads
 * the URL with GlideEngine, and routes click and long-click to the holder's onItemClickListener.
 * An empty URL clears both the image and the listeners, because a recycled holder would otherwise
 * keep the picture and handlers of the message it showed before.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.timcommon.component.impl.GlideEngine;
import com.tencent.qcloud.tuikit.timcommon.interfaces.OnItemClickListener;
import com.tencent.qcloud.tuikit.timcommon.util.ScreenUtil;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.MessageAssistantImageMessageBean;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils;

public class MessageAssistantImageMessageHolder extends MessageContentHolder {
    /**
     * Fallback box in dp, used when the bean reports no positive width or height; 180 by 135 gives
     * a 4:3 shape.
     */
    private static final int DEFAULT_WIDTH_DP = 180;
    private static final int DEFAULT_HEIGHT_DP = 135;
    /**
     * Corner radius in dp, turned into pixels only when the image is loaded.
     */
    private static final int DEFAULT_RADIUS_DP = 8;

    private final ImageView contentImage;
    private final View progressContainer;
    private final View videoPlayBtn;
    private final View videoDurationText;

    public MessageAssistantImageMessageHolder(View itemView) {
        super(itemView);
        contentImage = itemView.findViewById(R.id.content_image_iv);
        progressContainer = itemView.findViewById(R.id.progress_container);
        videoPlayBtn = itemView.findViewById(R.id.video_play_btn);
        videoDurationText = itemView.findViewById(R.id.video_duration_tv);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_image;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean message, int position) {
        // The cast assumes the adapter binds this holder only to assistant image beans; any other
        // bean type throws ClassCastException here.
        MessageAssistantImageMessageBean imgMsg = (MessageAssistantImageMessageBean) message;

        // 隐藏气泡背景
        setMessageBubbleBackground(null);
        setMessageBubbleZeroPadding();

        // 隐藏视频相关视图
        progressContainer.setVisibility(View.GONE);
        videoPlayBtn.setVisibility(View.GONE);
        videoDurationText.setVisibility(View.GONE);

        // 设置图片尺寸
        setImageSize(imgMsg);

        String imageUrl = imgMsg.getImageUrl();
        // Clearing the Glide target and both listeners matters because holders are reused: without
        // it, a message with no URL would show and react like the earlier message.
        if (TextUtils.isEmpty(imageUrl)) {
            GlideEngine.clear(contentImage);
            contentImage.setOnClickListener(null);
            contentImage.setOnLongClickListener(null);
            return;
        }

        // 加载图片
        GlideEngine.loadCornerImageWithoutPlaceHolder(contentImage, imageUrl, null,
                ScreenUtil.dip2px(DEFAULT_RADIUS_DP));

        // 点击事件
        contentImage.setOnClickListener(v -> {
            // The field is read when the click happens, not at bind time, so a listener set after
            // binding still gets the event; a null listener means the click is ignored.
            OnItemClickListener listener = onItemClickListener;
            if (listener != null) {
                listener.onMessageClick(v, message);
            }
        });

        // 长按事件
        contentImage.setOnLongClickListener(v -> {
            OnItemClickListener listener = onItemClickListener;
            if (listener != null) {
                listener.onMessageLongClick(v, message);
            }
            // Returning true consumes the long press even when there is no listener, so a normal
            // click does not also fire afterwards.
            return true;
        });
    }

    private void setImageSize(MessageAssistantImageMessageBean imgMsg) {
        int width = imgMsg.getImageWidth();
        int height = imgMsg.getImageHeight();
        int displayW, displayH;

        // Only positive dimensions go to calculateOptimalSizePx; a zero or negative width or
        // height falls back to the default box, e.g. 180x135 dp.
        if (width > 0 && height > 0) {
            int[] size = TUIChatUtils.calculateOptimalSizePx(width, height);
            displayW = size[0];
            displayH = size[1];
        } else {
            displayW = ScreenUtil.dip2px(DEFAULT_WIDTH_DP);
            displayH = ScreenUtil.dip2px(DEFAULT_HEIGHT_DP);
        }

        ViewGroup.LayoutParams imgLp = contentImage.getLayoutParams();
        imgLp.width = displayW;
        imgLp.height = displayH;
        contentImage.setLayoutParams(imgLp);

        // The progress container gets the same size so that, when shown, it covers exactly the
        // image area.
        ViewGroup.LayoutParams pcLp = progressContainer.getLayoutParams();
        pcLp.width = displayW;
        pcLp.height = displayH;
        progressContainer.setLayoutParams(pcLp);
    }
}
