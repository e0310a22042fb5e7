/*
 * Renders a group-join notice message as a vertical stack of blocks inside one container, built in
 * code each time the message is bound. The blocks can be text, images, goods cards, folder cards
 * and collected-item cards. layoutVariableViews walks the message's content items in order and
 * hands each one to an add method, which builds the views, attaches click handlers and appends
 * them to the shared container. Taps on cards and images lead to helper methods that either start
 * a named activity through TUICore or open a PictureSelector preview, and that show a toast when
 * the data is empty or cannot be parsed. Long presses on every block are passed to the message's
 * long-click listener, so the normal message menu still works.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Layout;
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
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.TUIThemeManager;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.timcommon.component.RoundFrameLayout;
import com.tencent.qcloud.tuikit.timcommon.component.face.FaceManager;
import com.tencent.qcloud.tuikit.timcommon.component.impl.GlideEngine;
import com.tencent.qcloud.tuikit.timcommon.util.ScreenUtil;
import com.tencent.qcloud.tuikit.timcommon.util.TextUtil;
import com.tencent.qcloud.tuikit.tuichat.bean.MapLocation;
import com.tencent.qcloud.tuikit.tuichat.bean.message.GroupJoinMessageNoticeMessageBean;
import com.tencent.qcloud.tuikit.tuichat.config.classicui.TUIChatConfigClassic;
import com.welvozo.common.component.imageEngine.impl.GlideEngine2;
import com.welvozo.common.util.ExternalLinkPromptHelper;
import com.welvozo.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.request.target.Target;

public class GroupJoinMessageNoticeMessageHolder extends MessageContentHolder<GroupJoinMessageNoticeMessageBean> {
    /**
     * Used as both sides of the square placeholder size for an image block before its bitmap
     * arrives, and as the width cap when the real size is computed.
     */
    private static final int MEDIA_MAX_WIDTH_DP = 190;
    /**
     * Height cap for an image block, applied only in calculateMediaSize once the drawable's
     * intrinsic size is known.
     */
    private static final int MEDIA_MAX_HEIGHT_DP = 260;
    private static final int MEDIA_RADIUS_DP = 8;
    /**
     * Fixed width of every card and also the maximum width of a text block, so text and cards line
     * up to the same edge.
     */
    private static final int CARD_WIDTH_DP = 211;
    /**
     * Gap placed above each block except the first rendered one.
     */
    private static final int BLOCK_MARGIN_TOP_DP = 8;
    private static final int CARD_HEIGHT_DP = 76;
    private static final int CARD_IMAGE_SIZE_DP = 56;
    private static final int CARD_RADIUS_DP = 8;

    /**
     * Container that receives every generated block; it is cleared at the start of each bind.
     */
    private final LinearLayout contentLayout;

    public GroupJoinMessageNoticeMessageHolder(View view) {
        super(view);
        contentLayout = view.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.group_join_message_notice_content);
    }

    @Override
    public int getVariableLayout() {
        return com.tencent.qcloud.tuikit.tuichat.R.layout.message_adapter_group_join_message_notice;
    }

    @Override
    public void layoutVariableViews(GroupJoinMessageNoticeMessageBean messageInfo, int position) {
        if (hasRiskContent) {
            setRiskContent(itemView.getResources().getString(com.tencent.qcloud.tuikit.tuichat.R.string.chat_risk_send_message_failed_alert));
        }

        // Blocks are appended on every bind, so without this clear a reused holder would also show
        // the blocks of the message it displayed before.
        contentLayout.removeAllViews();

        List<GroupJoinMessageNoticeMessageBean.ContentItem> contentItems = messageInfo.getContentItems();
        // With no structured items, the message falls back to a single text block built from its
        // extra string; an empty extra leaves the container empty.
        if (contentItems == null || contentItems.isEmpty()) {
            addTextView(messageInfo, messageInfo.getExtra(), false);
            return;
        }

        List<String> imageUrls = messageInfo.getImageUrls();
        // Counts image items in the order they appear, so each image opens the preview at its own
        // position in the message's image URL list.
        int imageIndex = 0;
        boolean hasPrevious = false;
        for (GroupJoinMessageNoticeMessageBean.ContentItem contentItem : contentItems) {
            // Null items and items of an unrecognised type are skipped without changing
            // hasPrevious, so the next real block still decides correctly whether it needs a top
            // margin.
            if (contentItem == null) {
                continue;
            }

            if (contentItem.isText()) {
                addTextView(messageInfo, contentItem.getText(), hasPrevious);
            } else if (contentItem.isImage()) {
                addImageView(messageInfo, contentItem.getImageUrl(), imageUrls, imageIndex, hasPrevious);
                imageIndex++;
            } else if (contentItem.isGoods()) {
                addGoodsCard(messageInfo, contentItem, hasPrevious);
            } else if (contentItem.isFolder()) {
                addFolderCard(messageInfo, contentItem, hasPrevious);
            } else if (contentItem.isCollect()) {
                addCollectCard(messageInfo, contentItem, hasPrevious);
            } else {
                continue;
            }
            // Set after any recognised item, even if that item's add method returned early because
            // its text or URL was empty.
            hasPrevious = true;
        }
    }

    private void addTextView(GroupJoinMessageNoticeMessageBean messageInfo, String text, boolean addTopMargin) {
        // Empty or null text adds nothing.
        if (TextUtils.isEmpty(text)) {
            return;
        }

        TextView textView = new TextView(itemView.getContext());
        textView.setIncludeFontPadding(false);
        textView.setLineSpacing(ScreenUtil.dip2px(2), 1.0f);
        // The dimension resource is already in pixels, which is why the size is set with
        // COMPLEX_UNIT_PX rather than sp.
        float textSize = itemView.getResources().getDimension(com.tencent.qcloud.tuikit.tuichat.R.dimen.chat_message_text_size);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setTextColor(resolveTextColor(messageInfo));
        int maxWidth = ScreenUtil.dip2px(CARD_WIDTH_DP);
        textView.setMaxWidth(maxWidth);
        // Measures the raw text on a single line. Example: a width of 120.3 px rounds up to 121,
        // which becomes the minimum width; a long paragraph measuring 900 px is capped at the card
        // width.
        int desiredWidth = (int) Math.ceil(Layout.getDesiredWidth(text, textView.getPaint()));
        if (desiredWidth > 0) {
            textView.setMinWidth(Math.min(maxWidth, desiredWidth));
        }
        // Emoji handling sets the text, so it must run before the URLs are linked, or the links
        // would be lost.
        FaceManager.handlerEmojiText(textView, text, false);
        // Installs a global interceptor so links tapped in message text open through the
        // external-link prompt helper instead of opening directly.
        TextUtil.setLinkClickInterceptor((view, url) -> ExternalLinkPromptHelper.openUrl(view.getContext(), url));
        TextUtil.linkifyUrls(textView);
        textView.setActivated(true);
        // A plain tap on the text is passed on as a message click, and a long press as a message
        // long-click. The long-press handler always returns true, so it consumes the event.
        textView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onMessageClick(v, messageInfo);
            }
        });
        textView.setOnLongClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onMessageLongClick(v, messageInfo);
            }
            return true;
        });

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        if (addTopMargin) {
            params.topMargin = ScreenUtil.dip2px(BLOCK_MARGIN_TOP_DP);
        }
        contentLayout.addView(textView, params);
    }

    private void addImageView(GroupJoinMessageNoticeMessageBean messageInfo, String imageUrl, List<String> imageUrls,
                              int selectIndex, boolean addTopMargin) {
        // An image item without a URL adds nothing. The caller still advances its image index.
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }

        RoundFrameLayout mediaFrame = new RoundFrameLayout(itemView.getContext());
        mediaFrame.setRadius(ScreenUtil.dip2px(MEDIA_RADIUS_DP));
        mediaFrame.setClickable(true);
        // Tapping an image opens the full image list at this image's index rather than raising a
        // message click.
        mediaFrame.setOnClickListener(v -> openImagePreview(imageUrls, selectIndex));
        mediaFrame.setOnLongClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onMessageLongClick(v, messageInfo);
            }
            return true;
        });

        ImageView imageView = new ImageView(itemView.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mediaFrame.addView(imageView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // The frame starts as a square of the maximum width. It is resized only after Glide
        // delivers a drawable, so a failed load leaves the square in place.
        int mediaSize = ScreenUtil.dip2px(MEDIA_MAX_WIDTH_DP);
        LinearLayout.LayoutParams mediaParams = new LinearLayout.LayoutParams(mediaSize, mediaSize);

        if (addTopMargin) {
            mediaParams.topMargin = ScreenUtil.dip2px(BLOCK_MARGIN_TOP_DP);
        }
        contentLayout.addView(mediaFrame, mediaParams);

        GlideEngine.loadImage(imageView, imageUrl, new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                updateMediaFrameSize(mediaFrame, resource);
                return false;
            }
        });
    }

    private void addGoodsCard(GroupJoinMessageNoticeMessageBean messageInfo, GroupJoinMessageNoticeMessageBean.ContentItem item,
                              boolean addTopMargin) {
        // The subtitle is the fixed label alone when there is no price; otherwise the label, a yen
        // sign and the price, for example the label followed by " ¥9.90" when the money is "9.90".
        View cardView = createCardView(item.getGoodsName(),
                TextUtils.isEmpty(item.getGoodsMoney()) ? "商品" : "商品 ¥" + item.getGoodsMoney(),
                item.getGoodsImage(),
                com.welvozo.common.R.drawable.icon_defalut_picture,
                addTopMargin);
        cardView.setOnClickListener(v -> openGoodsDetail(item));
        cardView.setOnLongClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onMessageLongClick(v, messageInfo);
            }
            return true;
        });
        // No layout params are passed here because createCardView has already set them on the
        // card, including any top margin.
        contentLayout.addView(cardView);
    }

    private void addFolderCard(GroupJoinMessageNoticeMessageBean messageInfo, GroupJoinMessageNoticeMessageBean.ContentItem item,
                               boolean addTopMargin) {
        // The folder description is shown as given. A missing folder image falls back to the
        // folder icon.
        View cardView = createCardView(item.getFolderName(),
                item.getFolderDesc(),
                item.getFolderImage(),
                com.welvozo.common.R.drawable.icon_folder,
                addTopMargin);
        cardView.setOnClickListener(v -> openFolder(item));
        cardView.setOnLongClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onMessageLongClick(v, messageInfo);
            }
            return true;
        });
        contentLayout.addView(cardView);
    }

    private void addCollectCard(GroupJoinMessageNoticeMessageBean messageInfo, GroupJoinMessageNoticeMessageBean.ContentItem item,
                                boolean addTopMargin) {
        // The subtitle comes from buildCollectDesc, which depends on the collect type and an
        // optional remark.
        View cardView = createCardView(item.getCollectTitle(),
                buildCollectDesc(item),
                item.getCollectImage(),
                com.welvozo.common.R.drawable.icon_defalut_picture,
                addTopMargin);
        cardView.setOnClickListener(v -> openCollect(item));
        cardView.setOnLongClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onMessageLongClick(v, messageInfo);
            }
            return true;
        });
        contentLayout.addView(cardView);
    }

    /**
     * Builds a fixed-size white rounded card with a square thumbnail on the left and a title over
     * a one-line description on the right. Layout params are already attached when it returns.
     * Click handlers are left to the caller.
     */
    private View createCardView(String title, String desc, String imageUrl, int placeholderRes, boolean addTopMargin) {
        Context context = itemView.getContext();
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.HORIZONTAL);
        card.setGravity(Gravity.CENTER_VERTICAL);
        card.setClickable(true);
        int padding = ScreenUtil.dip2px(10);
        card.setPadding(padding, padding, padding, padding);

        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(ScreenUtil.dip2px(CARD_RADIUS_DP));
        card.setBackground(background);

        LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(
                ScreenUtil.dip2px(CARD_WIDTH_DP),
                ScreenUtil.dip2px(CARD_HEIGHT_DP));
        if (addTopMargin) {
            cardParams.topMargin = ScreenUtil.dip2px(BLOCK_MARGIN_TOP_DP);
        }
        card.setLayoutParams(cardParams);

        RoundFrameLayout imageFrame = new RoundFrameLayout(context);
        imageFrame.setRadius(ScreenUtil.dip2px(6));
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageFrame.addView(imageView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(
                ScreenUtil.dip2px(CARD_IMAGE_SIZE_DP),
                ScreenUtil.dip2px(CARD_IMAGE_SIZE_DP));
        card.addView(imageFrame, frameParams);

        // A card without an image URL shows the given placeholder drawable instead of starting a
        // Glide load.
        if (TextUtils.isEmpty(imageUrl)) {
            imageView.setImageResource(placeholderRes);
        } else {
            GlideEngine.loadImage(imageView, imageUrl);
        }

        LinearLayout textLayout = new LinearLayout(context);
        textLayout.setOrientation(LinearLayout.VERTICAL);
        textLayout.setGravity(Gravity.CENTER_VERTICAL);
        // Zero width with weight 1 lets the text column take all the width left after the
        // thumbnail and its margin, so long titles are cut off with an ellipsis instead of pushing
        // past the card.
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        textParams.weight = 1;
        textParams.leftMargin = ScreenUtil.dip2px(10);
        card.addView(textLayout, textParams);

        TextView titleView = new TextView(context);
        titleView.setIncludeFontPadding(false);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleView.setTextColor(Color.parseColor("#333333"));
        // A missing title is replaced with a fixed fallback label. A missing description is not
        // replaced.
        titleView.setText(TextUtils.isEmpty(title) ? "卡片" : title);
        textLayout.addView(titleView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView descView = new TextView(context);
        descView.setIncludeFontPadding(false);
        descView.setSingleLine(true);
        descView.setEllipsize(TextUtils.TruncateAt.END);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        descView.setTextColor(Color.parseColor("#999999"));
        descView.setText(desc);
        LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        descParams.topMargin = ScreenUtil.dip2px(8);
        textLayout.addView(descView, descParams);
        return card;
    }

    /**
     * Called from the Glide ready callback. It updates the params object the frame already holds
     * and then sets it again so the new size is laid out.
     */
    private void updateMediaFrameSize(View mediaFrame, Drawable drawable) {
        ViewGroup.LayoutParams params = mediaFrame.getLayoutParams();
        if (params == null || drawable == null) {
            return;
        }

        int[] targetSize = calculateMediaSize(drawable);
        params.width = targetSize[0];
        params.height = targetSize[1];
        mediaFrame.setLayoutParams(params);
    }

    /**
     * Scales the image by a single factor so that it fits within both caps, which keeps its aspect
     * ratio and can also enlarge small images. Example with caps of 190 by 260 px: a 1000x500
     * image gives a scale of min(0.19, 0.52) = 0.19 and a size of 190x95, and a 100x100 image
     * gives min(1.9, 2.6) = 1.9 and a size of 190x190.
     */
    private int[] calculateMediaSize(Drawable drawable) {
        int maxWidth = ScreenUtil.dip2px(MEDIA_MAX_WIDTH_DP);
        int maxHeight = ScreenUtil.dip2px(MEDIA_MAX_HEIGHT_DP);
        int width = maxWidth;
        int height = maxWidth;

        // A drawable without a positive intrinsic size keeps the square default. Each side is at
        // least 1 px, so a very thin image still gets a visible size.
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            float scale = Math.min(maxWidth * 1.0f / drawable.getIntrinsicWidth(),
                    maxHeight * 1.0f / drawable.getIntrinsicHeight());
            width = Math.max(1, Math.round(drawable.getIntrinsicWidth() * scale));
            height = Math.max(1, Math.round(drawable.getIntrinsicHeight() * scale));
        }
        return new int[]{width, height};
    }

    private int resolveTextColor(GroupJoinMessageNoticeMessageBean messageInfo) {
        int style;
        int typeFaceColor;
        // Forwarded and reply-detail views, and messages from others, use the receive colour. Only
        // the user's own messages in a normal chat use the send colour.
        if (isForwardMode || isReplyDetailMode || !messageInfo.isSelf()) {
            style = TUIThemeManager.getAttrResId(itemView.getContext(), com.tencent.qcloud.tuikit.tuichat.R.attr.chat_other_msg_text_color);
            typeFaceColor = itemView.getResources().getColor(style);
            int receiveTextColor = TUIChatConfigClassic.getReceiveTextMessageColor();
            // A configured colour of -1 means none is set, so the theme attribute colour is used
            // instead.
            return receiveTextColor != -1 ? receiveTextColor : typeFaceColor;
        }
        style = TUIThemeManager.getAttrResId(itemView.getContext(), com.tencent.qcloud.tuikit.tuichat.R.attr.chat_self_msg_text_color);
        typeFaceColor = itemView.getResources().getColor(style);
        int sendTextColor = TUIChatConfigClassic.getSendTextMessageColor();
        return sendTextColor != -1 ? sendTextColor : typeFaceColor;
    }

    /**
     * A non-empty remark takes priority over the collect type. Types 4, 5 and 6 store JSON in
     * their content, which is reduced to a single field. Type 1 and any unlisted type show the
     * content as it is.
     */
    private String buildCollectDesc(GroupJoinMessageNoticeMessageBean.ContentItem item) {
        String remark = item.getValueString("remark");
        if (!TextUtils.isEmpty(remark)) {
            return remark;
        }
        int collectType = item.getCollectType();
        if (collectType == 1) {
            return item.getCollectContent();
        } else if (collectType == 4) {
            return buildAudioDesc(item.getCollectContent());
        } else if (collectType == 5) {
            // Takes the address and falls back to the sub-address when the address is empty.
            return parseJsonDesc(item.getCollectContent(), "address", "subAddress");
        } else if (collectType == 6) {
            return parseJsonDesc(item.getCollectContent(), "fileName", "name");
        }
        return item.getCollectContent();
    }

    /**
     * Empty content, content that is not a JSON object, or a missing duration all give the same
     * fixed label. Otherwise the duration is put inside the label text.
     */
    private String buildAudioDesc(String content) {
        if (TextUtils.isEmpty(content)) {
            return "语音收藏";
        }
        try {
            JsonObject jsonObject = JsonParser.parseString(content).getAsJsonObject();
            String duration = getJsonString(jsonObject, "duration");
            return TextUtils.isEmpty(duration) ? "语音收藏" : "语音 " + duration + "秒";
        } catch (Exception e) {
            return "语音收藏";
        }
    }

    /**
     * Returns the prior key's value unless it is empty, and then the backup key's value, which can
     * itself be empty. Example: {"address":"","subAddress":"B"} gives "B". Empty content gives "".
     * Content that does not parse as a JSON object is returned unchanged.
     */
    private String parseJsonDesc(String content, String priorKey, String backupKey) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        try {
            JsonObject jsonObject = JsonParser.parseString(content).getAsJsonObject();
            String priorValue = getJsonString(jsonObject, priorKey);
            String backupValue = getJsonString(jsonObject, backupKey);
            return TextUtils.isEmpty(priorValue) ? backupValue : priorValue;
        } catch (Exception e) {
            return content;
        }
    }

    /**
     * Converts every way a value can be missing into "": a null object, an empty key, an absent
     * key, a JSON null, or a value that getAsString refuses to convert.
     */
    private String getJsonString(JsonObject jsonObject, String key) {
        if (jsonObject == null || TextUtils.isEmpty(key) || !jsonObject.has(key) || jsonObject.get(key).isJsonNull()) {
            return "";
        }
        try {
            return jsonObject.get(key).getAsString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Types 2 to 5 open something. Every other type, including 1 and 6, ignores the tap.
     */
    private void openCollect(GroupJoinMessageNoticeMessageBean.ContentItem item) {
        int collectType = item.getCollectType();
        // The content is treated as a single image URL and opened as a one-item preview at index
        // 0.
        if (collectType == 2) {
            List<String> imageUrls = new ArrayList<>();
            imageUrls.add(item.getCollectContent());
            openImagePreview(imageUrls, 0);
        } else if (collectType == 3) {
            openSingleMediaPreview(item.getCollectContent(), "video/mp4");
        } else if (collectType == 4) {
            // The audio content is JSON; parseAudioUrl picks the playable path from it before the
            // preview opens.
            openSingleMediaPreview(parseAudioUrl(item.getCollectContent()), "audio/mpeg");
        } else if (collectType == 5) {
            openMapLocation(item.getCollectContent());
        }
    }

    /**
     * Prefers a local path over the remote sound URL. Content that does not parse as a JSON object
     * is used directly as the URL.
     */
    private String parseAudioUrl(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        try {
            JsonObject jsonObject = JsonParser.parseString(content).getAsJsonObject();
            String localPath = getJsonString(jsonObject, "localPath");
            return TextUtils.isEmpty(localPath) ? getJsonString(jsonObject, "soundUrl") : localPath;
        } catch (Exception e) {
            return content;
        }
    }

    /**
     * Empty content, a null result from Gson and any parse failure all end in the same toast. Only
     * a successfully parsed location is passed to the map activity as a Serializable extra.
     */
    private void openMapLocation(String content) {
        if (TextUtils.isEmpty(content)) {
            ToastUtil.toastShortMessage("位置数据为空");
            return;
        }
        try {
            MapLocation mapLocation = new Gson().fromJson(content, MapLocation.class);
            if (mapLocation == null) {
                ToastUtil.toastShortMessage("位置数据为空");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("mapLocation", mapLocation);
            TUICore.startActivity("ShowMapLocationActivity", bundle);
        } catch (Exception e) {
            ToastUtil.toastShortMessage("位置数据为空");
        }
    }

    private void openFolder(GroupJoinMessageNoticeMessageBean.ContentItem item) {
        // Tries the folderId field first and then the id field. A non-positive value from both
        // means there is no usable folder, so no activity is started.
        long folderId = item.getLongValue("folderId");
        if (folderId <= 0) {
            folderId = item.getLongValue("id");
        }
        if (folderId <= 0) {
            ToastUtil.toastShortMessage("文件夹数据为空");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("folderId", folderId);
        bundle.putString("shareFolderId", "2");
        // The folder owner's id is passed under two keys, both read from the same getter.
        bundle.putString("userId", item.getFolderUserId());
        bundle.putString("shareFolderUserId", item.getFolderUserId());
        bundle.putBoolean("isMessage", true);
        TUICore.startActivity("FileFolderDetailActivity", bundle);
    }

    private void openGoodsDetail(GroupJoinMessageNoticeMessageBean.ContentItem item) {
        long goodId = item.getGoodId();
        // A non-positive goods id shows a toast and opens nothing.
        if (goodId <= 0) {
            ToastUtil.toastShortMessage("商品数据为空");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("goodId", goodId);
        TUICore.startActivity("GoodDetailActivity", bundle);
    }

    /**
     * Opens a one-item PictureSelector preview for a video or audio URL. It stops with a toast
     * when the URL is empty or no Activity can be reached from the item view's context.
     */
    private void openSingleMediaPreview(String url, String mimeType) {
        if (TextUtils.isEmpty(url)) {
            ToastUtil.toastShortMessage("内容为空");
            return;
        }
        Activity activity = findActivity(itemView.getContext());
        if (activity == null) {
            ToastUtil.toastShortMessage("打开失败");
            return;
        }

        ArrayList<LocalMedia> mediaList = new ArrayList<>();
        LocalMedia localMedia = new LocalMedia();
        localMedia.setPath(url);
        localMedia.setMimeType(mimeType);
        // Only the video branch sets a thumbnail. The audio branch sets just a display name, and
        // any other MIME type gets neither.
        if (TextUtils.equals("video/mp4", mimeType)) {
            localMedia.setFileName("视频");
            localMedia.setVideoThumbnailPath(buildVideoCoverUrl(url));
        } else if (TextUtils.equals("audio/mpeg", mimeType)) {
            localMedia.setFileName("音频");
        }
        mediaList.add(localMedia);
        PictureSelector.create(activity)
                .openPreview()
                .setImageEngine(GlideEngine2.createGlideEngine())
                .startActivityPreview(0, false, mediaList);
    }

    private String buildVideoCoverUrl(String url) {
        // Returns the URL unchanged unless it is an http(s) Aliyun OSS URL that has no
        // x-oss-process parameter yet, so the snapshot parameter is never added twice.
        if (TextUtils.isEmpty(url) || !url.startsWith("http") || !url.contains("aliyuncs.com") || url.contains("x-oss-process=")) {
            return url;
        }
        // Joins with & when the URL already has a query string, and with ? otherwise.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "x-oss-process=video/snapshot,t_0,f_jpg,w_400,m_fast";
    }

    /**
     * Builds a preview list from the non-empty URLs. Because of this filtering, the list can be
     * shorter than the URL list the index was counted against.
     */
    private void openImagePreview(List<String> imageUrls, int position) {
        Activity activity = findActivity(itemView.getContext());
        if (activity == null) {
            ToastUtil.toastShortMessage("打开失败");
            return;
        }
        ArrayList<LocalMedia> mediaList = new ArrayList<>();
        for (String imageUrl : imageUrls) {
            if (TextUtils.isEmpty(imageUrl)) {
                continue;
            }
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(imageUrl);
            localMedia.setMimeType("image/jpeg");
            localMedia.setFileName("图片");
            mediaList.add(localMedia);
        }

        if (mediaList.isEmpty()) {
            ToastUtil.toastShortMessage("图片为空");
            return;
        }

        // Clamps the start index into the filtered list. With three images, a position of 5
        // becomes 2 and a negative position becomes 0.
        int selectIndex = Math.max(0, Math.min(position, mediaList.size() - 1));
        PictureSelector.create(activity)
                .openPreview()
                .setImageEngine(GlideEngine2.createGlideEngine())
                .setExternalPreviewEventListener(new OnExternalPreviewEventListener() {
                    @Override
                    public void onPreviewDelete(int position) {
                    }

                    @Override
                    public boolean onLongPressDownload(Context context, LocalMedia media) {
                        return false;
                    }
                })
                .startActivityPreview(selectIndex, false, mediaList);
    }

    /**
     * Unwraps ContextWrapper layers until an Activity is found. It returns null when the chain
     * ends in a context that is not a wrapper, such as the application context, and callers then
     * show a toast instead of opening a preview.
     */
    private Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

}
