// Stand-in for TUIKit's index-bar bean base: a list item that carries its index letter and the pinyin it is sorted by.
package com.tencent.qcloud.tuikit.tuicontact.component.indexlib.indexbar.bean;

import java.io.Serializable;

public abstract class BaseIndexPinyinBean implements Serializable {
    private String baseIndexTag;
    private String baseIndexPinyin;

    /** The text the index letter and the sort order are taken from. */
    public abstract String getTarget();

    /** Top items stay above the indexed ones and get no letter. */
    public abstract boolean isTop();

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public void setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
    }

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public void setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
    }
}
