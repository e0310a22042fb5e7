package com.welvozo.lanma;

import static com.welvozo.lanma.AppDriver.findText;
import static com.welvozo.lanma.AppDriver.root;
import static com.welvozo.lanma.AppDriver.waitFor;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import com.tencent.imsdk.v2.V2TIMFriendAddApplication;
import com.tencent.imsdk.v2.V2TIMFriendApplication;
import com.tencent.imsdk.v2.V2TIMFriendApplicationResult;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.tuicontact.bean.FriendApplicationBean;
import com.tencent.qcloud.tuikit.tuicontact.classicui.pages.BlackListActivity;
import com.welvozo.common.util.net.user.UserViewModel;
import com.welvozo.lanma.friend.FriendCardActivity;
import com.welvozo.lanma.main.MyContactFragment;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Issue 16: the contacts tab and the blacklist page. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
    @Rule public final AppDriver app = new AppDriver();

    @Test
    public void acceptedFriendApplicationShowsInContactsTab() throws Exception {
        String friend = "13916000001";
        app.login(friend);
        // What the server does on the applicant's add-friend call: an IM friend application to the other user.
        V2TIMManager.getFriendshipManager().addFriend(new V2TIMFriendAddApplication("13916000002"), noop());
        app.login("13916000002");

        AtomicReference<V2TIMFriendApplicationResult> apps = new AtomicReference<>();
        V2TIMManager.getFriendshipManager().getFriendApplicationList(callback(apps));
        waitFor(() -> apps.get() != null);
        V2TIMFriendApplication application = apps.get().getFriendApplicationList().get(0);
        Intent card = new Intent(RuntimeEnvironment.getApplication(), FriendCardActivity.class)
                .putExtra("chatId", friend)
                .putExtra("newFriendApplication", new FriendApplicationBean(application));
        Activity cardScreen = Robolectric.buildActivity(FriendCardActivity.class, card).setup().get();
        cardScreen.findViewById(com.melmezo.lanma.R.id.btnAcceptFriendApplication).performClick();

        Activity contacts = AppDriver.host(new MyContactFragment());
        waitFor(() -> findText(root(contacts), friend) != null);
    }

    @Test
    public void blacklistPageListsAndRemovesUser() throws Exception {
        String other = "13916000004";
        app.login("13916000003");
        new UserViewModel().addContactBlack(Collections.singletonList(other));
        waitFor(() -> imBlackList().contains(other));

        Activity page = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        waitFor(() -> findText(root(page), other) != null);
        page.findViewById(com.tencent.qcloud.tuikit.tuicontact.R.id.btnRemove).performClick();
        AppDriver.tapDialogButton("确定");

        waitFor(() -> findText(root(page), other) == null);
        assertFalse(imBlackList().contains(other));
    }

    private static List<String> imBlackList() {
        AtomicReference<List<V2TIMFriendInfo>> list = new AtomicReference<>();
        V2TIMManager.getFriendshipManager().getBlackList(callback(list));
        waitFor(() -> list.get() != null);
        List<String> ids = new ArrayList<>();
        for (V2TIMFriendInfo info : list.get()) ids.add(info.getUserID());
        return ids;
    }

    private static <T> V2TIMValueCallback<T> callback(AtomicReference<T> into) {
        return new V2TIMValueCallback<T>() {
            @Override
            public void onSuccess(T value) {
                into.set(value);
            }

            @Override
            public void onError(int code, String desc) {
                throw new AssertionError(code + " " + desc);
            }
        };
    }

    private static V2TIMValueCallback<V2TIMFriendOperationResult> noop() {
        return callback(new AtomicReference<>());
    }
}
