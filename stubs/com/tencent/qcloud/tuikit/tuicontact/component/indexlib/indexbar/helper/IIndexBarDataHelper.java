// Stand-in for TUIKit's IIndexBarDataHelper: fills index letters into list items and sorts them by those letters.
package com.tencent.qcloud.tuikit.tuicontact.component.indexlib.indexbar.helper;

import com.tencent.qcloud.tuikit.tuicontact.component.indexlib.indexbar.bean.BaseIndexPinyinBean;

import java.util.List;

public interface IIndexBarDataHelper {
    /** Works out each item's pinyin from its target text. */
    IIndexBarDataHelper convert(List<? extends BaseIndexPinyinBean> datas);

    /** Sets each item's index letter from its pinyin: A-Z, or "#" for anything else. */
    IIndexBarDataHelper fillInexTag(List<? extends BaseIndexPinyinBean> datas);

    /** Sorts in place: top items first, then by letter with "#" last, then by pinyin. */
    IIndexBarDataHelper sortSourceDatas(List<? extends BaseIndexPinyinBean> datas);
}
