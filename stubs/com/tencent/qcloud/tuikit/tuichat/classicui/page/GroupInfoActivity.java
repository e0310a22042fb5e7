// Stand-in for TUIKit's GroupInfoActivity: the group profile (name, id, member count) from which the owner and admins open the app's ManageGroupActivity.
package com.tencent.qcloud.tuikit.tuichat.classicui.page;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.annotation.Nullable;

import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.timcommon.bean.GroupProfileBean;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuikit.tuicontact.classicui.pages.ManageGroupActivity;

import java.util.Collections;
import java.util.List;

/**
 * Unlike TUIKit's GroupInfoActivity, which also lists the group's members and settings, this stub
 * shows only the group's name, id and member count, plus a management button for those allowed to
 * manage the group.
 */
public class GroupInfoActivity extends ComponentActivity {
    private TextView info;
    private Button manage;
    private String groupId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupId = getIntent().getStringExtra("group_id");
        if (TextUtils.isEmpty(groupId)) {
            finish();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TitleBarLayout titleBar = new TitleBarLayout(this);
        titleBar.setTitle("群聊信息", ITitleBarLayout.Position.MIDDLE);
        root.addView(titleBar);
        info = new TextView(this);
        info.setPadding(32, 24, 32, 24);
        root.addView(info);
        manage = new Button(this);
        manage.setText("群管理");
        manage.setVisibility(View.GONE);
        root.addView(manage);
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (groupId != null) {
            loadGroup();
        }
    }

    private void loadGroup() {
        V2TIMManager.getGroupManager().getGroupsInfo(Collections.singletonList(groupId),
                new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
                    @Override
                    public void onSuccess(List<V2TIMGroupInfoResult> results) {
                        V2TIMGroupInfo group = results.isEmpty() ? null : results.get(0).getGroupInfo();
                        if (group == null) {
                            info.setText("群不存在: " + groupId);
                            return;
                        }
                        info.setText(group.getGroupName() + "\n群号: " + group.getGroupID()
                                + "\n成员: " + group.getMemberCount());
                        GroupProfileBean profile = new GroupProfileBean();
                        profile.setGroupID(group.getGroupID());
                        profile.setGroupType(group.getGroupType());
                        profile.setRoleInGroup(group.getRole());
                        profile.setAllMuted(group.isAllMuted());
                        manage.setVisibility(profile.canManage() ? View.VISIBLE : View.GONE);
                        manage.setOnClickListener(v -> startActivity(new Intent(GroupInfoActivity.this,
                                ManageGroupActivity.class).putExtra("groupProfileBean", profile)));
                    }

                    @Override
                    public void onError(int code, String desc) {
                        info.setText(desc);
                    }
                });
    }
}
