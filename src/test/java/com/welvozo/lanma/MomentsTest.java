/*
 * Drives the moments features end to end under Robolectric: publishing, likes, comments and
 * replies, deleting, sharing, forwarding to an IM chat, collecting, complaints, and reaching
 * moments from a profile card, the manage screen and circle search. Most tests log an account in
 * through the AppDriver rule, publish through the real publish screen, then host a new
 * FriendGroupFragment and find the published row by its text, paging the feed until it appears.
 * Results are checked in the views and, where the UI alone cannot prove it, by calling backend
 * endpoints directly. The row, item and header helpers scroll the RecyclerView first, so that a
 * holder exists before any view is looked up in it.
 */
package com.welvozo.lanma;

import static com.welvozo.lanma.AppDriver.backend;
import static com.welvozo.lanma.AppDriver.findText;
import static com.welvozo.lanma.AppDriver.root;
import static com.welvozo.lanma.AppDriver.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;
import com.melmezo.lanma.R;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.welvozo.lanma.buinessgroup.CreateBusinessGroupActivity;
import com.welvozo.lanma.find.CircleSearchActivity;
import com.welvozo.lanma.find.FindFragment;
import com.welvozo.lanma.find.FriendGroupFragment;
import com.welvozo.lanma.foldercollection.bean.FolderBean;
import com.welvozo.lanma.friend.FriendCardActivity;
import com.welvozo.lanma.friendgroup.BusinessActivity;
import com.welvozo.lanma.friendgroup.ComplainActivity;
import com.welvozo.lanma.friendgroup.ComplaintTypeActivity;
import com.welvozo.lanma.friendgroup.FriendGroupNewsActivity;
import com.welvozo.lanma.friendgroup.PublicActivity;
import com.welvozo.lanma.friendgroup.UserFriendGroupActivity;
import com.welvozo.lanma.friendgroup.adapter.FriendGroupAdapter;
import com.welvozo.lanma.me.activity.FriendGroupMangerActivity;
import com.welvozo.lanma.utils.ClickGuard;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Moments. */
@RunWith(RobolectricTestRunner.class)
public class MomentsTest {
    /**
     * Instance rule whose login switches the signed-in account partway through a test; the other
     * AppDriver helpers are reached statically.
     */
    @Rule public final AppDriver app = new AppDriver();

    /** The publish button's and the gallery's double-tap gates keep their last tap on Robolectric's clock, which starts over each test. */
    @Before
    public void tapGatesStartOver() throws Exception {
        // The field is private and static, so it is read by reflection and written with a null
        // receiver.
        Field gallery = DoubleUtils.class.getDeclaredField("lastClickTime");
        gallery.setAccessible(true);
        // A time far in the past lets the first tap through. Halving Long.MIN_VALUE keeps a clock
        // reading minus this value inside the long range, where Long.MIN_VALUE itself would
        // overflow.
        gallery.setLong(null, Long.MIN_VALUE / 2);
        // The guard keeps its taps in a static map, so clearing the map forgets every tap left
        // over from an earlier test.
        Field publish = ClickGuard.class.getDeclaredField("lastClicks");
        publish.setAccessible(true);
        ((Map<?, ?>) publish.get(null)).clear();
    }

    @Test
    public void friendsMomentShowsInFindTab() throws Exception {
        // One account publishes and a second account must see the moment, so the feed is read as
        // another user.
        app.login("13915000001");
        publish("moment of 01");
        app.login("13915000002");
        FindFragment find = new FindFragment();
        AppDriver.host(find);
        // The find tab adds its child fragments after it is hosted, so the child list is read only
        // once it is non-empty.
        waitFor(() -> !find.getChildFragmentManager().getFragments().isEmpty());
        // The first child fragment is the moments part of the tab.
        FriendGroupFragment moments = (FriendGroupFragment) find.getChildFragmentManager().getFragments().get(0);
        waitFor(() -> { // what the moments part of the tab holds (its page is not laid out here)
            // Each poll loads one more page, so a moment that is not on the first page is still
            // reached. The check reads the adapter's data, not its views, because nothing is laid
            // out here.
            moments.onLoadMore();
            return ((FriendGroupAdapter) list(moments).getAdapter()).getDatas().stream()
                    .anyMatch(m -> "moment of 01".equals(m.getTextContent()));
        });
    }

