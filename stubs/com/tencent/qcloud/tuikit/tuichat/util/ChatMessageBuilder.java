// Stand-in for TUIKit's ChatMessageBuilder: builds unsent messages; images, videos, voice and files are IM file messages here, the app's cards are custom messages.
package com.tencent.qcloud.tuikit.tuichat.util;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.util.FileUtil;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.BuinessGroupInviteMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.CardMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.GoodMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.message.RedPacketMessage;

import java.io.File;
import java.nio.charset.StandardCharsets;

public class ChatMessageBuilder {
    private static final Gson GSON = new Gson();

    public static TUIMessageBean buildTextMessage(String text) {
        return TUIChatService.getInstance().parseMessage(V2TIMManager.getMessageManager().createTextMessage(text));
    }

    public static TUIMessageBean buildImageMessage(String imagePath) {
        return buildFile(imagePath);
    }

    /** The video file is sent; its snapshot, size and length only matter to a player this host lacks. */
    public static TUIMessageBean buildVideoMessage(String snapshotPath, String videoPath, int width, int height, long duration) {
        return buildFile(videoPath);
    }

    public static TUIMessageBean buildAudioMessage(String recordPath, int duration) {
        return buildFile(recordPath);
    }

    /** Null when the uri names no local file. */
    public static TUIMessageBean buildFileMessage(Uri fileUri) {
        if (fileUri == null) {
            return null;
        }
        String path = "file".equals(fileUri.getScheme()) || fileUri.getScheme() == null
                ? fileUri.getPath() : FileUtil.getPathFromUri(fileUri);
        return TextUtils.isEmpty(path) ? null : buildFile(path);
    }

    public static TUIMessageBean buildGoodMessage(GoodMessage goodMessage) {
        return buildCustomMessage(GSON.toJson(goodMessage), "[商品]");
    }

    public static TUIMessageBean buildRedpacketMessage(RedPacketMessage redPacketMessage) {
        return buildCustomMessage(GSON.toJson(redPacketMessage), "[红包]");
    }

    public static TUIMessageBean buildCardMessage(CardMessage cardMessage) {
        return buildCustomMessage(GSON.toJson(cardMessage), "[名片]");
    }

    public static TUIMessageBean buildBuinessGroupInviteMessage(BuinessGroupInviteMessage inviteMessage) {
        return buildCustomMessage(GSON.toJson(inviteMessage), "[圈子邀请]");
    }

    /** A custom message carrying this JSON; the registry picks its bean from the JSON's businessID. */
    public static TUIMessageBean buildCustomMessage(String json, String description) {
        V2TIMMessage message = V2TIMManager.getMessageManager().createCustomMessage(
                json == null ? new byte[0] : json.getBytes(StandardCharsets.UTF_8), description, null);
        return TUIChatService.getInstance().parseMessage(message);
    }

    private static TUIMessageBean buildFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        V2TIMMessage message = V2TIMManager.getMessageManager().createFileMessage(path, new File(path).getName());
        return TUIChatService.getInstance().parseMessage(message);
    }
}
