/*
 * Drives the app under Robolectric through the AppDriver rule and checks how it uses the IM SDK
 * and its TUI screens. One test logs in through the login screen and reads the IM login user.
 * Another sends a custom message as one user, logs in as the other, and checks both the home
 * screen's conversation row and the IM history. The last two check that logout starts the login
 * screen by class name and clears the IM login, and that removing a blocked user from the
 * black-list screen shows a toast and empties the list.
 */
package com.welvozo.lanma;

import static com.welvozo.lanma.AppDriver.idle;
import static com.welvozo.lanma.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.melmezo.lanma.R;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageListGetOption;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.tuicontact.classicui.pages.BlackListActivity;
import com.welvozo.common.util.MySendMessageUtil;
import com.welvozo.common.util.UserManager;
import com.welvozo.lanma.login.MainLoginActivity;
import com.welvozo.lanma.main.HomeActivity;
import com.welvozo.lanma.main.MyConversationFragment;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The IM stand-in and TUICore as the app uses them: IM login, a chat between two users, the router, events. */
@RunWith(RobolectricTestRunner.class)
public class ImAndTuiCoreTest {
    /**
     * JUnit builds a fresh rule per test; login goes through it, while idle and waitFor are its
     * static helpers.
     */
    @Rule public final AppDriver app = new AppDriver();

    @Test
    public void loginScreenLogsTheUserIntoIm() throws Exception {
        app.login("13800000501"); // fails unless the login screen opens home
        // The IM SDK must report the same id the login screen was given, so the login reached IM
        // and did not only open home.
        assertEquals("13800000501", V2TIMManager.getInstance().getLoginUser());
    }

    @Test
    public void messageSentByOneUserShowsInTheOthersConversationListAndHistory() throws Exception {
        String receiver = "13800000401";
        String sender = "13800000402";
        // A JSON string with a businessID field; the last assertion compares the stored custom
        // element's bytes, decoded as UTF-8, against this exact text.
        String content = "{\"businessID\":\"system_tip\",\"msg\":\"hello from 402\"}";
        app.login(sender);
        // Sent while the sender is logged in; the following login switches the IM user, so the
        // receiver's screens must read the message back from IM.
        MySendMessageUtil.sendCustomMessage(content, receiver, V2TIMConversation.V2TIM_C2C, "hello");
        idle(200);
        app.login(receiver);

        // setup() runs the activity through create, start and resume, so its fragments attach
        // before the list is searched.
        HomeActivity screen = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The receiver's conversation list fills.
        waitFor(() -> conversationList(screen) != null && conversationList(screen).getChildCount() > 0);
        // Looked up again after the wait because conversationList returns null until the
        // fragment's container holds its list.
        RecyclerView list = conversationList(screen);
        // One row, since the sender is the receiver's only conversation; its unread count is 1 for
        // the single message.
        assertEquals(1, list.getChildCount());
        assertEquals("用户0402", ((TextView) list.getChildAt(0).findViewById(R.id.tvName)).getText().toString()); // the sender's name
        assertEquals("1", ((TextView) list.getChildAt(0).findViewById(R.id.unRead)).getText().toString());

        // Reads the receiver's history with the sender, capped at 20 messages; the get type is
        // passed as the raw value 1.
        V2TIMMessageListGetOption option = new V2TIMMessageListGetOption();
        option.setGetType(1);
        option.setUserID(sender);
        option.setCount(20);
        List<V2TIMMessage> history = new ArrayList<>();
        // The callback fills history asynchronously; onError adds nothing, so a failed read fails
        // the size check below.
        V2TIMManager.getMessageManager().getHistoryMessageList(option, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                history.addAll(messages);
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        idle(200);
        assertEquals(1, history.size());
        assertEquals(sender, history.get(0).getSender());
        assertEquals(content, new String(history.get(0).getCustomElem().getData(), StandardCharsets.UTF_8));
    }

    @Test
    public void logoutOpensTheLoginScreenByNameThroughTheRouter() throws Exception {
        app.login("13800000502");
        UserManager.INSTANCE.logout();
        idle(200);
        // The next activity started on the application; null here means logout started no screen.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen opened", next);
        assertEquals(MainLoginActivity.class.getName(), next.getComponent().getClassName());
        // Logout must also have cleared the IM login user.
        assertNull(V2TIMManager.getInstance().getLoginUser());
    }

    @Test
    public void blackListServiceEventReachesTheBlackListScreen() throws Exception {
        app.login("13800000503");
        // Blocks a second user directly in IM, with a null callback, before the screen opens, so
        // its first load should find one entry.
        V2TIMManager.getFriendshipManager().addToBlackList(Collections.singletonList("13800000504"), null);
        BlackListActivity screen = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.black_list);
        waitFor(() -> list.getChildCount() == 1); // the blocked user is listed

        // Removing asks for confirmation first; btn_pos is the dialog's confirming button.
        list.getChildAt(0).findViewById(R.id.btnRemove).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_pos).performClick();

        // The service (UserService) posts "BlackListEvent" / "removeSuccess"; the screen's listener toasts and reloads.
        waitFor(() -> "移除成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> list.getChildCount() == 0); // reloaded from IM
    }

    /**
     * Finds the MyConversationFragment among HomeActivity's fragments and returns the first child
     * of its conversation container, cast to RecyclerView. It returns null while that fragment has
     * no view or the container is still empty, which lets waitFor poll it.
     */
    private static RecyclerView conversationList(HomeActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyConversationFragment && f.getView() != null) {
                ViewGroup box = f.getView().findViewById(R.id.conversation_view);
                return box.getChildCount() > 0 ? (RecyclerView) box.getChildAt(0) : null;
            }
        }
        // No conversation fragment with a view is attached yet.
        return null;
    }
}
