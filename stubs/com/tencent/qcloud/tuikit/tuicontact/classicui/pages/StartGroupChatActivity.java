// Stand-in for TUIKit's StartGroupChatActivity: pick friends, create a group of the asked type with them in the IM stand-in, open its chat.
package com.tencent.qcloud.tuikit.tuicontact.classicui.pages;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMCreateGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;
import com.tencent.qcloud.tuikit.tuicontact.classicui.util.ClassicUIUtils;
import com.tencent.qcloud.tuikit.tuicontact.model.ContactProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * The friends picked become the members of a new group, named after the first few of them; its type is the one the
 * caller asks for by "type" (0 Work, the default, 1 Public, 2 Meeting, 3 Community), as in the kit.
 */
public class StartGroupChatActivity extends BaseLightActivity {
    private static final String[] GROUP_TYPES = {V2TIMManager.GROUP_TYPE_WORK, V2TIMManager.GROUP_TYPE_PUBLIC,
            V2TIMManager.GROUP_TYPE_MEETING, V2TIMManager.GROUP_TYPE_COMMUNITY};
    private final List<ContactItemBean> picked = new ArrayList<>();
    private LinearLayout listView;
    private TextView statusView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContactListPage root = new ContactListPage(this, "发起群聊");
        statusView = root.status;
        listView = root.list;
        Button confirm = new Button(this);
        confirm.setText("确定");
        confirm.setOnClickListener(v -> createGroup(confirm));
        root.addView(confirm);
        setContentView(root);

        new ContactProvider().loadFriendListDataAsync(new IUIKitCallback<List<ContactItemBean>>() {
            @Override
            public void onSuccess(List<ContactItemBean> friends) {
                for (ContactItemBean friend : friends) {
                    addRow(friend);
                }
                statusView.setText(friends.isEmpty() ? "暂无好友" : "");
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                statusView.setText("加载失败: " + errCode + ", " + errMsg);
            }
        });
    }

    private void addRow(ContactItemBean friend) {
        ContactRowView row = new ContactRowView(this);
        row.bind(friend.getDisplayName(), friend.getAvatarUrl(), null);
        row.check.setVisibility(View.VISIBLE);
        row.setOnClickListener(v -> {
            if (!picked.remove(friend)) {
                picked.add(friend);
            }
            row.check.setChecked(picked.contains(friend));
        });
        listView.addView(row);
    }

    private void createGroup(View confirm) {
        if (picked.isEmpty()) {
            statusView.setText("请选择群成员");
            return;
        }
        List<String> names = new ArrayList<>();
        names.add(V2TIMManager.getInstance().getLoginUser());
        List<V2TIMCreateGroupMemberInfo> members = new ArrayList<>();
        for (ContactItemBean friend : picked) {
            if (names.size() < 3) {
                names.add(friend.getDisplayName());
            }
            V2TIMCreateGroupMemberInfo member = new V2TIMCreateGroupMemberInfo();
            member.setUserID(friend.getId());
            members.add(member);
        }
        String name = TextUtils.join("、", names);
        int type = getIntent().getIntExtra("type", 0);
        String groupType = GROUP_TYPES[type >= 0 && type < GROUP_TYPES.length ? type : 0];
        V2TIMGroupInfo info = new V2TIMGroupInfo();
        info.setGroupType(groupType);
        info.setGroupName(name);
        confirm.setEnabled(false);
        V2TIMManager.getGroupManager().createGroup(info, members, new V2TIMValueCallback<String>() {
            @Override
            public void onSuccess(String groupId) {
                ClassicUIUtils.startChatActivity(groupId, V2TIMConversation.V2TIM_GROUP, name, groupType);
                finish();
            }

            @Override
            public void onError(int code, String desc) {
                confirm.setEnabled(true);
                statusView.setText("创建失败: " + code + ", " + desc);
            }
        });
    }
}
