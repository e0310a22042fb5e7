// Stand-in for TUIKit's TUIChatConfigClassic: custom-message registration, the input's "more" items, the album picker, text colours and sizes.
package com.tencent.qcloud.tuikit.tuichat.config.classicui;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.InputMoreItem;
import com.tencent.qcloud.tuikit.tuichat.interfaces.IAlbumPicker;

import java.util.List;

public class TUIChatConfigClassic {
    /** -1: not configured, the holder keeps the colour or size of its layout. */
    public static final int UNSET = -1;

    /** Gives the extra "more" items for one chat. */
    public interface ChatInputMoreDataSource {
        List<InputMoreItem> getInputMoreItemList(ChatInfo chatInfo);
    }

    private static ChatInputMoreDataSource inputMoreDataSource;
    private static IAlbumPicker albumPicker;

    /**
     * Custom messages whose JSON names this businessID are parsed into beanClass and drawn by
     * holderClass (a MessageBaseHolder / MessageContentHolder taking the item view).
     */
    public static void registerCustomMessage(String businessID, Class<? extends TUIMessageBean> beanClass,
            Class<?> holderClass, boolean isNeedEmptyViewGroup) {
        TUIChatService.getInstance().addCustomMessageType(businessID, beanClass, holderClass);
    }

    public static void setChatInputMoreDataSource(ChatInputMoreDataSource dataSource) {
        inputMoreDataSource = dataSource;
    }

    public static ChatInputMoreDataSource getChatInputMoreDataSource() {
        return inputMoreDataSource;
    }

    /** The picker behind the input's album item; without one the item is not shown. */
    public static void setAlbumPicker(IAlbumPicker picker) {
        albumPicker = picker;
    }

    public static IAlbumPicker getAlbumPicker() {
        return albumPicker;
    }

    public static int getSendTextMessageColor() {
        return UNSET;
    }

    public static int getSendTextMessageFontSize() {
        return UNSET;
    }

    public static int getReceiveTextMessageColor() {
        return UNSET;
    }

    public static int getReceiveTextMessageFontSize() {
        return UNSET;
    }
}