    @Test
    public void likeShowsOnMoment() throws Exception {
        app.login("13915000003");
        publish("like me 03");
        FriendGroupFragment feed = feed();
        // The row's more button opens a popup, and popup() returns the latest popup window's
        // content.
        row(feed, "like me 03").findViewById(ViewIds.vMore).performClick();
        popup().findViewById(ViewIds.tvPraise).performClick();
        // The like marker in the row appears only once the like has come back from the backend.
        waitFor(() -> row(feed, "like me 03").findViewById(ViewIds.tvPraise).isShown());
    }

    @Test
    public void commentAndReplyShowOnMoment() throws Exception {
        app.login("13915000011");
        publish("comment on 11");
        FriendGroupFragment feed = feed();
        row(feed, "comment on 11").findViewById(ViewIds.vMore).performClick();
        popup().findViewById(ViewIds.tvComment).performClick();
        say(feed, "nice 11");
        waitFor(() -> findText(row(feed, "comment on 11"), "nice 11") != null);

        // A second account opens the same moment and replies to the first account's comment.
        app.login("13915000012");
        FriendGroupFragment other = feed();
        findText(row(other, "comment on 11"), "nice 11").performClick(); // a tap on another's comment replies to it
        say(other, "thanks 12");
        // Both the reply marker and the reply text must be in the moment's row.
        waitFor(() -> findText(row(other, "comment on 11"), "回复") != null
                && findText(row(other, "comment on 11"), "thanks 12") != null);
    }

    @Test
    public void deleteMyComment() throws Exception {
        app.login("13915000013");
        publish("comment on 13");
        FriendGroupFragment feed = feed();
        row(feed, "comment on 13").findViewById(ViewIds.vMore).performClick();
        popup().findViewById(ViewIds.tvComment).performClick();
        say(feed, "oops 13");
        waitFor(() -> findText(row(feed, "comment on 13"), "oops 13") != null);
        findText(row(feed, "comment on 13"), "oops 13").performClick(); // a tap on one's own comment offers deleting it
        // The latest dialog is the action sheet. Its holder at position 0 exists only after
        // layout, which is why the next line waits for it.
        RecyclerView sheet = ShadowDialog.getLatestDialog().findViewById(R.id.rvActions);
        waitFor(() -> sheet.findViewHolderForAdapterPosition(0) != null);
        sheet.findViewHolderForAdapterPosition(0).itemView.performClick(); // its one entry: 删除
        waitFor(() -> findText(row(feed, "comment on 13"), "oops 13") == null);
        // A freshly hosted feed reloads from the backend, so the comment's absence there shows it
        // was deleted on the server.
        assertNull(findText(row(feed(), "comment on 13"), "oops 13")); // a new feed lacks it: gone at the backend too
    }

    @Test
    public void commentOnMyMomentShowsInNotifications() throws Exception {
        app.login("13915000016");
        publish("notify 16");
        app.login("13915000017");
        FriendGroupFragment feed = feed();
        row(feed, "notify 16").findViewById(ViewIds.vMore).performClick();
        popup().findViewById(ViewIds.tvComment).performClick();
        say(feed, "hello 17");
        waitFor(() -> findText(row(feed, "notify 16"), "hello 17") != null);

        // The moment's owner logs back in to read the notification the other account's comment
        // produced.
        app.login("13915000016");
        FriendGroupFragment mine = feed();
        // Called only for its wait: it returns once the feed holds the moment, so the header has
        // loaded by then.
        row(mine, "notify 16");
        // The header's news entry is shown only while there is a notification to read.
        waitFor(() -> header(list(mine), R.id.tvNews).isShown());
        header(list(mine), R.id.tvNews).performClick();
        Activity news = AppDriver.next(FriendGroupNewsActivity.class);
        waitFor(() -> findText(root(news), "hello 17") != null);
    }

