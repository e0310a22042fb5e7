// Stand-in for TUIKit's classic ChatLayout: title bar, top extension strip, the message list drawn through the registered holders, and the input.
package com.tencent.qcloud.tuikit.tuichat.classicui.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.imsdk.v2.V2TIMGroupApplication;
import com.tencent.imsdk.v2.V2TIMGroupApplicationResult;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.timcommon.interfaces.OnItemClickListener;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.message.BuinessGroupInviteMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CardMessageBean;
import com.tencent.qcloud.tuikit.tuichat.classicui.component.noticelayout.NoticeLayout;
import com.tencent.qcloud.tuikit.tuichat.classicui.page.BuinessGroupMessageCardActivity;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.input.InputView;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.MessageAdapter;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.MessageRecyclerView;
import com.tencent.qcloud.tuikit.tuichat.presenter.C2CChatPresenter;
import com.tencent.qcloud.tuikit.tuichat.presenter.ChatPresenter;

import java.util.Collections;
import java.util.List;

public class ChatView extends LinearLayout implements ChatPresenter.MessageListView {
    /** Taps on a message's avatar. */
    public interface OnUserIconListener {
        void onUserIconClick(TUIMessageBean message);

        void onUserIconLongClick(TUIMessageBean message);
    }

    /** The IM stand-in sends no typing status, so there is nothing to show. */
    public final C2CChatPresenter.TypingListener mTypingListener = typing -> { };

    private TitleBarLayout titleBar;
    private NoticeLayout groupApplyLayout;
    private TextView groupApplyText;
    private MessageRecyclerView messageLayout;
    private InputView inputLayout;
    private final MessageAdapter adapter = new MessageAdapter();
    private ChatPresenter presenter;
    private ChatInfo chatInfo;
    private OnUserIconListener onUserIconListener;

    public ChatView(Context context) {
        super(context);
        init(context);
    }

