// Stand-in for TUIKit's QuickPhrase: a saved phrase that can be sent with one tap.
package com.tencent.qcloud.tuikit.timcommon.component.face;

import java.io.Serializable;
import java.util.UUID;

public class QuickPhrase implements Serializable {
    private String id;
    private String content;
    private long createTime;

    public QuickPhrase() {}

    /** A new phrase, with a fresh id and the current time. */
    public QuickPhrase(String content) {
        this.id = UUID.randomUUID().toString();
        this.content = content;
        this.createTime = System.currentTimeMillis();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
