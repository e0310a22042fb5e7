/*
 * Edits a group's join message as an ordered list of at most nine blocks: text, uploaded images,
 * and cards for goods, folders or collected items. The list held in messageItems is filled first
 * from an intent extra and then from the group-setting request. renderMessageItems redraws it in
 * full after every change, and text watchers plus the move and delete buttons edit it in place.
 * Images are uploaded to object storage on a background thread before they become blocks, while
 * cards come back from other screens through onActivityResult and are normalized into JsonObjects.
 * Saving filters the list, serializes it with Gson to a JSON array and posts it with the group id;
 * parsing accepts that array, older type names or plain text.
 */
package com.tencent.qcloud.tuikit.tuicontact.classicui.pages;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuikit.tuichat.bean.MapLocation;
import com.tencent.qcloud.tuikit.tuicontact.R;
import com.welvozo.common.base.ImBaseActivity;
import com.welvozo.common.component.bean.BaseResult;
import com.welvozo.common.component.bean.GroupSettingBean;
import com.welvozo.common.component.imageEngine.impl.GlideEngine;
import com.welvozo.common.component.imageEngine.impl.GlideEngine2;
import com.welvozo.common.util.AliOssManager;
import com.welvozo.common.util.ToastUtil;
import com.welvozo.common.util.net.Net;
import com.welvozo.common.util.net.NetCode;
import com.welvozo.common.util.net.api.IMNetApi;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Requires EXTRA_GROUP_ID, while EXTRA_JOIN_MESSAGE is optional and, when given, is shown at once
 * until the server copy arrives. On a successful save the activity finishes with RESULT_OK and
 * puts the saved JSON string under EXTRA_JOIN_MESSAGE; that string is empty when no blocks remain.
 */
public class GroupJoinMessageSettingActivity extends ImBaseActivity {

    public static final String EXTRA_GROUP_ID = "extra_group_id";
    public static final String EXTRA_JOIN_MESSAGE = "extra_join_message";

    /**
     * Request code for the folder or collect picker. The goods picker uses the literal 1013
     * instead, and onActivityResult matches both.
     */
    private static final int REQUEST_COLLECT = 8102;
    /**
     * Cap on blocks. canAppendBlocks and pickImages enforce it when adding, parseJoinMessageItems
     * when reading a stored message and buildJoinMessageItems when saving, so none of these paths
     * yields more than nine.
     */
    private static final int MAX_CONTENT_ITEM_COUNT = 9;
    /**
     * Values of JoinMessageContentItem.type. Text and img blocks carry a string in data; the three
     * card types (goods, folder_file, collect) carry a JsonObject.
     */
    private static final String TYPE_TEXT = "text";
    private static final String TYPE_IMG = "img";
    private static final String TYPE_GOODS = "goods";
    /**
     * Written as businessID into goods card data, and also accepted as an older type name when
     * parsing.
     */
    private static final String BUSINESS_GOODS = "bussiness_goods";
    private static final String TYPE_FOLDER_FILE = "folder_file";
    private static final String TYPE_COLLECT = "collect";
    private static final int TYPE_TEXT_VIEW = 1;
    private static final int TYPE_IMG_VIEW = 2;
    private static final int TYPE_CARD_VIEW = 3;

    /**
     * Shared by the picker-result conversion (toJsonTree) and by the serialization of the block
     * list on save.
     */
    private final Gson gson = new Gson();
    /**
     * Ordered blocks that drive both the rendered rows and the saved payload. Text blocks are
     * updated in place by their TextWatcher, so this list, not the views, is the source of truth.
     */
    private final List<JoinMessageContentItem> messageItems = new ArrayList<>();

