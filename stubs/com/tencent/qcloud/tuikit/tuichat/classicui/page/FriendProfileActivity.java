// Stand-in for TUIKit's FriendProfileActivity: the friend profile is the app's FriendCardActivity, so this hands its extras (chatId, friendSource, groupId...) on to it.
package com.tencent.qcloud.tuikit.tuichat.classicui.page;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.tencent.qcloud.tuicore.TUICore;

public class FriendProfileActivity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        TUICore.startActivity(this, "FriendCardActivity", extras == null ? new Bundle() : extras);
        finish();
    }
}
