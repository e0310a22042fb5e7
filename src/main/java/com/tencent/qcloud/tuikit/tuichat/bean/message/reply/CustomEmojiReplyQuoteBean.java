/*
 * Holds the image URL of a quoted custom emoji message so a reply can preview it.
 * onProcessReplyQuoteBean copies the URL from the quoted bean.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message.reply;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomEmojiMessageBean;

public class CustomEmojiReplyQuoteBean extends TUIReplyQuoteBean<TUIMessageBean> {
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public void onProcessReplyQuoteBean(TUIMessageBean quoteBean) {
        // Any other quoted type leaves imageUrl unchanged, which is null unless it was set
        // earlier.
        if (quoteBean instanceof CustomEmojiMessageBean) {
            CustomEmojiMessageBean imageMessage = (CustomEmojiMessageBean) quoteBean;
            setImageUrl(imageMessage.getImageUrl());
        }
    }
}
