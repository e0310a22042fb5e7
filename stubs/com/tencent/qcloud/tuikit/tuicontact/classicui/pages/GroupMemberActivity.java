// Stand-in for TUIKit's GroupMemberActivity: a group's members from the IM stand-in; in select mode it returns the picked user IDs.
package com.tencent.qcloud.tuikit.tuicontact.classicui.pages;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.tuicontact.classicui.util.ClassicUIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Extras: "groupId"; "isSelectMode"; "filter", the IM member filter (0 all; role bits 1 owner,
 * 2 admins, 4 common members); "selectedList", IDs shown as already chosen. The result carries the
 * newly picked IDs under "list".
 */
public class GroupMemberActivity extends BaseLightActivity {
    private String groupId;
    private boolean selectMode;
    private int filter;
    private List<String> preselected;
    private final ArrayList<String> picked = new ArrayList<>();
    private LinearLayout listView;
    private TextView statusView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        groupId = intent.getStringExtra("groupId");
        selectMode = intent.getBooleanExtra("isSelectMode", false);
        filter = intent.getIntExtra("filter", 0);
        preselected = intent.getStringArrayListExtra("selectedList");
        if (preselected == null) {
            preselected = new ArrayList<>();
        }

        ContactListPage root = new ContactListPage(this, selectMode ? "选择群成员" : "群成员");
        statusView = root.status;
        listView = root.list;
        if (selectMode) {
            Button confirm = new Button(this);
            confirm.setText("确定");
            confirm.setOnClickListener(v -> {
                Intent result = new Intent();
                result.putStringArrayListExtra("list", picked);
                setResult(RESULT_OK, result);
                finish();
            });
            root.addView(confirm);
        }
        setContentView(root);
        loadPage(0);
    }

    private void loadPage(long nextSeq) {
        V2TIMManager.getGroupManager().getGroupMemberList(groupId, filter, nextSeq, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult result) {
                for (V2TIMGroupMemberFullInfo info : result.getMemberInfoList()) {
                    addRow(info);
                }
                if (result.getNextSeq() != 0) {
                    loadPage(result.getNextSeq());
                } else {
                    statusView.setVisibility(listView.getChildCount() == 0 ? View.VISIBLE : View.GONE);
                    statusView.setText("暂无成员");
                }
            }

            @Override
            public void onError(int code, String desc) {
                statusView.setText("加载失败: " + code + ", " + desc);
            }
        });
    }

    private void addRow(V2TIMGroupMemberFullInfo info) {
        String userId = info.getUserID();
        ContactRowView row = new ContactRowView(this);
        String name = info.getNickName() == null || info.getNickName().isEmpty() ? userId : info.getNickName();
        row.bind(name, info.getFaceUrl(), null);
        if (!selectMode) {
            row.setOnClickListener(v -> ClassicUIUtils.showContactDetails(userId));
        } else if (preselected.contains(userId)) {
            row.check.setVisibility(View.VISIBLE);
            row.check.setChecked(true);
            row.check.setEnabled(false);
        } else {
            row.check.setVisibility(View.VISIBLE);
            row.setOnClickListener(v -> {
                if (picked.remove(userId)) {
                    row.check.setChecked(false);
                } else {
                    picked.add(userId);
                    row.check.setChecked(true);
                }
            });
        }
        listView.addView(row);
    }
}
