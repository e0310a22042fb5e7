/*
 * Renders a card message as an avatar and a nickname inside a chat bubble. The constructor looks
 * up both views in the item view, getVariableLayout supplies the card layout, and each bind
 * through layoutVariableViews restyles the bubble, sets the click handler and fills in the card
 * data.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder;

import android.view.View;
import android.widget.TextView;

import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.timcommon.component.impl.GlideEngine;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.CardMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CardMessageBean;
import com.welvozo.common.component.gatherimage.ShadeImageView;

public class CardMessageHolder extends MessageContentHolder<CardMessageBean> {

    private ShadeImageView ivHead;
    private TextView tvName;

    public CardMessageHolder(View itemView) {
        super(itemView);
        ivHead = itemView.findViewById(R.id.ivHead);
        tvName = itemView.findViewById(R.id.tvName);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_card;
    }

    @Override
    public void layoutVariableViews(CardMessageBean msg, int position) {
        // The white right-side bubble and dark text color are applied on every bind, whatever the
        // sender.
        msgArea.setBackgroundResource(com.welvozo.common.R.drawable.message_right_bubble_white);
        tvName.setTextColor(itemView.getResources().getColor(com.welvozo.common.R.color.color_333333));
        // A new listener is set on each bind so that a recycled holder reports the message it
        // currently shows, not an earlier one.
        msgContentFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null){

                    onItemClickListener.onMessageClick(v, msg);
                }
            }
        });
        CardMessage card = msg.getCardMessage();
        // When the card is null, the avatar and name keep whatever a previous bind put there.
        if (card != null) {
            GlideEngine.loadUserIcon(ivHead, card.getImgUrl());
            tvName.setText(card.getNickName());
        }
    }
}