    @Test
    public void likeOnMyMomentShowsInNotifications() throws Exception {
        app.login("13915000020");
        publish("liked 20");
        app.login("13915000021");
        FriendGroupFragment feed = feed();
        row(feed, "liked 20").findViewById(ViewIds.vMore).performClick();
        popup().findViewById(ViewIds.tvPraise).performClick();
        waitFor(() -> row(feed, "liked 20").findViewById(ViewIds.tvPraise).isShown());

        app.login("13915000020");
        FriendGroupFragment mine = feed();
        row(mine, "liked 20");
        waitFor(() -> header(list(mine), R.id.tvNews).isShown());
        header(list(mine), R.id.tvNews).performClick();
        Activity news = AppDriver.next(FriendGroupNewsActivity.class);
        // The notification names the liker by account id and quotes the liked moment's text.
        waitFor(() -> findText(root(news), "13915000021") != null && findText(root(news), "liked 20") != null);
    }

    @Test
    public void deleteMyMomentRemovesIt() throws Exception {
        app.login("13915000004");
        publish("delete me 04");
        FriendGroupFragment feed = feed();
        // The owner's own row carries a delete control, which asks for confirmation first.
        row(feed, "delete me 04").findViewById(ViewIds.tvDelete).performClick();
        AppDriver.tapDialogButton("确定");
        waitFor(() -> item(list(feed), "delete me 04") == null);
        // The owner's moment list on the backend must also lack it, not just the feed.
        assertFalse(backend("user/userMoments/userMomentsByMeList", "{}").contains("delete me 04"));
    }

    @Test
    public void shareFromUnsharedTab() throws Exception {
        app.login("13915000005");
        publish("share me 05");
        FriendGroupFragment feed = feed();
        // Waits for the feed to load before the header at position 0 is used.
        row(feed, "share me 05");
        header(list(feed), R.id.tvTabUnshared).performClick();
        // In the unshared tab, the moment's row gains a share action.
        waitFor(() -> row(feed, "share me 05").findViewById(ViewIds.tvShareAction).isShown());
        row(feed, "share me 05").findViewById(ViewIds.tvShareAction).performClick();
        waitFor(() -> ShadowToast.showedToast("分享成功"));
    }

