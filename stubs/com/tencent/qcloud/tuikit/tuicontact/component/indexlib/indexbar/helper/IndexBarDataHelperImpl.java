// Stand-in for TUIKit's IndexBarDataHelperImpl: index letters from the item text (Chinese through ICU's Han-Latin where the platform has it).
package com.tencent.qcloud.tuikit.tuicontact.component.indexlib.indexbar.helper;

import android.icu.text.Transliterator;
import android.os.Build;

import com.tencent.qcloud.tuikit.tuicontact.component.indexlib.indexbar.bean.BaseIndexPinyinBean;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class IndexBarDataHelperImpl implements IIndexBarDataHelper {
    public static final String OTHER_TAG = "#";
    public static final String TOP_TAG = "↑";

    private static Transliterator transliterator;

    @Override
    public IIndexBarDataHelper convert(List<? extends BaseIndexPinyinBean> datas) {
        if (datas != null) {
            for (BaseIndexPinyinBean bean : datas) {
                if (!bean.isTop()) {
                    bean.setBaseIndexPinyin(toPinyin(bean.getTarget()));
                }
            }
        }
        return this;
    }

    @Override
    public IIndexBarDataHelper fillInexTag(List<? extends BaseIndexPinyinBean> datas) {
        if (datas != null) {
            for (BaseIndexPinyinBean bean : datas) {
                bean.setBaseIndexTag(bean.isTop() ? TOP_TAG : letterOf(bean.getBaseIndexPinyin()));
            }
        }
        return this;
    }

    @Override
    public IIndexBarDataHelper sortSourceDatas(List<? extends BaseIndexPinyinBean> datas) {
        if (datas != null) {
            sort(datas);
        }
        return this;
    }

    private static <T extends BaseIndexPinyinBean> void sort(List<T> datas) {
        Collections.sort(datas, (a, b) -> {
            if (a.isTop() != b.isTop()) {
                return a.isTop() ? -1 : 1;
            }
            String tagA = String.valueOf(a.getBaseIndexTag());
            String tagB = String.valueOf(b.getBaseIndexTag());
            if (!tagA.equals(tagB)) {
                if (OTHER_TAG.equals(tagA) || OTHER_TAG.equals(tagB)) {
                    return OTHER_TAG.equals(tagA) ? 1 : -1;
                }
                return tagA.compareTo(tagB);
            }
            return String.valueOf(a.getBaseIndexPinyin()).compareToIgnoreCase(String.valueOf(b.getBaseIndexPinyin()));
        });
    }

    static String letterOf(String pinyin) {
        if (pinyin == null || pinyin.isEmpty()) {
            return OTHER_TAG;
        }
        char c = Character.toUpperCase(pinyin.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : OTHER_TAG;
    }

    /** Below Android 10 there is no Han-Latin transliterator, so Chinese text is kept and indexed under "#". */
    static String toPinyin(String text) {
        if (text == null) {
            return "";
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return text;
        }
        synchronized (IndexBarDataHelperImpl.class) {
            if (transliterator == null) {
                transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
            }
            return transliterator.transliterate(text).replace(" ", "").toUpperCase(Locale.ROOT);
        }
    }
}
