/*
 * Renders a chat message that carries materials in one of two forms: a numbered list of tappable
 * options, or one material shown as a folder, rich-text, image or video card. On each bind,
 * layoutVariableViews fixes the content width, shows the prompt and clears the materials
 * container, then hands off to renderOptions or renderMaterialDetail. The builders create their
 * views in code and share the addText, createMaterialCard, createBackground and dp helpers.
 * Tapping an option enqueues a Retrofit request for that material, tapping media opens a preview,
 * and tapping a folder starts a detail screen through TUICore. Image heights are corrected after
 * Glide delivers each drawable.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.MaterialOptionsMessageBean;
import com.tencent.qcloud.tuikit.tuichat.classicui.page.redpacket.util.NetApi;
import com.welvozo.common.component.bean.BaseResult;
import com.welvozo.common.component.imageEngine.impl.GlideEngine;
import com.welvozo.common.component.imageEngine.impl.GlideEngine2;
import com.welvozo.common.util.ToastUtil;
import com.welvozo.common.util.net.Net;
import com.welvozo.common.util.net.NetCode;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MaterialOptionsMessageHolder extends MessageContentHolder<MaterialOptionsMessageBean> {

    private static final String TAG = "MaterialOptionsMsg";

    private static final String TITLE_COLOR = "#1D2129";
    private static final String SUBTITLE_COLOR = "#4E5969";
    private static final String BLUE = "#147AFF";
    private static final String LIGHT_BLUE = "#F4F8FF";
    private static final String BORDER_BLUE = "#B9D6FF";
    /**
     * Clamp bounds in dp that updateImageHeight applies to an image's aspect-derived height; they
     * are converted to pixels on each use.
     */
    private static final int MIN_IMAGE_HEIGHT_DP = 96;
    private static final int MAX_IMAGE_HEIGHT_DP = 360;
    /**
     * Group 1 captures the opening quote and \1 requires the same closing quote, so the lazy group
     * 2 is the URL. For example, <img class="a" src='x.png'> yields x.png. At least one character
     * must sit between img and src.
     */
    private static final Pattern IMG_SRC_PATTERN = Pattern.compile("<img[^>]+src\\s*=\\s*([\"'])(.*?)\\1", Pattern.CASE_INSENSITIVE);

    /**
     * These views are looked up by id and can be null; contentRoot and btnFeedback are
     * null-checked before use.
     */
    private final View contentRoot;
    private final TextView tvContent;
    private final LinearLayout llMaterials;
    private final TextView btnFeedback;

    public MaterialOptionsMessageHolder(View itemView) {
        super(itemView);
        contentRoot = itemView.findViewById(R.id.materialOptionsRoot);
        tvContent = itemView.findViewById(R.id.tvContent);
        llMaterials = itemView.findViewById(R.id.llMaterials);
        btnFeedback = itemView.findViewById(R.id.btnRobotFeedback);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_material_options;
    }

    @Override
    public void layoutVariableViews(MaterialOptionsMessageBean bean, int position) {
        if (bean == null) {
            return;
        }
        // There is no else branch, so messages that are not self-sent keep whatever background
        // msgArea already has.
        if (bean.isSelf()) {
            msgArea.setBackgroundResource(com.welvozo.common.R.drawable.message_right_bubble_white);
        }
        applyContentWidth();
        llMaterials.setPadding(0, 0, dp(4), 0);
        String promptText = bean.getPromptText();
        tvContent.setText(promptText);
        tvContent.setVisibility(TextUtils.isEmpty(promptText) ? View.GONE : View.VISIBLE);
        LinearLayout.LayoutParams materialsParams = (LinearLayout.LayoutParams) llMaterials.getLayoutParams();
        // The 14dp gap is applied only when the prompt is visible, so the materials don't sit
        // below an empty hidden line.
        materialsParams.topMargin = TextUtils.isEmpty(promptText) ? 0 : dp(14);
        llMaterials.setLayoutParams(materialsParams);
        // Holders are reused for other positions, so views from the previous bind must be dropped
        // before new ones are added, or cards would pile up.
        llMaterials.removeAllViews();
        if (bean.isOptionsType()) {
            renderOptions(bean);
        } else {
            renderMaterialDetail(bean);
        }
        // The container is hidden when no child was added, for example for an empty options list
        // or an unknown detail type.
        llMaterials.setVisibility(llMaterials.getChildCount() == 0 ? View.GONE : View.VISIBLE);
        if (btnFeedback != null) {
            if (bean.showsFeedbackButton()) {
                btnFeedback.setVisibility(View.VISIBLE);
                // The listener is set on every bind and cleared in the else branch, so a reused
                // holder never keeps a click action from an earlier message.
                btnFeedback.setOnClickListener(v -> new RobotFeedbackDialog(itemView.getContext()).show());
            } else {
                btnFeedback.setVisibility(View.GONE);
                btnFeedback.setOnClickListener(null);
            }
        }
    }

    /**
     * The content width is the shared maximum content width minus the left and right area padding,
     * with a floor of 160dp. For example, a maximum of 600px and a padding of 30px gives 540px,
     * unless 160dp is wider. Layout params are written only when the width differs, which avoids a
     * needless relayout.
     */
    private void applyContentWidth() {
        if (contentRoot == null) {
            return;
        }
        int availableWidth = itemView.getResources()
                .getDimensionPixelSize(com.tencent.qcloud.tuikit.timcommon.R.dimen.chat_message_content_max_width);
        int horizontalAreaPadding = itemView.getResources()
                .getDimensionPixelSize(com.tencent.qcloud.tuikit.timcommon.R.dimen.chat_message_area_padding_left_right) * 2;
        int contentWidth = Math.max(dp(160), availableWidth - horizontalAreaPadding);
        ViewGroup.LayoutParams params = contentRoot.getLayoutParams();
        if (params != null && params.width != contentWidth) {
            params.width = contentWidth;
            contentRoot.setLayoutParams(params);
        }
    }

    /**
     * Calls size() directly, so getMaterials() must not return null; each option's index becomes
     * its display number.
     */
    private void renderOptions(MaterialOptionsMessageBean bean) {
        List<MaterialOptionsMessageBean.Material> materials = bean.getMaterials();
        for (int i = 0; i < materials.size(); i++) {
            MaterialOptionsMessageBean.Material material = materials.get(i);
            View optionView = buildOptionView(i, material, bean);
            llMaterials.addView(optionView);
        }
    }

    /**
     * Builds one tappable row with a wrapping title and a trailing arrow. Numbering is 1-based, so
     * position 0 with title "Intro" shows "1. Intro". A null material or a null title shows just
     * "1. ".
     */
    private View buildOptionView(int position, MaterialOptionsMessageBean.Material material,
                                 MaterialOptionsMessageBean bean) {
        LinearLayout line = new LinearLayout(itemView.getContext());
        line.setOrientation(LinearLayout.HORIZONTAL);
        line.setGravity(Gravity.CENTER_VERTICAL);
        line.setMinimumHeight(dp(40));
        line.setBackgroundResource(R.drawable.message_material_option_bg);
        line.setPadding(dp(14), dp(8), dp(14), dp(8));

        TextView tvTitle = new TextView(itemView.getContext());
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvTitle.setTextColor(Color.parseColor(BLUE));
        tvTitle.setIncludeFontPadding(false);
        tvTitle.setGravity(Gravity.CENTER_VERTICAL);
        tvTitle.setSingleLine(false);
        String title = material == null || material.title == null ? "" : material.title;
        tvTitle.setText((position + 1) + ". " + title);
        // Zero width with weight 1 lets the title take all the space the arrow leaves and wrap to
        // more lines instead of pushing the arrow out.
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        line.addView(tvTitle, titleParams);

        TextView arrow = new TextView(itemView.getContext());
        arrow.setText(">");
        arrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        arrow.setTextColor(Color.parseColor(BLUE));
        arrow.setIncludeFontPadding(false);
        arrow.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        arrowParams.leftMargin = dp(8);
        line.addView(arrow, arrowParams);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // Adds a 2dp gap between rows but none above the first one; the 1dp and 4dp side margins
        // match those of createMaterialCard.
        if (position > 0) {
            params.topMargin = dp(2);
        }
        params.leftMargin = dp(1);
        params.rightMargin = dp(4);
        line.setLayoutParams(params);

        // Rows with no material or an id of zero or less get no click listener, so tapping them
        // does nothing.
        if (material == null || material.id <= 0) {
            line.setEnabled(false);
        } else {
            // A group id is sent only for group chats with a non-empty id, as getGroupIdIfGroup
            // decides.
            line.setOnClickListener(v -> requestMaterialDetail(material.id, getGroupIdIfGroup(bean)));
        }
        return line;
    }

    /**
     * Maps type codes 1 to 4 to folder, rich text, image and video builders. Any other code adds
     * nothing, and layoutVariableViews then hides the container.
     */
    private void renderMaterialDetail(MaterialOptionsMessageBean bean) {
        View materialView = null;
        switch (bean.getType()) {
            case 1:
                materialView = buildFolderView(bean);
                break;
            case 2:
                materialView = buildRichTextView(bean);
                break;
            case 3:
                materialView = buildImageView(bean);
                break;
            case 4:
                materialView = buildVideoView(bean);
                break;
            default:
                break;
        }
        if (materialView != null) {
            llMaterials.addView(materialView);
        }
    }

    private View buildFolderView(MaterialOptionsMessageBean bean) {
        // The local itemView shadows the holder field, so this.itemView is needed to reach the
        // holder's context. The inflated view gets a fixed width of 200dp.
        View itemView = View.inflate(this.itemView.getContext(), R.layout.message_adapter_content_bob_file, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                dp(200),
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        itemView.setLayoutParams(params);

        ImageView ivHead = itemView.findViewById(R.id.ivHead);
        TextView tvName = itemView.findViewById(R.id.tvName);
        TextView tvLocation = itemView.findViewById(R.id.tvLocation);

        GlideEngine.loadImage(ivHead, bean.getFolderImage(), com.welvozo.common.R.drawable.icon_folder);
        String folderName = bean.getFolderName();
        // An empty folder name falls back to a fixed label, and an empty address hides the
        // location line.
        tvName.setText(TextUtils.isEmpty(folderName) ? "文件夹" : folderName);
        String address = bean.getFolderAddress();
        tvLocation.setVisibility(TextUtils.isEmpty(address) ? View.GONE : View.VISIBLE);
        tvLocation.setText(address);
        itemView.setOnClickListener(v -> openFolderDetail(bean));
        return itemView;
    }

    /**
     * Splits the HTML content into text and images: the text is rendered with img tags stripped,
     * and each extracted image URL is then appended below it in source order. A placeholder line
     * is added only when the raw content is empty.
     */
    private View buildRichTextView(MaterialOptionsMessageBean bean) {
        LinearLayout card = createMaterialCard("富文本");
        String content = bean.getMaterialContent();
        String textWithoutImages = stripImageTags(content);
        // Tags are stripped first because Html.fromHtml without an ImageGetter would leave a
        // placeholder character for each img. Leading and trailing whitespace is then trimmed off
        // the result.
        CharSequence text = trimHtmlText(fromHtml(textWithoutImages));
        if (!TextUtils.isEmpty(text)) {
            TextView tvText = addText(card, "", 14, SUBTITLE_COLOR, 0, false);
            tvText.setLineSpacing(dp(2), 1f);
            tvText.setText(text);
        }
        List<String> imageUrls = extractImageUrls(content);
        for (String imageUrl : imageUrls) {
            // 132dp is only the starting height; updateImageHeight replaces it once the drawable
            // loads.
            View imageView = buildMediaImage(imageUrl, dp(132), true);
            card.addView(imageView, createTopMarginParams(8, dp(132)));
        }
        if (TextUtils.isEmpty(content)) {
            addText(card, "暂无内容", 14, SUBTITLE_COLOR, 0, false);
        }
        return card;
    }

    /**
     * Shows each comma-separated image URL at a starting height of 180dp. The first has no top
     * margin and each later one has 8dp; an empty list shows a placeholder line instead.
     */
    private View buildImageView(MaterialOptionsMessageBean bean) {
        LinearLayout card = createMaterialCard("图片");
        List<String> urls = splitMediaUrls(bean.getMaterialContent());
        if (urls.isEmpty()) {
            addText(card, "暂无图片", 14, SUBTITLE_COLOR, 0, false);
            return card;
        }
        for (int i = 0; i < urls.size(); i++) {
            View imageView = buildMediaImage(urls.get(i), dp(180), true);
            card.addView(imageView, createTopMarginParams(i == 0 ? 0 : 8, dp(180)));
        }
        return card;
    }

    /**
     * Same layout as buildImageView, but each entry is a fixed 150dp video cover with a play icon,
     * and no height adjustment happens.
     */
    private View buildVideoView(MaterialOptionsMessageBean bean) {
        LinearLayout card = createMaterialCard("视频");
        List<String> urls = splitMediaUrls(bean.getMaterialContent());
        if (urls.isEmpty()) {
            addText(card, "暂无视频", 14, SUBTITLE_COLOR, 0, false);
            return card;
        }
        for (int i = 0; i < urls.size(); i++) {
            // The whole list and the index are passed, so tapping any cover opens the preview
            // pager at that video with the others reachable.
            View videoView = buildVideoPreview(urls, i);
            card.addView(videoView, createTopMarginParams(i == 0 ? 0 : 8, dp(150)));
        }
        return card;
    }

    private View buildVideoPreview(List<String> urls, int position) {
        String videoUrl = urls.get(position);
        FrameLayout frameLayout = new FrameLayout(itemView.getContext());
        frameLayout.setBackground(createBackground("#EAF3FF", "#D8E8FF", 6));
        // The click listener sits on the frame, so taps on the cover or on the play icon both open
        // the preview.
        frameLayout.setOnClickListener(v -> openVideoPreview(urls, position));

        ImageView cover = new ImageView(itemView.getContext());
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The cover loads from buildVideoCoverUrl, so only URLs that method rewrites get a
        // snapshot frame; other URLs are handed to Glide as they are.
        com.tencent.qcloud.tuikit.timcommon.component.impl.GlideEngine.loadImage(cover, buildVideoCoverUrl(videoUrl));
        frameLayout.addView(cover, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));

        ImageView playIcon = new ImageView(itemView.getContext());
        playIcon.setImageResource(R.drawable.ic_chat_play_icon);
        FrameLayout.LayoutParams playParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
        );
        frameLayout.addView(playIcon, playParams);
        return frameLayout;
    }

    /**
     * Builds a bordered image box that letterboxes with FIT_CENTER. Both shown callers pass
     * previewOnClick as true.
     */
    private View buildMediaImage(String url, int height, boolean previewOnClick) {
        ImageView imageView = new ImageView(itemView.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setBackground(createBackground("#EAF3FF", "#D8E8FF", 6));
        com.tencent.qcloud.tuikit.timcommon.component.impl.GlideEngine.loadImage(imageView, url, new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                        boolean isFirstResource) {
                // Returning false from both callbacks leaves Glide to apply the result or failure
                // to the view itself. The success path only adds the height correction.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                           DataSource dataSource, boolean isFirstResource) {
                updateImageHeight(imageView, resource);
                return false;
            }
        });
        if (previewOnClick) {
            imageView.setOnClickListener(v -> showImagePreview(url));
        }
        // The given height holds until updateImageHeight runs after a successful load.
        imageView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                height
        ));
        return imageView;
    }

    // For OSS-hosted videos, request a snapshot of the first frame as the cover image.
    private String buildVideoCoverUrl(String videoUrl) {
        if (!TextUtils.isEmpty(videoUrl)
                && videoUrl.startsWith("http")
                && videoUrl.contains("aliyuncs.com")
                && !videoUrl.contains("x-oss-process=")) {
            String separator = videoUrl.contains("?") ? "&" : "?";
            return videoUrl + separator + "x-oss-process=video/snapshot,t_0,f_jpg,w_400,m_fast";
        }
        return videoUrl;
    }

    /**
     * The previewer needs an Activity, so the context is unwrapped first; without one, a failure
     * toast is shown.
     */
    private void openVideoPreview(List<String> urls, int position) {
        Activity activity = findActivity(itemView.getContext());
        if (activity == null) {
            ToastUtil.toastShortMessage("打开失败");
            return;
        }
        ArrayList<LocalMedia> previewList = new ArrayList<>();
        for (String url : urls) {
            // Empty URLs are skipped, which can make the list shorter than urls; the clamp below
            // keeps the start index inside it.
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            LocalMedia media = new LocalMedia();
            media.setPath(url);
            // Each entry gets the same derived cover as its inline thumbnail, and every entry is
            // labeled video/mp4.
            media.setVideoThumbnailPath(buildVideoCoverUrl(url));
            media.setMimeType("video/mp4");
            media.setFileName("视频");
            previewList.add(media);
        }
        if (previewList.isEmpty()) {
            ToastUtil.toastShortMessage("视频为空");
            return;
        }
        // Clamps the index into the list. For example, position 3 with two entries starts at 1,
        // and a negative position starts at 0.
        int currentPosition = Math.max(0, Math.min(position, previewList.size() - 1));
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
                .startActivityPreview(currentPosition, false, previewList);
    }

    /**
     * Adds a full-width TextView to parent, with topDp converted to pixels for the top margin. It
     * returns the view so callers can restyle it or set its text later, as buildRichTextView does
     * after passing an empty string.
     */
    private TextView addText(LinearLayout parent, String text, int sp, String color, int topDp, boolean bold) {
        TextView textView = new TextView(itemView.getContext());
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        textView.setTextColor(Color.parseColor(color));
        textView.setIncludeFontPadding(false);
        textView.setLineSpacing(dp(2), 1f);
        if (bold) {
            textView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        params.topMargin = dp(topDp);
        parent.addView(textView, params);
        return textView;
    }

    /**
     * Builds a vertical card with a light fill, an 8dp-radius border and 12dp padding. It uses the
     * same 1dp and 4dp side margins as the option rows so both forms line up.
     */
    private LinearLayout createMaterialCard(String title) {
        LinearLayout card = new LinearLayout(itemView.getContext());
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackground(createBackground(LIGHT_BLUE, BORDER_BLUE, 8));
        card.setPadding(dp(12), dp(12), dp(12), dp(12));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        params.leftMargin = dp(1);
        params.rightMargin = dp(4);
        card.setLayoutParams(params);
        return card;
    }

    /**
     * Mixed units: topDp is converted here, but heightPx must already be in pixels, which is why
     * callers pass dp(...) for it.
     */
    private LinearLayout.LayoutParams createTopMarginParams(int topDp, int heightPx) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                heightPx
        );
        params.topMargin = dp(topDp);
        return params;
    }

    /**
     * Builds a rounded rectangle with a 1dp stroke. The InsetDrawable draws it 1dp inside the
     * view's bounds on every side.
     */
    private Drawable createBackground(String fillColor, String borderColor, int radiusDp) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(fillColor));
        drawable.setCornerRadius(dp(radiusDp));
        drawable.setStroke(dp(1), Color.parseColor(borderColor));
        return new InsetDrawable(drawable, dp(1), dp(1), dp(1), dp(1));
    }

    private int dp(int dp) {
        // The cast truncates toward zero. For example, at a density of 2.75, dp(1) is 2 and dp(3)
        // is 8, not 8.25 rounded.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, itemView.getResources().getDisplayMetrics());
    }

    private void requestMaterialDetail(long materialId, @Nullable String groupId) {
        try {
            // Creating the service and enqueueing can throw synchronously; the outer catch turns
            // that into the same failure toast. Only the callback path handles network errors.
            NetApi api = Net.INSTANCE.create(NetApi.class);
            api.getFolderMaterial(materialId, groupId).enqueue(new Callback<BaseResult<Object>>() {
                @Override
                public void onFailure(Call<BaseResult<Object>> call, Throwable t) {
                    ToastUtil.toastShortMessage("请求失败");
                }

                @Override
                public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                    // Retrofit leaves body() null for non-2xx responses, so both checks lead to
                    // the generic toast.
                    BaseResult<Object> data = response.body();
                    if (!response.isSuccessful() || data == null) {
                        ToastUtil.toastShortMessage("请求失败");
                        return;
                    }
                    // HTTP success is not enough: the payload's own code must equal the OK code.
                    // The server's message is shown when present, and the generic text otherwise.
                    if (data.getCode() != NetCode.ERROR_CODE_OK) {
                        ToastUtil.toastShortMessage(TextUtils.isEmpty(data.getMsg()) ? "请求失败" : data.getMsg());
                        return;
                    }
                    handleMaterialResponse(data.getData());
                }
            });
        } catch (Exception e) {
            ToastUtil.toastShortMessage("请求失败");
        }
    }

    @Nullable
    private String getGroupIdIfGroup(MaterialOptionsMessageBean bean) {
        if (bean != null && bean.isGroup()) {
            String groupId = bean.getGroupId();
            if (!TextUtils.isEmpty(groupId)) {
                return groupId;
            }
        }
        return null;
    }

    private void handleMaterialResponse(Object data) {
    }

    /**
     * A non-positive folder id stops with an error toast before any navigation. The screen is
     * started by its registered name through TUICore, with arguments passed in the Bundle.
     */
    private void openFolderDetail(MaterialOptionsMessageBean bean) {
        long folderId = bean.getFolderId();
        if (folderId <= 0) {
            ToastUtil.toastShortMessage("文件夹数据错误");
            return;
        }
        String userId = bean.getFolderUserId();
        Bundle bundle = new Bundle();
        bundle.putLong("folderId", folderId);
        bundle.putBoolean("isMessage", true);
        // The same user id is stored under both userId and shareFolderUserId. The shareFolderId
        // extra is added only when that id is non-empty.
        bundle.putString("userId", userId);
        bundle.putString("shareFolderUserId", userId);
        if (!TextUtils.isEmpty(userId)) {
            bundle.putString("shareFolderId", "2");
        }
        TUICore.startActivity("FileFolderDetailActivity", bundle);
    }

    /**
     * Returns src values in document order, keeping duplicates and skipping empty ones. Null or
     * empty input gives an empty list.
     */
    private List<String> extractImageUrls(String html) {
        List<String> urls = new ArrayList<>();
        if (TextUtils.isEmpty(html)) {
            return urls;
        }
        Matcher matcher = IMG_SRC_PATTERN.matcher(html);
        while (matcher.find()) {
            String url = matcher.group(2);
            if (!TextUtils.isEmpty(url)) {
                // Only &amp; is unescaped, so query strings inside the src attribute work. Other
                // HTML entities stay as they are.
                urls.add(url.replace("&amp;", "&"));
            }
        }
        return urls;
    }

    private String stripImageTags(String html) {
        if (TextUtils.isEmpty(html)) {
            return "";
        }
        // Removes every img tag case-insensitively, including tags without a src, which
        // extractImageUrls would not return.
        return html.replaceAll("(?i)<img[^>]*>", "");
    }

    private Spanned fromHtml(String html) {
        if (TextUtils.isEmpty(html)) {
            // Returns null for empty input; trimHtmlText handles that through its own
            // TextUtils.isEmpty check.
            return null;
        }
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }

    /**
     * Trims leading and trailing whitespace, such as newlines that Html.fromHtml emits for
     * paragraphs, so "\n\nHi\n\n" becomes "Hi". subSequence keeps the spans of a Spanned. A
     * non-breaking space decoded from &nbsp; is kept, since Character.isWhitespace excludes it.
     */
    private CharSequence trimHtmlText(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        int start = 0;
        int end = text.length();
        while (start < end && Character.isWhitespace(text.charAt(start))) {
            start++;
        }
        while (end > start && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        return text.subSequence(start, end);
    }

    private void updateImageHeight(ImageView imageView, Drawable drawable) {
        if (imageView == null || drawable == null) {
            return;
        }
        // Runs in a post so that the view has usually been laid out and has a width. If it has
        // not, the parent's width is used, and with no usable width the height stays unchanged.
        imageView.post(() -> {
            int width = imageView.getWidth();
            if (width <= 0 && imageView.getParent() instanceof View) {
                width = ((View) imageView.getParent()).getWidth();
            }
            if (width <= 0 || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
                return;
            }
            // Height is width times the drawable's height-to-width ratio, then clamped. For
            // example, a width of 900px and a 400x300 drawable give 675px, which is then held
            // between dp(96) and dp(360).
            int targetHeight = Math.round(width * drawable.getIntrinsicHeight() * 1f / drawable.getIntrinsicWidth());
            targetHeight = Math.max(dp(MIN_IMAGE_HEIGHT_DP), Math.min(dp(MAX_IMAGE_HEIGHT_DP), targetHeight));
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            // Views without LinearLayout params get fresh full-width params; views with them are
            // edited in place.
            if (!(params instanceof LinearLayout.LayoutParams)) {
                params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        targetHeight
                );
            }
            // The params are written back only when the height actually changes, to avoid a
            // redundant layout pass.
            if (params.height != targetHeight) {
                params.height = targetHeight;
                imageView.setLayoutParams(params);
            }
        });
    }

    private List<String> splitMediaUrls(String value) {
        List<String> urls = new ArrayList<>();
        if (TextUtils.isEmpty(value)) {
            return urls;
        }
        // Splits on both the ASCII comma and the full-width comma, then trims each part and drops
        // blanks. For example, "a.jpg， b.jpg,," gives [a.jpg, b.jpg].
        String[] parts = value.split("[,，]");
        for (String part : parts) {
            if (part == null) {
                continue;
            }
            String url = part.trim();
            if (!TextUtils.isEmpty(url)) {
                urls.add(url);
            }
        }
        return urls;
    }

    /**
     * Shows the image letterboxed over black in a full-screen Dialog; a tap anywhere on the
     * content dismisses it. An empty URL shows a toast instead.
     */
    private void showImagePreview(String url) {
        if (TextUtils.isEmpty(url)) {
            ToastUtil.toastShortMessage("图片为空");
            return;
        }
        Dialog dialog = new Dialog(itemView.getContext());
        FrameLayout content = new FrameLayout(itemView.getContext());
        content.setBackgroundColor(Color.BLACK);
        ImageView preview = new ImageView(itemView.getContext());
        preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
        com.tencent.qcloud.tuikit.timcommon.component.impl.GlideEngine.loadImage(preview, url);
        content.addView(preview, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        content.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        dialog.show();
        window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    private void openUrl(String url, String mimeType) {
        if (TextUtils.isEmpty(url)) {
            ToastUtil.toastShortMessage("内容为空");
            return;
        }
        Uri uri = Uri.parse(url);
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, mimeType);
            itemView.getContext().startActivity(intent);
        } catch (Exception e) {
            try {
                Intent fallbackIntent = new Intent(Intent.ACTION_VIEW, uri);
                itemView.getContext().startActivity(fallbackIntent);
            } catch (Exception ex) {
                ToastUtil.toastShortMessage("打开失败");
            }
        }
    }

    /**
     * Walks down the chain of ContextWrapper base contexts until it reaches an Activity. It
     * returns null when the chain ends at a context that is not a wrapper before any Activity is
     * found.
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
}
