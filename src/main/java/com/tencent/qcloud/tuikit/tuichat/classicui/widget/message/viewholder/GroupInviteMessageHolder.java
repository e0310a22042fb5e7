/*
 * Binds a group or community invitation card and lets the receiver tap it to apply to join. The
 * wording is chosen by TUIChatUtils.isCommunityGroup on the invite's group id, defaults are
 * written first and then replaced by the invite's name, id and icon when present. A tap on a
 * received invite starts the join-application activity by class name, passing the group id and the
 * invite source tag.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.GroupInviteMessageBean;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils;
import com.welvozo.common.component.imageEngine.impl.GlideEngine;
import com.welvozo.common.util.GroupHeadUtil;

public class GroupInviteMessageHolder extends MessageContentHolder<GroupInviteMessageBean> {
    /**
     * Source tag sent with the join request so the application is recorded as coming from an
     * invitation.
     */
    private static final String ADD_SOURCE_INVITE = "AddSource_Type_yaoqing";

    private ImageView ivGroupIcon;
    private TextView tvGroupName;
    private TextView tvGroupId;
    private TextView tvInviteHint;
    private View vLine;

    public GroupInviteMessageHolder(View itemView) {
        super(itemView);
        ivGroupIcon = itemView.findViewById(R.id.ivGroupIcon);
        tvGroupName = itemView.findViewById(R.id.tvGroupName);
        tvGroupId = itemView.findViewById(R.id.tvGroupId);
        tvInviteHint = itemView.findViewById(R.id.tvInviteHint);
        vLine = itemView.findViewById(R.id.vLine);
    }

    /**
     * Starts the activity by class-name string; startActivity throws ActivityNotFoundException if
     * that class is not declared in the app.
     */
    private void openApplyJoinGroup(String groupId) {
        Intent intent = new Intent();
        intent.setClassName(itemView.getContext(), "com.welvozo.lanma.imextension.activity.ApplyJoinGroupActivity");
        intent.putExtra("bobData", groupId);
        intent.putExtra("friendSource", ADD_SOURCE_INVITE);
        itemView.getContext().startActivity(intent);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_group_invite;
    }

    @Override
    public void layoutVariableViews(GroupInviteMessageBean msg, int position) {
        boolean isSelf = msg.isSelf();

        if (isSelf) {
            msgArea.setBackgroundResource(com.welvozo.common.R.drawable.message_right_bubble_white);
        }

        GroupInviteMessageBean.GroupInviteData groupInviteData = msg.getGroupInviteData();
        // Missing invite data is treated as an ordinary group, not a community.
        boolean isCommunity = groupInviteData != null && TUIChatUtils.isCommunityGroup(groupInviteData.getGroupId());

        // Defaults are written on every bind so a recycled holder never shows the previous
        // invite's name or id.
        tvGroupName.setText(isCommunity ? "社区" : "群聊");
        tvGroupId.setText("");
        tvInviteHint.setText(isCommunity ? "邀请你加入社区" : "邀请你加入群聊");

        if (groupInviteData != null) {
            String groupName = groupInviteData.getGroupName();
            String groupId = groupInviteData.getGroupId();
            String headImage = groupInviteData.getGroupFaceUrl();

            if (groupName != null && !groupName.isEmpty()) {
                tvGroupName.setText(groupName);
            }
            if (groupId != null && !groupId.isEmpty()) {
                // The id label is prefixed differently for communities and groups, e.g. a
                // community id appears after the community ID prefix.
                tvGroupId.setText((isCommunity ? "社区ID: " : "群号: ") + groupId);
            }
            // Icon priority: the face URL with 5f rounding, else a head generated from the group
            // id; with neither, the icon view is not updated.
            if (!TextUtils.isEmpty(headImage)) {
                GlideEngine.loadUserIcon(ivGroupIcon, headImage, 5f);
            } else if (!TextUtils.isEmpty(groupId)) {
                GroupHeadUtil.INSTANCE.loadGroupHead(groupId, ivGroupIcon, 0);
            }
        }

        // Only invitations received from others can be tapped to apply for joining
        msgContentFrame.setOnClickListener(view -> {
            // isSelf is captured at bind time, so a sender's own invite card is never tappable.
            if (isSelf) {
                return;
            }
            // Without invite data or a group id the tap does nothing.
            if (groupInviteData != null && groupInviteData.getGroupId() != null) {
                openApplyJoinGroup(groupInviteData.getGroupId());
            }
        });
    }
}
