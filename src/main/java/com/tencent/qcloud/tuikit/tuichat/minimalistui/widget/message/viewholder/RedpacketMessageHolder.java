/*
 * Renders a gift-packet message card. In forward mode it shows only a fixed dark label and hides
 * the icon, the remark and the divider. Otherwise it shows the type label, the remark, and the
 * background and icon chosen by resetRedpacketBg. getRedpacketType resolves the type from the
 * string type, then from packetType, and falls back to 1; getRedpacketTypeText maps it to one of
 * three labels. The background is picked by sender side (isSelf) and by whether the packet counts
 * as received.
 */
package com.tencent.qcloud.tuikit.tuichat.minimalistui.widget.message.viewholder;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.minimalistui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.message.RedpacketMessageBean;

public class RedpacketMessageHolder extends MessageContentHolder {

    private final TextView tvRemark;
    private final ImageView ivIcon;
    private final View vLine;
    private final TextView tvPayType;

    public RedpacketMessageHolder(View itemView) {
        super(itemView);
        ivIcon = itemView.findViewById(R.id.ivIcon);
        tvRemark = itemView.findViewById(R.id.tvRemark);
        vLine = itemView.findViewById(R.id.vLine);
        tvPayType = itemView.findViewById(R.id.tvPayType);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_redpacket;
    }

    /**
     * Tries the string type first, then the int packetType, and accepts only values from 1 to 3.
     * For example, type "5" with packetType 2 gives 2, and type "abc" with packetType 0 gives 1. A
     * null bean or a null packet also gives 1.
     */
    private int getRedpacketType(RedpacketMessageBean messageBean) {
        if (messageBean == null || messageBean.getRedPacketMessage() == null) {
            return 1;
        }

        String typeStr = messageBean.getRedPacketMessage().getType();
        if (typeStr != null) {
            // A non-numeric string falls through to packetType without reporting an error.
            try {
                int type = Integer.parseInt(typeStr);
                if (type >= 1 && type <= 3) {
                    return type;
                }
            } catch (NumberFormatException e) {
                // ignore
            }
        }

        int type = messageBean.getRedPacketMessage().getPacketType();
        if (type >= 1 && type <= 3) {
            return type;
        }

        return 1;
    }

    private String getRedpacketTypeText(RedpacketMessageBean messageBean) {
        int type = getRedpacketType(messageBean);
        // getRedpacketType only returns 1 to 3, so the default branch covers type 1.
        return switch (type) {
            case 2 -> "拼手气礼包";
            case 3 -> "专属礼包";
            default -> "普通礼包";
        };
    }

    private void resetRedpacketBg(RedpacketMessageBean messageBean) {
        // isSelf selects the right-hand background when true and the left-hand one when false.
        boolean isSelf = messageBean.isSelf();

        // 已领取：自己在领取列表中，或单聊中已有人领取
        boolean isReceive = messageBean.getRedPacketMessage() != null &&
                messageBean.getRedPacketMessage().getReceiveIds() != null &&
                messageBean.getRedPacketMessage().getReceiveIds().contains(V2TIMManager.getInstance().getLoginUser())
                || (messageBean.getRedPacketMessage() != null &&
                messageBean.getRedPacketMessage().getReceiveIds() != null &&
                !messageBean.getRedPacketMessage().getReceiveIds().isEmpty() && !messageBean.isGroup());
        // && binds tighter than ||, so the packet counts as received when the login user is in
        // receiveIds, or when a non-group chat has any id in receiveIds. In a one-to-one chat
        // where only the other user has claimed it, it still shows as opened.
        if (isReceive) {
            msgArea.setBackgroundResource(isSelf ? com.welvozo.common.R.drawable.svg_open_redpacket_right : com.welvozo.common.R.drawable.svg_open_redpacket_left);
            ivIcon.setImageResource(com.welvozo.common.R.drawable.icon_open_redpacket);
        } else {
            msgArea.setBackgroundResource(isSelf ? com.welvozo.common.R.drawable.svg_redpacket_right : com.welvozo.common.R.drawable.svg_redpacket_left);
            ivIcon.setImageResource(com.welvozo.common.R.drawable.icon_redpacket);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        if (!(msg instanceof RedpacketMessageBean)) {
            return;
        }

        RedpacketMessageBean messageBean = (RedpacketMessageBean) msg;

        // isForward is the negation of isForwardMode, so true here means normal display.
        boolean isForward = !isForwardMode;
        ivIcon.setVisibility(isForward ? View.VISIBLE : View.GONE);
        tvRemark.setVisibility(isForward ? View.VISIBLE : View.GONE);
        vLine.setVisibility(isForward ? View.VISIBLE : View.GONE);

        String packetRemark = null;
        if (messageBean.getRedPacketMessage() != null) {
            packetRemark = messageBean.getRedPacketMessage().getPacketName();
        }
        // A null, empty or whitespace-only packet name is replaced by the string resource.
        if (packetRemark == null || packetRemark.trim().isEmpty()) {
            packetRemark = TUIChatService.getAppContext().getString(R.string.redpacket_message_extra);
        }

        // In forward mode only the type label changes; the remark, icon and background keep
        // whatever values they had, with the icon and remark hidden above.
        if (isForwardMode) {
            tvPayType.setText("[礼包消息]");
            tvPayType.setTextColor(ContextCompat.getColor(itemView.getContext(), com.welvozo.common.R.color.color_333333));
        } else {
            tvPayType.setTextColor(ContextCompat.getColor(itemView.getContext(), com.welvozo.common.R.color.color_ffffff));
            tvPayType.setText(getRedpacketTypeText(messageBean));
            tvRemark.setText(packetRemark);
            // The background and icon are set on every normal bind, so the opened or unopened
            // state from an earlier binding never carries over.
            resetRedpacketBg(messageBean);
        }
    }
}
