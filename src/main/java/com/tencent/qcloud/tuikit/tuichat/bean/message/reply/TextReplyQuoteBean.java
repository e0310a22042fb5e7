/*
 * Builds the one-line preview text shown when a reply quotes another message.
 * onProcessReplyQuoteBean checks the quoted bean's type in a fixed order. Text messages pass their
 * text through unchanged. Each supported custom type gets a bracketed label, followed by a name,
 * address or message when that field is present. A quoted type that matches no branch leaves the
 * text unchanged.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message.reply;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.BobFileMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.BuinessGroupInviteMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CardMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CircleApplyApprovedMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.FriendGreetingMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.GoodMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.GroupInviteMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.GroupJoinMessageNoticeMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.MapLocationMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.RedpacketMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TextMessageBean;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils;

public class TextReplyQuoteBean extends TUIReplyQuoteBean<TUIMessageBean> {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public void onProcessReplyQuoteBean(TUIMessageBean quoteBean) {
        // TextMessageBean is checked first, so any subclass of it, such as
        // MessageAssistantTextMessageBean, takes its text here and never reaches a later branch.
        if (quoteBean instanceof TextMessageBean) {
            TextMessageBean textMessage = (TextMessageBean) quoteBean;
            setText(textMessage.getText());
        } else if (quoteBean instanceof BobFileMessageBean) {
            BobFileMessageBean bobFileMessageBean = (BobFileMessageBean) quoteBean;
            // Example: a folder named "Docs" gives "[文件夹]Docs". A missing payload or name leaves
            // only the label.
            String folderText = "[文件夹]";
            if (bobFileMessageBean.getBobFileMessage() != null && bobFileMessageBean.getBobFileMessage().getFolderName() != null) {
                folderText += bobFileMessageBean.getBobFileMessage().getFolderName();
            }
            setText(folderText);
        } else if (quoteBean instanceof RedpacketMessageBean) {
            RedpacketMessageBean redPacketBean = (RedpacketMessageBean) quoteBean;
            String packetText = "[礼包]";
            // The packet name is appended only when both the payload and its name are non-null;
            // otherwise only the label is set.
            if (redPacketBean.getRedPacketMessage() != null && redPacketBean.getRedPacketMessage().getPacketName() != null) {
                packetText += redPacketBean.getRedPacketMessage().getPacketName();
            }
            setText(packetText);
        } else if (quoteBean instanceof CardMessageBean) {
            CardMessageBean cardMessageBean = (CardMessageBean) quoteBean;
            String cardText = "[名片]";
            // The card's nickname follows the label, under the same null checks as the other
            // branches.
            if (cardMessageBean.getCardMessage() != null && cardMessageBean.getCardMessage().getNickName() != null) {
                cardText += cardMessageBean.getCardMessage().getNickName();
            }
            setText(cardText);
        } else if (quoteBean instanceof GroupInviteMessageBean) {
            GroupInviteMessageBean inviteMessageBean = (GroupInviteMessageBean) quoteBean;
            GroupInviteMessageBean.GroupInviteData groupInviteData = inviteMessageBean.getGroupInviteData();
            // TUIChatUtils.isCommunityGroup chooses between the community label and the group-chat
            // label. When there is no invite data, null is passed as the group ID.
            String noticeTitle = TUIChatUtils.isCommunityGroup(
                groupInviteData == null ? null : groupInviteData.getGroupId()) ? "[社区邀请]" : "[群聊邀请]";
            // The group name is appended only when the invite data and its name are both present.
            if (groupInviteData != null && groupInviteData.getGroupName() != null) {
                noticeTitle += groupInviteData.getGroupName();
            }
            setText(noticeTitle);
        } else if (quoteBean instanceof MapLocationMessageBean) {
            MapLocationMessageBean bobFileMessageBean = (MapLocationMessageBean) quoteBean;
            String folderText = "[位置]";
            // The address text follows the location label; a missing location or address leaves
            // only the label.
            if (bobFileMessageBean.getMapLocation() != null && bobFileMessageBean.getMapLocation().getAddress() != null) {
                folderText += bobFileMessageBean.getMapLocation().getAddress();
            }
            setText(folderText);
        } else if (quoteBean instanceof BuinessGroupInviteMessageBean) {
            BuinessGroupInviteMessageBean buinessGroupInviteMessageBean = (BuinessGroupInviteMessageBean) quoteBean;
            String noticeTitle = "[圈子邀请]";
            // The circle name is appended only when both the invite payload and its name are
            // non-null.
            if (buinessGroupInviteMessageBean.getBuinessGroupInviteMessage() != null
                && buinessGroupInviteMessageBean.getBuinessGroupInviteMessage().getCircleName() != null) {
                noticeTitle += buinessGroupInviteMessageBean.getBuinessGroupInviteMessage().getCircleName();
            }
            setText(noticeTitle);
        } else if (quoteBean instanceof CircleApplyApprovedMessageBean) {
            CircleApplyApprovedMessageBean circleApplyApprovedMessageBean = (CircleApplyApprovedMessageBean) quoteBean;
            String noticeTitle = "[圈子通知]";
            if (circleApplyApprovedMessageBean.getCircleApplyApprovedMessage() != null
                && circleApplyApprovedMessageBean.getCircleApplyApprovedMessage().getMsg() != null) {
                // For this notice, the payload's msg text follows the label, rather than a circle
                // name.
                noticeTitle += circleApplyApprovedMessageBean.getCircleApplyApprovedMessage().getMsg();
            }
            setText(noticeTitle);
        } else if (quoteBean instanceof GoodMessageBean) {
            GoodMessageBean goodMessageBean = (GoodMessageBean) quoteBean;
            String goodText = "[商品]";
            if (goodMessageBean.getGoodMessage() != null && goodMessageBean.getGoodMessage().getGoodsName() != null) {
                // Example: goods named "Tea" give "[商品]Tea".
                goodText += goodMessageBean.getGoodMessage().getGoodsName();
            }
            setText(goodText);
        } else if (quoteBean instanceof FriendGreetingMessageBean) {
            // A greeting shows only a fixed label, with no content taken from the quoted message.
            setText("[自动回复]");
        } else if (quoteBean instanceof GroupJoinMessageNoticeMessageBean) {
            GroupJoinMessageNoticeMessageBean groupJoinMessageNoticeMessageBean =
                (GroupJoinMessageNoticeMessageBean) quoteBean;
            // The quoted bean's extra is used as is, without any label.
            setText(groupJoinMessageNoticeMessageBean.getExtra());
        }
    }
}