    private TitleBarLayout titleBarLayout;
    private ScrollView scrollView;
    private TextView emptyView;
    private LinearLayout contentListView;
    private TextView saveView;
    private String groupId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_join_message_setting);
        groupId = getIntent().getStringExtra(EXTRA_GROUP_ID);
        // Without a group id nothing can be loaded or saved, so the screen shows the save-failed
        // message and closes before any view is set up.
        if (TextUtils.isEmpty(groupId)) {
            ToastUtil.toastShortMessage(getString(R.string.group_join_message_save_failed));
            finish();
            return;
        }
        initViews();
        // Shows the caller's copy right away. loadJoinMessageSetting replaces it only if the
        // server answers successfully.
        bindJoinMessage(getIntent().getStringExtra(EXTRA_JOIN_MESSAGE));
        loadJoinMessageSetting();
    }

    private void initViews() {
        titleBarLayout = findViewById(R.id.group_join_message_setting_title_bar);
        scrollView = findViewById(R.id.group_join_message_scroll);
        emptyView = findViewById(R.id.group_join_message_empty);
        contentListView = findViewById(R.id.group_join_message_content_list);
        saveView = findViewById(R.id.group_join_message_setting_save);

        // Group ids that pass isCommunityGroup get the community wording for the title, the empty
        // hint and the saved toast.
        titleBarLayout.setTitle(getString(isCommunityGroup() ? R.string.community_manage_join_message : R.string.group_join_message),
                ITitleBarLayout.Position.MIDDLE);
        titleBarLayout.setOnLeftClickListener(v -> finish());

        emptyView.setText(isCommunityGroup() ? R.string.community_manage_join_message_empty : R.string.group_join_message_empty);
        findViewById(R.id.group_join_message_add_text).setOnClickListener(v -> addTextBlock());
        findViewById(R.id.group_join_message_add_img).setOnClickListener(v -> pickImages());
        findViewById(R.id.group_join_message_add_goods).setOnClickListener(v -> pickGoods());
        findViewById(R.id.group_join_message_add_collect).setOnClickListener(v -> pickFolderOrCollect());
        saveView.setOnClickListener(v -> saveJoinMessage());
        // Sets the empty hint before any content is bound.
        updateEmptyState();
    }

    /**
     * Fetches the group setting and rebinds from its joinMessage. On an HTTP failure, a backend
     * error or a network failure the current list is kept. Because bindJoinMessage clears the
     * list, blocks added before the response arrives are replaced by the server copy.
     */
    private void loadJoinMessageSetting() {
        showProgress();
        Net.INSTANCE.create(IMNetApi.class)
                .getGroupSetting(groupId)
                .enqueue(new Callback<BaseResult<GroupSettingBean>>() {
                    @Override
                    public void onResponse(Call<BaseResult<GroupSettingBean>> call,
                                           Response<BaseResult<GroupSettingBean>> response) {
                        hideProgress();
                        if (!response.isSuccessful() || !isBackendSuccess(response.body())) {
                            return;
                        }
                        GroupSettingBean setting = response.body().getData();
                        // A successful response with no data binds an empty string, which clears
                        // the list.
                        bindJoinMessage(setting == null ? "" : setting.getJoinMessage());
                    }

                    @Override
                    public void onFailure(Call<BaseResult<GroupSettingBean>> call, Throwable t) {
                        hideProgress();
                    }
                });
    }

    /**
     * Replaces every block with the parsed message, then redraws and refreshes the empty hint.
     */
    private void bindJoinMessage(String joinMessage) {
        messageItems.clear();
        messageItems.addAll(parseJoinMessageItems(joinMessage));
        renderMessageItems();
        updateEmptyState();
    }

    /**
     * Adds an empty text block for editing. Text blocks that are still blank are dropped on save
     * by buildJoinMessageItems.
     */
    private void addTextBlock() {
        if (!canAppendBlocks(1)) {
            return;
        }
        messageItems.add(new JoinMessageContentItem(TYPE_TEXT, ""));
        renderMessageItems();
        updateEmptyState();
        scrollToBottom();
    }

    /**
     * Rebuilds every row from messageItems on each change, so the index a row captures in
     * bindActions matches its list position at render time. Items with no type are skipped but
     * still hold an index, and any type other than text and img is drawn as a card.
     */
    private void renderMessageItems() {
        // Returns when called before initViews has assigned the container.
        if (contentListView == null) {
            return;
        }
        contentListView.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < messageItems.size(); i++) {
            JoinMessageContentItem item = messageItems.get(i);
            if (item == null || TextUtils.isEmpty(item.type)) {
                continue;
            }
            View itemView;
            if (TYPE_TEXT.equals(item.type)) {
                itemView = inflater.inflate(R.layout.item_group_join_message_text_block, contentListView, false);
                bindTextBlock(itemView, item, i);
            } else if (TYPE_IMG.equals(item.type)) {
                itemView = inflater.inflate(R.layout.item_group_join_message_img_block, contentListView, false);
                bindImageBlock(itemView, item, i);
            } else {
                itemView = inflater.inflate(R.layout.item_group_join_message_card_block, contentListView, false);
                bindCardBlock(itemView, item, i);
            }
            contentListView.addView(itemView);
        }
    }

    /**
     * Fills the editor from the item and writes each edit straight back into item.data, so the
     * edit survives the next full redraw. The watcher is added after setText, so filling the field
     * does not fire it. The text shown is the trimmed value from getItemStringData.
     */
    private void bindTextBlock(View itemView, JoinMessageContentItem item, int index) {
        EditText editText = itemView.findViewById(R.id.group_join_message_text);
        editText.setText(getItemStringData(item));
        // Puts the cursor at the end of the restored text.
        editText.setSelection(editText.getText().length());
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                item.data = s == null ? "" : s.toString();
            }
        });
        bindActions(itemView, index);
    }

    /**
     * Image blocks load the uploaded URL held in data.
     */
    private void bindImageBlock(View itemView, JoinMessageContentItem item, int index) {
        ImageView imageView = itemView.findViewById(R.id.group_join_message_img);
        com.tencent.qcloud.tuikit.timcommon.component.impl.GlideEngine.loadImage(imageView, getItemStringData(item));
        bindActions(itemView, index);
    }

    /**
     * getCardTitle, getCardDesc and getCardImage derive the title, description and image for each
     * card type. Folder cards always go through the folder-icon loader; other cards fall back to a
     * default drawable when no image is found. Tapping the row opens the card's detail screen or
     * preview.
     */
    private void bindCardBlock(View itemView, JoinMessageContentItem item, int index) {
        ImageView imgView = itemView.findViewById(R.id.group_join_message_card_img);
        TextView titleView = itemView.findViewById(R.id.group_join_message_card_title);
        TextView descView = itemView.findViewById(R.id.group_join_message_card_desc);
        titleView.setText(getCardTitle(item));
        descView.setText(getCardDesc(item));
        String cardImg = getCardImage(item);
        if (TYPE_FOLDER_FILE.equals(item.type)) {
            GlideEngine.loadFolderIcon(imgView, cardImg);
        } else if (TextUtils.isEmpty(cardImg)) {
            imgView.setImageResource(com.welvozo.common.R.drawable.icon_defalut_picture);
        } else {
            com.tencent.qcloud.tuikit.timcommon.component.impl.GlideEngine.loadImage(imgView, cardImg);
        }
        itemView.setOnClickListener(v -> openCardItem(item));
        bindActions(itemView, index);
    }

    /**
     * Up is disabled on the first row and down on the last, both dimmed to 0.35 alpha, and the
     * click handlers repeat the bounds checks. For example, with three rows row 0 can only move
     * down and row 2 can only move up. Delete uses the same captured index.
     */
    private void bindActions(View itemView, int index) {
        TextView upView = itemView.findViewById(R.id.group_join_message_move_up);
        TextView downView = itemView.findViewById(R.id.group_join_message_move_down);
        TextView deleteView = itemView.findViewById(R.id.group_join_message_delete);
        upView.setEnabled(index > 0);
        upView.setAlpha(index > 0 ? 1f : 0.35f);
        downView.setEnabled(index < messageItems.size() - 1);
        downView.setAlpha(index < messageItems.size() - 1 ? 1f : 0.35f);
        upView.setOnClickListener(v -> {
            if (index > 0) {
                moveJoinMessageItem(index, index - 1);
            }
        });
        downView.setOnClickListener(v -> {
            if (index >= 0 && index < messageItems.size() - 1) {
                moveJoinMessageItem(index, index + 1);
            }
        });
        deleteView.setOnClickListener(v -> removeJoinMessageItem(index));
    }

    private void pickImages() {
        // remain is the free room under the cap and becomes the picker's maximum; with six blocks,
        // remain is 3.
        int remain = MAX_CONTENT_ITEM_COUNT - messageItems.size();
        if (remain <= 0) {
            toastMaxContentItemCount();
            return;
        }
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine2.createGlideEngine())
                .setMaxSelectNum(remain)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        if (result == null || result.isEmpty()) {
                            return;
                        }
                        // Trims the result to remain in case the picker returns more items than
                        // requested.
                        List<LocalMedia> selectedData = result.subList(0, Math.min(remain, result.size()));
                        uploadAndInsertImages(selectedData);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Every selected item must resolve to a local path, otherwise nothing is uploaded. Uploads run
     * one after another on a new thread. Blocks are inserted on the UI thread only when every path
     * produced a URL.
     */
    private void uploadAndInsertImages(List<LocalMedia> medias) {
        List<String> localPaths = new ArrayList<>();
        for (LocalMedia media : medias) {
            String path = resolveMediaPath(media);
            if (!TextUtils.isEmpty(path)) {
                localPaths.add(path);
            }
        }
        // One unresolved item fails the whole batch; for example, three picks where one has no
        // path give two paths and the invalid-upload toast.
        if (localPaths.isEmpty() || localPaths.size() != medias.size()) {
            ToastUtil.toastShortMessage(getString(R.string.group_join_message_upload_invalid));
            return;
        }
        showProgress();
        new Thread(() -> {
            List<String> urls = new ArrayList<>();
            try {
                for (String path : localPaths) {
                    String url = uploadImage(path);
                    // An empty URL, returned for a missing file, stops the loop. urls is then
                    // shorter than localPaths, so the UI thread reports failure.
                    if (TextUtils.isEmpty(url)) {
                        break;
                    }
                    urls.add(url);
                }
            } catch (Exception e) {
                // An upload exception empties urls, which also fails the size check below.
                urls.clear();
            }
            runOnUiThread(() -> {
                hideProgress();
                if (urls.size() != localPaths.size()) {
                    ToastUtil.toastShortMessage(getString(R.string.group_join_message_upload_failed));
                    return;
                }
                insertImageItems(urls);
            });
        }).start();
    }

    /**
     * Prefers the compressed file when the picker marks the item as compressed, then tries the
     * real path, the path and the available path in that order. Returns an empty string when none
     * is set.
     */
    private String resolveMediaPath(LocalMedia media) {
        if (media == null) {
            return "";
        }
        String path = media.getCompressPath();
        if (media.isCompressed() && !TextUtils.isEmpty(path)) {
            return path;
        }
        path = media.getRealPath();
        if (!TextUtils.isEmpty(path)) {
            return path;
        }
        path = media.getPath();
        if (!TextUtils.isEmpty(path)) {
            return path;
        }
        path = media.getAvailablePath();
        return TextUtils.isEmpty(path) ? "" : path;
    }

    /**
     * Paths starting with http are taken as already uploaded and returned unchanged. A missing
     * local file yields an empty string, and upload errors propagate to the caller's catch. The
     * result is the public URL prefix string resource followed by the generated object key.
     */
    private String uploadImage(String sourcePath) throws Exception {
        if (sourcePath.startsWith("http")) {
            return sourcePath;
        }
        File file = new File(sourcePath);
        if (!file.exists()) {
            return "";
        }
        AliOssManager aliOssManager = AliOssManager.Companion.getInstance();
        String ossPath = aliOssManager.generateOssObjectKey(file);
        PutObjectRequest request = new PutObjectRequest("demo-bucket", ossPath, sourcePath);
        // Runs on the worker thread started in uploadAndInsertImages, not the UI thread.
        aliOssManager.getOSS().putObject(request);
        return getString(R.string.oss_public_url) + ossPath;
    }

    /**
     * Re-checks the cap for each URL because the list may have grown while the uploads ran;
     * remaining URLs are dropped after the cap toast. Scrolls only when at least one block was
     * added.
     */
    private void insertImageItems(List<String> urls) {
        int oldSize = messageItems.size();
        for (String url : urls) {
            if (!canAppendBlocks(1)) {
                break;
            }
            messageItems.add(new JoinMessageContentItem(TYPE_IMG, url));
        }
        renderMessageItems();
        updateEmptyState();
        if (messageItems.size() > oldSize) {
            scrollToBottom();
        }
    }

    /**
     * Opens the goods picker by route name with type 1 in the bundle. The result comes back
     * through onActivityResult to handleGoodsResult.
     */
    private void pickGoods() {
        if (!canAppendBlocks(1)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        TUICore.startActivity(this, "GoodManagerActivity", bundle, 1013);
    }

    /**
     * Opens the file home screen in selection mode for a group join message. The selection returns
     * under the bobData extra and goes to handleCollectResult.
     */
    private void pickFolderOrCollect() {
        if (!canAppendBlocks(1)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("isChat", true);
        bundle.putBoolean("groupJoinMessageSelect", true);
        TUICore.startActivity(this, "FileHomeActivity", bundle, REQUEST_COLLECT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored for both pickers.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 1013) {
            handleGoodsResult(data);
        } else if (requestCode == REQUEST_COLLECT) {
            handleCollectResult(data.getSerializableExtra("bobData"));
        }
    }

    /**
     * Accepts two result shapes. The first is flat extras, used when goodId is positive. The
     * second is a serializable selected_data object turned into JSON, where goodsId wins over
     * goodId and the first non-empty value of each name pair is used. Both write the goodId,
     * goodsName, money, img and businessID keys the card getters read; only the flat shape adds
     * desc.
     */
    private void handleGoodsResult(Intent data) {
        JsonObject itemData = new JsonObject();
        long goodId = data.getLongExtra("goodId", 0L);
        if (goodId > 0L) {
            itemData.addProperty("goodId", goodId);
            itemData.addProperty("goodsName", safeString(data.getStringExtra("goodName")));
            itemData.addProperty("money", safeString(data.getStringExtra("goodMoney")));
            itemData.addProperty("img", safeString(data.getStringExtra("goodPcture")));
            itemData.addProperty("desc", safeString(data.getStringExtra("goodDesc")));
        } else {
            JsonObject selectedData = toJsonObject(data.getSerializableExtra("selected_data"));
            if (selectedData == null) {
                return;
            }
            itemData.addProperty("goodId", getJsonLong(selectedData, "goodsId", getJsonLong(selectedData, "goodId", 0L)));
            itemData.addProperty("goodsName", firstNotEmpty(getJsonString(selectedData, "goodsName"), getJsonString(selectedData, "name")));
            itemData.addProperty("money", firstNotEmpty(getJsonString(selectedData, "minSellPrice"), getJsonString(selectedData, "money")));
            itemData.addProperty("img", firstNotEmpty(getJsonString(selectedData, "mainPicUrl"), getJsonString(selectedData, "img")));
        }
        itemData.addProperty("businessID", BUSINESS_GOODS);
        appendCardItem(TYPE_GOODS, itemData);
    }

    /**
     * The extra may be an Object array or a single object. Array elements are appended one by one,
     * so each element past the cap is dropped with its own cap toast.
     */
    private void handleCollectResult(Object data) {
        if (data == null) {
            return;
        }
        if (data instanceof Object[]) {
            Object[] array = (Object[]) data;
            for (Object obj : array) {
                appendFolderOrCollectObject(obj);
            }
            return;
        }
        appendFolderOrCollectObject(data);
    }

    /**
     * Objects that look like folders become folder cards with rebuilt data. Any other object is
     * stored as a collect card with its JSON unchanged.
     */
    private void appendFolderOrCollectObject(Object source) {
        JsonObject itemData = toJsonObject(source);
        if (itemData == null) {
            return;
        }
        if (isFolderLikeObject(itemData)) {
            appendFolderObject(itemData);
        } else {
            appendCardItem(TYPE_COLLECT, itemData);
        }
    }

    /**
     * A folder is recognized by its businessID or by any of the folder-specific keys, so a collect
     * object carrying collectImg is also treated as a folder.
     */
    private boolean isFolderLikeObject(JsonObject itemData) {
        if (itemData == null) {
            return false;
        }
        return TYPE_FOLDER_FILE.equals(getJsonString(itemData, "businessID"))
                || itemData.has("folderId")
                || itemData.has("folderName")
                || itemData.has("collectImg");
    }

    /**
     * Copies a folder source into a fixed set of keys, taking the first non-empty alternative for
     * each, so cards built from different source shapes render and open the same way. folderId is
     * stored as a string here; openFolderCard later parses it with getJsonLong, so "15" becomes
     * 15.
     */
    private void appendFolderObject(Object data) {
        JsonObject source = toJsonObject(data);
        if (source == null) {
            return;
        }
        JsonObject folderData = new JsonObject();
        String folderId = firstNotEmpty(getJsonString(source, "folderId"), getJsonString(source, "id"));
        String imgUrl = firstNotEmpty(getJsonString(source, "imgUrl"), getJsonString(source, "folderImg"), getJsonString(source, "collectImg"));
        String folderName = firstNotEmpty(getJsonString(source, "folderName"), getJsonString(source, "name"));
        // When address is empty, the two upload address parts are joined, with each null treated
        // as empty.
        String address = firstNotEmpty(getJsonString(source, "address"), safeString(getJsonString(source, "uploadAddress")) + safeString(getJsonString(source, "uploadAreaAddress")));

        folderData.addProperty("businessID", TYPE_FOLDER_FILE);
        folderData.addProperty("folderId", folderId);
        folderData.addProperty("folderName", folderName);
        folderData.addProperty("folderImg", imgUrl);
        folderData.addProperty("imgUrl", imgUrl);
        folderData.addProperty("description", getJsonString(source, "description"));
        folderData.addProperty("address", address);
        folderData.add("imageUrl", new JsonArray());
        folderData.add("videoUrl", new JsonArray());
        folderData.addProperty("userId", getJsonString(source, "userId"));
        appendCardItem(TYPE_FOLDER_FILE, folderData);
    }

    /**
     * The cap check runs before the empty-data check, so an empty card offered at the cap still
     * shows the cap toast. A card that passes both checks is appended, rendered and scrolled into
     * view.
     */
    private void appendCardItem(String type, JsonObject cardData) {
        if (!canAppendBlocks(1)) {
            return;
        }
        if (cardData == null || cardData.entrySet().isEmpty()) {
            return;
        }
        messageItems.add(new JoinMessageContentItem(type, cardData));
        renderMessageItems();
        updateEmptyState();
        scrollToBottom();
    }

    /**
     * The bounds check guards against stale indices captured by rows. Removing can empty the list,
     * so the empty hint is refreshed.
     */
    private void removeJoinMessageItem(int index) {
        if (index < 0 || index >= messageItems.size()) {
            return;
        }
        messageItems.remove(index);
        renderMessageItems();
        updateEmptyState();
    }

    /**
     * Remove-then-insert swaps neighbours for the one-step moves that bindActions makes; moving
     * index 2 to 1 in [a,b,c] gives [a,c,b]. The count does not change, so the empty hint is left
     * alone.
     */
    private void moveJoinMessageItem(int fromIndex, int toIndex) {
        if (fromIndex < 0 || fromIndex >= messageItems.size() || toIndex < 0 || toIndex >= messageItems.size()) {
            return;
        }
        JoinMessageContentItem item = messageItems.remove(fromIndex);
        messageItems.add(toIndex, item);
        renderMessageItems();
    }

    /**
     * Sends the cleaned list as a JSON array, or an empty string when no blocks survive, which
     * clears the join message. The save button stays disabled until the request ends, so repeated
     * taps send nothing while a request is pending.
     */
    private void saveJoinMessage() {
        List<JoinMessageContentItem> saveItems = buildJoinMessageItems();
        // Gson writes each item's type and data fields, giving entries such as
        // {"type":"text","data":"hi"}; card data is written as a nested object.
        String joinMessage = saveItems.isEmpty() ? "" : gson.toJson(saveItems);
        saveView.setEnabled(false);
        showProgress();
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("joinMessage", joinMessage);
        Net.INSTANCE.create(IMNetApi.class)
                .updateGroupSetting(params)
                .enqueue(new Callback<BaseResult<Object>>() {
                    @Override
                    public void onResponse(Call<BaseResult<Object>> call,
                                           Response<BaseResult<Object>> response) {
                        hideProgress();
                        saveView.setEnabled(true);
                        if (!response.isSuccessful() || !isBackendSuccess(response.body())) {
                            // Shows the backend message when one is present, otherwise the generic
                            // save-failed string.
                            String message = response.body() == null || TextUtils.isEmpty(response.body().getMsg())
                                    ? getString(R.string.group_join_message_save_failed)
                                    : response.body().getMsg();
                            ToastUtil.toastShortMessage(message);
                            return;
                        }
                        ToastUtil.toastShortMessage(getString(isCommunityGroup() ? R.string.community_manage_join_message_saved : R.string.group_join_message_saved));
                        Intent intent = new Intent();
                        // Returns to the caller the exact string that was sent.
                        intent.putExtra(EXTRA_JOIN_MESSAGE, joinMessage);
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onFailure(Call<BaseResult<Object>> call, Throwable t) {
                        hideProgress();
                        saveView.setEnabled(true);
                        ToastUtil.toastShortMessage("网络错误");
                    }
                });
    }

    /**
     * Builds new items from the live list without touching it. Text and image data are trimmed and
     * dropped when blank, cards are dropped when their data is empty, unknown types are dropped,
     * and at most nine items are kept.
     */
    private List<JoinMessageContentItem> buildJoinMessageItems() {
        List<JoinMessageContentItem> saveItems = new ArrayList<>();
        for (JoinMessageContentItem item : messageItems) {
            if (item == null || TextUtils.isEmpty(item.type)) {
                continue;
            }
            if (TYPE_TEXT.equals(item.type)) {
                String text = getItemStringData(item);
                if (!TextUtils.isEmpty(text)) {
                    saveItems.add(new JoinMessageContentItem(TYPE_TEXT, text));
                }
            } else if (TYPE_IMG.equals(item.type)) {
                String url = getItemStringData(item);
                if (!TextUtils.isEmpty(url)) {
                    saveItems.add(new JoinMessageContentItem(TYPE_IMG, url));
                }
            } else if (isCardType(item.type)) {
                JsonObject cardData = getItemJsonData(item);
                if (cardData != null && !cardData.entrySet().isEmpty()) {
                    saveItems.add(new JoinMessageContentItem(item.type, cardData));
                }
            }
            if (saveItems.size() >= MAX_CONTENT_ITEM_COUNT) {
                break;
            }
        }
        return saveItems;
    }

    /**
     * Reverses buildJoinMessageItems with fallbacks. Blank input gives no items. JSON that is not
     * an array, or text that fails to parse, becomes one text block holding the whole trimmed
     * string. Array entries that are not objects are skipped.
     */
    private List<JoinMessageContentItem> parseJoinMessageItems(String joinMessage) {
        List<JoinMessageContentItem> items = new ArrayList<>();
        if (TextUtils.isEmpty(joinMessage) || TextUtils.isEmpty(joinMessage.trim())) {
            return items;
        }
        String content = joinMessage.trim();
        try {
            JsonElement root = JsonParser.parseString(content);
            if (!root.isJsonArray()) {
                items.add(new JoinMessageContentItem(TYPE_TEXT, content));
                return items;
            }
            JsonArray array = root.getAsJsonArray();
            for (JsonElement element : array) {
                if (!element.isJsonObject()) {
                    continue;
                }
                JsonObject obj = element.getAsJsonObject();
                // Maps older type names: image becomes img, and the goods businessID or good
                // becomes goods. A missing type is inferred from the card data by detectCardType.
                String type = getJsonString(obj, "type");
                if ("image".equals(type)) {
                    type = TYPE_IMG;
                } else if (BUSINESS_GOODS.equals(type) || "good".equals(type)) {
                    type = TYPE_GOODS;
                }
                if (TextUtils.isEmpty(type)) {
                    type = detectCardType(obj);
                }
                // For text and image, data wins over the text or url key; for example,
                // {"type":"image","url":"u"} yields an img block holding u. Entries whose value is
                // still empty are skipped, and types that are neither text, image nor a card type
                // are dropped.
                if (TYPE_TEXT.equals(type) || TYPE_IMG.equals(type)) {
                    String value = getJsonString(obj, "data");
                    if (TextUtils.isEmpty(value)) {
                        value = TYPE_TEXT.equals(type) ? getJsonString(obj, "text") : getJsonString(obj, "url");
                    }
                    if (!TextUtils.isEmpty(value)) {
                        items.add(new JoinMessageContentItem(type, value));
                    }
                } else if (isCardType(type)) {
                    // Card data may be nested under data or may be the entry object itself.
                    JsonElement dataElement = obj.has("data") && !obj.get("data").isJsonNull() ? obj.get("data") : obj;
                    JsonObject cardData = normalizeCardData(type, dataElement);
                    if (cardData != null && !cardData.entrySet().isEmpty()) {
                        items.add(new JoinMessageContentItem(type, cardData));
                    }
                }
                if (items.size() >= MAX_CONTENT_ITEM_COUNT) {
                    break;
                }
            }
        } catch (Exception e) {
            items.clear();
            items.add(new JoinMessageContentItem(TYPE_TEXT, content));
        }
        return items;
    }

    /**
     * Accepts only JSON objects as card data. A missing businessID is filled in for goods and
     * folder cards, which changes the parsed object in place; collect data is returned as is.
     */
    private JsonObject normalizeCardData(String type, JsonElement dataElement) {
        if (dataElement == null || dataElement.isJsonNull()) {
            return null;
        }
        JsonObject cardData = dataElement.isJsonObject() ? dataElement.getAsJsonObject() : null;
        if (cardData == null) {
            return null;
        }
        if (TYPE_GOODS.equals(type) && !cardData.has("businessID")) {
            cardData.addProperty("businessID", BUSINESS_GOODS);
        } else if (TYPE_FOLDER_FILE.equals(type) && !cardData.has("businessID")) {
            cardData.addProperty("businessID", TYPE_FOLDER_FILE);
        }
        return cardData;
    }

    /**
     * Used when an entry has no type. businessID decides between goods and folder, and a
     * collectFolderId or content key marks a collect card. Otherwise the empty result makes the
     * caller skip the entry.
     */
    private String detectCardType(JsonObject obj) {
        String businessId = getJsonString(obj, "businessID");
        if (BUSINESS_GOODS.equals(businessId)) {
            return TYPE_GOODS;
        }
        if (TYPE_FOLDER_FILE.equals(businessId)) {
            return TYPE_FOLDER_FILE;
        }
        if (obj != null && (obj.has("collectFolderId") || obj.has("content"))) {
            return TYPE_COLLECT;
        }
        return "";
    }

    private boolean isCardType(String type) {
        return TYPE_GOODS.equals(type) || TYPE_FOLDER_FILE.equals(type) || TYPE_COLLECT.equals(type);
    }

    private void openCardItem(JoinMessageContentItem item) {
        if (item == null || TextUtils.isEmpty(item.type)) {
            return;
        }
        if (TYPE_GOODS.equals(item.type)) {
            openGoodsCard(item);
        } else if (TYPE_FOLDER_FILE.equals(item.type)) {
            openFolderCard(item);
        } else if (TYPE_COLLECT.equals(item.type)) {
            openCollectCard(item);
        }
    }

    /**
     * Reads goodId, falling back to goodsId. A missing or non-numeric id gives 0, which shows an
     * empty-data toast instead of opening the detail screen.
     */
    private void openGoodsCard(JoinMessageContentItem item) {
        JsonObject data = getItemJsonData(item);
        long goodId = getJsonLong(data, "goodId", getJsonLong(data, "goodsId", 0L));
        if (goodId <= 0L) {
            ToastUtil.toastShortMessage("商品数据为空");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("goodId", goodId);
        TUICore.startActivity("GoodDetailActivity", bundle);
    }

    /**
     * The folder id may be stored as a string or a number; getJsonLong reads both. A non-empty
     * userId also adds shareFolderId to the bundle.
     */
    private void openFolderCard(JoinMessageContentItem item) {
        JsonObject data = getItemJsonData(item);
        long folderId = getJsonLong(data, "folderId", getJsonLong(data, "id", 0L));
        if (folderId <= 0L) {
            ToastUtil.toastShortMessage("文件夹数据为空");
            return;
        }
        String userId = getJsonString(data, "userId");
        Bundle bundle = new Bundle();
        bundle.putLong("folderId", folderId);
        bundle.putBoolean("isMessage", true);
        bundle.putString("userId", userId);
        bundle.putString("shareFolderUserId", userId);
        if (!TextUtils.isEmpty(userId)) {
            bundle.putString("shareFolderId", "2");
        }
        TUICore.startActivity("FileFolderDetailActivity", bundle);
    }

    /**
     * The collect type chooses the preview. Type 2 shows content as an image, 3 as an mp4 video, 4
     * as audio after extracting its URL, and 5 opens a map from the location JSON. Any other type
     * only shows a toast.
     */
    private void openCollectCard(JoinMessageContentItem item) {
        JsonObject data = getItemJsonData(item);
        int type = getJsonInt(data, "type", 0);
        String content = getJsonString(data, "content");
        if (type == 2) {
            List<String> images = new ArrayList<>();
            images.add(content);
            openImagePreview(images, 0);
        } else if (type == 3) {
            openSingleMediaPreview(content, "video/mp4");
        } else if (type == 4) {
            openSingleMediaPreview(parseAudioUrl(content), "audio/mpeg");
        } else if (type == 5) {
            openMapLocation(content);
        } else {
            ToastUtil.toastShortMessage("该收藏暂不支持预览");
        }
    }

    /**
     * Skips blank URLs and clamps the start position into the list; for example, index 5 with one
     * image becomes 0.
     */
    private void openImagePreview(List<String> urls, int currentIndex) {
        ArrayList<LocalMedia> medias = new ArrayList<>();
        for (String url : urls) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            LocalMedia media = new LocalMedia();
            media.setPath(url);
            media.setMimeType("image/jpeg");
            media.setFileName("图片");
            medias.add(media);
        }
        if (medias.isEmpty()) {
            ToastUtil.toastShortMessage("图片为空");
            return;
        }
        int position = Math.max(0, Math.min(currentIndex, medias.size() - 1));
        PictureSelector.create(this)
                .openPreview()
                .setImageEngine(GlideEngine2.createGlideEngine())
                .startActivityPreview(position, false, medias);
    }

    /**
     * Every failure ends in the same empty-location toast: blank content, unparsable JSON or a
     * MapLocation that could not be built.
     */
    private void openMapLocation(String content) {
        if (TextUtils.isEmpty(content)) {
            ToastUtil.toastShortMessage("位置数据为空");
            return;
        }
        try {
            Serializable mapLocation = createMapLocation(content);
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

    /**
     * Video entries get a cover URL from buildVideoCoverUrl as their thumbnail; audio entries get
     * only a file name.
     */
    private void openSingleMediaPreview(String url, String mimeType) {
        if (TextUtils.isEmpty(url)) {
            ToastUtil.toastShortMessage("内容为空");
            return;
        }
        ArrayList<LocalMedia> medias = new ArrayList<>();
        LocalMedia media = new LocalMedia();
        media.setPath(url);
        media.setMimeType(mimeType);
        if (TextUtils.equals("video/mp4", mimeType)) {
            media.setFileName("视频");
            media.setVideoThumbnailPath(buildVideoCoverUrl(url));
        } else if (TextUtils.equals("audio/mpeg", mimeType)) {
            media.setFileName("音频");
        }
        medias.add(media);
        PictureSelector.create(this)
                .openPreview()
                .setImageEngine(GlideEngine2.createGlideEngine())
                .startActivityPreview(0, false, medias);
    }

    /**
     * Appends a video snapshot processing parameter only to http URLs on the object-storage host
     * named in the check that do not already carry a processing parameter. The separator is & when
     * the URL already has a query and ? otherwise. Every other URL is returned unchanged.
     */
    private String buildVideoCoverUrl(String videoUrl) {
        if (TextUtils.isEmpty(videoUrl) || !videoUrl.startsWith("http") || !videoUrl.contains("aliyuncs.com")) {
            return videoUrl;
        }
        if (videoUrl.contains("x-oss-process=")) {
            return videoUrl;
        }
        String split = videoUrl.contains("?") ? "&" : "?";
        return videoUrl + split + "x-oss-process=video/snapshot,t_0,f_jpg,w_400,m_fast";
    }

    /**
     * Parses the coordinate and address fields, defaulting missing coordinates to 0 and missing
     * strings to empty. It then builds MapLocation through its seven-argument public constructor,
     * looked up by reflection, with adName as the last argument. Any exception, or a result that
     * is not Serializable, gives null.
     */
    private Serializable createMapLocation(String content) {
        try {
            JsonObject obj = JsonParser.parseString(content).getAsJsonObject();
            double latitude = getJsonDouble(obj, "latitude", 0D);
            double longitude = getJsonDouble(obj, "longitude", 0D);
            String address = getJsonString(obj, "address");
            String subAddress = getJsonString(obj, "subAddress");
            String provinceName = getJsonString(obj, "provinceName");
            String cityName = getJsonString(obj, "cityName");
            String distName = getJsonString(obj, "adName");
            java.lang.reflect.Constructor<?> constructor = MapLocation.class.getConstructor(
                    double.class,
                    double.class,
                    String.class,
                    String.class,
                    String.class,
                    String.class,
                    String.class
            );
            Object mapLocation = constructor.newInstance(latitude, longitude, address, subAddress, provinceName, cityName, distName);
            if (mapLocation instanceof Serializable) {
                return (Serializable) mapLocation;
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    /**
     * Audio content may be JSON, in which case localPath wins over soundUrl and soundUrl may be
     * empty. Content that is not a JSON object is treated as the URL itself.
     */
    private String parseAudioUrl(String audioContent) {
        if (TextUtils.isEmpty(audioContent)) {
            return "";
        }
        try {
            JsonObject obj = JsonParser.parseString(audioContent).getAsJsonObject();
            String localPath = getJsonString(obj, "localPath");
            if (!TextUtils.isEmpty(localPath)) {
                return localPath;
            }
            return getJsonString(obj, "soundUrl");
        } catch (Exception e) {
            return audioContent;
        }
    }

    /**
     * JsonElements pass through as the same object, and other values go through Gson's toJsonTree.
     * Anything that is not a JSON object, or that fails to convert, gives null.
     */
    private JsonObject toJsonObject(Object data) {
        if (data == null) {
            return null;
        }
        try {
            JsonElement element = data instanceof JsonElement
                    ? (JsonElement) data
                    : gson.toJsonTree(data);
            return element != null && element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Goods use goodsName or name, folders use folderName or name, and collect cards use the fixed
     * label for their collect type.
     */
    private String getCardTitle(JoinMessageContentItem item) {
        JsonObject data = getItemJsonData(item);
        if (data == null) {
            return "";
        }
        if (TYPE_GOODS.equals(item.type)) {
            return firstNotEmpty(getJsonString(data, "goodsName"), getJsonString(data, "name"));
        }
        if (TYPE_FOLDER_FILE.equals(item.type)) {
            return firstNotEmpty(getJsonString(data, "folderName"), getJsonString(data, "name"));
        }
        if (TYPE_COLLECT.equals(item.type)) {
            return getCollectPreviewTitle(data);
        }
        return "";
    }

    /**
     * Goods show a fixed label, with ¥ and the price appended when money or minSellPrice is set.
     * Folders show the description or address, and collect cards use getCollectPreviewDesc.
     */
    private String getCardDesc(JoinMessageContentItem item) {
        JsonObject data = getItemJsonData(item);
        if (data == null) {
            return "";
        }
        if (TYPE_GOODS.equals(item.type)) {
            String money = firstNotEmpty(getJsonString(data, "money"), getJsonString(data, "minSellPrice"));
            return TextUtils.isEmpty(money) ? "商品" : "商品 ¥" + money;
        }
        if (TYPE_FOLDER_FILE.equals(item.type)) {
            return firstNotEmpty(getJsonString(data, "description"), getJsonString(data, "address"));
        }
        if (TYPE_COLLECT.equals(item.type)) {
            return getCollectPreviewDesc(data);
        }
        return "";
    }

    /**
     * Each card type has its own ordered image keys. Collect cards give an image only for type 2,
     * the content itself, and type 3, the videoCover or else the content. An empty result makes
     * bindCardBlock show the default drawable, except for folders, which always use the
     * folder-icon loader.
     */
    private String getCardImage(JoinMessageContentItem item) {
        JsonObject data = getItemJsonData(item);
        if (data == null) {
            return "";
        }
        if (TYPE_GOODS.equals(item.type)) {
            return firstNotEmpty(getJsonString(data, "img"), getJsonString(data, "mainPicUrl"), getJsonString(data, "goodPic"));
        }
        if (TYPE_FOLDER_FILE.equals(item.type)) {
            return firstNotEmpty(getJsonString(data, "imgUrl"), getJsonString(data, "folderImg"), getJsonString(data, "collectImg"));
        }
        if (TYPE_COLLECT.equals(item.type)) {
            int collectType = getJsonInt(data, "type", 0);
            if (collectType == 2) {
                return getJsonString(data, "content");
            }
            if (collectType == 3) {
                return firstNotEmpty(getJsonString(data, "videoCover"), getJsonString(data, "content"));
            }
        }
        return "";
    }

    /**
     * Maps the collect type code to a fixed label, with a generic label for unknown or missing
     * types.
     */
    private String getCollectPreviewTitle(JsonObject data) {
        switch (getJsonInt(data, "type", 0)) {
            case 1:
                return "文本收藏";
            case 2:
                return "图片收藏";
            case 3:
                return "视频收藏";
            case 4:
                return "语音收藏";
            case 5:
                return "位置收藏";
            case 6:
                return "文件收藏";
            default:
                return "收藏";
        }
    }

    /**
     * A non-empty remark always wins. Otherwise text shows its content and audio a duration line,
     * while location and file types parse content as JSON for an address or file name and fall
     * back to the raw content on a parse error.
     */
    private String getCollectPreviewDesc(JsonObject data) {
        String remark = getJsonString(data, "remark");
        if (!TextUtils.isEmpty(remark)) {
            return remark;
        }
        int type = getJsonInt(data, "type", 0);
        String content = getJsonString(data, "content");
        if (type == 1) {
            return content;
        }
        if (type == 4) {
            return getAudioPreviewDesc(content);
        }
        if (type == 5) {
            try {
                JsonObject object = JsonParser.parseString(content).getAsJsonObject();
                return firstNotEmpty(getJsonString(object, "address"), getJsonString(object, "subAddress"));
            } catch (Exception ignored) {
                return content;
            }
        }
        if (type == 6) {
            try {
                JsonObject object = JsonParser.parseString(content).getAsJsonObject();
                return firstNotEmpty(getJsonString(object, "fileName"), getJsonString(object, "name"));
            } catch (Exception ignored) {
                return content;
            }
        }
        return content;
    }

    /**
     * Shows the duration from the audio JSON; for example, duration 12 gives a label with 12 and
     * the seconds unit. Blank content, unparsable content or content without a duration gives the
     * generic voice label.
     */
    private String getAudioPreviewDesc(String audioContent) {
        if (TextUtils.isEmpty(audioContent)) {
            return "语音收藏";
        }
        try {
            JsonObject object = JsonParser.parseString(audioContent).getAsJsonObject();
            String duration = getJsonString(object, "duration");
            return TextUtils.isEmpty(duration) ? "语音收藏" : "语音 " + duration + "秒";
        } catch (Exception e) {
            return "语音收藏";
        }
    }

    /**
     * Returns the first argument that is neither null nor empty, or an empty string when none
     * qualifies.
     */
    private String firstNotEmpty(String... values) {
        if (values == null) {
            return "";
        }
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return "";
    }

    /**
     * Counts as success when either the success flag is set or the code equals the OK constant. A
     * null body always fails.
     */
    private boolean isBackendSuccess(BaseResult<?> result) {
        return result != null && (result.getSuccess() || result.getCode() == NetCode.ERROR_CODE_OK);
    }

    /**
     * Checks that appendCount more blocks fit under the cap and shows the cap toast when they do
     * not; with nine blocks, adding one fails.
     */
    private boolean canAppendBlocks(int appendCount) {
        if (messageItems.size() + appendCount <= MAX_CONTENT_ITEM_COUNT) {
            return true;
        }
        toastMaxContentItemCount();
        return false;
    }

    private void toastMaxContentItemCount() {
        ToastUtil.toastShortMessage(getString(R.string.group_join_message_max_tip));
    }

    private boolean isCommunityGroup() {
        // Only a prefix check on the id, and an empty id is never a community group.
        return !TextUtils.isEmpty(groupId) && groupId.startsWith("@TGS#_");
    }

    private void updateEmptyState() {
        emptyView.setVisibility(messageItems.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void scrollToBottom() {
        if (scrollView == null) {
            return;
        }
        // Posted so the scroll runs after the newly added row has been laid out.
        scrollView.post(() -> scrollView.fullScroll(View.FOCUS_DOWN));
    }

    private JsonObject getItemJsonData(JoinMessageContentItem item) {
        if (item == null || item.data == null) {
            return null;
        }
        return toJsonObject(item.data);
    }

    /**
     * Strings are trimmed, JSON primitives are read as strings, and other JSON elements such as
     * card objects give an empty string. Anything else uses String.valueOf.
     */
    private String getItemStringData(JoinMessageContentItem item) {
        if (item == null || item.data == null) {
            return "";
        }
        if (item.data instanceof String) {
            return ((String) item.data).trim();
        }
        if (item.data instanceof JsonElement) {
            try {
                JsonElement element = (JsonElement) item.data;
                return element.isJsonPrimitive() ? element.getAsString().trim() : "";
            } catch (Exception ignored) {
                return "";
            }
        }
        return String.valueOf(item.data).trim();
    }

    /**
     * Missing or JSON-null keys give an empty string, numbers come back in string form, and values
     * that cannot be read as a string also give an empty string.
     */
    private String getJsonString(JsonObject object, String key) {
        if (object == null || !object.has(key) || object.get(key).isJsonNull()) {
            return "";
        }
        try {
            return object.get(key).getAsString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Numeric counterpart of getJsonString that returns defaultValue for missing, null or
     * unreadable values.
     */
    private int getJsonInt(JsonObject object, String key, int defaultValue) {
        if (object == null || !object.has(key) || object.get(key).isJsonNull()) {
            return defaultValue;
        }
        try {
            return object.get(key).getAsInt();
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Numeric strings are parsed, so a folderId stored as "15" reads as 15. Non-numeric text falls
     * back to defaultValue.
     */
    private long getJsonLong(JsonObject object, String key, long defaultValue) {
        if (object == null || !object.has(key) || object.get(key).isJsonNull()) {
            return defaultValue;
        }
        try {
            return object.get(key).getAsLong();
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Returns defaultValue for missing, null or unreadable values; createMapLocation passes 0 for
     * both coordinates.
     */
    private double getJsonDouble(JsonObject object, String key, double defaultValue) {
        if (object == null || !object.has(key) || object.get(key).isJsonNull()) {
            return defaultValue;
        }
        try {
            return object.get(key).getAsDouble();
        } catch (Exception e) {
            return defaultValue;
        }
    }

    private String safeString(String value) {
        return value == null ? "" : value;
    }

    /**
     * One block. type is one of the TYPE_ strings, and data is a String for text and img or a
     * JsonObject for cards. The field names are the JSON keys Gson writes on save.
     */
    public static class JoinMessageContentItem {
        String type;
        Object data;

        public JoinMessageContentItem(String type, Object data) {
            this.type = type;
            this.data = data;
        }
    }
}
