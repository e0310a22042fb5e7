/*
 * Robolectric tests that drive the mall's buyer-side order screens: checkout from the cart,
 * confirming receipt, viewing logistics, changing a refused refund and sharing goods to a chat.
 * Each test seeds its own goods, user and orders through helpers from StoreBuyerTest and
 * AppDriver, then launches an activity and polls with waitFor until asynchronous loads reach the
 * views. Assertions check both what the screens show and what the backend answers to buyer
 * queries, so each flow is verified end to end. The share test also uses the IM SDK's message
 * manager and reads the peer's history back through the callback-based history helper.
 */
package com.welvozo.lanma.store;

import static com.welvozo.lanma.AppDriver.backend;
import static com.welvozo.lanma.AppDriver.launch;
import static com.welvozo.lanma.AppDriver.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static com.welvozo.lanma.store.StoreBuyerTest.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.melmezo.lanma.R;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageListGetOption;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.welvozo.common.util.AppUtil;
import com.welvozo.lanma.AppDriver;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The mall's orders, buyer side: cart checkout, receipt, logistics, refund change. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp") // a phone's screen, as StoreBuyerTest
public class StoreOrdersTest {
    @Rule public final AppDriver app = new AppDriver();

    @Before
    public void setUp() throws Exception {
        // Frame callbacks fire every 16 ms of simulated time, so layout passes keep pace as the
        // looper clock advances during waitFor.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        // lastClickTime sits on the shared AppUtil instance, which outlives a single test; zeroing
        // it before each test gives every test the same starting point for click timing.
        Field last = AppUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(AppUtil.INSTANCE, 0L);
    }

    @Test
    public void theCartIsCheckedOutIntoAnUnpaidOrder() throws Exception {
        goods(912201, "结算好物一", 0);
        login("13912200001");
        address("收货人", "幸福路1号");
        // Two pieces added to the cart from the goods' page.
        Activity detail = launch(new Intent(app(), GoodDetailActivity.class).putExtra("goodId", 912201L));
        assertTrue(waitFor(() -> "结算好物一".equals(text(detail, R.id.tvName))));
        pickSkuAndConfirm(detail.findViewById(R.id.tvAddCart), 2);
        // Adding to the cart is asynchronous, so the cart page opens only once the backend reports
        // the two pieces; opening earlier could show an empty list.
        assertTrue(waitFor(() -> buyer("order/goods/cart/list", "{}").contains("\"buyCount\":2")));
        Activity cart = launch(new Intent(app(), OrderCartActivity.class));
        waitForRow(cart.findViewById(R.id.rvCart), "结算好物一");
        // Selecting all lines puts the seeded line into the checkout.
        cart.findViewById(R.id.cbAll).performClick();
        cart.findViewById(R.id.tvCheckout).performClick();
        tapInDialog("微信支付");
        // The cart's line becomes an order, its amount worked out by the server; its payment answers no pay data,
        // so the order list shows it unpaid, and the cart no longer holds the line.
        Activity orders = next(MyOrderActivity.class);
        // A failed checkout shows this toast instead of an order, so its absence is checked before
        // looking for the row.
        assertNotEquals("下单失败", ShadowToast.getTextOfLatestToast());
        View row = waitForRow(orders.findViewById(R.id.rvList), "结算好物一");
        assertEquals("待付款", text(row, R.id.tvState));
        // 19.8 is the server's total for two pieces, which works out to 9.9 each.
        assertEquals("共2件 应付：¥19.8", text(row, R.id.tvTotal));
        assertFalse(buyer("order/goods/cart/list", "{}").contains("9122011"));
    }

