/*
 * Checks mass sending and the collection and folder screens end to end, under Robolectric with the
 * AppDriver rule and a Backend reset before each test. Mass-send tests open MassSendActivity for
 * one recipient, tap a menu entry, answer the picker it starts with a crafted result, confirm, and
 * read back the last mass message the backend holds through Probe. Collection tests seed records
 * through LanmaApiService with blocking Retrofit calls, drive FileHomeActivity or the folder
 * detail screen by long-press menus or taps, and check the outcome in the backend, in IM history,
 * in a toast or in the Intent of the screen started next.
 */
package com.welvozo.lanma;

import static com.welvozo.lanma.AppDriver.findText;
import static com.welvozo.lanma.AppDriver.launch;
import static com.welvozo.lanma.AppDriver.root;
import static com.welvozo.lanma.AppDriver.started;
import static com.welvozo.lanma.AppDriver.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.basic.PictureSelectorTransparentActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;
import com.melmezo.lanma.R;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageListGetOption;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.tuichat.bean.MapLocation;
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity;
import com.welvozo.backend.Backend;
import com.welvozo.common.component.activities.BaseActivity;
import com.welvozo.common.util.net.Net;
import com.welvozo.lanma.bean.FriendGroupInfo;
import com.welvozo.lanma.bean.ShopGood;
import com.welvozo.lanma.foldercollection.FileFolderDetailActivity;
import com.welvozo.lanma.foldercollection.FileHomeActivity;
import com.welvozo.lanma.foldercollection.bean.FolderBean;
import com.welvozo.lanma.friend.FriendCardActivity;
import com.welvozo.lanma.friendgroup.PublicActivity;
import com.welvozo.lanma.masssend.MassSendActivity;
import com.welvozo.lanma.other.activity.ShowMapLocationActivity;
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
import java.util.concurrent.atomic.AtomicReference;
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
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import retrofit2.Call;
import retrofit2.http.GET;

