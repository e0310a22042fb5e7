// Stand-in for TUIKit's TUIBaseChatFragment: the chat screen base (title bar, message list, input) the app's one-to-one and group chat fragments extend.
package com.tencent.qcloud.tuikit.tuichat.classicui.page;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.ChatView;
import com.tencent.qcloud.tuikit.tuichat.presenter.ChatPresenter;

public abstract class TUIBaseChatFragment extends Fragment {
    protected View baseView;
    protected ChatView chatView;
    protected TitleBarLayout titleBar;
    protected ChatInfo chatInfo;
    /** The chat background the caller passed as "chatBackgroundUri"; handed on to the profile pages. */
    protected String mChatBackgroundThumbnailUrl;

    public abstract ChatInfo getChatInfo();

    public abstract ChatPresenter getPresenter();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // TUIKit inflates a chat layout and finds its ChatView inside it. Here the ChatView is
        // created in code and is the fragment's whole view.
        chatView = new ChatView(inflater.getContext());
        titleBar = chatView.getTitleBar();
        baseView = chatView;
        if (getActivity() != null) {
            mChatBackgroundThumbnailUrl = getActivity().getIntent().getStringExtra("chatBackgroundUri");
        }
        return baseView;
    }

    /** Sets up the title bar and the message list's avatar taps; subclasses then bind their presenter. */
    public void initView() {
        String name = chatInfo.getChatName();
        titleBar.setTitle(TextUtils.isEmpty(name) ? chatInfo.getId() : name, ITitleBarLayout.Position.MIDDLE);
        titleBar.setOnLeftClickListener(v -> {
            if (getActivity() != null) {
                getActivity().finish();
            }
        });
        chatView.setOnUserIconListener(new ChatView.OnUserIconListener() {
            @Override
            public void onUserIconClick(TUIMessageBean message) {
                onUserIconClicked(message);
            }

            @Override
            public void onUserIconLongClick(TUIMessageBean message) {
                onUserIconLongClicked(message);
            }
        });
    }

    /** Opens the sender's profile. */
    public void onUserIconClicked(TUIMessageBean message) {
        if (message == null || TextUtils.isEmpty(message.getSender()) || getContext() == null) {
            return;
        }
        Intent intent = new Intent(getContext(), FriendProfileActivity.class);
        intent.putExtra("chatId", message.getSender());
        startActivity(intent);
    }

    /**
     * Does nothing here, unlike TUIKit, where a long press on an avatar puts an @ mention of the
     * sender into the input.
     */
    public void onUserIconLongClicked(TUIMessageBean message) {
    }

    protected <T extends ViewModel> T createViewModel(Class<T> modelClass) {
        return new ViewModelProvider(this).get(modelClass);
    }

    @Override
    public void onDestroy() {
        if (getPresenter() != null) {
            getPresenter().removeListener();
        }
        super.onDestroy();
    }
}
