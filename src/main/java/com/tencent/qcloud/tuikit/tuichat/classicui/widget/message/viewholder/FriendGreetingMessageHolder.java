/*
 * Renders a greeting message as a vertical stack of text and media blocks, rebuilt inside
 * contentLayout on every bind. layoutVariableViews walks the content items in order and adds a
 * TextView for each text item and a rounded frame with an image for each image or video item. Each
 * media frame starts as a square placeholder and is resized to the image's aspect ratio once Glide
 * delivers the drawable. Tapping a media block opens a full-screen PictureSelector preview over
 * the message's whole image or video URL list, starting at that item's ordinal among items of the
 * same kind.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;
import com.tencent.qcloud.tuicore.TUIThemeManager;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.timcommon.component.RoundFrameLayout;
import com.tencent.qcloud.tuikit.timcommon.component.face.FaceManager;
import com.tencent.qcloud.tuikit.timcommon.component.impl.GlideEngine;
import com.tencent.qcloud.tuikit.timcommon.util.ScreenUtil;
import com.tencent.qcloud.tuikit.timcommon.util.TextUtil;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.FriendGreetingMessageBean;
import com.tencent.qcloud.tuikit.tuichat.config.classicui.TUIChatConfigClassic;
import com.welvozo.common.component.imageEngine.impl.GlideEngine2;
import com.welvozo.common.util.ExternalLinkPromptHelper;
import com.welvozo.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.request.target.Target;

public class FriendGreetingMessageHolder  extends MessageContentHolder<FriendGreetingMessageBean> {
    /**
     * Sizes in dp, converted to pixels with ScreenUtil.dip2px at each use; media are fitted inside
     * a 190 by 260 dp box.
     */
    private static final int MEDIA_MAX_WIDTH_DP = 190;
    private static final int MEDIA_MAX_HEIGHT_DP = 260;
    private static final int MEDIA_RADIUS_DP = 8;
    private static final int BLOCK_MARGIN_TOP_DP = 8;

    /**
     * The only container for the generated blocks.
     */
    private final LinearLayout contentLayout;

    public FriendGreetingMessageHolder(View itemView) {
        super(itemView);
        contentLayout = itemView.findViewById(R.id.friend_greeting_content_ll);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_friend_greeting;
    }

    @Override
    public void layoutVariableViews(FriendGreetingMessageBean msg, int position) {
        if (hasRiskContent) {
            String text = itemView.getResources().getString(R.string.chat_risk_send_message_failed_alert);
            setRiskContent(text);
        }

        // Holders are recycled between messages, so blocks from the previously bound message must
        // be removed before new ones are added.
        contentLayout.removeAllViews();
        List<FriendGreetingMessageBean.ContentItem> contentItems = msg.getContentItems();
        // With no structured items, the extra text is shown as a single text block; if that is
        // empty too, the container stays empty.
        if (contentItems == null || contentItems.isEmpty()) {
            addTextView(msg, msg.getExtra(), false);
            return;
        }

        // Becomes true after the first recognised item, so every later block gets the top margin.
        boolean hasRenderableBlock = false;
        // Counted separately per kind: for items text, image, video, image the images get indexes
        // 0 and 1 and the video gets 0, matching positions in imageUrls and videoUrls.
        int imageIndex = 0;
        int videoIndex = 0;
        List<String> videoUrls = msg.getVideoUrls();
        List<String> imageUrls = msg.getImageUrls();
        for (FriendGreetingMessageBean.ContentItem contentItem : contentItems) {
            // Null items are skipped without affecting the margin flag.
            if (contentItem == null) {
                continue;
            }
            if (contentItem.isText()) {
                addTextView(msg, contentItem.getText(), hasRenderableBlock);
            } else if (contentItem.isImage()) {
                addMediaView(msg, contentItem.getUrl(), false, imageUrls, imageIndex++, hasRenderableBlock);
            } else if (contentItem.isVideo()) {
                addMediaView(msg, contentItem.getUrl(), true, videoUrls, videoIndex++, hasRenderableBlock);
            } else {
                // Unrecognised kinds are skipped and do not count as a block for margin purposes.
                continue;
            }
            // Set even when the add method returned early on empty text or URL, so the next block
            // still gets a top margin.
            hasRenderableBlock = true;
        }
    }

    private void addTextView(FriendGreetingMessageBean msg, String text, boolean hasTopMargin) {
        // Empty or null text adds nothing.
        if (TextUtils.isEmpty(text)) {
            return;
        }

        TextView textView = new TextView(itemView.getContext());
        textView.setIncludeFontPadding(false);
        textView.setLineSpacing(ScreenUtil.dip2px(2f), 1f);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemView.getResources().getDimension(R.dimen.chat_message_text_size));
        textView.setTextColor(resolveTextColor(msg));
        // Text wraps at 211 dp instead of growing to the bubble's full width.
        textView.setMaxWidth(ScreenUtil.dip2px(211f));
        // FaceManager sets the text on the view, rendering emoji codes as images.
        FaceManager.handlerEmojiText(textView, text, false);

        // Link taps are routed through ExternalLinkPromptHelper; the interceptor is registered
        // before linkifyUrls turns URLs in this text into clickable links.
        TextUtil.setLinkClickInterceptor((widget, url) -> ExternalLinkPromptHelper.openUrl(widget.getContext(), url));

        TextUtil.linkifyUrls(textView);

        textView.setActivated(true);
        textView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onMessageClick(v, msg);
            }
        });
        // Returning true consumes the long press, so a click is not also delivered.
        textView.setOnLongClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onMessageLongClick(v, msg);
            }
            return true;
        });

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        if (hasTopMargin) {
            layoutParams.topMargin = ScreenUtil.dip2px(BLOCK_MARGIN_TOP_DP);
        }
        contentLayout.addView(textView, layoutParams);
    }

    private void addMediaView(FriendGreetingMessageBean msg, String mediaUrl, boolean isVideo,
                              List<String> previewList, int previewIndex, boolean hasTopMargin) {
        // No URL means no frame is added, although the caller still advances its index and margin
        // flag.
        if (TextUtils.isEmpty(mediaUrl)) {
            return;
        }

        RoundFrameLayout frameLayout = new RoundFrameLayout(itemView.getContext());
        frameLayout.setRadius(ScreenUtil.dip2px(MEDIA_RADIUS_DP));
        frameLayout.setClickable(true);
        // Long press reaches the same message menu as the text blocks; short click is set below
        // per media kind.
        frameLayout.setOnLongClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onMessageLongClick(v, msg);
            }
            return true;
        });

        ImageView imageView = new ImageView(itemView.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Videos show a cover frame instead of the video URL itself.
        String displayUrl = isVideo ? buildVideoCoverUrl(mediaUrl) : mediaUrl;
        frameLayout.addView(imageView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));

        // Videos get a centered play icon over the cover.
        if (isVideo) {
            ImageView playIcon = new ImageView(itemView.getContext());
            playIcon.setImageResource(R.drawable.ic_chat_play_icon);
            FrameLayout.LayoutParams playParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER
            );
            frameLayout.addView(playIcon, playParams);
            frameLayout.setOnClickListener(v -> openVideoPreview(previewList, previewIndex));
        } else {
            frameLayout.setOnClickListener(v -> openImagePreview(previewList, previewIndex));
        }

        // Square placeholder until the image is loaded and its real size is known
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ScreenUtil.dip2px(MEDIA_MAX_WIDTH_DP),
                ScreenUtil.dip2px(MEDIA_MAX_WIDTH_DP)
        );
        if (hasTopMargin) {
            layoutParams.topMargin = ScreenUtil.dip2px(BLOCK_MARGIN_TOP_DP);
        }
        // Added before loading so the placeholder reserves space while the image is fetched.
        contentLayout.addView(frameLayout, layoutParams);

        GlideEngine.loadImage(imageView, displayUrl, new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                        boolean isFirstResource) {
                // On failure the frame keeps its square placeholder size.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                           DataSource dataSource, boolean isFirstResource) {
                updateMediaFrameSize(frameLayout, resource);
                // Returning false lets Glide still set the drawable into the ImageView.
                return false;
            }
        });
    }

    /**
     * Resizes the frame to the loaded image's fitted size; frames not in a LinearLayout are left
     * unchanged.
     */
    private void updateMediaFrameSize(FrameLayout frameLayout, Drawable drawable) {
        int[] size = calculateMediaSize(drawable);
        if (!(frameLayout.getLayoutParams() instanceof LinearLayout.LayoutParams)) {
            return;
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) frameLayout.getLayoutParams();
        // Skipping an unchanged size avoids requesting another layout pass.
        if (params.width == size[0] && params.height == size[1]) {
            return;
        }
        params.width = size[0];
        params.height = size[1];
        frameLayout.setLayoutParams(params);
    }

    // Fits the drawable into the max box while keeping its aspect ratio
    private int[] calculateMediaSize(Drawable drawable) {
        // Example at density 2: box 380 by 520 px; a 1000x500 image scales by min(0.38, 1.04) =
        // 0.38 to 380x190, a 500x1000 image by min(0.76, 0.52) = 0.52 to 260x520.
        int maxWidth = ScreenUtil.dip2px(MEDIA_MAX_WIDTH_DP);
        int maxHeight = ScreenUtil.dip2px(MEDIA_MAX_HEIGHT_DP);
        int intrinsicWidth = drawable != null ? drawable.getIntrinsicWidth() : 0;
        int intrinsicHeight = drawable != null ? drawable.getIntrinsicHeight() : 0;
        // A null drawable or unknown intrinsic size, such as -1 for some drawables, falls back to
        // the square placeholder size.
        if (intrinsicWidth <= 0 || intrinsicHeight <= 0) {
            return new int[]{maxWidth, maxWidth};
        }

        float scale = Math.min(maxWidth * 1f / intrinsicWidth, maxHeight * 1f / intrinsicHeight);
        // Clamped to at least 1 so an extremely thin image still produces a non-zero dimension.
        int width = Math.max(1, Math.round(intrinsicWidth * scale));
        int height = Math.max(1, Math.round(intrinsicHeight * scale));
        return new int[]{width, height};
    }

    // Uses the OSS video snapshot processing to get a cover frame for Aliyun-hosted videos
    private String buildVideoCoverUrl(String videoUrl) {
        // Non-http URLs and URLs without the checked storage domain are returned unchanged and
        // loaded as-is.
        if (TextUtils.isEmpty(videoUrl) || !videoUrl.startsWith("http") || !videoUrl.contains("aliyuncs.com")) {
            return videoUrl;
        }
        // A URL that already carries a processing parameter is left alone so it is not given two.
        if (videoUrl.contains("x-oss-process=")) {
            return videoUrl;
        }
        // Appends with & when a query string exists, otherwise ?, e.g. a.mp4 becomes
        // a.mp4?x-oss-process=... and a.mp4?k=v becomes a.mp4?k=v&x-oss-process=....
        return videoUrl + (videoUrl.contains("?") ? "&" : "?") + "x-oss-process=video/snapshot,t_0,f_jpg,w_400,m_fast,ar_auto";
    }

    /**
     * Builds preview entries from every non-empty URL in the list and opens them at the tapped
     * position; without an Activity, or with no usable URLs, a toast is shown instead.
     */
    private void openImagePreview(List<String> previewList, int position) {
        // PictureSelector needs an Activity, which the item view's context may only wrap.
        Activity activity = findActivity(itemView.getContext());
        if (activity == null) {
            ToastUtil.toastShortMessage("打开失败");
            return;
        }

        ArrayList<LocalMedia> localMediaList = new ArrayList<>();
        for (String url : previewList) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(url);
            // Every entry is labelled as JPEG regardless of the actual image format.
            localMedia.setMimeType("image/jpeg");
            localMedia.setFileName("图片");
            localMediaList.add(localMedia);
        }
        if (localMediaList.isEmpty()) {
            ToastUtil.toastShortMessage("图片为空");
            return;
        }

        // Clamped into range because empty URLs are dropped: with 2 usable entries, position 3
        // becomes 1 and a negative position becomes 0.
        int safeIndex = Math.max(0, Math.min(position, localMediaList.size() - 1));
        openMediaPreview(activity, localMediaList, safeIndex);
    }

    /**
     * Same flow as openImagePreview, but for videos, with a cover URL set as each entry's
     * thumbnail.
     */
    private void openVideoPreview(List<String> previewList, int position) {
        Activity activity = findActivity(itemView.getContext());
        if (activity == null) {
            ToastUtil.toastShortMessage("打开失败");
            return;
        }

        ArrayList<LocalMedia> localMediaList = new ArrayList<>();
        for (String url : previewList) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(url);
            localMedia.setVideoThumbnailPath(buildVideoCoverUrl(url));
            localMedia.setMimeType("video/mp4");
            localMedia.setFileName("视频");
            localMediaList.add(localMedia);
        }
        if (localMediaList.isEmpty()) {
            ToastUtil.toastShortMessage("视频为空");
            return;
        }

        int safeIndex = Math.max(0, Math.min(position, localMediaList.size() - 1));
        openMediaPreview(activity, localMediaList, safeIndex);
    }

    /**
     * Opens the external preview screen with the Glide-based engine; the delete callback does
     * nothing.
     */
    private void openMediaPreview(Activity activity, ArrayList<LocalMedia> localMediaList, int safeIndex) {
        PictureSelector.create(activity)
                .openPreview()
                .setImageEngine(GlideEngine2.createGlideEngine())
                .setExternalPreviewEventListener(new OnExternalPreviewEventListener() {
                    @Override
                    public void onPreviewDelete(int i) {
                    }

                    @Override
                    public boolean onLongPressDownload(Context context, LocalMedia localMedia) {
                        return false;
                    }
                })
                .startActivityPreview(safeIndex, false, localMediaList);
    }

    /**
     * Unwraps ContextWrapper layers until an Activity is found; returns null once the chain
     * reaches a context that is not a wrapper.
     */
    private Activity findActivity(Context context) {
        Context current = context;
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            current = ((ContextWrapper) current).getBaseContext();
        }
        return null;
    }

    private int resolveTextColor(FriendGreetingMessageBean msg) {
        // Forwarded, reply-detail and received messages use the receive color; only the sender's
        // own messages in the normal list use the send color.
        if (isForwardMode || isReplyDetailMode || !msg.isSelf()) {
            int colorAttr = TUIThemeManager.getAttrResId(itemView.getContext(), R.attr.chat_other_msg_text_color);
            int defaultColor = itemView.getResources().getColor(colorAttr);
            int textColor = TUIChatConfigClassic.getReceiveTextMessageColor();
            // -1 from the config means no custom color is set, so the theme attribute color is
            // used.
            return textColor != -1 ? textColor : defaultColor;
        }

        int colorAttr = TUIThemeManager.getAttrResId(itemView.getContext(), R.attr.chat_self_msg_text_color);
        int defaultColor = itemView.getResources().getColor(colorAttr);
        int textColor = TUIChatConfigClassic.getSendTextMessageColor();
        return textColor != -1 ? textColor : defaultColor;
    }

}