/** Mass send of media and picked items, and the collections' and folders' other actions, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class MassSendAndCollectsTest {

    /**
     * Retrofit interface, built with Net's client, that reads the mass message the backend stored
     * last; sendPicked takes the data object of its answer.
     */
    interface Probe {
        @GET("user/user/group/mass/message")
        Call<JsonObject> lastMassMessage();
    }

    @Rule public final AppDriver app = new AppDriver();

    @Before
    public void forgetRecords() {
        // Runs before every test, so each test's reads start from the backend's reset state.
        Backend.reset();
    }

    @Test
    public void massSentVideoIsUploadedAndPostedByItsUrl() throws Exception {
        app.login("13913100001");
        // A mass send to a single recipient id.
        Activity send = massSend("13913100002");
        File video = file("clip.mp4");
        // The video picker is answered with RESULT_OK and a file URI for the cache file just
        // written.
        JsonObject held = sendPicked(send, R.id.llMenuVideo, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        assertEquals("TIMVideoFileElem", held.get("msgType").getAsString());
        // The posted VideoUrl must serve the same bytes as the local file.
        assertServes(video, held.getAsJsonObject("msgContent").get("VideoUrl").getAsString());
    }

    @Test
    public void massSentVideoCarriesItsLength() throws Exception {
        app.login("13913100031");
        Activity send = massSend("13913100032");
        File video = file("walk.mp4");
        // Registers a duration of 4000 ms for this path with Robolectric's retriever shadow; 4000
        // ms is 4 whole seconds, the VideoSecond the post must carry.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(video.getPath()),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "4000"); // a four-second clip
        JsonObject held = sendPicked(send, R.id.llMenuVideo, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        assertEquals(4, held.getAsJsonObject("msgContent").get("VideoSecond").getAsInt());
    }

    @Test
    public void massSentFileIsUploadedAndPostedByItsUrl() throws Exception {
        app.login("13913100003");
        Activity send = massSend("13913100004");
        File notes = file("notes.txt");
        JsonObject held = sendPicked(send, R.id.llMenuFile, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notes)));
        assertEquals("TIMFileElem", held.get("msgType").getAsString());
        // The posted FileName must match the picked file's name.
        assertEquals("notes.txt", held.getAsJsonObject("msgContent").get("FileName").getAsString());
        assertServes(notes, held.getAsJsonObject("msgContent").get("Url").getAsString());
    }

    @Test
    public void massSentLocationIsPostedAsLocationCard() throws Exception {
        app.login("13913100005");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Activity send = massSend("13913100006");
        MapLocation place = new MapLocation(31.2, 121.5, "Bund", "Zhongshan Rd", "Shanghai", "Shanghai", "Huangpu");
        // The picker result carries a serializable MapLocation under mapLocation; the post must be
        // a custom element whose Data JSON has businessID map_location and the place's title as
        // address.
        JsonObject data = customData(sendPicked(send, R.id.llMenuLocation, Activity.RESULT_OK, new Intent().putExtra("mapLocation", place)));
        assertEquals("map_location", data.get("businessID").getAsString());
        assertEquals("Bund", data.get("address").getAsString());
    }

    @Test
    public void massSentContactIsPostedAsCard() throws Exception {
        app.login("13913100007");
        Activity send = massSend("13913100008");
        // Ids and names go in as parallel lists with one entry each; the posted card must carry
        // the id as userId.
        Intent picked = new Intent().putStringArrayListExtra("friendIdList", new ArrayList<>(List.of("13913100009")))
                .putStringArrayListExtra("friendNameList", new ArrayList<>(List.of("Nine")));
        JsonObject data = customData(sendPicked(send, R.id.llMenuCard, 3, picked)); // the contact picker answers 3
        assertEquals("bussiness_card", data.get("businessID").getAsString());
        assertEquals("13913100009", data.get("userId").getAsString());
    }

    @Test
    public void massSentGoodsIsPostedAsGoodsCard() throws Exception {
        app.login("13913100015");
        Activity send = massSend("13913100016");
        // Only the goods name, Tea set, is checked in the posted card; the other constructor
        // values only fill the object.
        ShopGood good = new ShopGood(77L, "Tea set", 7L, true, "", "0", "9.9", "0", "9.9", 1, 0);
        JsonObject data = customData(sendPicked(send, R.id.llMenuGood, Activity.RESULT_OK, new Intent().putExtra("selected_data", good)));
        assertEquals("bussiness_goods", data.get("businessID").getAsString());
        assertEquals("Tea set", data.get("goodsName").getAsString());
    }

    @Test
    public void collectIsPinnedFromCollectionsTab() throws Exception {
        app.login("13913100010");
        // A memo collect with no folder.
        collect("Pin memo", null);
        RecyclerView list = collections();
        // The entry with id tvModifyRemark is the one whose confirmed dialog pins the record, as
        // the rank check shows.
        menu(list, "Pin memo", R.id.tvModifyRemark);
        confirm();
        // Polls the collect list until its first row has rank 1; the memo was created with rank 0.
        waitFor(() -> call(api().getCollectList(new HashMap<>())).getRows().get(0).getRank() == 1);
    }

    @Test
    public void collectIsSetAsItsFolderCover() throws Exception {
        app.login("13913100011");
        // The folder is created through the API and its id read back from the folder list, taking
        // row 0 as this test's folder.
        call(api().createFolder(Map.of("name", "Covers", "description", "")));
        FolderBean folder = call(api().getFolderList(new HashMap<>())).getRows().get(0);
        collect("Cover memo", folder.getId());
        // The detail screen gets the folder id and the sharing user's id, here the logged-in user.
        Activity detail = launch(new Intent(RuntimeEnvironment.getApplication(), FileFolderDetailActivity.class)
                .putExtra("folderId", folder.getId()).putExtra("shareFolderUserId", "13913100011"));
        waitFor(() -> detail.findViewById(R.id.rvList) != null); // the folder's list comes with its detail
        menu(detail.findViewById(R.id.rvList), "Cover memo", R.id.tvSetCover);
        waitFor(() -> ShadowToast.showedToast("设置封面成功！"));
    }

    @Test
    public void collectForwardedToChatArrivesInIm() throws Exception {
        String friend = "13913100013";
        app.login("13913100012");
        collect("Forward memo", null);
        Activity centre = launch(centre());
        // tab selects the second tab and returns the centre's rvList, where the memo is looked
        // for.
        RecyclerView list = tab(centre);
        menu(list, "Forward memo", R.id.tvShare);
        // Forwarding starts a picker for result; its class is checked by name suffix only.
        ShadowActivity.IntentForResult picker = shadowOf(centre).getNextStartedActivityForResult();
        assertTrue(picker.intent.getComponent().getClassName().endsWith("TUIForwardSelectActivity"));
        // Answers the picker with a map from conversation id to a boolean, holding only the
        // friend.
        shadowOf(centre).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra("forward_select_conversation_key", new HashMap<>(Map.of(friend, false))));
        waitFor(() -> ShadowToast.showedToast("转发成功"));
        // The forward must leave a text message with the memo in the IM history with this friend.
        assertTrue(chatHolds(friend, "Forward memo"));
    }

    @Test
    public void collectPickedThroughChatMoreItemIsSentToTheChat() throws Exception {
        String peer = "13913100018";
        app.login("13913100017");
        collect("Chat memo", null);
        // The card gets the peer id under chatId; its send button opens the C2C chat screen.
        Activity card = Robolectric.buildActivity(FriendCardActivity.class, new Intent().putExtra("chatId", peer)).setup().get();
        card.findViewById(R.id.imageBtnSend).performClick();
        Activity chat = AppDriver.next(TUIC2CChatActivity.class);
        // Opens the chat's more panel and its collect entry, which starts FileHomeActivity for
        // result.
        findText(root(chat), "+").performClick();
        findText(root(chat), "收藏").performClick();
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        assertTrue(pick.intent.getComponent().getClassName().endsWith("FileHomeActivity"));
        // Robolectric only records the start, so the picker is launched by hand from the captured
        // Intent.
        Activity picker = launch(pick.intent);
        RecyclerView list = tab(picker);
        waitFor(() -> findText(list, "Chat memo") != null);
        // findText gives the inner text view; climbing parents to the list's direct child gives
        // the row, so the click lands on the row itself.
        View row = findText(list, "Chat memo");
        while (row.getParent() != list) row = (View) row.getParent();
        row.performClick();
        confirm();
        waitFor(picker::isFinishing);
        // Hands the picker's recorded result code and Intent back to the chat, as a finished
        // picker would.
        shadowOf(chat).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The memo must appear in the chat's message layout and, below, in IM history.
        waitFor(() -> findText(chat.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.chat_message_layout), "Chat memo") != null);
        assertTrue(chatHolds(peer, "Chat memo"));
    }

    @Test
    public void folderPostedToMomentsFromItsMenu() throws Exception {
        app.login("13913100014");
        call(api().createFolder(Map.of("name", "Moment box", "description", "")));
        // Row 0 of the folder list is this test's folder; its id is what the moment must carry as
        // orderNumber.
        long folderId = call(api().getFolderList(new HashMap<>())).getRows().get(0).getId();
        Activity centre = launch(centre());
        RecyclerView folders = centre.findViewById(R.id.rvFileList);
        menu(folders, "Moment box", R.id.tvShareFriendGroup);
        // The menu entry starts PublicActivity; started gives that Intent and launch runs it.
        Activity publish = launch(started(PublicActivity.class));
        ((BaseActivity) publish).topBarLayout().tvRightView().performClick();
        // Tapping the top bar's right button publishes; the screen finishes afterwards.
        waitFor(publish::isFinishing);
        List<FriendGroupInfo> mine = call(api().listMyMoments(new HashMap<>())).getRows();
        // The folder shows up among the user's moments by its id, stored as a string in
        // orderNumber.
        assertTrue(mine.stream().anyMatch(m -> m.getOrderNumber().equals(String.valueOf(folderId))));
    }

    @Test
    public void collectImageTappedOpensPreviewOfItsUrl() throws Exception {
        app.login("13968000001");
        // Both images are URLs on the local backend port, so preview paths can be compared
        // exactly.
        String sea = "http://127.0.0.1:" + Backend.PORT + "/sea.jpg", hill = "http://127.0.0.1:" + Backend.PORT + "/hill.jpg";
        // Collect type 2 with a URL as content; the type code is passed as given.
        collect(2, sea, "Sea view");
        collect(2, hill, "Hill view");
        Field lastOpen = DoubleUtils.class.getDeclaredField("lastClickTime"); // the preview ignores an open within 600 ms of its last
        lastOpen.setAccessible(true);
        // Half of Long.MIN_VALUE puts the last open far in the past, while a current time minus
        // this value still fits in a long without overflowing.
        lastOpen.setLong(null, Long.MIN_VALUE / 2);
        tap(collections(), "Hill view");
        Intent preview = started(PictureSelectorTransparentActivity.class);
        // The position extra defaults to -1, so a missing extra fails the get below.
        int at = preview.getIntExtra("com.luck.picture.lib.current_preview_position", -1);
        // The preview reads its list from the selector config; both images must be in it and the
        // one at the start position must be Hill view's URL.
        List<LocalMedia> shown = SelectorProviders.getInstance().getSelectorConfig().selectedPreviewResult;
        assertEquals(2, shown.size());
        assertEquals(hill, shown.get(at).getPath());
    }

    @Test
    public void collectLocationTappedOpensMapOfIt() throws Exception {
        app.login("13968000002");
        // Type 5 with a Gson-serialized MapLocation as content; the row is then found by the
        // place's title.
        collect(5, new Gson().toJson(new MapLocation(31.24, 121.49, "Bund", "Zhongshan Rd", "", "", "")), "Walk");
        tap(collections(), "Bund");
        assertOnMap(started(ShowMapLocationActivity.class), 31.24, 121.49, "Bund", "Zhongshan Rd");
    }

    @Test
    public void folderLocationTappedOpensMapOfIt() throws Exception {
        app.login("13968000003");
        // The area address starts with a space, so the detail screen shows West Lake Hangzhou and
        // the map must get the area part unchanged, leading space included.
        call(api().createFolder(Map.of("name", "Trip", "description", "", "lat", 30.25, "lng", 120.16,
                "uploadAddress", "West Lake", "uploadAreaAddress", " Hangzhou")));
        FolderBean folder = call(api().getFolderList(new HashMap<>())).getRows().get(0);
        Activity detail = launch(new Intent(RuntimeEnvironment.getApplication(), FileFolderDetailActivity.class)
                .putExtra("folderId", folder.getId()).putExtra("shareFolderUserId", "13968000003"));
        waitFor(() -> findText(root(detail), "West Lake Hangzhou") != null);
        findText(root(detail), "West Lake Hangzhou").performClick();
        assertOnMap(started(ShowMapLocationActivity.class), 30.25, 120.16, "West Lake", " Hangzhou");
    }

    /** The map screen got these coordinates and shows this title and address. */
    private static void assertOnMap(Intent map, double lat, double lng, String title, String address) throws Exception {
        // The coordinates must arrive as a serializable MapLocation under mapLocation, matched
        // within 1e-9.
        MapLocation got = (MapLocation) map.getSerializableExtra("mapLocation");
        assertEquals(lat, got.getLatitude(), 1e-9);
        assertEquals(lng, got.getLongitude(), 1e-9);
        // Launching the recorded Intent runs the map screen so its title and address views can be
        // read.
        Activity shown = launch(map);
        assertEquals(title, ((TextView) shown.findViewById(R.id.tvLocationTitle)).getText().toString());
        assertEquals(address, ((TextView) shown.findViewById(R.id.tvAddress)).getText().toString());
    }

    /**
     * Adds one collect with a type code, content and remark at rank 0, without a folder.
     */
    private static void collect(int type, String content, String remark) {
        call(api().addBatchToCollectFolder(List.of(Map.of("type", type, "content", content, "remark", remark, "rank", 0))));
    }

    /** Taps the row showing this text. */
    private static void tap(RecyclerView list, String text) {
        waitFor(() -> findText(list, text) != null);
        // Climbs to the list's direct child so the click goes to the row, not to the inner text
        // view.
        View row = findText(list, text);
        while (row.getParent() != list) row = (View) row.getParent();
        row.performClick();
    }

    /** Whether the signed-in user's chat with the peer, in the IM stand-in, holds this text. */
    private static boolean chatHolds(String peer, String text) {
        // Reads up to 20 messages with the peer; onError sets an empty list, so the poll ends and
        // the check returns false.
        V2TIMMessageListGetOption option = new V2TIMMessageListGetOption();
        option.setGetType(1);
        option.setUserID(peer);
        option.setCount(20);
        AtomicReference<List<V2TIMMessage>> got = new AtomicReference<>();
        V2TIMManager.getMessageManager().getHistoryMessageList(option, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override public void onSuccess(List<V2TIMMessage> m) { got.set(m); }
            @Override public void onError(int code, String desc) { got.set(List.of()); }
        });
        waitFor(() -> got.get() != null);
        // Only text elements count; messages with a null text element are skipped.
        return got.get().stream().anyMatch(m -> m.getTextElem() != null && text.equals(m.getTextElem().getText()));
    }

    /**
     * Launches MassSendActivity with a one-id list under selected_user_ids.
     */
    private static Activity massSend(String to) throws Exception {
        return launch(new Intent(RuntimeEnvironment.getApplication(), MassSendActivity.class)
                .putStringArrayListExtra("selected_user_ids", new ArrayList<>(List.of(to))));
    }

    /** Taps the menu entry, the picker it opens hands back this result, the send is confirmed; what the backend then holds. */
    private static JsonObject sendPicked(Activity send, int entry, int resultCode, Intent result) {
        send.findViewById(entry).performClick();
        // The tapped entry must have started a picker for result; receiveResult feeds the given
        // code and Intent back as its answer.
        ShadowActivity.IntentForResult picker = shadowOf(send).getNextStartedActivityForResult();
        shadowOf(send).receiveResult(picker.intent, resultCode, result);
        confirm();
        // The screen finishes after the send, so the probe read comes after the post.
        waitFor(send::isFinishing);
        return call(Net.INSTANCE.create(Probe.class).lastMassMessage()).getAsJsonObject("data");
    }

    private static JsonObject customData(JsonObject held) {
        assertEquals("TIMCustomElem", held.get("msgType").getAsString());
        // Data is a JSON string inside the JSON, so it is parsed a second time.
        return JsonParser.parseString(held.getAsJsonObject("msgContent").get("Data").getAsString()).getAsJsonObject();
    }

    private static File file(String name) throws IOException {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // The name followed by " bytes" makes each file's content distinct, so assertServes
        // compares real contents.
        Files.write(f.toPath(), (name + " bytes").getBytes());
        return f;
    }

    /** The URL serves the file's bytes: it was uploaded before the post. */
    private static void assertServes(File f, String url) throws IOException {
        // Fetches the URL with a new OkHttp client and reads the whole body.
        byte[] served = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
        assertArrayEquals(Files.readAllBytes(f.toPath()), served);
    }

    private static void collect(String memo, Long folderId) {
        // A mutable HashMap copy, because Map.of is immutable; collectFolderId is put only when a
        // folder is given.
        Map<String, Object> c = new HashMap<>(Map.of("type", 1, "content", memo, "rank", 0));
        if (folderId != null) c.put("collectFolderId", folderId);
        call(api().addBatchToCollectFolder(List.of(c)));
    }

    private static RecyclerView collections() throws Exception {
        return tab(launch(centre()));
    }

    private static RecyclerView tab(Activity centre) {
        ((TabLayout) centre.findViewById(R.id.topTabLayout)).getTabAt(1).select();
        // Selects the tab at index 1 before rvList is read, so the list holds that tab's records.
        return centre.findViewById(R.id.rvList);
    }

    /** Long-presses the row showing this text and taps the entry of the menu it pops up. */
    private static void menu(RecyclerView list, String text, int entry) {
        waitFor(() -> findText(list, text) != null);
        View row = findText(list, text);
        while (row.getParent() != list) row = (View) row.getParent();
        row.performLongClick();
        // The long press pops a window; the entry is looked up in the latest popup's content view.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry).performClick();
    }

    private static void confirm() {
        // Clicks the positive button of the most recent dialog; with no dialog shown this throws.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
    }

    private static Intent centre() {
        return new Intent(RuntimeEnvironment.getApplication(), FileHomeActivity.class);
    }

    private static LanmaApiService api() {
        return Net.INSTANCE.create(LanmaApiService.class);
    }

    /**
     * Runs a Retrofit call synchronously and returns its body, rethrowing IOException unchecked so
     * lambdas can call it; a non-2xx answer gives a null body.
     */
    private static <T> T call(Call<T> call) {
        try {
            return call.execute().body();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
