// Stand-in for TUIKit's TUIReplyQuoteBean: what a reply shows of the message it quotes.
package com.tencent.qcloud.tuikit.timcommon.bean;

import java.io.Serializable;

public abstract class TUIReplyQuoteBean<T extends TUIMessageBean> implements Serializable {
    /** Reads from the quoted message what the quote shows. */
    public abstract void onProcessReplyQuoteBean(T messageBean);
}
