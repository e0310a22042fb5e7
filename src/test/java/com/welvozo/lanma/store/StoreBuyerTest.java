package com.welvozo.lanma.store;

import static com.welvozo.lanma.AppDriver.backend;
import static com.welvozo.lanma.AppDriver.launch;
import static com.welvozo.lanma.AppDriver.next;
import static com.welvozo.lanma.AppDriver.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.melmezo.lanma.R;
import com.welvozo.common.util.AppUtil;
import com.welvozo.lanma.AppDriver;
import com.welvozo.lanma.ViewIds;
import com.welvozo.lanma.login.MainLoginActivity;
import com.welvozo.lanma.main.HomeActivity;
import com.welvozo.lanma.me.activity.AddAddressActivity;
import java.lang.reflect.Field;
import java.time.Duration;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The mall, buyer side: from the store tab of a user logged in through the login screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp") // a phone's screen: the stacked placeholder layouts leave their lists room
public class StoreBuyerTest {
    @Rule public final AppDriver app = new AppDriver();

    @Before
    public void setUp() throws Exception {
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        // The app's click guard keeps the last click time across tests while the clock starts again with each.
        Field last = AppUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(AppUtil.INSTANCE, 0L);
    }

    @Test
    public void postedGoodsShowInTheMallAndOpenTheirDetail() throws Exception {
        long id = goods(912001, "推荐好物一", 0);
        Activity detail = openDetail(login("13912000001"), "推荐好物一");
        assertEquals(id, detail.getIntent().getLongExtra("goodId", -1));
    }

    @Test
    public void searchListsTheGoodsByPartOfTheirNameSortedByPrice() throws Exception {
        seller("mall/goods/mall/add", goodsJson(912020, "白瓷茶壶", 0, "").replace("\"minSellPrice\":\"9.90\"", "\"minSellPrice\":\"29.90\""));
        goods(912002, "青瓷茶杯", 0);
        storeTab(login("13912000002")).getMViewBinding().tvStoreSearch.performClick();
        Activity search = next(GoodSearchActivity.class);
        ((EditText) search.findViewById(R.id.editSearch)).setText("茶");
        search.findViewById(R.id.tvSearch).performClick();
        Activity list = next(MallSecondLevelActivity.class);
        assertNotNull(waitForText(list.getWindow().getDecorView(), "青瓷茶杯"));
        assertNotNull(waitForText(list.getWindow().getDecorView(), "白瓷茶壶"));
        // Price up, then down: the list's first goods follow.
        RecyclerView goods = list.findViewById(ViewIds.rvList);
        list.findViewById(ViewIds.llPriceSort).performClick();
        assertTrue(waitFor(() -> findText(goods.getChildAt(0), "青瓷茶杯") != null));
        list.findViewById(ViewIds.llPriceSort).performClick();
        assertTrue(waitFor(() -> findText(goods.getChildAt(0), "白瓷茶壶") != null));
    }

    @Test
    public void categoryListsItsGoods() throws Exception {
        seller("mall/goodsCategory/list/category/add",
                "{\"categoryId\":912300,\"name\":\"分类三\",\"parentId\":0,\"leaf\":true,\"sort\":1,\"createTime\":\"2026-01-01 00:00:00\"}");
        goods(912003, "分类好物三", 912300);
        goods(912004, "别类好物四", 0);
        storeTab(login("13912000003")).getMViewBinding().ivFilter.performClick();
        Activity types = next(GoodTypeActivity.class);
        waitForRow(types.findViewById(R.id.rvSuperTypeList), "分类三").performClick();
        waitForRow(types.findViewById(R.id.rvTypeList), "分类三").performClick();
        Activity list = next(MallSecondLevelActivity.class);
        View root = list.getWindow().getDecorView();
        assertNotNull(waitForText(root, "分类好物三"));
        assertNull(findText(root, "别类好物四"));
    }