    @Test
    public void momentForwardedToChatArrivesInIm() throws Exception {
        app.login("13915000006");
        publish("forward me 06");
        FriendGroupFragment feed = feed();
        // A long press on the text opens the text menu, whose forward entry starts a conversation
        // picker for a result.
        row(feed, "forward me 06").findViewById(ViewIds.tvContent).performLongClick();
        popup().findViewById(ViewIds.tvForward).performClick();
        ShadowActivity host = shadowOf(feed.requireActivity());
        // The picker is not run. Its start intent is captured so that a result can be handed back
        // as if a chat had been picked.
        Intent picker = host.getNextStartedActivityForResult().intent;
        HashMap<String, Boolean> targets = new HashMap<>();
        // The map is keyed by the target's user id and holds one chosen chat.
        targets.put("13915000007", false);
        host.receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("forward_select_conversation_key", targets));
        // A one-element array carries the asynchronous callback's value out of the lambda.
        V2TIMConversation[] chat = new V2TIMConversation[1];
        waitFor(() -> {
            // One-to-one conversations in the IM SDK take the id "c2c_" followed by the peer's
            // user id.
            V2TIMManager.getConversationManager().getConversation("c2c_13915000007", new V2TIMValueCallback<V2TIMConversation>() {
                @Override public void onSuccess(V2TIMConversation c) { chat[0] = c; }
                @Override public void onError(int code, String desc) { }
            });
            // Gives the callback time to land before chat[0] is read; a poll that comes too early
            // just retries.
            AppDriver.idle(50);
            V2TIMMessage last = chat[0] == null ? null : chat[0].getLastMessage();
            return last != null && last.getTextElem() != null && "forward me 06".equals(last.getTextElem().getText());
        });
    }

    @Test
    public void momentTextAddedToCollection() throws Exception {
        app.login("13915000018");
        publish("collect me 18");
        FriendGroupFragment feed = feed();
        row(feed, "collect me 18").findViewById(ViewIds.tvContent).performLongClick();
        // In the text menu, the view with this id is the collect entry.
        popup().findViewById(ViewIds.tvComment).performClick(); // the text menu's collect entry
        waitFor(() -> ShadowToast.showedToast("收藏成功"));
        assertTrue(backend("user/userCollects/findUserCollectsList", "{}").contains("collect me 18"));
    }

    @Test
    public void folderSharedToMomentsSavedByAnother() throws Exception {
        app.login("13915000019");
        // A folder's menu shares it to moments by opening the publish screen with it.
        FolderBean folder = new FolderBean("", "", 0, "", 1919L, false, null, null, "Trip 19", "", "", "13915000019", 0);
        Activity publish = Robolectric.buildActivity(PublicActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PublicActivity.class).putExtra("folder_info", folder)).setup().get();
        // tvRight is the publish screen's submit button, and the screen finishes once posting
        // succeeds.
        publish.findViewById(com.welvozo.common.R.id.tvRight).performClick();
        waitFor(publish::isFinishing);

        app.login("13915000040");
        FriendGroupFragment feed = feed();
        // A long press on the folder card's container opens its menu.
        row(feed, "Trip 19").findViewById(ViewIds.fContair).performLongClick();
        popup().findViewById(ViewIds.tvComment).performClick(); // the folder card's save entry
        waitFor(() -> ShadowToast.showedToast("收藏成功"));
        // The backend returns orderNumber as a JSON string, so the match includes the quotes.
        assertTrue(backend("user/userCollectFolder/findList", "{}").contains("\"orderNumber\":\"1919\""));
    }

    @Test
    public void oneUsersMomentsFromTheirCard() throws Exception {
        app.login("13915000008");
        publish("mine 08");
        Activity card = Robolectric.buildActivity(FriendCardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FriendCardActivity.class).putExtra("chatId", "13915000008")).setup().get();
        // Taps are repeated until one starts an activity, because taps made before the profile
        // loads start nothing.
        waitFor(() -> { // the card takes taps once the user's profile has loaded
            card.findViewById(R.id.vFriendMomentBg).performClick();
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        Activity moments = AppDriver.next(UserFriendGroupActivity.class);
        // The moments screen receives the card's user id under this extra.
        assertEquals("13915000008", moments.getIntent().getStringExtra("bobData"));
        waitFor(() -> item(moments.findViewById(R.id.rvList), "mine 08") != null);
    }

    @Test
    public void manageMyMomentsListsMine() throws Exception {
        app.login("13915000009");
        publish("managed 09");
        FriendGroupFragment feed = feed();
        row(feed, "managed 09");
        // The manage entry sits in the feed's header row, which loaded during the previous line's
        // wait.
        header(list(feed), R.id.tvManage).performClick();
        Activity manage = AppDriver.next(FriendGroupMangerActivity.class);
        waitFor(() -> item(manage.findViewById(R.id.rvList), "managed 09") != null);
    }

    @Test
    public void momentPublishedWithImageCarriesItsServedUrl() throws Exception {
        app.login("13915000010");
        Activity publish = Robolectric.buildActivity(PublicActivity.class).setup().get();
        ((EditText) publish.findViewById(ViewIds.editContent)).setText("with image 10");
        // pick returns the file it wrote, whose bytes are compared with the served image at the
        // end.
        File picture = pick(publish.findViewById(ViewIds.rvList), "moment.png");
        publish.findViewById(com.welvozo.common.R.id.tvRight).performClick();
        waitFor(publish::isFinishing);

        // Matches an innermost JSON object, one with no braces inside it, that holds the moment's
        // text as a quoted value. This picks out that moment's record from the list.
        Matcher posted = Pattern.compile("\\{[^{}]*\"with image 10\"[^{}]*}").matcher(backend("user/userMoments/userMomentsByMeList", "{}"));
        assertTrue(posted.find());
        // Captures the first imageList entry and stops at a quote, a question mark or a backslash.
        // An entry written as path?size yields just path.
        Matcher url = Pattern.compile("\"imageList\":\\[\"([^\"?\\\\]+)").matcher(posted.group());
        assertTrue(url.find()); // the served URL, less the size query the upload adds
        // Downloads the served URL and, on the next line, requires the same bytes as the picked
        // file.
        byte[] served = new OkHttpClient().newCall(new Request.Builder().url(url.group(1)).build()).execute().body().bytes();
        assertArrayEquals(Files.readAllBytes(picture.toPath()), served);
    }

    @Test
    public void forwardedPictureMomentStaysAPictureMoment() throws Exception {
        app.login("13915300001");
        Activity publish = Robolectric.buildActivity(PublicActivity.class).setup().get();
        ((EditText) publish.findViewById(ViewIds.editContent)).setText("forward me 01");
        pick(publish.findViewById(ViewIds.rvList), "forward01.png");
        publish.findViewById(com.welvozo.common.R.id.tvRight).performClick();
        waitFor(publish::isFinishing);

        FriendGroupFragment feed = feed();
        row(feed, "forward me 01").findViewById(ViewIds.vMore).performClick();
        popup().findViewById(ViewIds.tvForward).performClick();
        // The forward entry opens the publish screen again for the forward, and submitting it
        // posts a second moment.
        Activity forward = AppDriver.next(PublicActivity.class);
        forward.findViewById(com.welvozo.common.R.id.tvRight).performClick();
        waitFor(forward::isFinishing);

        Matcher posted = Pattern.compile("\\{[^{}]*\"forward me 01\"[^{}]*}").matcher(backend("user/userMoments/userMomentsByMeList", "{}"));
        int held = 0;
        // Counts each record holding the text and requires that none has valueType 1.
        for (; posted.find(); held++) assertFalse(posted.group(), posted.group().contains("\"valueType\":1")); // not a goods card
        // At least two records are needed: the original and its forward.
        assertTrue(held >= 2); // the moment and its forward
    }

    @Test
    public void reportMomentFilesComplaint() throws Exception {
        app.login("13915000014");
        // Adds a complaint type to the backend dictionary, so that the type list has an entry to
        // pick.
        backend("system/dict/data/add", "{\"dictType\":\"user_circle_complaint\",\"dictLabel\":\"Spam 14\"}");
        // The moment menus open the type list with the moment's id, and hand its answer on to the complaint page.
        Intent types = new Intent(RuntimeEnvironment.getApplication(), ComplaintTypeActivity.class).putExtra("targetId", 1477L);
        Activity type = Robolectric.buildActivity(ComplaintTypeActivity.class, types).setup().get();
        RecyclerView list = type.findViewById(ViewIds.rvComplaintType);
        waitFor(() -> item(list, "Spam 14") != null);
        item(list, "Spam 14").performClick();
        // The type screen's result is handed on whole, as extras of the complaint screen.
        Intent chosen = shadowOf(type).getResultIntent();
        Activity complain = Robolectric.buildActivity(ComplainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ComplainActivity.class).putExtras(chosen)).setup().get();
        pick(complain.findViewById(ViewIds.rvList), "evidence.png");
        ((EditText) complain.findViewById(ViewIds.editContent)).setText("spam text");
        complain.findViewById(ViewIds.tvSure).performClick();
        waitFor(complain::isFinishing);
        String held = backend("user/userComplaint/list", "{}");
        // The held complaint must name the chosen type, the target id and the typed text; on
        // failure, the whole response is the message.
        assertTrue(held, held.contains("Spam 14") && held.contains("1477") && held.contains("spam text"));
    }

    @Test
    public void complaintPictureDeletedLowersItsCount() throws Exception {
        app.login("13915000041");
        Activity complain = Robolectric.buildActivity(ComplainActivity.class).setup().get();
        RecyclerView grid = complain.findViewById(ViewIds.rvList);
        pick(grid, "deleted.png");
        // The grid's counter reads 1 over 4 once the picked picture is in the grid.
        waitFor(() -> findText(root(complain), "1张/4张") != null);
        // Lets the grid settle before its first cell is used.
        AppDriver.idle(100);
        // After the pick, the cell at position 0 is the picture, and its delete control is tapped.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(com.welvozo.common.R.id.ivDelete).performClick();
        waitFor(() -> findText(root(complain), "0张/4张") != null);
    }

    @Test
    public void findTabCircleSearchOpensCircle() throws Exception {
        app.login("13915000015");
        Activity create = Robolectric.buildActivity(CreateBusinessGroupActivity.class).setup().get();
        ((EditText) create.findViewById(ViewIds.editTitle)).setText("Circle Fifteen");
        ((EditText) create.findViewById(ViewIds.editDesc)).setText("found by name");
        create.findViewById(ViewIds.tvSure).performClick();
        // Creating a circle asks for confirmation, answered with the app's own confirm label.
        AppDriver.tapDialogButton(create.getString(R.string.sure));
        waitFor(create::isFinishing);

        FindFragment find = new FindFragment();
        // host returns the fragment's view, so the search box is tapped straight from it.
        AppDriver.host(find).findViewById(R.id.tvBusinessCircleSearchBox).performClick();
        Activity search = AppDriver.next(CircleSearchActivity.class);
        ((EditText) search.findViewById(ViewIds.editSearch)).setText("fifteen"); // a part of the name
        RecyclerView circles = search.findViewById(ViewIds.rvCircleList);
        waitFor(() -> item(circles, "Circle Fifteen") != null);
        item(circles, "Circle Fifteen").performClick();
        // The circle screen must be started with the circle's id extra.
        assertTrue(AppDriver.started(BusinessActivity.class).hasExtra("buinessGroupId"));
    }

    /** Taps the media grid's add cell; the gallery (an outside library's screen) hands back a picked picture. */
    static File pick(RecyclerView grid, String name) throws Exception {
        // Granting media permissions up front lets the tap open the gallery without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        // Position 0 of the media grid is the add cell.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // A few bytes of file content, later compared byte for byte with what the server serves.
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 0});
        LocalMedia picked = new LocalMedia();
        picked.setRealPath(picture.getPath());
        picked.setPath(picture.getPath());
        picked.setMimeType("image/png");
        // Calls the gallery's result listener directly, standing in for a pick in the library's
        // screen. The tap above must come first, because it opens the gallery that this listener
        // answers.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(new ArrayList<>(List.of(picked)));
        return picture;
    }

    /**
     * Posts a text-only moment through the real publish screen, and returns once the screen
     * finishes after the post succeeds.
     */
    static void publish(String text) {
        Activity publish = Robolectric.buildActivity(PublicActivity.class).setup().get();
        ((EditText) publish.findViewById(ViewIds.editContent)).setText(text);
        publish.findViewById(com.welvozo.common.R.id.tvRight).performClick();
        waitFor(publish::isFinishing);
    }

    /** The moments list of the find tab's moments part, hosted as the app hosts it. */
    static FriendGroupFragment feed() {
        FriendGroupFragment feed = new FriendGroupFragment();
        AppDriver.host(feed);
        return feed;
    }

    static RecyclerView list(FriendGroupFragment feed) {
        return feed.requireView().findViewById(R.id.rvList);
    }

    /** The feed's row showing this text, waiting for it (and loading further pages). */
    static View row(FriendGroupFragment feed, String text) {
        // A one-element array lets the lambda hand back the row it found.
        View[] found = new View[1];
        waitFor(() -> {
            found[0] = item(list(feed), text);
            // A miss loads the next page, so later polls also see older moments.
            if (found[0] == null) feed.onLoadMore();
            return found[0] != null;
        });
        return found[0];
    }

    /** The shown row of the list whose texts hold this text (scrolling down to it), or null. */
    static View item(RecyclerView list, String text) {
        // Returns null before the adapter is set, so a waitFor caller simply tries again.
        if (list == null || list.getAdapter() == null) return null;
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            // Scrolling to each position and idling lets that position's holder be bound before it
            // is looked up.
            list.scrollToPosition(p);
            AppDriver.idle(10);
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(p);
            if (h != null && findText(h.itemView, text) != null) return h.itemView;
        }
        return null;
    }

    static View header(RecyclerView feed, int id) {
        // The header is adapter position 0, so it is scrolled into view and bound before its child
        // is looked up.
        feed.scrollToPosition(0);
        AppDriver.idle(10);
        return feed.findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    /** Types into the feed's comment input and sends. */
    private static void say(FriendGroupFragment feed, String text) {
        ViewGroup input = feed.requireView().findViewById(ViewIds.inputView);
        // The input shows only after the comment entry or a comment has been tapped.
        waitFor(input::isShown);
        ((EditText) ((ViewGroup) input.getChildAt(0)).getChildAt(0)).setText(text);
        // The send button is found by its label.
        findText(input, "发送").performClick();
    }

    static View popup() {
        // Reads the popup window the application showed most recently.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }
}