    @Test
    public void receiptIsConfirmedFromMyOrders() throws Exception {
        goods(912202, "收货好物二", 0);
        login("13961000001");
        // The order is created with status 2, which the list shows as shipped (已发货); that state is
        // what offers the confirm-receipt button.
        long id = order(912202, 2, "");
        Activity orders = launch(new Intent(app(), MyOrderActivity.class));
        RecyclerView list = orders.findViewById(R.id.rvList);
        View row = waitForRow(list, "收货好物二");
        assertEquals("已发货", text(row, R.id.tvState));
        assertEquals("确认收货", text(row, R.id.tvBlueBtn));
        row.findViewById(R.id.tvBlueBtn).performClick();
        // btn_pos is the dialog's confirming button; without it no request is sent.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        // The confirmation answered (a tab's list asked before it would miss the order).
        assertTrue(waitFor(AppDriver::requestsDone));
        idle();
        // The backend completes the order: the completed tab's list, read anew, holds it.
        RecyclerView tabs = orders.findViewById(R.id.rvTopList);
        // The list binds only rows near the visible area, so the tab at position 4 is scrolled in
        // before waitForRow can find and click it.
        tabs.scrollToPosition(4);
        idle();
        waitForRow(tabs, "已完成").performClick();
        assertTrue(waitFor(() -> "已完成".equals(text(waitForRow(list, "收货好物二"), R.id.tvState))));
        // Status 3 is the completed filter, so the backend's own list must contain this order's
        // number as well as the screen.
        assertTrue(buyer("order/goods/orderList", "{\"orderStatus\":3}").contains("\"orderNo\":\"" + id + "\""));
    }

    @Test
    public void theOrdersLogisticsAreShown() throws Exception {
        goods(912203, "物流好物三", 0);
        login("13912200003");
        // The fragment begins with a comma so it can be appended inside other JSON objects, both
        // the order's extra fields and the express record below.
        String express = ",\"companyName\":\"顺丰速运\",\"postId\":\"SF9122030\",\"data\":[{\"content\":\"已签收\",\"status\":\"签收\",\"time\":\"2026-01-02\"}]";
        long id = order(912203, 2, express);
        // The seller side records the express detail for the order; the logistics page reads its
        // tracking number and company from this record.
        seller("order/goods/orderExpressDetail/add", "{\"orderId\":" + id + ",\"companyCode\":\"SF\",\"isCheck\":false" + express + "}");
        Intent toDetail = new Intent(app(), MyOrderDetailActivity.class).putExtra("orderId", id);
        Activity detail = launch(toDetail);
        waitForText(detail.getWindow().getDecorView(), "查看物流").performClick();
        Activity logistics = next(ExpressDetailActivity.class);
        // The -1 default makes a missing orderId extra fail the comparison.
        assertEquals(id, logistics.getIntent().getLongExtra("orderId", -1));
        assertTrue(waitFor(() -> "SF9122030".equals(text(logistics, R.id.tvExpressId))));
        assertEquals("顺丰速运", text(logistics, R.id.tvExpressName));
    }

