// Stand-in for the app's REST backend: the server's mall steps (quotes and orders joined with their goods, address and amounts; cart orders; the mall's and a tag's goods, searched and sorted; refund quotes and requests; goods distributed into a shop).
package com.welvozo.backend;

import static com.welvozo.backend.Backend.OK;
import static com.welvozo.backend.Backend.list;
import static com.welvozo.backend.Backend.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The mall as the app's store screens use it. Goods are an administrator's records (mall/goods, read by the detail and
 * the distribution, and mall/goods/mall, the mall's lists), each with its SKUs (goodsSkuList: sellPrice, postFee...).
 * A quote (renderOrder) and an order join the SKU's goods and price, the amounts worked out from the price and the
 * quantity (goodsAmount; totalAmount with the SKU's postFee), and the buyer's address that userAddressId names; an
 * order without one is refused. An order is made unpaid (orderStatus 0), with the time its payment is waited for:
 * a payment notice or the seller's shipping (their posts) moves it on, never this server. A cart order makes one such
 * order per chosen cart line under one pay order number, and takes the lines out of the cart. A tag's goods are the
 * mall's goods that carry its tagId, filtered as the mall's list is (freeShipping, deliveryCity...); both lists find goods
 * by part of their name and sort them by sales or price as asked. The refund form's quote (renderOrderRefund by the order's
 * number, renderOrderRefundUpd by its refund request) allows at most what the order paid (actualPayAmount), a return of the goods too once shipped, for one of the
 * administrator's refund reasons, the order_refund_reason dictionary (reasonId its dictValue, reasonText its dictLabel). A
 * refund request, for the amount the quote allowed, puts its order under after-sale, and a withdrawal gives it back its
 * status. Goods distributed into a shop are kept with the goods' data, on shelf; the shop's list finds them by part of
 * their name.
 */
final class Mall {

    private static final String ORDERS = "order/goods";
    private static final String GOODS = "mall/goods";
    static final String MALL_GOODS = "mall/goods/mall";
    private static final String CART = "order/goods/cart";
    private static final String REFUNDS = "order/goods/refund";
    private static final String CART_ORDERS = "order/goods/cart/order";
    private static final String ADDRESSES = "user/userAddress";
    private static final String SHOP_GOODS = "user/userShopGoods";
    private static final String DICTIONARY_TYPES = "system/dict/data/type";
    /** How long an order waits for its payment. */
    private static final long PAY_WINDOW_MS = 30 * 60_000L;
    /** What an order keeps of the request that made it. */
    private static final String[] POSTED = {"buyCount", "skuId", "spuId", "userAddressId", "source", "distributionUserId"};
    /** What an order keeps of its goods as they were when it was made. */
    private static final String[] GOODS_FIELDS = {"spuId", "spuName", "skuName", "skuPicUrl", "sellPrice"};
    /** What a shop's goods keep of the goods distributed. */
    private static final String[] SHOP_FIELDS = {"mainPicUrl", "minSellPrice", "maxSellPrice", "minPoint", "maxPoint", "quantity", "salesVolume"};

    private static final Set<String> PATHS = new HashSet<>(Arrays.asList(
            "order/goods/renderOrder", "order/goods/createOrder", "order/goods/cart/order/render", "order/goods/cart/order/create",
            "mall/goods/tags/goods/{tagId}", "user/userShopGoods/addGoodsToShop/{goodsSpuId}", "user/userShopGoods/myShopGoods",
            "order/goods/refund/applyOrderRefund", "order/goods/refund/cancelOrderRefund/{refundId}",
            "order/goods/refund/renderOrderRefund/{orderNo}", "order/goods/refund/renderOrderRefundUpd/{refundId}"));

    private Mall() {
    }

    static boolean handles(String template) {
        return PATHS.contains(template);
    }

    static synchronized JsonObject answer(Records records, String template, String user, JsonObject input) {
        switch (template) {
            case "order/goods/renderOrder":
                return ok(quote(records, user, input));
            case "order/goods/createOrder": {
                if (address(records, user, input.get("userAddressId")) == null) return refused("请选择收货地址");
                return ok(order(records, user, input, null));
            }
            case "order/goods/cart/order/render": {
                JsonArray renders = new JsonArray();
                for (JsonObject group : groups(input)) renders.add(cartQuote(records, user, group));
                return Backend.envelope(200, OK, renders);
            }
            case "order/goods/cart/order/create":
                return cartOrder(records, user, input);
            case "mall/goods/tags/goods/{tagId}": {
                JsonObject filters = input.deepCopy();
                filters.remove("tagId");
                JsonObject keys = records.pickKeys(MALL_GOODS, filters, Collections.emptySet(), true);
                keys.add("tagId", input.get("tagId"));
                return list(goods(records, keys, input), input);
            }
            case "order/goods/refund/renderOrderRefund/{orderNo}":
            case "order/goods/refund/renderOrderRefundUpd/{refundId}": {
                List<JsonObject> order = refundOrder(records, user, input);
                return order.isEmpty() ? refused("订单不存在") : ok(refundQuote(records, order.get(0)));
            }
            case "order/goods/refund/applyOrderRefund":
                return refund(records, user, input);
            case "order/goods/refund/cancelOrderRefund/{refundId}":
                return withdraw(records, user, input.get("refundId"));
            case "user/userShopGoods/addGoodsToShop/{goodsSpuId}":
                return distribute(records, user, input.get("goodsSpuId"));
            default: {
                // The shop's own goods, on or off shelf as asked, whose name holds the searched part (goodName).
                List<JsonObject> mine = new ArrayList<>();
                for (JsonObject r : records.find(SHOP_GOODS, new JsonObject(), Collections.emptySet())) {
                    if (!Records.same(r.get("userId"), new JsonPrimitive(user))) continue;
                    if (input.has("isShelf") && !Records.same(r.get("isShelf"), input.get("isShelf"))) continue;
                    if (input.has("goodName") && !text(r.get("goodsName")).contains(text(input.get("goodName")))) continue;
                    mine.add(r);
                }
                return list(mine, input);
            }
        }
    }

    /**
     * The mall's goods that the keys pick (categoryId, freeShipping...), whose name holds the part searched (name), in the
     * order sortType asks: by sales (1 up, 2 down) or by price (3 up, 4 down).
     */
    static List<JsonObject> goods(Records records, JsonObject keys, JsonObject input) {
        JsonObject exact = keys.deepCopy();
        exact.remove("name");
        List<JsonObject> found = records.find(MALL_GOODS, exact, Collections.emptySet());
        found.removeIf(g -> !text(g.get("name")).contains(text(input.get("name"))));
        int sort = Records.intOf(input, 0, "sortType");
        if (sort >= 1 && sort <= 4) {
            Comparator<JsonObject> order = Comparator.comparing(g -> decimal(g.get(sort <= 2 ? "salesVolume" : "minSellPrice")));
            found.sort(sort % 2 == 0 ? order.reversed() : order);
        }
        return found;
    }

    /** An order as the server reads it out: with the server's time, which an unpaid order's countdown starts from. */
    static JsonObject clocked(JsonObject order) {
        order.addProperty("currentTime", time(System.currentTimeMillis()));
        return order;
    }

    /** One line's quote: the goods and SKU it names, its amounts, and the address that userAddressId names. */
    private static JsonObject quote(Records records, String user, JsonObject line) {
        JsonObject q = Backend.named(line);
        BigDecimal goods = decimal(q.get("sellPrice")).multiply(line.has("buyCount") ? decimal(line.get("buyCount")) : BigDecimal.ONE);
        BigDecimal post = decimal(q.get("postFee"));
        q.addProperty("postFee", post.toPlainString());
        q.addProperty("goodsAmount", goods.toPlainString());
        q.addProperty("totalAmount", goods.add(post).toPlainString());
        JsonObject address = address(records, user, line.get("userAddressId"));
        if (address != null) q.add("deliveryAddress", address);
        return q;
    }

    /** Makes an unpaid order of one line (its address checked by the caller), under a cart's pay order number if any. */
    private static JsonObject order(Records records, String user, JsonObject line, String payOrderNo) {
        JsonObject q = quote(records, user, line);
        JsonObject order = new JsonObject();
        for (String k : POSTED) if (line.has(k)) order.add(k, line.get(k));
        for (String k : GOODS_FIELDS) if (q.has(k)) order.add(k, q.get(k));
        order.add("goodsAmount", q.get("goodsAmount"));
        order.add("postFeeAmount", q.get("postFee"));
        order.add("totalAmount", q.get("totalAmount"));
        order.add("actualPayAmount", q.get("totalAmount"));
        order.add("deliveryAddress", q.get("deliveryAddress"));
        order.addProperty("orderStatus", 0);
        long now = System.currentTimeMillis();
        order.addProperty("createTime", time(now));
        order.addProperty("waitPayOverTime", time(now + PAY_WINDOW_MS));
        if (payOrderNo != null) order.addProperty("payOrderNo", payOrderNo);
        JsonObject added = records.add(ORDERS, order, user);
        added.addProperty("orderNo", added.get("id").getAsString());
        return added;
    }

    /** A cart group's quote: its lines' quotes and their sums, with the group's address. */
    private static JsonObject cartQuote(Records records, String user, JsonObject group) {
        JsonArray items = new JsonArray();
        BigDecimal goods = BigDecimal.ZERO;
        BigDecimal post = BigDecimal.ZERO;
        boolean canSell = true;
        for (JsonObject cart : cartLines(records, user, group)) {
            JsonObject q = quote(records, user, line(cart, group));
            items.add(q);
            goods = goods.add(decimal(q.get("goodsAmount")));
            post = post.add(decimal(q.get("postFee")));
            canSell &= !text(q.get("isCanSell")).equals("false");
        }
        JsonObject render = new JsonObject();
        render.add("items", items);
        render.addProperty("goodsAmount", goods.toPlainString());
        render.addProperty("postFeeAmount", post.toPlainString());
        render.addProperty("totalAmount", goods.add(post).toPlainString());
        render.addProperty("isCanSell", canSell && items.size() > 0);
        JsonObject address = address(records, user, group.get("userAddressId"));
        if (address != null) render.add("deliveryAddress", address);
        return render;
    }

    /** A cart order: each group's lines become orders under one pay order number, and leave the cart. */
    private static JsonObject cartOrder(Records records, String user, JsonObject input) {
        List<JsonObject> groups = groups(input);
        if (groups.isEmpty()) return refused("请选择商品");
        for (JsonObject group : groups) {
            if (address(records, user, group.get("userAddressId")) == null) return refused("请选择收货地址");
            if (cartLines(records, user, group).isEmpty()) return refused("购物车商品不存在");
        }
        JsonObject cartOrder = records.add(CART_ORDERS, input, user);
        String payOrderNo = cartOrder.get("id").getAsString();
        cartOrder.addProperty("payOrderNo", payOrderNo);
        JsonArray orderNos = new JsonArray();
        for (JsonObject group : groups) {
            List<JsonObject> cart = cartLines(records, user, group);
            for (JsonObject line : cart) orderNos.add(order(records, user, line(line, group), payOrderNo).get("orderNo"));
            records.remove(CART, cart);
        }
        cartOrder.add("orderNos", orderNos);
        return ok(cartOrder);
    }

    /** The user's cart lines that a group names (cartIds). */
    private static List<JsonObject> cartLines(Records records, String user, JsonObject group) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement ids = group.get("cartIds");
        if (ids == null || !ids.isJsonArray()) return out;
        for (JsonObject r : records.find(CART, new JsonObject(), Collections.emptySet())) {
            if (Records.same(r.get("userId"), new JsonPrimitive(user)) && Records.same(ids, r.get("id"))) out.add(r);
        }
        return out;
    }

    /** A cart line as an order's line: its SKU and count, with the group's address. */
    private static JsonObject line(JsonObject cart, JsonObject group) {
        JsonObject line = new JsonObject();
        for (String k : new String[]{"buyCount", "skuId", "distributionUserId"}) if (cart.has(k)) line.add(k, cart.get(k));
        if (group.has("userAddressId")) line.add("userAddressId", group.get("userAddressId"));
        return line;
    }

    private static List<JsonObject> groups(JsonObject input) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement groups = input.get("groups");
        if (groups != null && groups.isJsonArray()) {
            for (JsonElement g : groups.getAsJsonArray()) if (g.isJsonObject()) out.add(g.getAsJsonObject());
        }
        return out;
    }

    /** The user's order that the refund form names: by its number (orderNo), else by its refund request (refundId). */
    private static List<JsonObject> refundOrder(Records records, String user, JsonObject input) {
        JsonObject keys = new JsonObject();
        if (input.has("orderNo")) keys.add("orderNo", input.get("orderNo"));
        else keys.add("refundRequestId", input.get("refundId"));
        keys.addProperty("userId", user);
        return records.find(ORDERS, keys, Collections.emptySet());
    }

    /** The refund form's quote on an order: at most what it paid, for one of the administrator's refund reasons. */
    private static JsonObject refundQuote(Records records, JsonObject order) {
        JsonObject type = new JsonObject();
        type.addProperty("dictType", "order_refund_reason");
        JsonArray reasons = new JsonArray();
        // The dictionary as the app's read of it (system/dict/data/type/{dictType}) lists it.
        for (JsonObject d : records.find(records.listed(DICTIONARY_TYPES), type, Collections.emptySet())) {
            JsonObject reason = new JsonObject();
            reason.add("reasonId", d.get("dictValue"));
            reason.add("reasonText", d.get("dictLabel"));
            reasons.add(reason);
        }
        JsonObject quote = new JsonObject();
        quote.add("maxRefundFee", order.get("actualPayAmount"));
        quote.add("reasonItemList", reasons);
        // Once shipped (2) or done (3) the goods may go back too: both types (2), else a refund only (1).
        int status = Records.intOf(order, 0, "orderStatus");
        quote.addProperty("supportedType", status == 2 || status == 3 ? 2 : 1);
        return quote;
    }

    /**
     * A refund request on the user's order of that number: a refund of the amount its quote allowed, waiting for the
     * seller (refundStatus 0), and the order under after-sale (orderStatus 5) naming it (refundRequestId,
     * refundRequestStatus), its status before kept.
     */
    private static JsonObject refund(Records records, String user, JsonObject input) {
        List<JsonObject> order = refundOrder(records, user, input);
        if (order.isEmpty()) return refused("订单不存在");
        JsonObject refund = input.deepCopy();
        refund.add("orderId", order.get(0).get("id"));
        refund.add("refundAmount", refundQuote(records, order.get(0)).get("maxRefundFee"));
        refund.addProperty("refundStatus", 0);
        refund.add("orderStatusBefore", order.get(0).get("orderStatus"));
        refund = records.add(REFUNDS, refund, user);
        JsonObject marks = new JsonObject();
        marks.add("refundRequestId", refund.get("id"));
        marks.addProperty("refundRequestStatus", 0);
        marks.addProperty("orderStatus", 5);
        records.merge(order, marks);
        return ok(refund);
    }

    /** A refund withdrawn: closed (status 5), and its order, the user's, back to the status it had before the request. */
    private static JsonObject withdraw(Records records, String user, JsonElement refundId) {
        JsonObject id = new JsonObject();
        id.add("id", refundId);
        List<JsonObject> refund = records.find(REFUNDS, id, Collections.emptySet());
        if (refund.isEmpty()) return refused("退款申请不存在");
        JsonObject closed = new JsonObject();
        closed.addProperty("refundStatus", 5);
        records.merge(refund, closed);
        JsonObject keys = new JsonObject();
        keys.add("id", refund.get(0).get("orderId"));
        keys.addProperty("userId", user);
        JsonObject marks = new JsonObject();
        marks.addProperty("refundRequestStatus", 5);
        marks.add("orderStatus", refund.get(0).get("orderStatusBefore"));
        records.merge(records.find(ORDERS, keys, Collections.emptySet()), marks);
        return ok(refund.get(0));
    }

    /** The goods distributed into the user's shop, with the goods' data, on shelf; unknown goods are refused. */
    private static JsonObject distribute(Records records, String user, JsonElement goodsSpuId) {
        JsonObject id = new JsonObject();
        id.add("id", goodsSpuId);
        List<JsonObject> found = records.find(GOODS, id, Collections.emptySet());
        if (found.isEmpty()) return refused("商品不存在");
        JsonObject goods = found.get(0);
        JsonObject shop = new JsonObject();
        shop.add("goodsSpuId", goodsSpuId);
        shop.add("goodsId", goods.get("id"));
        shop.add("goodsName", goods.get("name"));
        for (String k : SHOP_FIELDS) if (goods.has(k)) shop.add(k, goods.get(k));
        shop.addProperty("isShelf", true);
        return ok(records.add(SHOP_GOODS, shop, user));
    }

    /** The user's own address of this id, or null. */
    private static JsonObject address(Records records, String user, JsonElement addressId) {
        if (addressId == null || !addressId.isJsonPrimitive()) return null;
        JsonObject id = new JsonObject();
        id.add("id", addressId);
        for (JsonObject a : records.find(ADDRESSES, id, Collections.emptySet())) {
            if (Records.same(a.get("userId"), new JsonPrimitive(user))) return a.deepCopy();
        }
        return null;
    }

    private static BigDecimal decimal(JsonElement v) {
        try {
            return v != null && v.isJsonPrimitive() ? new BigDecimal(v.getAsString()) : BigDecimal.ZERO;
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static String text(JsonElement v) {
        return v != null && v.isJsonPrimitive() ? v.getAsString() : "";
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(millis));
    }

    private static JsonObject refused(String why) {
        return Backend.envelope(500, why, JsonNull.INSTANCE);
    }
}
