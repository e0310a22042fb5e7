// Stand-in for TUIKit's NewFriendActivity: the friend applications waiting for the logged-in user, each agreed or refused here.
package com.tencent.qcloud.tuikit.tuicontact.classicui.pages;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tencent.imsdk.v2.V2TIMFriendApplication;
import com.tencent.imsdk.v2.V2TIMFriendApplicationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuicontact.R;
import com.tencent.qcloud.tuikit.tuicontact.bean.FriendApplicationBean;
import com.tencent.qcloud.tuikit.tuicontact.classicui.util.ClassicUIUtils;
import com.tencent.qcloud.tuikit.tuicontact.model.ContactProvider;

/**
 * Opened from the contacts list's "新的联系人" entry; opening it marks the applications read. "同意" makes the two
 * friends both ways, "拒绝" drops the application; either leaves the row showing the outcome. A tap on a row opens
 * the applicant's card.
 */
public class NewFriendActivity extends BaseLightActivity {
    private final ContactProvider provider = new ContactProvider();
    private LinearLayout listView;
    private TextView statusView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContactListPage root = new ContactListPage(this, "新的联系人");
        statusView = root.status;
        listView = root.list;
        setContentView(root);

        V2TIMManager.getFriendshipManager().getFriendApplicationList(new V2TIMValueCallback<V2TIMFriendApplicationResult>() {
            @Override
            public void onSuccess(V2TIMFriendApplicationResult result) {
                for (V2TIMFriendApplication application : result.getFriendApplicationList()) {
                    if (application.getType() == V2TIMFriendApplication.V2TIM_FRIEND_APPLICATION_COME_IN) {
                        addRow(application);
                    }
                }
                statusView.setText(listView.getChildCount() == 0 ? getString(R.string.contact_no_new_friend_application) : "");
            }

            @Override
            public void onError(int code, String desc) {
                statusView.setText("加载失败: " + code + ", " + desc);
            }
        });
        V2TIMManager.getFriendshipManager().setFriendApplicationRead(null);
    }

    private void addRow(V2TIMFriendApplication application) {
        FriendApplicationBean bean = new FriendApplicationBean(application);
        ContactRowView row = new ContactRowView(this);
        String name = TextUtils.isEmpty(application.getNickName()) ? application.getUserID() : application.getNickName();
        row.bind(name, application.getFaceUrl(), application.getAddWording());
        row.setOnClickListener(v -> ClassicUIUtils.showContactDetails(bean.getUserId()));
        Button agree = new Button(this);
        agree.setText("同意");
        Button refuse = new Button(this);
        refuse.setText("拒绝");
        agree.setOnClickListener(v -> provider.acceptFriendApplication(bean, 1, outcome(row, agree, refuse, "已同意")));
        refuse.setOnClickListener(v -> provider.refuseFriendApplication(bean, outcome(row, agree, refuse, "已拒绝")));
        row.addView(agree);
        row.addView(refuse);
        listView.addView(row);
    }

    /** On success the buttons give way to the outcome; on failure the reason shows and the buttons stay. */
    private IUIKitCallback<Void> outcome(ContactRowView row, Button agree, Button refuse, String done) {
        return new IUIKitCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                agree.setVisibility(View.GONE);
                refuse.setVisibility(View.GONE);
                row.detail.setText(done);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                statusView.setText(errMsg);
            }
        };
    }
}