    public ChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Unlike TUIKit's ChatView, which inflates these views from its chat layout resource, this
     * stub builds them in code and gives them the kit's view ids.
     */
    private void init(Context context) {
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFF2F3F5);
        titleBar = new TitleBarLayout(context);
        titleBar.setBackgroundColor(0xFFFFFFFF);
        titleBar.setId(R.id.chat_title_bar);
        // The line under the title bar shares a RelativeLayout with it, so a banner laid below the line sits under the bar.
        RelativeLayout titleArea = new RelativeLayout(context);
        titleArea.addView(titleBar, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        View line = new View(context);
        line.setId(R.id.view_line);
        line.setBackgroundColor(0xFFE0E0E0);
        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
        lineParams.addRule(RelativeLayout.BELOW, R.id.chat_title_bar);
        titleArea.addView(line, lineParams);
        addView(titleArea, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        FrameLayout topExtension = new FrameLayout(context);
        topExtension.setId(R.id.chat_top_extension_layout);
        topExtension.setVisibility(GONE);
        addView(topExtension, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        groupApplyLayout = new NoticeLayout(context);
        groupApplyLayout.setId(R.id.chat_group_apply_layout);
        groupApplyLayout.setVisibility(GONE);
        groupApplyText = new TextView(context);
        groupApplyText.setTextColor(0xFF1B6FEF);
        groupApplyText.setBackgroundColor(0xFFFFF7E0);
        groupApplyText.setPadding(32, 16, 32, 16);
        groupApplyLayout.addView(groupApplyText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        groupApplyLayout.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("group_id", chatInfo.getId());
            TUICore.startActivity(getContext(), "GroupApplyManagerActivity", bundle);
        });
        addView(groupApplyLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        messageLayout = new MessageRecyclerView(context);
        messageLayout.setId(R.id.chat_message_layout);
        messageLayout.setAdapter(adapter);
        addView(messageLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        inputLayout = new InputView(context);
        inputLayout.setId(R.id.chat_input_layout);
        addView(inputLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        FrameLayout inputFloat = new FrameLayout(context);
        inputFloat.setId(R.id.fl_input_float);
        addView(inputFloat, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout forwardLayout = new LinearLayout(context);
        forwardLayout.setId(R.id.forward_layout);
        forwardLayout.setVisibility(GONE);
        addView(forwardLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        inputLayout.setMessageHandler(new InputView.MessageHandler() {
            @Override
            public void sendMessage(TUIMessageBean msg) {
                if (presenter == null || msg == null) {
                    return;
                }
                presenter.sendMessage(msg, new IUIKitCallback<TUIMessageBean>() {
                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                        ToastUtil.toastShortMessage(errMsg);
                    }
                });
            }

            @Override
            public void scrollToEnd() {
                messageLayout.scrollToEnd();
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onMessageClick(View view, TUIMessageBean message) {
                openMessage(message);
            }

            @Override
            public void onUserIconClick(View view, TUIMessageBean message) {
                if (onUserIconListener != null) {
                    onUserIconListener.onUserIconClick(message);
                }
            }

            @Override
            public void onUserIconLongClick(View view, TUIMessageBean message) {
                if (onUserIconListener != null) {
                    onUserIconListener.onUserIconLongClick(message);
                }
            }
        });
    }

    public TitleBarLayout getTitleBar() {
        return titleBar;
    }

    public InputView getInputLayout() {
        return inputLayout;
    }

    public MessageRecyclerView getMessageLayout() {
        return messageLayout;
    }

    public void setOnUserIconListener(OnUserIconListener listener) {
        this.onUserIconListener = listener;
    }

    /** The presenter loads this chat's messages into the list and sends what the input gives. */
    public void setPresenter(ChatPresenter presenter) {
        this.presenter = presenter;
    }

    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
        inputLayout.setChatInfo(chatInfo);
        if (presenter != null) {
            presenter.setMessageListView(this);
        }
        refreshGroupMemberCountTitle();
        refreshGroupApplications();
    }

    /** A group chat shows its owner and admins how many join applications wait; a tap opens them. */
    private void refreshGroupApplications() {
        if (chatInfo == null || chatInfo.getType() != ChatInfo.TYPE_GROUP) {
            return;
        }
        V2TIMManager.getGroupManager().getGroupApplicationList(new V2TIMValueCallback<V2TIMGroupApplicationResult>() {
            @Override
            public void onSuccess(V2TIMGroupApplicationResult result) {
                int count = 0;
                for (V2TIMGroupApplication a : result.getGroupApplicationList()) {
                    if (chatInfo.getId().equals(a.getGroupID())) {
                        count++;
                    }
                }
                groupApplyText.setText(count + " 条入群申请");
                groupApplyLayout.setVisibility(count > 0 ? VISIBLE : GONE);
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    @Override
    public void onMessagesLoaded(List<TUIMessageBean> messages) {
        adapter.setMessages(messages);
        messageLayout.scrollToEnd();
    }

    /** A group chat's title shows the group's member count: "name(count)". */
    public void refreshGroupMemberCountTitle() {
        if (chatInfo == null || chatInfo.getType() != ChatInfo.TYPE_GROUP) {
            return;
        }
        V2TIMManager.getGroupManager().getGroupsInfo(Collections.singletonList(chatInfo.getId()),
                new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
                    @Override
                    public void onSuccess(List<V2TIMGroupInfoResult> results) {
                        if (results.isEmpty() || results.get(0).getGroupInfo() == null) {
                            return;
                        }
                        String name = TextUtils.isEmpty(chatInfo.getChatName()) ? chatInfo.getId() : chatInfo.getChatName();
                        titleBar.setTitle(name + "(" + results.get(0).getGroupInfo().getMemberCount() + ")",
                                ITitleBarLayout.Position.MIDDLE);
                    }

                    @Override
                    public void onError(int code, String desc) {
                    }
                });
    }

    /** Cards open the person's card, circle invitations their invitation page; other holders open their own pages. */
    private void openMessage(TUIMessageBean message) {
        if (message instanceof CardMessageBean && ((CardMessageBean) message).getCardMessage() != null) {
            Bundle bundle = new Bundle();
            bundle.putString("chatId", ((CardMessageBean) message).getCardMessage().getUserId());
            TUICore.startActivity(getContext(), "FriendCardActivity", bundle);
        } else if (message instanceof BuinessGroupInviteMessageBean
                && ((BuinessGroupInviteMessageBean) message).getBuinessGroupInviteMessage() != null) {
            Intent intent = new Intent(getContext(), BuinessGroupMessageCardActivity.class);
            intent.putExtra("messageBean", ((BuinessGroupInviteMessageBean) message).getBuinessGroupInviteMessage());
            intent.putExtra("messageKey", message.getId());
            getContext().startActivity(intent);
        }
    }
}