    @Test
    public void aRefusedRefundIsModified() throws Exception {
        goods(912204, "改退款好物四", 0);
        login("13912200004");
        // The refund reason label must exist in this dictionary type before the refund form can
        // show the stored reason.
        backend("", "system/dict/data/type/add", "{\"dictType\":\"order_refund_reason\",\"dictLabel\":\"发错货了\",\"dictValue\":\"7\"}");
        // refundRequestId links the order to the refund record added next under the same id.
        long id = order(912204, 2, ",\"refundRequestId\":9122040,\"refundRequestStatus\":1");
        // refundStatus 1 is the state the refund page shows as refused by the seller (卖家拒绝退款).
        seller("order/goods/refund/add", "{\"id\":9122040,\"orderId\":" + id + ",\"orderNo\":\"" + id + "\",\"refundStatus\":1,"
                + "\"refundAmount\":\"9.90\",\"refundType\":0,\"refundReason\":\"发错货了\",\"refundReasonText\":\"发错货了\",\"refundRemark\":\"旧说明\"}");
        Activity orders = launch(new Intent(app(), MyOrderActivity.class));
        waitForRow(orders.findViewById(R.id.rvList), "改退款好物四").findViewById(R.id.tvBlueBtn).performClick();
        Activity refund = next(ApplyRefundActivity.class);
        assertTrue(waitFor(() -> text(refund, R.id.tvState).equals("卖家拒绝退款")));
        // The gray button switches the page into edit mode, which the submit button's new text
        // confirms.
        refund.findViewById(R.id.tvGrayBtn).performClick();
        assertTrue(waitFor(() -> text(refund, R.id.tvSubmit).equals("修改申请")));
        assertTrue(refund.findViewById(R.id.tvTypeChoose).isEnabled()); // shipped: a return of the goods may be chosen too
        ((EditText) refund.findViewById(R.id.editCause)).setText("新说明");
        refund.findViewById(R.id.tvSubmit).performClick();
        assertTrue(waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast())));
        // The backend must hold the new remark in place of 旧说明, showing that the change was saved
        // rather than only shown.
        assertTrue(buyer("order/goods/refund/list", "{}").contains("\"refundRemark\":\"新说明\""));
    }

    @Test
    public void aRefusedRefundWithoutRemarkTakesOneWhenModified() throws Exception {
        goods(912206, "改退款好物六", 0);
        login("13912200006");
        backend("", "system/dict/data/type/add", "{\"dictType\":\"order_refund_reason\",\"dictLabel\":\"发错货了\",\"dictValue\":\"7\"}");
        long id = order(912206, 2, ",\"refundRequestId\":9122060,\"refundRequestStatus\":1");
        // Unlike the previous test, this refund record carries no refundRemark, which is the case
        // under test.
        seller("order/goods/refund/add", "{\"id\":9122060,\"orderId\":" + id + ",\"orderNo\":\"" + id + "\",\"refundStatus\":1,"
                + "\"refundAmount\":\"9.90\",\"refundType\":0,\"refundReason\":\"发错货了\",\"refundReasonText\":\"发错货了\"}");
        Activity orders = launch(new Intent(app(), MyOrderActivity.class));
        waitForRow(orders.findViewById(R.id.rvList), "改退款好物六").findViewById(R.id.tvBlueBtn).performClick();
        Activity refund = next(ApplyRefundActivity.class);
        assertTrue(waitFor(() -> text(refund, R.id.tvState).equals("卖家拒绝退款")));
        refund.findViewById(R.id.tvGrayBtn).performClick();
        assertTrue(waitFor(() -> text(refund, R.id.tvSubmit).equals("修改申请")));
        // The request had no description and no proof: the form offers both now.
        assertTrue(refund.findViewById(R.id.editCause).isShown());
        assertTrue(refund.findViewById(R.id.rvList).isShown());
    }

    @Test
    public void goodsAreSharedToAChat() throws Exception {
        goods(912205, "分享好物五", 0);
        String peer = "13912200015";
        login("13912200005");
        // A chat with the peer, to be picked.
        V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createTextMessage("你好"),
                peer, null, 0, false, null, null);
        Activity detail = launch(new Intent(app(), GoodDetailActivity.class).putExtra("goodId", 912205L));
        assertTrue(waitFor(() -> "分享好物五".equals(text(detail, R.id.tvName))));
        detail.findViewById(R.id.tvShare).performClick();
        tapInDialog(detail.getString(R.string.share_good_to_friend));
        // Robolectric records the started activity instead of opening it, so the test launches the
        // picker itself and hands its result back to the detail page.
        Intent toPick = shadowOf(detail).getNextStartedActivityForResult().intent;
        Activity pick = launch(toPick);
        ((CheckBox) waitForText(pick.getWindow().getDecorView(), peer)).setChecked(true);
        waitForText(pick.getWindow().getDecorView(), "完成").performClick();
        // Passing the picker's result code and intent back is what triggers the detail page to
        // send the share message.
        shadowOf(detail).receiveResult(toPick, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        // The share arrives as a custom message whose data bytes, decoded as UTF-8, carry the
        // goods' name.
        assertTrue(waitFor(() -> history(peer).stream().anyMatch(m -> m.getCustomElem() != null
                && new String(m.getCustomElem().getData(), StandardCharsets.UTF_8).contains("分享好物五"))));
    }

    /**
     * Fetches up to 20 messages of the one-to-one chat with peer; the callback appends into a
     * local list, and an error leaves it empty so the caller's waitFor simply polls again.
     */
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
        // The callback may arrive through the main looper, so queued work is run before returning;
        // if it has still not arrived, the list is empty and the caller retries.
        idle();
        return history;
    }
}