    @Test
    public void aTagsPageFiltersItsFreeShippingGoods() throws Exception {
        seller("mall/goods/tags/enabled/add", "{\"id\":\"912400\",\"name\":\"标签四\",\"icon\":\"\"}");
        seller("mall/goods/mall/add", goodsJson(912017, "包邮好物十七", 0, ",\"tagId\":\"912400\",\"freeShipping\":1"));
        seller("mall/goods/mall/add", goodsJson(912018, "运费好物十八", 0, ",\"tagId\":\"912400\",\"freeShipping\":0"));
        seller("mall/goods/mall/add", goodsJson(912019, "别标签好物十九", 0, ",\"freeShipping\":1"));
        StoreFragmentKt store = storeTab(login("13912000017"));
        View[] page = new View[1];
        assertTrue(waitFor(() -> store.getCurrentFragment() != null && (page[0] = store.getCurrentFragment().getView()) != null));
        row(waitForText(page[0], "标签四")).performClick();
        Activity tag = next(MallSecondLevelActivity.class);
        View root = tag.getWindow().getDecorView();
        assertNotNull(waitForText(root, "运费好物十八"));
        assertNotNull(waitForText(root, "包邮好物十七"));
        assertNull(findText(root, "别标签好物十九"));
        tag.findViewById(R.id.tvFreeShipping).performClick();
        assertTrue(waitFor(() -> findText(root, "运费好物十八") == null));
        assertNotNull(findText(root, "包邮好物十七"));
    }

