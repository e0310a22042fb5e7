/*
 * Parses a custom IM message carrying a JSON material payload into a MaterialOptionsMessage and
 * exposes it for display. onProcessMessage sets the extra to a fixed placeholder, then replaces it
 * with the payload's text when that text is present. The getters read the parsed object afterwards
 * and return empty strings, zero or -1 when nothing was parsed. A payload can hold a list of
 * materials, shown as a numbered list, or a single material whose folder fields are resolved
 * through chains of fallbacks.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MaterialOptionsMessageBean extends TUIMessageBean {
    /**
     * Values compared against the payload's own msgType field; showsFeedbackButton checks only for
     * 203.
     */
    public static final int MSG_TYPE_MATERIAL_OPTIONS = 201;
    public static final int MSG_TYPE_MATERIAL_EXTRA = 203;
    /**
     * Values of the payload's type field; isSupportedType accepts exactly these five.
     */
    public static final int TYPE_OPTIONS = 0;
    public static final int TYPE_FOLDER = 1;
    public static final int TYPE_RICH_TEXT = 2;
    public static final int TYPE_IMAGE = 3;
    public static final int TYPE_VIDEO = 4;

    private static final String TAG = "MaterialOptionsMsg";
    private MaterialOptionsMessage materialOptionsMessage;

    public static boolean isSupportedType(int type) {
        return type == TYPE_OPTIONS
            || type == TYPE_FOLDER
            || type == TYPE_RICH_TEXT
            || type == TYPE_IMAGE
            || type == TYPE_VIDEO;
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        // With status 6 the message is left as it is, with no reset of the extra and no reparsing.
        if (getStatus() == 6) {
            return;
        }
        // The placeholder stays when the message is not a custom element, has no data, fails to
        // parse or has empty text.
        setExtra("[相关信息]");
        if (v2TIMMessage == null
            || v2TIMMessage.getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM
            || v2TIMMessage.getCustomElem() == null
            || v2TIMMessage.getCustomElem().getData() == null) {
            return;
        }

        String content = new String(v2TIMMessage.getCustomElem().getData());
        // Any parse exception is swallowed, so a malformed payload keeps the placeholder extra.
        try {
            materialOptionsMessage = new Gson().fromJson(content, MaterialOptionsMessage.class);
            if (materialOptionsMessage != null && !TextUtils.isEmpty(materialOptionsMessage.text)) {
                setExtra(materialOptionsMessage.text);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * -1 means nothing was parsed; a parsed payload without a type field gets Gson's int default
     * 0, which isOptionsType reports as options.
     */
    public int getType() {
        return materialOptionsMessage == null ? -1 : materialOptionsMessage.type;
    }

    /**
     * Replaces the base message type with the payload's msgType; 0 when nothing was parsed or the
     * field is absent.
     */
    @Override
    public int getMsgType() {
        return materialOptionsMessage == null ? 0 : materialOptionsMessage.msgType;
    }

    public boolean isOptionsType() {
        return getType() == TYPE_OPTIONS;
    }

    public boolean showsFeedbackButton() {
        return getMsgType() == MSG_TYPE_MATERIAL_EXTRA;
    }

    public String getText() {
        return materialOptionsMessage == null || materialOptionsMessage.text == null
            ? ""
            : materialOptionsMessage.text;
    }

    /**
     * With materials present, lines that start with digits and a dot, such as "1. Tea", are
     * dropped so the prompt shows without the list, and kept lines stay untrimmed. Example: "Pick
     * one:\n1. A\n2. B" gives "Pick one:", and if every line is dropped the full text comes back.
     */
    public String getPromptText() {
        String text = getText();
        if (getMaterials().isEmpty() || TextUtils.isEmpty(text)) {
            return text;
        }

        StringBuilder builder = new StringBuilder();
        for (String line : text.split("\\r?\\n")) {
            String trimmedLine = line == null ? "" : line.trim();
            if (trimmedLine.matches("\\d+\\.\\s*.*")) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append("\n");
            }
            builder.append(line);
        }
        return builder.length() > 0 ? builder.toString() : text;
    }

    /**
     * Builds the text, a blank line, then one 1-based numbered line per material title. Example:
     * text "Choose" with titles A and B gives "Choose\n\n1. A\n2. B"; a null material or title
     * yields just "1. ".
     */
    public String buildDisplayText() {
        StringBuilder builder = new StringBuilder();
        String text = getText();
        if (!TextUtils.isEmpty(text)) {
            builder.append(text);
        }

        List<Material> materials = getMaterials();
        if (materials.isEmpty()) {
            return builder.toString();
        }

        if (builder.length() > 0) {
            builder.append("\n\n");
        }
        for (int i = 0; i < materials.size(); i++) {
            Material material = materials.get(i);
            builder.append(i + 1).append(". ").append(material == null || material.title == null ? "" : material.title);
            if (i < materials.size() - 1) {
                builder.append("\n");
            }
        }
        return builder.toString();
    }

    public Material getMaterial() {
        return materialOptionsMessage == null ? null : materialOptionsMessage.material;
    }

    /**
     * Returns the parsed list itself, or an immutable empty list when it is absent, so callers
     * must not add to the result.
     */
    public List<Material> getMaterials() {
        if (materialOptionsMessage == null || materialOptionsMessage.materials == null) {
            return Collections.emptyList();
        }
        return materialOptionsMessage.materials;
    }

    /**
     * The single material's title wins, with the top-level title as the fallback.
     */
    public String getMaterialTitle() {
        Material material = getMaterial();
        if (material != null && !TextUtils.isEmpty(material.title)) {
            return material.title;
        }
        return materialOptionsMessage == null || TextUtils.isEmpty(materialOptionsMessage.title)
            ? ""
            : materialOptionsMessage.title;
    }

    public String getMaterialContent() {
        Material material = getMaterial();
        if (material != null && !TextUtils.isEmpty(material.content)) {
            return material.content;
        }
        return materialOptionsMessage == null || TextUtils.isEmpty(materialOptionsMessage.content)
            ? ""
            : materialOptionsMessage.content;
    }

    /**
     * Tries collectFolderId, then folderId and shareFolderId parsed as numbers, taking the first
     * positive one, and otherwise returns id. Example: collectFolderId 0, folderId "abc" (parses
     * to 0) and shareFolderId "42" give 42.
     */
    public long getFolderId() {
        Material material = getMaterial();
        if (material == null) {
            return 0;
        }
        if (material.collectFolderId > 0) {
            return material.collectFolderId;
        }
        long folderId = parseLong(material.folderId);
        if (folderId > 0) {
            return folderId;
        }
        long shareFolderId = parseLong(material.shareFolderId);
        if (shareFolderId > 0) {
            return shareFolderId;
        }
        return material.id;
    }

    public String getFolderName() {
        Material material = getMaterial();
        if (material != null && !TextUtils.isEmpty(material.folderName)) {
            return material.folderName;
        }
        if (material != null && !TextUtils.isEmpty(material.shareFolderName)) {
            return material.shareFolderName;
        }
        return "";
    }

    public String getFolderImage() {
        Material material = getMaterial();
        if (material == null) {
            return "";
        }
        if (!TextUtils.isEmpty(material.collectImg)) {
            return material.collectImg;
        }
        if (!TextUtils.isEmpty(material.imgUrl)) {
            return material.imgUrl;
        }
        if (!TextUtils.isEmpty(material.folderImg)) {
            return material.folderImg;
        }
        return "";
    }

    public String getFolderUserId() {
        Material material = getMaterial();
        if (material == null) {
            return "";
        }
        if (!TextUtils.isEmpty(material.userId)) {
            return material.userId;
        }
        if (!TextUtils.isEmpty(material.shareUserId)) {
            return material.shareUserId;
        }
        return "";
    }

    /**
     * Falls back to both upload fields joined with no separator: "A" and "B" give "AB", and both
     * missing give "".
     */
    public String getFolderAddress() {
        Material material = getMaterial();
        if (material == null) {
            return "";
        }
        if (!TextUtils.isEmpty(material.address)) {
            return material.address;
        }
        if (!TextUtils.isEmpty(material.shareAddress)) {
            return material.shareAddress;
        }
        String uploadAddress = material.uploadAddress == null ? "" : material.uploadAddress;
        String uploadAreaAddress = material.uploadAreaAddress == null ? "" : material.uploadAreaAddress;
        return uploadAddress + uploadAreaAddress;
    }

    /**
     * Null, empty or non-numeric input gives 0.
     */
    private static long parseLong(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Gson target for the whole payload; materials carries a list while material carries a single
     * entry, and the getters read one or the other.
     */
    public static class MaterialOptionsMessage {
        @SerializedName("msgType")
        public int msgType;

        @SerializedName("text")
        public String text;

        @SerializedName("type")
        public int type;

        @SerializedName("content")
        public String content;

        @SerializedName("title")
        public String title;

        @SerializedName("materials")
        public List<Material> materials = new ArrayList<>();

        @SerializedName("material")
        public Material material;
    }

    /**
     * A single material entry. Folder ids arrive both as a number (collectFolderId) and as strings
     * (folderId, shareFolderId), and getFolderId reconciles them.
     */
    public static class Material {
        @SerializedName("id")
        public long id;

        @SerializedName("title")
        public String title;

        @SerializedName("content")
        public String content;

        @SerializedName("rank")
        public String rank;

        @SerializedName("userId")
        public String userId;

        @SerializedName("address")
        public String address;

        @SerializedName("collectFolderId")
        public long collectFolderId;

        @SerializedName("collectImg")
        public String collectImg;

        @SerializedName("folderId")
        public String folderId;

        @SerializedName("folderName")
        public String folderName;

        @SerializedName("imgUrl")
        public String imgUrl;

        @SerializedName("folderImg")
        public String folderImg;

        @SerializedName("shareFolderId")
        public String shareFolderId;

        @SerializedName("shareFolderName")
        public String shareFolderName;

        @SerializedName("shareUserId")
        public String shareUserId;

        @SerializedName("shareAddress")
        public String shareAddress;

        @SerializedName("uploadAddress")
        public String uploadAddress;

        @SerializedName("uploadAreaAddress")
        public String uploadAreaAddress;

        @SerializedName("status")
        public String status;

        @SerializedName("keywords")
        public List<String> keywords = new ArrayList<>();
    }
}
