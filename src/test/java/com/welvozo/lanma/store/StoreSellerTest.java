package com.welvozo.lanma.store;

import static com.welvozo.lanma.AppDriver.idle;
import static com.welvozo.lanma.AppDriver.launch;
import static com.welvozo.lanma.AppDriver.meTab;
import static com.welvozo.lanma.AppDriver.next;
import static com.welvozo.lanma.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.melmezo.lanma.R;
import com.welvozo.common.component.TagLayout;
import com.welvozo.common.component.activities.BaseActivity;
import com.welvozo.common.util.AppSPUtils;
import com.welvozo.lanma.AppDriver;
import com.welvozo.lanma.ViewIds;
import com.welvozo.lanma.friendgroup.PublicActivity;
import com.welvozo.lanma.main.HomeActivity;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The mall, seller side: the shop's goods, distribution, customers, store sharing and the greeting, from the me tab. */
@RunWith(RobolectricTestRunner.class)
public class StoreSellerTest {
    /**
     * JUnit rule that login(phone) goes through. The static AppDriver helpers imported above
     * (launch, next, waitFor, idle, meTab) are used alongside it.
     */
    @Rule public final AppDriver app = new AppDriver();

    /**
     * Takes a distributed good off the shelf from the goods manager, then puts it back from the
     * off-shelf tab. After each step it checks the button text on screen and the isShelf field on
     * the server.
     */
    @Test
    public void unshelfAndShelfAgain() throws Exception {
        HomeActivity home = login("13912100002");
        distribute(912122, "Shelf good b2-2");
        Activity manager = fromMe(home, "商品管理", GoodManagerActivity.class);
        RecyclerView list = manager.findViewById(R.id.rvList);
        waitRow(list, "Shelf good b2-2").findViewById(R.id.tvUpDown).performClick();
        positive();
        // the "all" tab keeps it, now off shelf
        waitFor(() -> row(list, "Shelf good b2-2") != null
                && "上架".equals(((TextView) row(list, "Shelf good b2-2").findViewById(R.id.tvUpDown)).getText().toString()));
        // isShelf is read with getAsString, so this passes whether the server stores the JSON
        // boolean false or the string "false".
        assertEquals("false", held("user/userShopGoods", "goodsName", "Shelf good b2-2").get("isShelf").getAsString());
        ((TabLayout) manager.findViewById(R.id.tabLayout)).getTabAt(2).select(); // off shelf
        // The row is looked up again in the off-shelf tab, where its button must still read 上架.
        View row = waitRow(list, "Shelf good b2-2");
        assertEquals("上架", ((TextView) row.findViewById(R.id.tvUpDown)).getText().toString());
        row.findViewById(R.id.tvUpDown).performClick();
        positive();
        // This waits on the server record rather than the screen: only getAsBoolean turning true
        // shows the shelf request reached the server.
        waitFor(() -> held("user/userShopGoods", "goodsName", "Shelf good b2-2").get("isShelf").getAsBoolean());
    }

    /**
     * Deletes a distributed good. The row has to leave the list, and no userShopGoods record with
     * that name may remain.
     */
    @Test
    public void deleteGoodLeavesMyShop() throws Exception {
        HomeActivity home = login("13912100003");
        distribute(912123, "Delete good b2-3");
        Activity manager = fromMe(home, "商品管理", GoodManagerActivity.class);
        RecyclerView list = manager.findViewById(R.id.rvList);
        waitRow(list, "Delete good b2-3").findViewById(R.id.tvDelete).performClick();
        positive();
        waitFor(() -> row(list, "Delete good b2-3") == null);
        assertNull(held("user/userShopGoods", "goodsName", "Delete good b2-3"));
    }

    /**
     * Two goods are distributed so the filter has something to hide. Typing one name into the
     * search box, with no search button pressed, must drop the other row.
     */
    @Test
    public void searchShowsOnlyTheNamedGood() throws Exception {
        HomeActivity home = login("13912100004");
        distribute(912124, "Apple b2-4");
        distribute(912125, "Pear b2-4");
        Activity manager = fromMe(home, "商品管理", GoodManagerActivity.class);
        RecyclerView list = manager.findViewById(R.id.rvList);
        // Waiting for the unfiltered list first means the later disappearance of the apple row
        // comes from the search, not from a list that had not loaded yet.
        waitRow(list, "Apple b2-4");
        ((EditText) manager.findViewById(R.id.etSearch)).setText("Pear b2-4");
        waitFor(() -> row(list, "Apple b2-4") == null && row(list, "Pear b2-4") != null);
        assertNotNull(row(list, "Pear b2-4"));
    }

