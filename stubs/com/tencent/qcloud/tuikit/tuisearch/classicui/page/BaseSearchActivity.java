// Stand-in for TUIKit's search screens' common part: a keyword box over a result list, built in code.
package com.tencent.qcloud.tuikit.tuisearch.classicui.page;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.util.ScreenUtil;
import com.tencent.qcloud.tuikit.tuisearch.R;
import com.tencent.qcloud.tuikit.tuisearch.bean.SearchDataBean;

import java.util.Locale;

abstract class BaseSearchActivity extends ComponentActivity {
    protected EditText searchInput;
    protected SearchResultAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = ScreenUtil.dip2px(12);
        String header = getHeader();
        if (header != null) {
            TextView title = new TextView(this);
            title.setText(header);
            title.setTextSize(18);
            title.setPadding(pad, pad, pad, 0);
            root.addView(title);
        }
        searchInput = new EditText(this);
        searchInput.setHint(R.string.search);
        searchInput.setSingleLine(true);
        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        inputParams.setMargins(pad, pad, pad, pad);
        root.addView(searchInput, inputParams);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchResultAdapter(this::onResultClick);
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onKeywordChanged(s.toString().trim());
            }
        });
    }

    /** The line above the keyword box, or null for none. */
    protected String getHeader() {
        return null;
    }

    protected abstract void onKeywordChanged(String keyword);

    protected abstract void onResultClick(SearchDataBean bean);

    /** Opens the one-to-one or group chat. */
    protected void openChat(String chatId, String chatName, boolean group) {
        Bundle bundle = new Bundle();
        bundle.putString("chatId", chatId);
        bundle.putString("chatName", chatName);
        bundle.putInt("chatType", group ? 2 : 1);
        TUICore.startActivity(this, group ? "TUIGroupChatActivity" : "TUIC2CChatActivity", bundle);
    }

    /** Case is ignored; an empty keyword matches nothing. */
    static boolean contains(String text, String keyword) {
        return text != null && !keyword.isEmpty()
                && text.toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT));
    }

    /** The searchable text of a message: a text message's text, a custom message's description. */
    static String textOf(V2TIMMessage message) {
        if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT && message.getTextElem() != null) {
            return message.getTextElem().getText();
        }
        if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM && message.getCustomElem() != null) {
            return message.getCustomElem().getDescription();
        }
        return null;
    }
}
