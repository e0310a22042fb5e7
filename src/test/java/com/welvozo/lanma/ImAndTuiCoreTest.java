package com.welvozo.lanma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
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
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;
import org.junit.Before;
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
    @Rule public final AppDriver app = new AppDriver();

    @Before
    public void agreeToPrivacy() {
        // What the splash does once the user has agreed: the app's services (chat kit, UserService) start.
        ((DemoApplication) RuntimeEnvironment.getApplication()).initServices();
    }

    @Test
    public void loginScreenLogsTheUserIntoIm() throws Exception {
        Intent next = login("13800000501");
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800000501", V2TIMManager.getInstance().getLoginUser());
    }

    @Test
    public void messageSentByOneUserShowsInTheOthersConversationListAndHistory() throws Exception {
        String receiver = "13800000401";
        String sender = "13800000402";
        String content = "{\"businessID\":\"system_tip\",\"msg\":\"hello from 402\"}";
        login(sender);
        MySendMessageUtil.sendCustomMessage(content, receiver, V2TIMConversation.V2TIM_C2C, "hello");
        idle();
        Intent home = login(receiver);

        HomeActivity screen = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        RecyclerView list = await(() -> {
            RecyclerView r = conversationList(screen);
            return r != null && r.getChildCount() > 0 ? r : null;
        });
        assertNotNull("the receiver's conversation list stays empty", list);
        assertEquals(1, list.getChildCount());
        assertEquals(sender, ((TextView) list.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        assertEquals("1", ((TextView) list.getChildAt(0).findViewById(R.id.unRead)).getText().toString());

        V2TIMMessageListGetOption option = new V2TIMMessageListGetOption();
        option.setGetType(1);
        option.setUserID(sender);
        option.setCount(20);
        List<V2TIMMessage> history = new ArrayList<>();
        V2TIMManager.getMessageManager().getHistoryMessageList(option, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                history.addAll(messages);
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        idle();
        assertEquals(1, history.size());
        assertEquals(sender, history.get(0).getSender());
        assertEquals(content, new String(history.get(0).getCustomElem().getData(), StandardCharsets.UTF_8));
    }

    @Test
    public void logoutOpensTheLoginScreenByNameThroughTheRouter() throws Exception {
        login("13800000502");
        UserManager.INSTANCE.logout();
        idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen opened", next);
        assertEquals(MainLoginActivity.class.getName(), next.getComponent().getClassName());
        assertNull(V2TIMManager.getInstance().getLoginUser());
    }

    @Test
    public void blackListServiceEventReachesTheBlackListScreen() throws Exception {
        login("13800000503");
        V2TIMManager.getFriendshipManager().addToBlackList(Collections.singletonList("13800000504"), null);
        BlackListActivity screen = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.black_list);
        assertNotNull("the blocked user is not listed", await(() -> list.getChildCount() == 1 ? list : null));

        list.getChildAt(0).findViewById(R.id.btnRemove).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_pos).performClick();

        // The service (UserService) posts "BlackListEvent" / "removeSuccess"; the screen's listener toasts and reloads.
        assertNotNull("the screen heard no removeSuccess",
                await(() -> "移除成功".equals(ShadowToast.getTextOfLatestToast()) ? list : null));
        assertNotNull("the list was not reloaded from IM", await(() -> list.getChildCount() == 0 ? list : null));
    }

    /** Logs in on the app's login screen by SMS code and returns the screen the app opens once IM login is done. */
    private static Intent login(String phone) throws Exception {
        MainLoginActivity screen = Robolectric.buildActivity(MainLoginActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.editId)).setText(phone);
        ((EditText) screen.findViewById(R.id.editCode)).setText("123456");
        screen.findViewById(R.id.ivCheck).performClick();
        // The login button ignores a tap within a second (wall clock) of the last one.
        Thread.sleep(1100);
        screen.findViewById(R.id.tvLogin).performClick();
        Intent next = await(() -> {
            Intent i;
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(HomeActivity.class.getName())) {
                    return i;
                }
            }
            return null;
        });
        assertNotNull("login of " + phone + " opened no home screen", next);
        return next;
    }

    private static RecyclerView conversationList(HomeActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyConversationFragment && f.getView() != null) {
                ViewGroup box = f.getView().findViewById(R.id.conversation_view);
                return box.getChildCount() > 0 ? (RecyclerView) box.getChildAt(0) : null;
            }
        }
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** Idles the main looper in short steps (the app's clock going along) until probe answers, up to 10 s. */
    private static <T> T await(Supplier<T> probe) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            T value = probe.get();
            if (value != null) {
                return value;
            }
            Thread.sleep(100);
        }
        return null;
    }
}
