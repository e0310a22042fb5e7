/*
 * Drives the contact screens under Robolectric with the AppDriver rule: a friend request refused
 * on the new friends page, a user blacklisted and then removed on the blacklist page, and a
 * renamed profile seen in a friend's contacts list. Each test checks both what the screen shows
 * and, where it can, what the Tencent IM SDK friendship manager holds. The SDK's asynchronous
 * answers are read through imBlackList and callback, which store the answer and let waitFor poll
 * until it arrives.
 */
package com.welvozo.lanma;

import static com.welvozo.lanma.AppDriver.findText;
import static com.welvozo.lanma.AppDriver.root;
import static com.welvozo.lanma.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.tencent.imsdk.v2.V2TIMFriendApplicationResult;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.tuicontact.classicui.pages.BlackListActivity;
import com.tencent.qcloud.tuikit.tuicontact.classicui.pages.NewFriendActivity;
import com.welvozo.common.util.net.user.UserViewModel;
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

/** The contacts tab and the blacklist page, its new friends entry, a friend's name edited on the profile. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
    @Rule public final AppDriver app = new AppDriver();

    @Test
    public void friendRequestRefusedInNewFriendsLeavesNoFriend() throws Exception {
        // The helper leaves the new friends page as the next started activity, which next picks
        // up.
        FriendsTest.newFriends(app, "13921000001", "13921000002");
        NewFriendActivity requests = AppDriver.next(NewFriendActivity.class);
        // The request list loads asynchronously, so the test waits for the requester's row before
        // looking for its 拒绝 button; findText returns null until then.
        waitFor(() -> findText(root(requests), "用户0001") != null);
        findText(root(requests), "拒绝").performClick();
        // The 已拒绝 label shows the refusal finished its round trip, so the server-side checks below
        // see its outcome.
        waitFor(() -> findText(root(requests), "已拒绝") != null);
        // AppDriver.im turns the SDK's callback-style call into a returned value; after the
        // refusal no pending application may remain.
        assertTrue(AppDriver.<V2TIMFriendApplicationResult>im(V2TIMManager.getFriendshipManager()::getFriendApplicationList)
                .getFriendApplicationList().isEmpty());
        // A relation of 0 with the requester is what this test accepts as no friendship formed.
        assertEquals(0, AppDriver.relation("13921000001"));
    }

    @Test
    public void blacklistPageListsAndRemovesUser() throws Exception {
        String other = "13916000004";
        app.login("13916000003");
        // Blacklisting goes through the app's view model, then the SDK blacklist is polled until
        // it lists the user, so the page built next has the entry to show.
        new UserViewModel().addContactBlack(Collections.singletonList(other));
        waitFor(() -> imBlackList().contains(other));

        // setup() runs the activity through create, start and resume, which makes it load its
        // list.
        Activity page = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        waitFor(() -> findText(root(page), other) != null);
        // The blacklist holds a single user here, so the first remove button found by id belongs
        // to that user's row.
        page.findViewById(com.tencent.qcloud.tuikit.tuicontact.R.id.btnRemove).performClick();
        AppDriver.tapDialogButton("确定");

        // Both the row and the SDK entry must be gone: the page alone could hide a row the server
        // still holds.
        waitFor(() -> findText(root(page), other) == null);
        assertFalse(imBlackList().contains(other));
    }

    @Test
    public void nicknameEditedOnTheProfileShowsInTheFriendsContacts() throws Exception {
        // After the rename the test logs in as the other account; the contacts tab it hosts must
        // show the new name.
        app.befriend("13921000004", "13921000003");
        CirclesTest.nameMe("Nora Lane");
        app.login("13921000004");
        Activity contacts = AppDriver.host(new MyContactFragment());
        waitFor(() -> findText(root(contacts), "Nora Lane") != null);
    }

    /**
     * Asks the SDK for the blacklist, waits until the callback has stored an answer, then keeps
     * only each entry's user ID.
     */
    private static List<String> imBlackList() {
        AtomicReference<List<V2TIMFriendInfo>> list = new AtomicReference<>();
        V2TIMManager.getFriendshipManager().getBlackList(callback(list));
        waitFor(() -> list.get() != null);
        List<String> ids = new ArrayList<>();
        for (V2TIMFriendInfo info : list.get()) ids.add(info.getUserID());
        return ids;
    }

    /**
     * Adapts an AtomicReference to the SDK callback: success stores the value, and an error
     * becomes an AssertionError carrying the SDK's code and description instead of leaving the
     * reference unset.
     */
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
}
