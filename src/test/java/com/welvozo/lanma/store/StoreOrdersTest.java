package com.welvozo.lanma.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.melmezo.lanma.R;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageListGetOption;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.welvozo.common.util.AppSPUtils;
import com.welvozo.common.util.AppUtil;
import com.welvozo.lanma.AppDriver;
import com.welvozo.lanma.login.MainLoginActivity;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import kotlin.Pair;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The mall's orders, buyer side (issue 12): cart checkout, receipt, logistics, refund change. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp") // a phone's screen, as StoreBuyerTest
public class StoreOrdersTest {
    @Rule public final AppDriver app = new AppDriver();

    @Before
    public void setUp() throws Exception {
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        Field last = AppUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(AppUtil.INSTANCE, 0L);
    }

    @Test
    public void theCartIsCheckedOutAndItsOrderPaid() throws Exception {
        goods(912201, "结算好物一");
        login("13912200001");
        buyer("user/userAddress/addUserAddress", "{\"name\":\"收货人\",\"phone\":\"13912200001\",\"address\":\"幸福路1号\","
                + "\"detailAddress\":\"幸福路1号\",\"isDefault\":true,\"provinceId\":0,\"cityId\":0,\"areaId\":0,\"streetId\":0}");
        buyer("order/goods/cart/add", "{\"buyCount\":1,\"skuId\":9122011}");
        Activity cart = launch(new Intent(app(), OrderCartActivity.class));
        waitForRow(cart.findViewById(R.id.rvCart), "结算好物一");
        cart.findViewById(R.id.cbAll).performClick();
        cart.findViewById(R.id.tvCheckout).performClick();
        tapInDialog("微信支付");
        // The order is made; its payment answers no pay data, so the order list is shown to look at.
        next(MyOrderActivity.class);
        assertNotEquals("下单失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void receiptIsConfirmedFromMyOrders() throws Exception {
        goods(912202, "收货好物二");
        login("13912200002");
        order(912202, 2, "");
        MyOrderActivity orders = (MyOrderActivity) launch(new Intent(app(), MyOrderActivity.class));
        List<Pair<Boolean, Long>> answers = new ArrayList<>();
        orders.getViewModel().getConfirmRevicerLV().observeForever(answers::add);
        RecyclerView list = orders.findViewById(R.id.rvList);
        View row = waitForRow(list, "收货好物二");
        assertEquals("确认收货", text(row, R.id.tvBlueBtn));
        row.findViewById(R.id.tvBlueBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        // The receipt of this order is confirmed to the backend (it posts no status: the stand-in keeps none).
        assertTrue(waitFor(() -> !answers.isEmpty()));
        assertEquals(new Pair<>(true, 9122020L), answers.get(0));
    }

    @Test
    public void theOrdersLogisticsAreShown() throws Exception {
        goods(912203, "物流好物三");
        login("13912200003");
        String express = ",\"companyName\":\"顺丰速运\",\"postId\":\"SF9122030\",\"data\":[{\"content\":\"已签收\",\"status\":\"签收\",\"time\":\"2026-01-02\"}]";
        order(912203, 2, express);
        buyer("order/goods/orderExpressDetail/add", "{\"orderId\":9122030,\"companyCode\":\"SF\",\"isCheck\":false" + express + "}");
        Intent toDetail = new Intent(app(), MyOrderDetailActivity.class).putExtra("orderId", 9122030L);
        Activity detail = launch(toDetail);
        waitForText(detail.getWindow().getDecorView(), "查看物流").performClick();
        Activity logistics = next(ExpressDetailActivity.class);
        assertEquals(9122030L, logistics.getIntent().getLongExtra("orderId", -1));
        assertTrue(waitFor(() -> "SF9122030".equals(text(logistics, R.id.tvExpressId))));
        assertEquals("顺丰速运", text(logistics, R.id.tvExpressName));
    }

    @Test
    public void aRefusedRefundIsModified() throws Exception {
        goods(912204, "改退款好物四");
        login("13912200004");
        order(912204, 2, ",\"refundRequestId\":9122040,\"refundRequestStatus\":1");
        seller("order/goods/refund/add", "{\"id\":9122040,\"orderId\":9122040,\"orderNo\":\"9122040\",\"refundStatus\":1,"
                + "\"refundAmount\":\"9.90\",\"refundType\":0,\"refundReason\":\"发错货了\",\"refundReasonText\":\"发错货了\",\"refundRemark\":\"旧说明\","
                + "\"maxRefundFee\":\"9.90\",\"supportedType\":1,"
                + "\"reasonItemList\":[{\"reasonId\":\"7\",\"reasonText\":\"发错货了\",\"proofRequired\":false,\"refundDescRequired\":true}]}");
        Activity orders = launch(new Intent(app(), MyOrderActivity.class));
        waitForRow(orders.findViewById(R.id.rvList), "改退款好物四").findViewById(R.id.tvBlueBtn).performClick();
        Activity refund = next(ApplyRefundActivity.class);
        assertTrue(waitFor(() -> text(refund, R.id.tvState).equals("卖家拒绝退款")));
        refund.findViewById(R.id.tvGrayBtn).performClick();
        assertTrue(waitFor(() -> text(refund, R.id.tvSubmit).equals("修改申请")));
        ((EditText) refund.findViewById(R.id.editCause)).setText("新说明");
        refund.findViewById(R.id.tvSubmit).performClick();
        assertTrue(waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(buyer("order/goods/refund/list", "{}").contains("\"refundRemark\":\"新说明\""));
    }

    @Test
    public void goodsAreSharedToAChat() throws Exception {
        goods(912205, "分享好物五");
        String peer = "13912200015";
        login("13912200005");
        // A chat with the peer, to be picked.
        V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createTextMessage("你好"),
                peer, null, 0, false, null, null);
        Activity detail = launch(new Intent(app(), GoodDetailActivity.class).putExtra("goodId", 912205L));
        assertTrue(waitFor(() -> "分享好物五".equals(text(detail, R.id.tvName))));
        detail.findViewById(R.id.tvShare).performClick();
        tapInDialog(detail.getString(R.string.share_good_to_friend));
        Intent toPick = shadowOf(detail).getNextStartedActivityForResult().intent;
        Activity pick = launch(toPick);
        ((CheckBox) waitForText(pick.getWindow().getDecorView(), peer)).setChecked(true);
        waitForText(pick.getWindow().getDecorView(), "完成").performClick();
        shadowOf(detail).receiveResult(toPick, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        assertTrue(waitFor(() -> history(peer).stream().anyMatch(m -> m.getCustomElem() != null
                && new String(m.getCustomElem().getData(), StandardCharsets.UTF_8).contains("分享好物五"))));
    }

    private static List<V2TIMMessage> history(String peer) {
        V2TIMMessageListGetOption option = new V2TIMMessageListGetOption();
        option.setGetType(1);
        option.setUserID(peer);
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
        return history;
    }

    // ---------------------------------------------------------------- driving the app (as StoreBuyerTest)

    private static void login(String phone) throws Exception {
        Context app = app();
        launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        Activity login = next(MainLoginActivity.class);
        ((EditText) login.findViewById(R.id.editId)).setText(phone);
        ((EditText) login.findViewById(R.id.editCode)).setText("123456");
        login.findViewById(R.id.ivCheck).performClick();
        login.findViewById(R.id.tvLogin).performClick();
        next(com.welvozo.lanma.main.HomeActivity.class);
    }

    private static Activity next(Class<? extends Activity> type) throws Exception {
        for (int i = 0; i < 100; i++) {
            idle();
            Intent intent;
            while ((intent = shadowOf(app()).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) return launch(intent);
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no screen " + type.getSimpleName());
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private interface Check {
        boolean holds() throws Exception;
    }

    private static boolean waitFor(Check condition) throws Exception {
        for (int i = 0; i < 100; i++) {
            idle();
            if (condition.holds()) return true;
            Thread.sleep(100);
        }
        return false;
    }

    private static TextView waitForText(View root, String text) throws Exception {
        TextView[] found = new TextView[1];
        assertTrue(text, waitFor(() -> (found[0] = findText(root, text)) != null));
        return found[0];
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        TextView v = root.findViewById(id);
        return v == null ? "" : v.getText().toString();
    }

    private static TextView findText(View root, String text) {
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

    private static View waitForRow(RecyclerView list, String text) throws Exception {
        TextView[] found = new TextView[1];
        assertTrue(text, waitFor(() -> {
            found[0] = findText(list, text);
            if (found[0] == null && list.canScrollVertically(1)) list.scrollBy(0, list.getHeight() / 2);
            return found[0] != null;
        }));
        return row(found[0]);
    }

    private static void tapInDialog(String text) throws Exception {
        TextView[] found = new TextView[1];
        assertTrue(text, waitFor(() -> (found[0] = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text)) != null));
        row(found[0]).performClick();
        idle();
    }

    private static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    // ---------------------------------------------------------------- the backend stand-in

    /** A seller's goods with one SKU (id * 10 + 1) of 5 in stock, as StoreBuyerTest posts it. */
    private static void goods(long id, String name) throws Exception {
        String json = "{\"id\":" + id + ",\"name\":\"" + name + "\",\"categoryId\":0,\"mainPicUrl\":\"\","
                + "\"minSellPrice\":\"9.90\",\"maxSellPrice\":\"9.90\",\"quantity\":5,\"salesVolume\":\"0\",\"maxPoint\":\"0\","
                + "\"minPoint\":\"0\",\"integral\":\"0\",\"desc\":\"\",\"images\":[],\"isDistributed\":false,\"isMine\":false,"
                + "\"status\":1,\"type\":0,\"localhost\":\"杭州\",\"goodsSkuList\":[{\"id\":" + (id * 10 + 1) + ",\"spuId\":" + id
                + ",\"originPrice\":\"9.90\",\"sellPrice\":\"9.90\",\"quantity\":5,\"quantityWarning\":0,\"skuPicUrl\":\"\","
                + "\"skuPvs\":\"\",\"skuName\":\"标准\",\"integral\":\"0\",\"isCanSell\":true,\"postFee\":\"0\"}]}";
        for (String path : new String[]{"mall/goods/mall/add", "mall/goods/add"}) seller(path, json);
    }

    /** The user's order of the goods in this status, with more fields; its id and number are the goods id * 10. */
    private static void order(long goodsId, int status, String more) throws Exception {
        buyer("order/goods/add", "{\"id\":" + goodsId * 10 + ",\"buyCount\":1,\"skuId\":" + (goodsId * 10 + 1) + ",\"spuId\":" + goodsId
                + ",\"orderStatus\":" + status + ",\"actualPayAmount\":\"9.90\",\"goodsAmount\":\"9.90\",\"totalAmount\":\"9.90\","
                + "\"postFeeAmount\":\"0\",\"hasOverRefundTime\":false,\"closeBy\":0,\"closeReason\":\"\",\"paymentType\":0,"
                + "\"waitPayOverTime\":\"\",\"currentTime\":\"\",\"payTime\":\"2026-01-01 10:00:00\",\"deliveryAddress\":{\"id\":1,"
                + "\"name\":\"收货人\",\"phone\":\"13912200000\",\"detailAddress\":\"幸福路1号\",\"isDefault\":true}" + more + "}");
    }

    private static String seller(String path, String json) throws Exception {
        String login = post("auth/app/login", "{\"mobile\":\"13912200099\"}", "");
        return post(path, json, login.replaceAll(".*\"access_token\":\"([^\"]+)\".*", "$1"));
    }

    private static String buyer(String path, String json) throws Exception {
        return post(path, json, AppSPUtils.getInstance().getString("userToken", ""));
    }

    private static String post(String path, String json, String token) throws Exception {
        Request request = new Request.Builder()
                .url("http://127.0.0.1:18080/" + path)
                .header("Authorization", token)
                .post(RequestBody.create(json, MediaType.get("application/json")))
                .build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }
}
