// Stand-in for TUIKit's classic ImageMessageHolder: draws an image message as its picture, without the bubble.
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.timcommon.component.impl.GlideEngine;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ImageMessageBean;

/** The picture is shown 180 x 135 dp, centre-cropped with rounded corners; the layout's video and progress views stay hidden. */
public class ImageMessageHolder extends MessageContentHolder<ImageMessageBean> {
    private final ImageView contentImage;

    public ImageMessageHolder(View itemView) {
        super(itemView);
        contentImage = itemView.findViewById(R.id.content_image_iv);
        int[] unused = {R.id.file_download_icon, R.id.file_progress_bar, R.id.file_progress_text,
                R.id.progress_container, R.id.video_duration_tv, R.id.video_play_btn};
        for (int id : unused) {
            itemView.findViewById(id).setVisibility(View.GONE);
        }
        // Every picture gets this fixed frame; TUIKit's holder sizes the frame from the image's
        // own width and height.
        ViewGroup.LayoutParams size = contentImage.getLayoutParams();
        size.width = dp(180);
        size.height = dp(135);
        contentImage.setLayoutParams(size);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_image;
    }

    @Override
    public void layoutVariableViews(ImageMessageBean msg, int position) {
        setMessageBubbleBackground(null);
        setMessageBubbleZeroPadding();
        GlideEngine.loadCornerImageWithoutPlaceHolder(contentImage, msg.getDataPath(), null, dp(8));
        contentImage.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onMessageClick(v, msg);
            }
        });
    }
}
