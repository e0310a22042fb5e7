/*
 * Binds a shared moments card in a chat bubble: poster avatar, name with a fixed fallback, a fixed
 * hint, the content text, an optional cover with a play icon for video posts, and an optional
 * location. The bean is cast to FriendMomentsMessageBean, so only that message type may be bound
 * here, and a tap on the content frame is forwarded to the message click listener.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.timcommon.component.impl.GlideEngine;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.FriendMomentsMessageBean;

/**
 * Declared for the base bean type; layoutVariableViews casts to the moments bean.
 */
public class FriendMomentsMessageHolder extends MessageContentHolder<TUIMessageBean> {
    private final ImageView ivAvatar;
    private final TextView tvName;
    private final TextView tvHint;
    private final TextView tvContent;
    private final FrameLayout flCover;
    private final ImageView ivCover;
    private final ImageView ivPlay;
    private final TextView tvLocation;

    public FriendMomentsMessageHolder(View itemView) {
        super(itemView);

        ivAvatar = itemView.findViewById(R.id.ivAvatar);
        tvName = itemView.findViewById(R.id.tvName);
        tvHint = itemView.findViewById(R.id.tvHint);
        tvContent = itemView.findViewById(R.id.tvContent);
        flCover = itemView.findViewById(R.id.flCover);
        ivCover = itemView.findViewById(R.id.ivCover);
        ivPlay = itemView.findViewById(R.id.ivPlay);
        tvLocation = itemView.findViewById(R.id.tvLocation);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_friend_moments;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        // Throws ClassCastException if any other bean type is bound to this holder.
        FriendMomentsMessageBean info = (FriendMomentsMessageBean) msg;
        // Only the sender's own cards have their bubble background changed here.
        if (msg.isSelf()) {
            msgArea.setBackgroundResource(com.welvozo.common.R.drawable.message_right_bubble_white);
        }
        GlideEngine.loadUserIcon(ivAvatar, info.getCardAvatar());

        tvName.setText(TextUtils.isEmpty(info.getCardName()) ? "好友圈动态" : info.getCardName());
        tvHint.setText("我感兴趣");
        tvContent.setText(info.getCardContent());

        String coverUrl = info.getCardCover();
        // No cover hides the whole cover frame, including the play icon.
        if (TextUtils.isEmpty(coverUrl)) {
            flCover.setVisibility(View.GONE);
            ivPlay.setVisibility(View.GONE);
        } else {
            flCover.setVisibility(View.VISIBLE);
            ivCover.setVisibility(View.VISIBLE);
            GlideEngine.loadImage(ivCover, coverUrl);
            // The play icon is shown only when there is a cover and the post has video.
            ivPlay.setVisibility(info.hasVideo() ? View.VISIBLE : View.GONE);
        }

        String location = info.getCardLocation();
        if (TextUtils.isEmpty(location)) {
            tvLocation.setVisibility(View.GONE);
        } else {
            tvLocation.setVisibility(View.VISIBLE);
            tvLocation.setText(location);
        }

        // The whole item view, not the tapped frame, is passed to the listener.
        msgContentFrame.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onMessageClick(itemView, msg);
            }
        });
    }
}