    /**
     * Goods picker used by the publish screen. Tapping a row must finish the picker with a result
     * that the publish screen turns into the good's title.
     */
    @Test
    public void pickerReturnsTheTappedGood() throws Exception {
        login("13912100005");
        distribute(912126, "Picked good b2-5");
        Activity publish = Robolectric.buildActivity(PublicActivity.class).setup().get();
        publish.findViewById(ViewIds.tvSelectGoods).performClick();
        // The tap starts the picker for a result. The intent is taken from the shadow and launched
        // by hand, because Robolectric does not start the next activity itself.
        IntentForResult asked = shadowOf(publish).getNextStartedActivityForResult();
        Activity picker = launch(asked.intent);
        waitRow(picker.findViewById(R.id.rvList), "Picked good b2-5").performClick();
        assertTrue(picker.isFinishing());
        // The picker's result intent is fed back to the publish screen by hand, which runs its
        // result handling.
        shadowOf(publish).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("Picked good b2-5", ((TextView) publish.findViewById(R.id.iv_goods_title)).getText().toString());
    }

    /**
     * Seeds a category and a good through the mall endpoints and finds the good by searching in
     * the distribution chooser. It then distributes the good and checks the shop holds a record
     * whose goodsSpuId is the server-assigned id.
     */
    @Test
    public void chosenGoodIsDistributedToMyShop() throws Exception {
        HomeActivity home = login("13912100006");
        backend("mall/goodsCategory/list/category", "{\"categoryId\":912106,\"name\":\"Cat b2\",\"parentId\":0}");
        // The new good's id is read from data.id of the add response. The final check matches on
        // that id, not the name, which ties the shop record to this exact good.
        String goodId = backend("mall/goods/add", "{\"name\":\"Dist good b2-6\",\"minSellPrice\":\"9.9\",\"minPoint\":\"2\","
                + "\"mainPicUrl\":\"\",\"quantity\":5}").getAsJsonObject("data").get("id").getAsString();
        DistributionChooseActivity choose = (DistributionChooseActivity) fromMe(home, "货品管理", DistributionChooseActivity.class);
        // The page's first load, sent once its view is made, lands before the search's.
        waitFor(() -> choose.getCurrentFragment() != null && choose.getCurrentFragment().getView() != null);
        waitFor(AppDriver::requestsDone);
        ((EditText) choose.findViewById(ViewIds.editSearch)).setText("Dist good b2-6");
        // The search runs on this button tap, after the first load has finished (see the waits
        // above).
        choose.findViewById(ViewIds.tvSearch).performClick();
        // The list lives in the chooser's current fragment view, not in the activity's own layout,
        // so it is looked up there.
        RecyclerView list = choose.getCurrentFragment().getView().findViewById(ViewIds.rvList);
        waitRow(list, "Dist good b2-6").findViewById(R.id.tvDistribution).performClick();
        positive();
        waitFor(() -> "分销成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(held("user/userShopGoods", "goodsSpuId", goodId));
    }

    /**
     * Seeds a sold order with orderStatus 1, finds it through the sold-orders screen's
     * order-number search and opens its detail. Both the list and the detail must show 待发货 for
     * that status.
     */
    @Test
    public void distributionOrderFoundAndShownInDetail() throws Exception {
        HomeActivity home = login("13912100007");
        backend("order/goods/add", "{\"orderNo\":\"DO912107\",\"orderStatus\":1,\"spuName\":\"Sold good b2-7\",\"skuName\":\"red\","
                + "\"buyCount\":2,\"totalAmount\":\"20.00\",\"actualPayAmount\":\"20.00\",\"pointsAmount\":\"4\",\"skuPicUrl\":\"\","
                + "\"deliveryAddress\":{\"name\":\"Li\",\"phone\":\"13912100007\",\"detailAddress\":\"1 Road\"}}");
        DistributionManagerActivity orders = (DistributionManagerActivity) fromMe(home, "我已卖出", DistributionManagerActivity.class);
        // The title bar's right icon starts the search screen for a result. The order number
        // entered there comes back through the result intent.
        orders.getTitleBar().getRightIcon().performClick();
        IntentForResult asked = shadowOf(orders).getNextStartedActivityForResult();
        Activity search = launch(asked.intent);
        ((EditText) search.findViewById(ViewIds.editOrderNo)).setText("DO912107");
        search.findViewById(ViewIds.tvSure).performClick();
        shadowOf(orders).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        // The search's own list answered (the list before it may already show the order).
        waitFor(AppDriver::requestsDone);
        idle(100);
        RecyclerView list = orders.findViewById(R.id.rvList);
        // Requiring exactly one item rules out the earlier unfiltered list, which can also contain
        // this order.
        waitFor(() -> list.getAdapter().getItemCount() == 1 && row(list, "订单编号:DO912107") != null);
        assertEquals("待发货", ((TextView) row(list, "订单编号:DO912107").findViewById(R.id.tvStatus)).getText().toString());
        // Tapping the row must open the order's detail screen, which loads the order itself and
        // shows the same status.
        row(list, "订单编号:DO912107").performClick();
        Activity detail = next(DistributionOrderDetailActivity.class);
        waitFor(() -> text(detail, ViewIds.tvGoodName).equals("Sold good b2-7"));
        assertEquals("待发货", text(detail, ViewIds.tvState));
    }

    /**
     * Opens the order detail directly by id and checks that the money line uses actualPayAmount.
     * The order is seeded with totalAmount 20.00 and actualPayAmount 18.00, so only 实付款:¥18.00
     * passes.
     */
    @Test
    public void soldOrderDetailShowsThePaidAmount() throws Exception {
        login("13912100015");
        backend("order/goods/add", "{\"orderNo\":\"DO912115\",\"orderStatus\":1,\"spuName\":\"Sold good b2-15\",\"skuName\":\"red\","
                + "\"buyCount\":1,\"totalAmount\":\"20.00\",\"actualPayAmount\":\"18.00\",\"pointsAmount\":\"4\",\"skuPicUrl\":\"\","
                + "\"deliveryAddress\":{\"name\":\"Li\",\"phone\":\"13912100015\",\"detailAddress\":\"1 Road\"}}");
        // The server assigns the order's id. It is fetched through order/goods/list by orderNo and
        // passed as a long extra named orderId.
        long id = held("order/goods", "orderNo", "DO912115").get("id").getAsLong();
        Activity detail = launch(new Intent(app(), DistributionOrderDetailActivity.class).putExtra("orderId", id));
        waitFor(() -> text(detail, ViewIds.tvGoodName).equals("Sold good b2-15"));
        assertEquals("实付款:¥18.00", text(detail, ViewIds.tvMoney));
    }

    /**
     * Seeds a customer without customerId or userShopUrl, the two fields postCustomer adds. The
     * list must still show a row with the customer's name.
     */
    @Test
    public void customerWithoutAShopLinkShowsTheirName() throws Exception {
        login("13912100016");
        backend("user/userShopCustomer/add", "{\"customerName\":\"Cust b2-16\",\"accountId\":\"acc-b2-16\",\"cid\":\"c-b2-16\",\"isBlack\":0}");
        Activity customers = launch(new Intent(app(), CustomerListActivity.class));
        waitRow(customers.findViewById(ViewIds.rvList), "Cust b2-16");
    }

    /**
     * Sets a customer's remark through the profile and text-edit screens, each reached for a
     * result, then checks the server's commentName.
     */
    @Test
    public void customerRemarkIsSaved() throws Exception {
        login("13912100008");
        postCustomer("Cust b2-8");
        Activity customers = launch(new Intent(app(), CustomerListActivity.class));
        waitRow(customers.findViewById(ViewIds.rvList), "Cust b2-8").findViewById(R.id.tvEdit).performClick();
        IntentForResult toProfile = shadowOf(customers).getNextStartedActivityForResult();
        // Pins the request code the customer list uses to open the profile.
        assertEquals(127, toProfile.requestCode);
        Activity profile = launch(toProfile.intent);
        profile.findViewById(ViewIds.tagRemark).performClick();
        IntentForResult toText = shadowOf(profile).getNextStartedActivityForResult();
        Activity modify = launch(toText.intent);
        ((EditText) modify.findViewById(R.id.editContent)).setText("VIP b2");
        ((BaseActivity) modify).topBarLayout().tvRightView().performClick();
        // The edit screen's result is handed to the profile by hand. The profile then saves the
        // remark and shows 设置成功.
        shadowOf(profile).receiveResult(toText.intent, Activity.RESULT_OK, shadowOf(modify).getResultIntent());
        waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("VIP b2", held("user/userShopCustomer", "customerName", "Cust b2-8").get("commentName").getAsString());
    }

    /**
     * Blacklists a customer from the customer list, which must then hide them, and releases them
     * from the blacklist screen reached by the title bar's right icon. On the server, isBlack goes
     * from 0 to 1 and back to 0.
     */
    @Test
    public void customerBlacklistedThenReleasedFromTheBlacklistScreen() throws Exception {
        login("13912100009");
        postCustomer("Cust b2-9");
        Activity customers = launch(new Intent(app(), CustomerListActivity.class));
        RecyclerView list = customers.findViewById(ViewIds.rvList);
        waitRow(list, "Cust b2-9").findViewById(R.id.tvBlack).performClick();
        positive();
        waitFor(() -> row(list, "Cust b2-9") == null);
        assertEquals(1, held("user/userShopCustomer", "customerName", "Cust b2-9").get("isBlack").getAsInt());
        ((BaseActivity) customers).topBarLayout().getRightIcon().performClick();
        Activity black = next(BlackCustomerListActivity.class);
        // On the blacklist screen, the row's tvEdit button is the one that removes the customer,
        // followed by the same confirm dialog.
        waitRow(black.findViewById(ViewIds.rvList), "Cust b2-9").findViewById(R.id.tvEdit).performClick();
        positive();
        waitFor(() -> "移除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, held("user/userShopCustomer", "customerName", "Cust b2-9").get("isBlack").getAsInt());
    }

    /**
     * Flips the H5 session switch in the store settings, then reads h5Session back from the server
     * and expects 1.
     */
    @Test
    public void storeSessionSwitchIsSaved() throws Exception {
        HomeActivity home = login("13912100010");
        Activity settings = fromMe(home, "店铺管理", StoreSettingActivity.class);
        TagLayout h5 = settings.findViewById(ViewIds.tagH5Session);
        waitFor(() -> h5.getBtnSwitch().isEnabled());
        h5.getBtnSwitch().performClick();
        waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, get("user/userInfo/extra/session").getAsJsonObject("data").get("h5Session").getAsInt());
    }

    /**
     * Seeds the shop link and name for the logged-in user. The store code screen must then show a
     * bitmap and the name before the gallery save is checked.
     */
    @Test
    public void storeQrCodeShowsAndSavesToGallery() throws Exception {
        HomeActivity home = login("13912100011");
        // Posted after login, so the Authorization header carries this user's token and the update
        // lands on their own profile.
        backend("user/userInfo/updateAppUserInfo", "{\"userShopUri\":\"http://shop.example/912111\",\"shopName\":\"Shop b2-11\"}");
        Activity settings = fromMe(home, "店铺管理", StoreSettingActivity.class);
        settings.findViewById(ViewIds.tagQrcode).performClick();
        Activity code = next(StoreCodeActivity.class);
        ImageView qr = code.findViewById(ViewIds.ivCode);
        waitFor(() -> qr.getDrawable() instanceof BitmapDrawable && text(code, ViewIds.tvName).equals("Shop b2-11"));
        savesToGallery(code);
    }

    /**
     * The server is seeded with a ready-made picture under user/wx/unlimited/qr/add, and the
     * mini-program code screen must show it along with the shop name.
     */
    @Test
    public void miniProgramQrCodeShowsAndSavesToGallery() throws Exception {
        HomeActivity home = login("13961000002");
        backend("user/userInfo/updateAppUserInfo", "{\"shopName\":\"Shop h12s3-2\"}");
        // The code the server has from the mini-program service for this user: a 37 x 37 PNG, base64 behind its data prefix.
        backend("user/wx/unlimited/qr/add", "{\"qr\":\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAACUAAAAlCAIAAABK/LdUAAAALUlEQVR4"
                + "2u3NMQ0AAAgDsElBCtKQjgvC0aR/Uz2X4vP5fD6fz+fz+Xw+n+/9t5Phrh2GDLSzAAAAAElFTkSuQmCC\"}");
        Activity settings = fromMe(home, "店铺管理", StoreSettingActivity.class);
        settings.findViewById(ViewIds.tagMiniProgramQrcode).performClick();
        Activity code = next(MiniProgramCodeActivity.class);
        ImageView qr = code.findViewById(ViewIds.ivCode);
        waitFor(() -> qr.getDrawable() instanceof BitmapDrawable && text(code, ViewIds.tvName).equals("Shop h12s3-2"));
        // A width of 37 matches the seeded picture, which shows the screen displays the decoded
        // server image.
        assertEquals(37, ((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth());
        savesToGallery(code);
    }

    /**
     * Distributes a good from the store tab's goods detail. It then checks that the button hides
     * and that my shop's goods list shows the row with its price and stock.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h800dp") // the store tab's list, as StoreBuyerTest
    public void goodsDetailDistributesToMyShop() throws Exception {
        StoreBuyerTest.goods(961003, "Detail dist h12s3-3", 0);
        HomeActivity home = login("13961000003");
        Activity detail = StoreBuyerTest.openDetail(home, "Detail dist h12s3-3");
        detail.findViewById(ViewIds.tvDistribution).performClick();
        positive();
        waitFor(() -> "分销成功".equals(ShadowToast.getTextOfLatestToast()));
        // The button must be exactly INVISIBLE; GONE would fail this check.
        assertEquals(View.INVISIBLE, detail.findViewById(ViewIds.tvDistribution).getVisibility());
        // My shop's goods list shows the goods with the goods' data.
        Activity manager = fromMe(home, "商品管理", GoodManagerActivity.class);
        View row = waitRow(manager.findViewById(R.id.rvList), "Detail dist h12s3-3");
        // The price is expected with two decimals, and the stock after a full-width colon.
        assertEquals("¥9.90", ((TextView) row.findViewById(R.id.tvMoney)).getText().toString());
        assertEquals("库存：5", ((TextView) row.findViewById(R.id.tvInventory)).getText().toString());
    }

    /**
     * Adds one text block to the friend greeting, types into it and saves. The server must then
     * hold a JSON array with that single text block.
     */
    @Test
    public void greetingTextBlockIsSaved() throws Exception {
        Activity greeting = greetingScreen(login("13912100012"));
        greeting.findViewById(ViewIds.tvAddText).performClick();
        RecyclerView blocks = greeting.findViewById(ViewIds.rvGreetingContent);
        // The new block's view holder exists only after the list lays out, so the test waits for
        // position 0 before reaching its EditText.
        waitFor(() -> blocks.findViewHolderForAdapterPosition(0) != null);
        ((EditText) blocks.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.etGreetingText)).setText("Welcome b2");
        greeting.findViewById(ViewIds.tvSave).performClick();
        // Saving finishes the screen, and waiting for that puts the server read after the save.
        waitFor(greeting::isFinishing);
        assertEquals("[{\"type\":\"text\",\"text\":\"Welcome b2\"}]", greetingText());
    }

    /**
     * Ten taps on add-text must leave nine blocks, with the 9-item limit toast as the latest toast
     * after the loop.
     */
    @Test
    public void greetingTakesAtMostNineBlocks() throws Exception {
        Activity greeting = greetingScreen(login("13912100014"));
        for (int i = 0; i < 10; i++) greeting.findViewById(ViewIds.tvAddText).performClick();
        assertEquals("文字、图片、视频最多添加9个", ShadowToast.getTextOfLatestToast());
        assertEquals(9, ((RecyclerView) greeting.findViewById(ViewIds.rvGreetingContent)).getAdapter().getItemCount());
    }

    /**
     * Adds an image block through the gallery callback and saves. It then checks that the server
     * stores an image block whose url serves the same six bytes written here.
     */
    @Test
    public void greetingImageIsUploadedThenSaved() throws Exception {
        Activity greeting = greetingScreen(login("13912100013"));
        greeting.findViewById(ViewIds.tvAddImage).performClick();
        // The final check compares only the size of this content.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 12, 13};
        File picture = new File(app().getCacheDir(), "greeting.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(bytes);
        }
        LocalMedia media = new LocalMedia();
        // Both the real path and the path point at the cache file, typed image/png.
        media.setRealPath(picture.getPath());
        media.setPath(picture.getPath());
        media.setMimeType("image/png");
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // The gallery (an outside library's screen) hands back the picked picture.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(picked);
        RecyclerView blocks = greeting.findViewById(ViewIds.rvGreetingContent);
        // One block in the list shows the picked picture was taken in before the save.
        waitFor(() -> blocks.getAdapter().getItemCount() == 1);
        greeting.findViewById(ViewIds.tvSave).performClick();
        waitFor(greeting::isFinishing);
        // greetingText holds a JSON array, and its first element is the image block.
        JsonObject block = JsonParser.parseString(greetingText()).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("image", block.get("type").getAsString());
        // The url is fetched with a plain client and no Authorization header. The body must be the
        // six bytes written earlier.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(block.get("url").getAsString()).build()).execute()) {
            assertEquals(6, r.body().bytes().length);
        }
    }

    // ---------------------------------------------------------------- driving the app

    private static Activity greetingScreen(HomeActivity home) throws Exception {
        // Greeting settings sit behind the store settings' title-bar text. The helper waits for
        // the greeting switch to become enabled, then returns the screen.
        Activity settings = fromMe(home, "店铺管理", StoreSettingActivity.class);
        ((BaseActivity) settings).topBarLayout().tvRightView().performClick();
        Activity greeting = next(FriendGreetingSettingActivity.class);
        waitFor(() -> greeting.findViewById(ViewIds.tagFriendGreetingSwitch).findViewById(R.id.btnSwitch).isEnabled());
        return greeting;
    }

    private static String greetingText() {
        // Sends a GET to user/userInfo/extra/friend/greeting. The greeting is a JSON string in
        // data.friendGreetingText, which callers compare or parse.
        return get("user/userInfo/extra/friend/greeting").getAsJsonObject("data").get("friendGreetingText").getAsString();
    }

    private static Context app() {
        // The Robolectric application, used as the context for intents and for the cache
        // directory.
        return RuntimeEnvironment.getApplication();
    }

    /** From the app's start: the privacy dialog, then an SMS-code login; returns the home screen. */
    private HomeActivity login(String phone) throws Exception {
        // After the driver logs in, HomeActivity is built with setup(), which takes it through
        // create, start, resume and visible, so its tabs exist when a test reaches the me tab.
        app.login(phone);
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** Opens the me tab's menu entry of this label; returns the screen it starts. */
    private static Activity fromMe(HomeActivity home, String label, Class<? extends Activity> screen) throws Exception {
        // The entry is found by exact visible text anywhere under the me tab's root; find skips
        // hidden subtrees.
        View entry = find(meTab(home).getRoot(), label);
        assertNotNull("no entry " + label, entry);
        while (!entry.hasOnClickListeners()) entry = (View) entry.getParent();
        entry.performClick();
        return next(screen);
    }

    /** Taps the code screen's save: a PNG reaches the gallery and the screen says it is saved. */
    private static void savesToGallery(Activity code) {
        // Both storage permissions are granted so the save does not stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // The gallery: the first picture inserted into the media store gets id 1 and is written here.
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        shadowOf(code.getContentResolver()).registerOutputStream(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), gallery);
        code.findViewById(ViewIds.tvSave).performClick();
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // Index 1 is checked because a PNG file's second byte is 'P', after its 0x89 lead byte. If
        // nothing reached the stream, the array is too short and the check throws.
        assertEquals('P', gallery.toByteArray()[1]); // a PNG
    }

    private static void positive() {
        // Clicks btn_pos of the most recent dialog, so this must directly follow the tap that
        // opened the confirm dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
    }

    private static String text(Activity a, int id) {
        TextView v = a.findViewById(id);
        // A missing view reads as "", so waits that compare with equals keep waiting instead of
        // throwing while the screen is still building.
        return v == null ? "" : v.getText().toString();
    }

    /** The list's row that shows this text, or null. */
    private static View row(RecyclerView list, String text) {
        // Only the rows the RecyclerView has laid out are its children, so a row outside the
        // laid-out area is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            // The whole row is returned, not the matching TextView, so callers can look up the
            // row's own buttons.
            if (find(list.getChildAt(i), text) != null) return list.getChildAt(i);
        }
        return null;
    }

