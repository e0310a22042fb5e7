/*
 * Exercises the file centre (folders and collections), mass send and community application screens
 * under Robolectric. Each test logs in through AppDriver, drives activities by clicks and text
 * entry, and checks what the lists show and what the backend then holds. Backend records are read
 * or seeded through Retrofit services built by Net.INSTANCE, the app's LanmaApiService and the
 * Probe interface, run synchronously by call. forgetRecords runs before every test and resets the
 * backend and the gallery's click throttle. Screens that return a result are fed back with
 * shadowOf(...).receiveResult, because Robolectric does not deliver results between activities on
 * its own.
 */
package com.welvozo.lanma;

import static com.welvozo.lanma.AppDriver.findText;
import static com.welvozo.lanma.AppDriver.host;
import static com.welvozo.lanma.AppDriver.launch;
import static com.welvozo.lanma.AppDriver.next;
import static com.welvozo.lanma.AppDriver.root;
import static com.welvozo.lanma.AppDriver.started;
import static com.welvozo.lanma.AppDriver.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;
import com.melmezo.lanma.R;
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity;
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIGroupChatActivity;
import com.tencent.qcloud.tuikit.tuicontact.classicui.pages.StartGroupChatActivity;
import com.welvozo.backend.Backend;
import com.welvozo.common.component.activities.BaseActivity;
import com.welvozo.common.util.net.Net;
import com.welvozo.lanma.community.MyCommunityActivity;
import com.welvozo.lanma.foldercollection.CreateFolderActivity;
import com.welvozo.lanma.foldercollection.FileFolderDetailActivity;
import com.welvozo.lanma.foldercollection.FileHomeActivity;
import com.welvozo.lanma.foldercollection.adapter.CollectionAdapter;
import com.welvozo.lanma.foldercollection.bean.Collect;
import com.welvozo.lanma.foldercollection.bean.FolderBean;
import com.welvozo.lanma.imextension.custommessage.viewholder.BobFileMessageHolder;
import com.welvozo.lanma.main.MyConversationFragment;
import com.welvozo.lanma.masssend.MassSendActivity;
import com.welvozo.lanma.masssend.MassSendSelectActivity;
import com.welvozo.lanma.utils.LanmaApiService;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/** The file centre (folders and collections), mass send and community applications, through their screens against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class FoldersAndMassSendTest {

    /** Reads, as the poster, what the backend holds; posts records no screen of the app posts. */
    interface Probe {
        /**
         * Returns the latest mass message as a JSON object; the image test reads its data member.
         */
        @GET("user/user/group/mass/message")
        Call<JsonObject> lastMassMessage();

        /**
         * Posts an application body exactly as the test builds it, so records with any status can
         * be seeded.
         */
        @POST("user/user/group/community/application")
        Call<JsonObject> apply(@Body Map<String, Object> application);
    }

    @Rule public final AppDriver app = new AppDriver();

    @Before
    public void forgetRecords() throws Exception {
        Backend.reset(); // lists then hold only the test's own records
        // The gallery ignores an open within 600 ms of its last, by a clock that starts over in each test
        // while the library keeps the last open: none yet, as on a device.
        Field lastOpen = DoubleUtils.class.getDeclaredField("lastClickTime");
        lastOpen.setAccessible(true);
        // Half of Long.MIN_VALUE keeps the library's elapsed-time subtraction from overflowing:
        // now minus -2^62 stays below 2^63 and far above 600 ms. Long.MIN_VALUE itself would wrap
        // the difference negative and block the first open.
        lastOpen.setLong(null, Long.MIN_VALUE / 2);
    }

    @Test
    public void createdFolderShowsInFoldersList() throws Exception {
        app.login("13913000001");
        Activity home = launch(centre());
        createFolder(home, "Trip photos");
        waitFor(() -> findText(home.findViewById(R.id.rvFileList), "Trip photos") != null);

        // Another user's list holds that user's own folders only.
        app.login("13913000011");
        Activity other = launch(centre());
        createFolder(other, "Own notes");
        waitFor(() -> findText(other.findViewById(R.id.rvFileList), "Own notes") != null);
        // The first user's folder must not appear in the second user's loaded list.
        assertNull(findText(other.findViewById(R.id.rvFileList), "Trip photos"));
    }

    @Test
    public void massSentTextReachesTheChosenFriendAndGroupChats() throws Exception {
        String friend = "13921000030";
        app.befriend(friend, "13913000002");
        // A group of the user's, with the friend in it, to send to: started from the contacts menu.
        ChatExtrasTest.plusMenu(1);
        StartGroupChatActivity start = next(StartGroupChatActivity.class);
        waitFor(() -> findText(root(start), "用户0030") != null);
        ((View) findText(root(start), "用户0030").getParent()).performClick();
        findText(root(start), "确定").performClick();
        // The group chat's chatName extra is kept as the group's title, which is later looked up
        // in the friend's chats list.
        String group = started(TUIGroupChatActivity.class).getStringExtra("chatName");

        Activity select = launch(new Intent(RuntimeEnvironment.getApplication(), MassSendSelectActivity.class));
        RecyclerView contacts = select.findViewById(R.id.rvContactList);
        waitFor(() -> findText(contacts, "用户0030") != null);
        // The friend is selected on the contacts tab, then the first row of the groups tab, taken
        // to be the group just created, is selected as well.
        ChatExtrasTest.tapRow(findText(contacts, "用户0030"));
        select.findViewById(R.id.tabGroup).performClick();
        RecyclerView groups = select.findViewById(R.id.rvGroupList);
        waitFor(() -> groups.findViewHolderForAdapterPosition(0) != null);
        groups.findViewHolderForAdapterPosition(0).itemView.performClick();
        ((BaseActivity) select).topBarLayout().tvRightView().performClick();
        Activity send = launch(started(MassSendActivity.class));

        ((EditText) send.findViewById(R.id.editContent)).setText("Hello all");
        send.findViewById(R.id.tvSend).performClick();
        // Sending asks for confirmation; the screen finishing is the sign that the send completed.
        confirm();
        waitFor(send::isFinishing);

        // The friend's chats tab: the chat with the sender and the group's chat each end with the text.
        app.login(friend);
        Activity chats = host(new MyConversationFragment());
        // For each chat, the matching view is climbed to its direct RecyclerView row, so the text
        // check covers only that chat's row.
        for (String chat : new String[] {"用户0002", group}) { // the sender's name and the group's
            waitFor(() -> AppDriver.find(root(chats), chat) != null);
            View row = AppDriver.find(root(chats), chat);
            while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
            assertNotNull(findText(row, "Hello all"));
        }
    }

    @Test
    public void massSentImageIsUploadedAndPostedByItsUrl() throws Exception {
        app.login("13913000003");
        // The recipients go straight in through the selected_user_ids extra, skipping the
        // selection screen.
        ArrayList<String> users = new ArrayList<>(List.of("13913000004"));
        Activity send = launch(new Intent(RuntimeEnvironment.getApplication(), MassSendActivity.class)
                .putStringArrayListExtra("selected_user_ids", users));
        // The picture entry opens the gallery; pick then delivers a picked file as the gallery
        // would.
        send.findViewById(R.id.llMenuPicture).performClick();
        File picture = pick("photo.png");
        confirm();
        waitFor(send::isFinishing);

        JsonObject held = call(probe().lastMassMessage()).getAsJsonObject("data");
        assertEquals("TIMImageElem", held.get("msgType").getAsString());
        // The URL comes from the first element of ImageInfoArray in the stored message content.
        String url = held.getAsJsonObject("msgContent").getAsJsonArray("ImageInfoArray").get(0).getAsJsonObject().get("URL").getAsString();
        // The URL the message carries serves the picked picture: it was uploaded before the post.
        byte[] served = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
        assertArrayEquals(Files.readAllBytes(picture.toPath()), served);
    }

    @Test
    public void mediaAddedToFolderShowsInFolderAndCollectionsTab() throws Exception {
        app.login("13913000005");
        Activity home = launch(centre());
        Intent opened = createFolder(home, "Receipts");
        // If the detail intent had no folderId extra, -1 would match no item, and hasUploadedImage
        // would keep failing.
        long folderId = opened.getLongExtra("folderId", -1);
        Activity detail = launch(opened);
        waitFor(() -> findText(detail.findViewById(R.id.tvName), "Receipts") != null);
        ((BaseActivity) detail).topBarLayout().tvRightView().performClick();
        pick("receipt.png");
        View progress = detail.findViewById(R.id.progressContair);
        // The progress view is visible right after the pick, so the upload runs asynchronously;
        // the test waits for it to hide before checking the lists.
        assertEquals(View.VISIBLE, progress.getVisibility());
        waitFor(() -> progress.getVisibility() != View.VISIBLE);
        // The picture, uploaded, as an image item of that folder: in the folder's own list, then on the collections tab.
        waitFor(() -> hasUploadedImage(detail.findViewById(R.id.rvList), folderId));

        Activity centre = launch(centre());
        ((TabLayout) centre.findViewById(R.id.topTabLayout)).getTabAt(1).select();
        waitFor(() -> hasUploadedImage(centre.findViewById(R.id.rvList), folderId));
    }

    @Test
    public void folderIsPinnedEditedAndDeletedFromItsMenu() throws Exception {
        app.login("13913000006");
        Activity home = launch(centre());
        RecyclerView list = home.findViewById(R.id.rvFileList);
        createFolder(home, "Older");
        waitFor(() -> findText(list, "Older") != null); // its list loaded, so no later answer of it lands over the next
        createFolder(home, "Pin me");
        waitFor(() -> findText(list, "Pin me") != null);
        // Pins the folder through its long-press menu.
        menu(list, "Pin me", R.id.tvMark);
        // Pinned, it lists first; made with no place chosen, it shows no address.
        waitFor(() -> findText(list.getChildAt(0), "Pin me") != null);
        assertEquals(View.GONE, row(list, "Pin me").findViewById(R.id.tvAddress).getVisibility());

        menu(list, "Pin me", R.id.tvModify);
        // Modify opens the editor for a result. The test launches it, saves a new name, and passes
        // its result code and intent back to home so the list reloads.
        ShadowActivity.IntentForResult edit = shadowOf(home).getNextStartedActivityForResult();
        Activity editor = launch(edit.intent);
        ((EditText) editor.findViewById(R.id.editName)).setText("Pinned trip");
        ((BaseActivity) editor).topBarLayout().tvRightView().performClick();
        waitFor(editor::isFinishing);
        shadowOf(home).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        waitFor(() -> findText(list, "Pinned trip") != null);

        menu(list, "Pinned trip", R.id.tvDelete);
        confirm();
        waitFor(() -> findText(list, "Pinned trip") == null);
        // Besides the row disappearing, the backend's folder list must no longer hold the name.
        assertNull(folder("Pinned trip"));
    }

    @Test
    public void folderForwardedToChatIsDrawnAsFolderCard() throws Exception {
        String friend = "13913000011";
        app.login("13913000010");
        Activity home = launch(centre());
        createFolder(home, "Shared maps");
        RecyclerView list = home.findViewById(R.id.rvFileList);
        waitFor(() -> findText(list, "Shared maps") != null);
        menu(list, "Shared maps", R.id.tvShare);
        // The forward picker (a TUIKit screen) hands back the chosen chat.
        ShadowActivity.IntentForResult[] picker = new ShadowActivity.IntentForResult[1];
        // getNextStartedActivityForResult removes each entry it returns, so the loop discards
        // earlier started screens until the forward picker's intent comes up.
        waitFor(() -> (picker[0] = shadowOf(home).getNextStartedActivityForResult()) != null
                && picker[0].intent.getComponent().getClassName().endsWith("TUIForwardSelectActivity"));
        shadowOf(home).receiveResult(picker[0].intent, Activity.RESULT_OK,
                new Intent().putExtra("forward_select_conversation_key", new HashMap<>(Map.of(friend, false))));

        Activity chats = host(new MyConversationFragment());
        // The chat row is found by the friend's ID, which is shown because no display name was set
        // for that account.
        waitFor(() -> findText(root(chats), friend) != null);
        View chatRow = findText(root(chats), friend);
        while (!(chatRow.getParent() instanceof RecyclerView)) chatRow = (View) chatRow.getParent();
        chatRow.performClick();
        TUIC2CChatActivity chat = next(TUIC2CChatActivity.class);
        RecyclerView messages = chat.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.chat_message_layout);
        // The chat must hold exactly one message, drawn by the app's custom file holder and
        // showing the folder's name.
        waitFor(() -> messages.getChildCount() == 1);
        assertTrue(messages.getChildViewHolder(messages.getChildAt(0)) instanceof BobFileMessageHolder);
        assertNotNull(findText(messages, "Shared maps"));
    }

    @Test
    public void collectRemarkIsEditedAndChosenCollectsAreDeleted() throws Exception {
        app.login("13913000007");
        List<Map<String, Object>> memos = new ArrayList<>();
        // Three memos of type 1 are seeded through the API, so the collections tab has rows
        // without any upload.
        for (String memo : List.of("Memo A", "Memo B", "Memo C")) memos.add(Map.of("type", 1, "content", memo, "rank", 0));
        call(api().addBatchToCollectFolder(memos));
        Activity centre = launch(centre());
        ((TabLayout) centre.findViewById(R.id.topTabLayout)).getTabAt(1).select();
        RecyclerView list = centre.findViewById(R.id.rvList);
        waitFor(() -> findText(list, "Memo C") != null);

        menu(list, "Memo A", R.id.tvModifyRemark2);
        // The remark entry opens a dialog; the newest dialog's edit field and positive button save
        // the remark.
        Dialog remark = ShadowDialog.getLatestDialog();
        ((EditText) remark.findViewById(R.id.editContent)).setText("Tax papers");
        remark.findViewById(R.id.btn_pos).performClick();
        waitFor(() -> findText(list, "Tax papers") != null);

        // The menu on Memo B turns on multi-choose. Tapping rows B and C then selects them for the
        // delete.
        menu(list, "Memo B", R.id.tvMutliChoose);
        row(list, "Memo B").performClick();
        row(list, "Memo C").performClick();
        centre.findViewById(R.id.tvMutlDelete).performClick();
        confirm();
        waitFor(() -> ((CollectionAdapter) list.getAdapter()).getDatas().size() == 1);
        List<Collect> held = call(api().getCollectList(new HashMap<>())).getRows();
        // The backend still holds Memo A as that item's content while the list shows Tax papers,
        // so the remark is kept apart from the content.
        assertEquals(List.of("Memo A"), held.stream().map(Collect::getContent).collect(Collectors.toList()));
    }

    @Test
    public void fileAndPlaceCollectsHeldAsPlainLinksListBesideTheMemo() throws Exception {
        app.login("13913000012");
        List<Map<String, Object>> collects = new ArrayList<>();
        // Types 6 and 5 carry a link as content, and a type 1 memo is added after them. All three
        // must be drawn as rows.
        for (int type : new int[] {6, 5}) collects.add(Map.of("type", type, "content", "https://example.com/a", "rank", 0));
        collects.add(Map.of("type", 1, "content", "Memo D", "rank", 0));
        call(api().addBatchToCollectFolder(collects));
        Activity centre = launch(centre());
        ((TabLayout) centre.findViewById(R.id.topTabLayout)).getTabAt(1).select();
        RecyclerView list = centre.findViewById(R.id.rvList);
        waitFor(() -> findText(list, "Memo D") != null);
        assertEquals(3, list.getChildCount());
    }

    @Test
    public void searchInFileCentreListsOnlyTheFolderNamed() throws Exception {
        app.login("13913000008");
        // Both folders are created through the API; typing the second name in the search field
        // must drop the first from the list.
        for (String name : List.of("Alpha box", "Beta box")) call(api().createFolder(Map.of("name", name, "description", "")));
        Activity centre = launch(centre());
        RecyclerView list = centre.findViewById(R.id.rvFileList);
        waitFor(() -> findText(list, "Alpha box") != null);
        ((EditText) centre.findViewById(R.id.editSearch)).setText("Beta box");
        waitFor(() -> findText(list, "Alpha box") == null);
        assertNotNull(findText(list, "Beta box"));
    }

    @Test
    public void communityApplicationsShowUnderTheirAuditStatusTab() throws Exception {
        app.login("13913000009");
        // The first application has status and auditStatus both 0, and the second has both 1. The
        // first tab must list only the first, and tab 1 only the second.
        call(probe().apply(Map.of("name", "Hill walkers", "status", 0, "auditStatus", 0)));
        call(probe().apply(Map.of("name", "Lake rowers", "status", 1, "auditStatus", 1)));
        Activity mine = launch(new Intent(RuntimeEnvironment.getApplication(), MyCommunityActivity.class));
        RecyclerView list = mine.findViewById(R.id.rv_community_applications);
        waitFor(() -> findText(list, "Hill walkers") != null);
        assertNull(findText(list, "Lake rowers"));
        ((TabLayout) mine.findViewById(R.id.community_status_tabs)).getTabAt(1).select();
        waitFor(() -> findText(list, "Lake rowers") != null);
        assertNull(findText(list, "Hill walkers"));
    }

    /** New folder on the file centre, saved; returns the folder detail screen the app opens next. */
    private static Intent createFolder(Activity home, String name) throws Exception {
        // New starts CreateFolderActivity for a result with request code 113. Saving there starts
        // the folder detail screen and finishes the create screen. Its result is then handed back
        // to home, which reloads its list.
        home.findViewById(R.id.tvNew).performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(113, forResult.requestCode);
        Activity create = launch(forResult.intent);
        assertTrue(create instanceof CreateFolderActivity);
        ((EditText) create.findViewById(R.id.editName)).setText(name);
        ((BaseActivity) create).topBarLayout().tvRightView().performClick();
        Intent detail = started(FileFolderDetailActivity.class);
        assertTrue(create.isFinishing());
        shadowOf(home).receiveResult(forResult.intent, shadowOf(create).getResultCode(), shadowOf(create).getResultIntent());
        return detail;
    }

    /** The gallery (an outside library's screen) hands back one picked picture. */
    private static File pick(String name) throws IOException {
        // Writes a short file in the app's cache directory; the image test later compares the
        // served bytes against this file.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setRealPath(picture.getPath());
        media.setPath(picture.getPath());
        media.setMimeType("image/png");
        // Calls the selector config's result listener directly with one LocalMedia, which is how
        // the gallery hands back a pick.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(new ArrayList<>(List.of(media)));
        return picture;
    }

    /** Long-presses the list's row showing this text and taps the entry of the menu it pops up. */
    private static void menu(RecyclerView list, String text, int entry) {
        row(list, text).performLongClick();
        // The menu is the newest popup window the application shadow recorded; the entry is found
        // in it by ID.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry).performClick();
    }

    /** The list's row showing this text, scrolled to. */
    private static View row(RecyclerView list, String text) {
        // Polls until the text is on screen. While the adapter has items, each failed poll scrolls
        // one position further, wrapping with %: with 3 items it goes 0, 1, 2, 0. With an empty
        // adapter it only waits.
        int[] next = {0};
        waitFor(() -> findText(list, text) != null
                || list.getAdapter().getItemCount() > 0 && scrollTo(list, next[0]++ % list.getAdapter().getItemCount()));
        View v = findText(list, text);
        while (v.getParent() != list) v = (View) v.getParent();
        return v;
    }

    /**
     * Always returns false, so it can sit in a waitFor condition to scroll without ending the
     * wait.
     */
    private static boolean scrollTo(RecyclerView list, int position) {
        list.scrollToPosition(position);
        return false;
    }

    /**
     * Taps the positive button of the newest dialog, the confirmation step used for send and
     * delete.
     */
    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
    }

    private static boolean hasUploadedImage(RecyclerView list, long folderId) {
        return list != null && ((CollectionAdapter) list.getAdapter()).getDatas().stream().anyMatch(c ->
                c.getCollectFolderId() == folderId && c.getType() == 2 && c.getContent().startsWith("http://"));
    }

    private static FolderBean folder(String name) {
        // Looks through the backend's folder list fetched with empty parameters and returns the
        // first folder with this exact name, or null.
        for (FolderBean f : call(api().getFolderList(new HashMap<>())).getRows()) if (f.getName().equals(name)) return f;
        return null;
    }

    private static Intent centre() {
        return new Intent(RuntimeEnvironment.getApplication(), FileHomeActivity.class);
    }

    private static LanmaApiService api() {
        return Net.INSTANCE.create(LanmaApiService.class);
    }

    private static Probe probe() {
        return Net.INSTANCE.create(Probe.class);
    }

    private static <T> T call(Call<T> call) {
        try {
            // Runs the request synchronously. Retrofit's body() is null when the response is
            // unsuccessful, so callers that dereference it fail there.
            return call.execute().body();
        } catch (IOException e) {
            // Wrapped unchecked so the helper can be used inside lambdas and in methods that
            // declare no exceptions.
            throw new UncheckedIOException(e);
        }
    }
}