    @Test
    public void goodsAddedToTheCartShowInTheCart() throws Exception {
        goods(912005, "购物车好物五", 0);
        HomeActivity home = login("13912000005");
        Activity detail = openDetail(home, "购物车好物五");
        pickSkuAndConfirm(detail.findViewById(R.id.tvAddCart));
        // The add is confirmed with the server's message.
        assertTrue(waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast())));
        storeTab(home).getMViewBinding().ivCart.performClick();
        Activity cart = next(OrderCartActivity.class);
        assertNotNull(waitForText(cart.getWindow().getDecorView(), "购物车好物五"));
    }

    @Test
    public void aCartLineIsCountedUpAndDeleted() throws Exception {
        goods(912016, "购物车好物十六", 0);
        HomeActivity home = login("13912000016");
        buyer("order/goods/cart/add", "{\"buyCount\":1,\"skuId\":9120161}");
        storeTab(home).getMViewBinding().ivCart.performClick();
        Activity cart = next(OrderCartActivity.class);
        RecyclerView lines = cart.findViewById(R.id.rvCart);
        waitForRow(lines, "购物车好物十六").findViewById(R.id.tvAdd).performClick();
        assertTrue(waitFor(() -> buyer("order/goods/cart/list", "{}").contains("\"buyCount\":2")));
        findText(cart.getWindow().getDecorView(), "管理").performClick();
        waitForRow(lines, "购物车好物十六").findViewById(R.id.ivDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        assertTrue(waitFor(() -> findText(lines, "购物车好物十六") == null));
        assertFalse(buyer("order/goods/cart/list", "{}").contains("9120161"));
    }

    @Test
    public void anOrderFromTheConfirmScreenCarriesItsAmountsAndAddress() throws Exception {
        goods(912006, "立即购买好物六", 0);
        HomeActivity home = login("13912000006");
        address("收货人六", "幸福路6号");
        address("收货人六乙", "别路6号", false); // the latest, not the default
        Activity detail = openDetail(home, "立即购买好物六");
        assertTrue(waitFor(() -> text(detail, R.id.tvSendTo).equals("幸福路6号")));
        pickSkuAndConfirm(detail.findViewById(R.id.tvBuy));
        Activity confirm = next(SureGoodOrderActivity.class);
        assertTrue(waitFor(() -> text(confirm, R.id.tvName).equals("收货人六")));
        // The quote for the default address, then for two pieces: the total worked out from the price and the count.
        assertTrue(waitFor(() -> text(confirm, R.id.tvTotalMoney).equals("总计¥9.90")));
        confirm.findViewById(ViewIds.ivAdd).performClick();
        assertTrue(waitFor(() -> text(confirm, R.id.tvTotalMoney).equals("总计¥19.80")));
        confirm.findViewById(R.id.tvPay).performClick();
        // The order is made and its payment asked for; the payment answers no pay data, so nothing is paid.
        assertTrue(waitFor(() -> buyer("order/goods/orderList", "{}").contains("\"skuId\":9120061")));
        Activity orders = launch(new Intent(app(), MyOrderActivity.class));
        View row = waitForRow(orders.findViewById(R.id.rvList), "立即购买好物六");
        assertEquals("待付款", text(row, R.id.tvState));
        assertEquals("共2件 应付：¥19.8", text(row, R.id.tvTotal));
        row.performClick();
        Activity order = next(MyOrderDetailActivity.class);
        assertNotNull(waitForText(order.getWindow().getDecorView(), "幸福路6号"));
    }

    @Test
    public void anOrderWithNoAddressIsRefused() throws Exception {
        goods(912007, "无地址好物七", 0);
        Activity detail = openDetail(login("13912000007"), "无地址好物七");
        pickSkuAndConfirm(detail.findViewById(R.id.tvBuy));
        Activity confirm = next(SureGoodOrderActivity.class);
        assertTrue(waitFor(AppDriver::requestsDone)); // the screen's own loads (address, quote) answered
        idle();
        confirm.findViewById(R.id.tvPay).performClick();
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        assertTrue(waitFor(AppDriver::requestsDone));
        idle();
        assertFalse(buyer("order/goods/orderList", "{}").contains("\"skuId\":9120071"));
    }

    @Test
    public void anOrderIsCancelledWithAReason() throws Exception {
        goods(912008, "取消好物八", 0);
        backend("", "system/dict/data/type/add", "{\"dictType\":\"order_refund_reason\",\"dictLabel\":\"不想要了\",\"dictValue\":\"1\"}");
        login("13912000008");
        order(912008, 0, "");
        Activity orders = launch(new Intent(app(), MyOrderActivity.class));
        RecyclerView list = orders.findViewById(R.id.rvList);
        waitForRow(list, "取消好物八").findViewById(R.id.tvGrayBtn).performClick();
        tapInDialog("不想要了");
        assertTrue(waitFor(() -> "交易关闭".equals(text(waitForRow(list, "取消好物八"), R.id.tvState))));
        assertTrue(buyer("order/goods/orderList", "{}").contains("\"closeReason\":\"不想要了\""));
    }

    @Test
    public void orderDetailShowsThePaidOrder() throws Exception {
        goods(912009, "详情好物九", 0);
        login("13912000009");
        long id = order(912009, 1, "");
        Activity orders = launch(new Intent(app(), MyOrderActivity.class));
        waitForRow(orders.findViewById(R.id.rvList), "详情好物九").performClick();
        Activity detail = next(MyOrderDetailActivity.class);
        assertEquals(id, detail.getIntent().getLongExtra("orderId", -1));
        View root = detail.getWindow().getDecorView();
        assertNotNull(waitForText(root, "详情好物九"));
        assertEquals("申请退款", text(detail, R.id.tvBlueBtn));
    }

    @Test
    public void aRefundIsAppliedViewedAndWithdrawn() throws Exception {
        goods(912012, "退款好物十二", 0);
        backend("", "system/dict/data/type/add", "{\"dictType\":\"order_refund_reason\",\"dictLabel\":\"发错货了\",\"dictValue\":\"7\"}");
        login("13912000012");
        long id = order(912012, 1, "");
        Activity orders = launch(new Intent(app(), MyOrderActivity.class));
        waitForRow(orders.findViewById(R.id.rvList), "退款好物十二").findViewById(R.id.tvGrayBtn).performClick();
        Activity refund = next(ApplyRefundActivity.class);
        assertTrue(waitFor(() -> text(refund, R.id.tvHint).contains("9.90")));
        refund.findViewById(R.id.tvCauseChoose).performClick();
        tapInDialog("发错货了");
        ((EditText) refund.findViewById(R.id.editCause)).setText("颜色不对");
        refund.findViewById(R.id.tvSubmit).performClick();
        assertTrue(waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast())));
        // The order is now under after-sale, in the list and in its detail, whose 查看售后 shows the request.
        Activity again = launch(new Intent(app(), MyOrderActivity.class));
        View row = waitForRow(again.findViewById(R.id.rvList), "退款好物十二");
        assertTrue(waitFor(() -> "退款/售后".equals(text(row, R.id.tvState))));
        assertEquals("查看售后", text(row, R.id.tvBlueBtn));
        Activity detail = launch(new Intent(app(), MyOrderDetailActivity.class).putExtra("orderId", id));
        assertTrue(waitFor(() -> "查看售后".equals(text(detail, R.id.tvBlueBtn))));
        detail.findViewById(R.id.tvBlueBtn).performClick();
        Activity view = next(ApplyRefundActivity.class);
        assertTrue(waitFor(() -> "发错货了".equals(text(view, R.id.tvCauseChoose))));
        assertNotNull(AppDriver.findText(AppDriver.root(view), "退款详情"));
        assertEquals("等待卖家同意", text(view, R.id.tvState));
        assertEquals("仅退款", text(view, R.id.tvTypeChoose));
        assertEquals("退款金额：¥9.90", text(view, R.id.tvMoney));
        assertEquals("颜色不对", text(view, R.id.editCause));
        assertEquals("撤销申请", text(view, R.id.tvSubmit));
        view.findViewById(R.id.tvSubmit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        assertTrue(waitFor(() -> "撤销申请成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(view.isFinishing());
        // Back where it was: paid, waiting for delivery, open to a refund again.
        Activity after = launch(new Intent(app(), MyOrderDetailActivity.class).putExtra("orderId", id));
        assertTrue(waitFor(() -> "申请退款".equals(text(after, R.id.tvBlueBtn))));
    }

    @Test
    public void twoUnpaidOrdersArePaidTogether() throws Exception {
        goods(912013, "合并好物十三", 0);
        goods(912014, "合并好物十四", 0);
        login("13912000013");
        long first = order(912013, 0, "");
        long second = order(912014, 0, "");
        Activity orders = launch(new Intent(app(), MyOrderActivity.class));
        waitForRow(orders.findViewById(R.id.rvTopList), "待付款").performClick();
        // The tab's own list answered (its rows are those of the list before it).
        assertTrue(waitFor(AppDriver::requestsDone));
        idle();
        RecyclerView list = orders.findViewById(R.id.rvList);
        waitForRow(list, "合并好物十三");
        orders.findViewById(R.id.tvSelectAll).performClick();
        assertTrue(text(orders, R.id.tvMergePay).startsWith("合并付款("));
        ShadowToast.reset(); // each order placed above ended with the same toast
        orders.findViewById(R.id.tvMergePay).performClick();
        tapInDialog("微信支付");
        // Both numbers go out in one payment; it answers no pay data, so nothing is paid.
        assertTrue(waitFor(() -> "微信支付参数不完整".equals(ShadowToast.getTextOfLatestToast())));
        String asked = buyer("order/goods/orders/pay/list", "{}");
        assertTrue(asked, asked.contains("\"" + first + "\"") && asked.contains("\"" + second + "\""));
    }

    @Test
    public void anAddressIsEdited() throws Exception {
        login("13912000010");
        buyer("user/userAddress/addUserAddress", "{\"name\":\"旧名十\",\"phone\":\"13912000010\",\"address\":\"旧路10号\","
                + "\"detailAddress\":\"旧路10号\",\"isDefault\":false,\"provinceId\":0,\"cityId\":0,\"areaId\":0,\"streetId\":0}");
        Activity list = launch(new Intent(app(), MyDeliveryAddressActivity.class));
        View row = waitForRow(list.findViewById(R.id.rvList), "旧名十");
        row.findViewById(R.id.tvModify).performClick();
        Intent toEdit = started(AddAddressActivity.class);
        Activity edit = launch(toEdit);
        assertTrue(waitFor(() -> text(edit, R.id.etName).equals("旧名十")));
        ((EditText) edit.findViewById(R.id.etName)).setText("新名十");
        edit.findViewById(R.id.tvSave).performClick();
        assertTrue(waitFor(edit::isFinishing));
        shadowOf(list).receiveResult(toEdit, Activity.RESULT_OK, null);
        waitForRow(list.findViewById(R.id.rvList), "新名十");
        assertFalse(buyer("user/userAddress/findUserAddressList", "{}").contains("旧名十"));
    }

    @Test
    public void anAddressIsDeleted() throws Exception {
        login("13912000011");
        buyer("user/userAddress/addUserAddress", "{\"name\":\"删除十一\",\"phone\":\"13912000011\",\"address\":\"删路11号\","
                + "\"detailAddress\":\"删路11号\",\"isDefault\":false,\"provinceId\":0,\"cityId\":0,\"areaId\":0,\"streetId\":0}");
        Activity list = launch(new Intent(app(), MyDeliveryAddressActivity.class));
        View row = waitForRow(list.findViewById(R.id.rvList), "删除十一");
        row.findViewById(R.id.tvDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        assertTrue(waitFor(() -> findText(list.findViewById(R.id.rvList), "删除十一") == null));
        assertFalse(buyer("user/userAddress/findUserAddressList", "{}").contains("删除十一"));
    }

    // ---------------------------------------------------------------- driving the app

    /** From the app's start: privacy dialog, SMS-code login; returns home. */
    static HomeActivity login(String phone) throws Exception {
        Context app = app();
        launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        Activity login = next(MainLoginActivity.class);
        ((EditText) login.findViewById(R.id.editId)).setText(phone);
        ((EditText) login.findViewById(R.id.editCode)).setText("123456");
        login.findViewById(R.id.ivCheck).performClick();
        login.findViewById(R.id.tvLogin).performClick();
        return (HomeActivity) next(HomeActivity.class);
    }

    static StoreFragmentKt storeTab(HomeActivity home) {
        home.findViewById(R.id.tabStoreBubble).performClick();
        idle();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof StoreFragmentKt) return (StoreFragmentKt) f;
        }
        throw new AssertionError("no store tab");
    }

    /** The goods' detail, opened from its row in the store tab's page shown (the recommend list). */
    static Activity openDetail(HomeActivity home, String name) throws Exception {
        StoreFragmentKt store = storeTab(home);
        View[] page = new View[1];
        assertTrue(waitFor(() -> store.getCurrentFragment() != null && (page[0] = store.getCurrentFragment().getView()) != null));
        Intent[] started = new Intent[1];
        // Tapped again while the list, loading, swaps its rows.
        assertTrue(waitFor(() -> {
            waitForRow(page[0].findViewById(R.id.rvGoods), name).performClick();
            idle();
            return (started[0] = shadowOf(app()).getNextStartedActivity()) != null;
        }));
        assertEquals(GoodDetailActivity.class.getName(), started[0].getComponent().getClassName());
        Activity detail = launch(started[0]);
        assertTrue(waitFor(() -> name.equals(text(detail, R.id.tvName))));
        return detail;
    }

    /** In the SKU dialog the detail screen opens: picks the first SKU and confirms. */
    /** Taps the button until the SKU dialog shows (the button does nothing before the goods' detail lands), picks the first SKU and confirms. */
    static void pickSkuAndConfirm(View button) throws Exception {
        pickSkuAndConfirm(button, 1);
    }

    /** The same, counted up to that many pieces. */
    static void pickSkuAndConfirm(View button, int count) throws Exception {
        Dialog[] shown = new Dialog[1];
        assertTrue(waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing() && d.findViewById(R.id.rvPropertList) != null) shown[0] = d;
            else button.performClick();
            return shown[0] != null;
        }));
        Dialog dialog = shown[0];
        RecyclerView skus = dialog.findViewById(R.id.rvPropertList);
        assertTrue(waitFor(() -> skus.getChildCount() > 0));
        skus.getChildAt(0).performClick();
        idle();
        for (int i = 1; i < count; i++) dialog.findViewById(ViewIds.ivAdd).performClick();
        dialog.findViewById(R.id.tvLJBuy).performClick();
        idle();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    interface Check {
        boolean holds() throws Exception;
    }

    static boolean waitFor(Check condition) throws Exception {
        for (int i = 0; i < 100; i++) {
            idle();
            if (condition.holds()) return true;
            Thread.sleep(100);
        }
        return false;
    }

    static TextView waitForText(View root, String text) throws Exception {
        TextView[] found = new TextView[1];
        assertTrue(text, waitFor(() -> (found[0] = findText(root, text)) != null));
        return found[0];
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        TextView v = root.findViewById(id);
        return v == null ? "" : v.getText().toString();
    }

    /** A shown TextView under root that reads exactly this text, or null. */
    static TextView findText(View root, String text) {
        if (root == null || !root.isShown()) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The row of the list that shows this text, the list scrolled down to it as it loads. */
    static View waitForRow(RecyclerView list, String text) throws Exception {
        TextView[] found = new TextView[1];
        assertTrue(text, waitFor(() -> {
            found[0] = findText(list, text);
            if (found[0] == null && list.canScrollVertically(1)) list.scrollBy(0, list.getHeight() / 2);
            return found[0] != null;
        }));
        return row(found[0]);
    }

    /** Taps the entry of the latest dialog (a sheet) that reads this text. */
    static void tapInDialog(String text) throws Exception {
        TextView[] found = new TextView[1];
        assertTrue(waitFor(() -> (found[0] = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text)) != null));
        row(found[0]).performClick();
        idle();
    }

    /** The list row (a RecyclerView's child) that holds the view. */
    static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    // ---------------------------------------------------------------- the backend stand-in

    /**
     * A seller's goods with one SKU of 5 in stock, as the back office puts it in the recommend list, the
     * mall list and the detail; the SKU says it can be sold post-free. Returns its id.
     */
    static long goods(long id, String name, long categoryId) throws Exception {
        String json = goodsJson(id, name, categoryId, "");
        for (String path : new String[]{"mall/goods/recommend/add", "mall/goods/mall/add", "mall/goods/add"}) seller(path, json);
        // The mall's SKU tag above the recommend list (with none, the stand-in would list the goods as tags).
        seller("mall/goods/tags/enabled/add", "{\"id\":\"912000\",\"name\":\"精选\",\"icon\":\"\"}");
        return id;
    }

    /** Those goods as the back office posts them, with more fields (a tag, a shipping mode). */
    static String goodsJson(long id, String name, long categoryId, String more) {
        return "{\"id\":" + id + ",\"name\":\"" + name + "\",\"categoryId\":" + categoryId + more + ",\"mainPicUrl\":\"\","
                + "\"minSellPrice\":\"9.90\",\"maxSellPrice\":\"9.90\",\"quantity\":5,\"salesVolume\":\"0\",\"maxPoint\":\"0\","
                + "\"minPoint\":\"0\",\"integral\":\"0\",\"desc\":\"\",\"images\":[],\"isDistributed\":false,\"isMine\":false,"
                + "\"status\":1,\"type\":0,\"localhost\":\"杭州\",\"goodsSkuList\":[{\"id\":" + (id * 10 + 1) + ",\"spuId\":" + id
                + ",\"originPrice\":\"9.90\",\"sellPrice\":\"9.90\",\"quantity\":5,\"quantityWarning\":0,\"skuPicUrl\":\"\","
                + "\"skuPvs\":\"\",\"skuName\":\"标准\",\"integral\":\"0\",\"isCanSell\":true,\"postFee\":\"0\"}]}";
    }

    /**
     * The user's order of the goods, one piece, placed as the user places one: a default address added on its screen,
     * the goods bought from their detail, the order made on the confirm screen and paid by
     * WeChat, which pays nothing. A later status (1 paid, 2 shipped) and the more fields are what a payment notice,
     * the seller's shipping or a refund bring: posted as the seller. Returns the order's id, which is also its number.
     */
    static long order(long goodsId, int status, String more) throws Exception {
        address("收货人", "幸福路1号");
        Activity detail = launch(new Intent(app(), GoodDetailActivity.class).putExtra("goodId", goodsId));
        assertTrue(waitFor(() -> text(detail, R.id.tvSendTo).equals("幸福路1号")));
        assertTrue(waitFor(AppDriver::requestsDone)); // the goods' detail answered too
        idle();
        pickSkuAndConfirm(detail.findViewById(R.id.tvBuy));
        Activity confirm = next(SureGoodOrderActivity.class);
        assertTrue(waitFor(() -> text(confirm, R.id.tvTotalMoney).startsWith("总计¥")));
        confirm.findViewById(R.id.tvPay).performClick();
        long sku = goodsId * 10 + 1;
        long[] id = new long[1];
        assertTrue(waitFor(() -> {
            for (JsonElement o : JsonParser.parseString(buyer("order/goods/orderList", "{}")).getAsJsonObject().getAsJsonArray("data")) {
                if (o.getAsJsonObject().get("skuId").getAsLong() == sku) id[0] = o.getAsJsonObject().get("id").getAsLong();
            }
            return id[0] != 0;
        }));
        assertTrue(waitFor(AppDriver::requestsDone)); // the payment asked for answered
        idle();
        String paid = status > 0 ? ",\"payTime\":\"2026-01-01 10:00:00\"" : "";
        if (status > 0 || !more.isEmpty()) seller("order/goods/update", "{\"id\":" + id[0] + ",\"orderStatus\":" + status + paid + more + "}");
        return id[0];
    }

    /** A default address added on the add-address screen, as the user adds one. */
    static void address(String name, String street) throws Exception {
        address(name, street, true);
    }

    /** An address added on the add-address screen, 设为默认 ticked or not. */
    static void address(String name, String street, boolean isDefault) throws Exception {
        Activity add = launch(new Intent(app(), AddAddressActivity.class));
        ((EditText) add.findViewById(R.id.etName)).setText(name);
        ((EditText) add.findViewById(R.id.etPhone)).setText("13912000000");
        ((EditText) add.findViewById(R.id.etAddress)).setText(street);
        ((CheckBox) add.findViewById(R.id.cbDefault)).setChecked(isDefault);
        add.findViewById(R.id.tvSave).performClick();
        assertTrue(waitFor(add::isFinishing));
    }

    /** A POST to the stand-in as a seller logged in over HTTP (the back office's part). */
    static String seller(String path, String json) throws Exception {
        String login = backend("", "auth/app/login", "{\"mobile\":\"13912000099\"}");
        return backend(login.replaceAll(".*\"access_token\":\"([^\"]+)\".*", "$1"), path, json);
    }

    /** A POST to the stand-in as the logged-in user: what it holds, or the user's own records. */
    static String buyer(String path, String json) throws Exception {
        return backend(path, json);
    }
}