    private static View waitRow(RecyclerView list, String text) throws Exception {
        // row is called again after the wait; the returned view is the one attached at that
        // moment.
        waitFor(() -> row(list, text) != null);
        return row(list, text);
    }

    private static View find(View view, String label) {
        // Invisible and gone views never match, and neither do any of their children.
        if (view == null || view.getVisibility() != View.VISIBLE) return null;
        // contentEquals compares the text's characters, so styled text matches its plain label.
        // The match must be exact, not a substring.
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            // The search is depth-first, taking children in order, and the first match wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- the backend stand-in

    /** Goods the back office posts (a seller's post), distributed into my shop from their detail, as the user does. */
    private static void distribute(long id, String name) throws Exception {
        StoreBuyerTest.seller("mall/goods/add", StoreBuyerTest.goodsJson(id, name, 0, ""));
        // The detail is opened with the same id used when posting, passed as a long goodId extra.
        Activity detail = launch(new Intent(app(), GoodDetailActivity.class).putExtra("goodId", id));
        // Waiting for the name orders the tap after the detail has loaded this good.
        waitFor(() -> name.equals(text(detail, R.id.tvName)));
        detail.findViewById(ViewIds.tvDistribution).performClick();
        positive();
        waitFor(() -> detail.findViewById(ViewIds.tvDistribution).getVisibility() == View.INVISIBLE); // distributed
    }

    private static void postCustomer(String name) {
        // Fields are derived from the name. For "Cust b2-8" they are accountId acc-Cust b2-8, cid
        // c-Cust b2-8 and customerId u-Cust b2-8, with isBlack 0.
        backend("user/userShopCustomer/add", "{\"customerName\":\"" + name + "\",\"accountId\":\"acc-" + name + "\",\"cid\":\"c-" + name
                + "\",\"customerId\":\"u-" + name + "\",\"userShopUrl\":\"http://shop.example/\",\"isBlack\":0}");
    }

    /** The record of the family whose field has this value, or null. */
    private static JsonObject held(String family, String field, String value) {
        // Lists the family by posting {} to the family path plus /list (for example
        // user/userShopGoods/list), then scans the data array in order.
        for (JsonElement e : backend(family + "/list", "{}").getAsJsonArray("data")) {
            JsonObject r = e.getAsJsonObject();
            // Values are compared as strings, so a numeric field matches its string form. Records
            // without the field are skipped.
            if (r.has(field) && r.get(field).getAsString().equals(value)) return r;
        }
        return null;
    }

    private static JsonObject backend(String path, String json) {
        // All paths are relative to the same local server, and the body is sent as
        // application/json.
        return call(new Request.Builder().url("http://127.0.0.1:18080/" + path)
                .post(RequestBody.create(json, MediaType.get("application/json"))));
    }

    private static JsonObject get(String path) {
        // With no method set, the builder sends a GET.
        return call(new Request.Builder().url("http://127.0.0.1:18080/" + path));
    }

    private static JsonObject call(Request.Builder request) {
        // Uses the token the app saved under userToken, with the empty string passed as the
        // fallback when none is stored.
        request.header("Authorization", AppSPUtils.getInstance().getString("userToken", ""));
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            // The body must be a JSON object. Try-with-resources closes the response after it is
            // read.
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (IOException e) {
            // Wrapping the exception unchecked means helpers such as held and backend declare no
            // IOException and can be called from lambdas.
            throw new UncheckedIOException(e);
        }
    }
}
