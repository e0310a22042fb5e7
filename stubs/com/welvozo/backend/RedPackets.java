// Stand-in for the app's REST backend: the server's red-packet rules (send, who may open, the share taken, the detail).
package com.welvozo.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Red packets as tuichat's NetApi and its callers use them. A send keeps the packet and answers its id, which
 * SendRedpacketActivity puts on the chat message. A packet sent to a user is that user's alone; one sent to a group
 * is open to the members (the IM stand-in's), an exclusive one (redType 3) only to exclusiveUserId. A normal packet
 * (redType 1) holds redCount shares of redAmount each; a lucky one (2) splits redAmount over redCount shares at
 * random, at least 0.01 each; an exclusive one is one share of redAmount. The total leaves the sender's diamonds
 * (gold; short: refused) and each share taken joins the taker's. Each user takes one share, while shares
 * remain, within 24 hours of the send. checkReceive answers whether the caller may open it (false, with the reason
 * as msg); grab takes the share (refused with code 500 and the reason); getRedPacketReceive answers the packet with
 * its grabs as RedpacketDetail reads them. The send and each share are logged in the users' diamonds' history.
 */
final class RedPackets {

    static final String PACKETS = "user/userInfo/red/packet";
    static final String GRABS = "user/userInfo/red/packet/grab";
    private static final String CHECK = "chat/im/checkReceive/{redPacketId}";
    private static final String DETAIL = "chat/im/getRedPacketReceive/{redPacketId}";
    private static final String OK = "操作成功";
    private static final long DAY = 24 * 3600_000L;
    private static final Random RANDOM = new Random();

    private RedPackets() {
    }

    static boolean handles(String template) {
        return template.startsWith(PACKETS) || template.equals(CHECK) || template.equals(DETAIL);
    }

    static synchronized JsonObject answer(Records records, String template, String user, JsonObject input) {
        if (template.equals(PACKETS) || template.equals(PACKETS + "/group")) {
            return send(records, user, input, template.endsWith("/group"));
        }
        JsonObject packet = packet(records, input.get("redPacketId"));
        if (packet == null) return Backend.envelope(500, "礼包不存在", JsonNull.INSTANCE);
        List<JsonObject> grabs = records.find(GRABS, keys("redPacketId", packet.get("id")), Collections.emptySet());
        if (template.equals(DETAIL)) return Backend.envelope(200, OK, detail(records, packet, grabs, user));
        String refusal = refusal(packet, grabs, user);
        if (template.equals(CHECK)) return Backend.envelope(200, refusal == null ? OK : refusal, new JsonPrimitive(refusal == null));
        if (refusal != null) return Backend.envelope(500, refusal, JsonNull.INSTANCE);
        BigDecimal share = share(packet, grabs);
        JsonObject grab = new JsonObject();
        grab.addProperty("redPacketId", packet.get("id").getAsString());
        grab.addProperty("receiveUserId", user);
        grab.addProperty("receiveAmount", share.toPlainString());
        records.add(GRABS, grab, user);
        Accounts.credit(records, user, share.stripTrailingZeros(), "领取礼包");
        return Backend.envelope(200, OK, new JsonPrimitive(share.toPlainString()));
    }

    private static JsonObject send(Records records, String user, JsonObject input, boolean group) {
        BigDecimal amount = money(input.get("redAmount"));
        int type = Records.intOf(input, 1, "redType");
        int count = type == 3 ? 1 : Records.intOf(input, 1, "redCount");
        if (amount.signum() <= 0 || count < 1) return Backend.envelope(500, "请输入有效金额", JsonNull.INSTANCE);
        BigDecimal total = type == 1 ? amount.multiply(BigDecimal.valueOf(count)) : amount;
        if (total.movePointRight(2).compareTo(BigDecimal.valueOf(count)) < 0) {
            return Backend.envelope(500, "每个礼包至少0.01", JsonNull.INSTANCE);
        }
        JsonObject unpaid = Accounts.spend(records, user, total.stripTrailingZeros(), "发礼包");
        if (unpaid != null) return unpaid;
        JsonObject packet = new JsonObject();
        packet.addProperty("redType", type);
        packet.addProperty("redCount", count);
        packet.addProperty("amount", total.toPlainString());
        packet.add("redMsg", input.get("redMsg"));
        packet.add("targetId", input.get("targetId"));
        packet.addProperty("group", group);
        if (input.has("exclusiveUserId")) packet.add("exclusiveUserId", input.get("exclusiveUserId"));
        return Backend.envelope(200, OK, new JsonPrimitive(records.add(PACKETS, packet, user).get("id").getAsString()));
    }

    /** Why the user may not take a share; null if they may. */
    private static String refusal(JsonObject packet, List<JsonObject> grabs, String user) {
        for (JsonObject g : grabs) if (Records.same(g.get("receiveUserId"), new JsonPrimitive(user))) return "您已领取过该礼包";
        String target = packet.get("targetId").isJsonPrimitive() ? packet.get("targetId").getAsString() : "";
        if (!packet.get("group").getAsBoolean() && !target.equals(user)) return "该礼包不是发给您的";
        if (packet.get("redType").getAsInt() == 3 && !Records.same(packet.get("exclusiveUserId"), new JsonPrimitive(user))) {
            return "这是专属礼包，仅指定成员可领取";
        }
        if (packet.get("group").getAsBoolean() && !member(target, user)) return "您不在该群中";
        if (grabs.size() >= packet.get("redCount").getAsInt()) return "礼包已被领完";
        try {
            long sent = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(packet.get("createTime").getAsString()).getTime();
            if (System.currentTimeMillis() - sent > DAY) return "礼包已过期";
        } catch (ParseException e) {
            // a time the records did not write: no expiry
        }
        return null;
    }

    private static boolean member(String groupId, String user) {
        for (V2TIMGroupInfo g : V2TIMGroupManager.groupsInCommon(user, user)) if (g.getGroupID().equals(groupId)) return true;
        return false;
    }

    /** The next share: an even part of what is left (normal, exclusive), or a random one leaving 0.01 a share (lucky). */
    private static BigDecimal share(JsonObject packet, List<JsonObject> grabs) {
        int left = packet.get("redCount").getAsInt() - grabs.size();
        long cents = money(packet.get("amount")).subtract(taken(grabs)).movePointRight(2).longValue();
        if (packet.get("redType").getAsInt() != 2 || left == 1) return BigDecimal.valueOf(cents / left, 2);
        long max = Math.max(1, Math.min(cents - (left - 1), cents * 2 / left));
        return BigDecimal.valueOf(1 + Math.floorMod(RANDOM.nextLong(), max), 2);
    }

    private static JsonObject detail(Records records, JsonObject packet, List<JsonObject> grabs, String user) {
        JsonObject sender = person(records, packet.get("userId"));
        BigDecimal taken = taken(grabs);
        boolean done = grabs.size() >= packet.get("redCount").getAsInt();
        BigDecimal best = BigDecimal.ZERO;
        for (JsonObject g : grabs) best = best.max(money(g.get("receiveAmount")));
        JsonObject d = new JsonObject();
        d.addProperty("id", packet.get("id").getAsString());
        d.add("userId", packet.get("userId"));
        d.add("userName", sender.get("name"));
        d.add("headImage", sender.get("head"));
        d.add("redMsg", packet.get("redMsg"));
        d.add("amount", packet.get("amount"));
        d.add("amountNumber", packet.get("redCount"));
        d.addProperty("receiveAmount", taken.toPlainString());
        d.addProperty("residueAmount", money(packet.get("amount")).subtract(taken).toPlainString());
        d.addProperty("myReceiveFlag", false);
        d.addProperty("myReceiveAmount", "");
        JsonArray list = new JsonArray();
        boolean flagged = false;
        for (JsonObject g : grabs) {
            JsonObject vo = g.deepCopy();
            JsonObject who = person(records, g.get("receiveUserId"));
            vo.add("receiveUserName", who.get("name"));
            vo.add("receiveHeadImage", who.get("head"));
            // The best share of a lucky packet, once all are taken.
            boolean max = done && !flagged && packet.get("redType").getAsInt() == 2 && money(g.get("receiveAmount")).compareTo(best) == 0;
            flagged |= max;
            vo.addProperty("maxFlag", max);
            list.add(vo);
            if (Records.same(g.get("receiveUserId"), new JsonPrimitive(user))) {
                d.addProperty("myReceiveFlag", true);
                d.add("myReceiveAmount", g.get("receiveAmount"));
            }
        }
        d.add("receiveVoList", list);
        return d;
    }

    /** A user's name (the nickname, else the phone) and head image. */
    private static JsonObject person(Records records, JsonElement id) {
        List<JsonObject> found = records.find(Records.USERS, keys("id", id), Collections.emptySet());
        JsonObject u = found.isEmpty() ? new JsonObject() : found.get(0);
        JsonObject p = new JsonObject();
        JsonElement nick = u.get("nickName");
        boolean named = nick != null && nick.isJsonPrimitive() && !nick.getAsString().isEmpty();
        p.add("name", named ? nick : u.has("mobile") ? u.get("mobile") : id);
        p.add("head", u.has("headImage") ? u.get("headImage") : new JsonPrimitive(""));
        return p;
    }

    private static JsonObject packet(Records records, JsonElement id) {
        if (id == null || !id.isJsonPrimitive() || id.getAsString().isEmpty()) return null;
        List<JsonObject> found = records.find(PACKETS, keys("id", id), Collections.emptySet());
        return found.isEmpty() ? null : found.get(0);
    }

    private static BigDecimal taken(List<JsonObject> grabs) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject g : grabs) sum = sum.add(money(g.get("receiveAmount")));
        return sum;
    }

    /** An amount to the cent (rounded down); what is no number is 0. */
    private static BigDecimal money(JsonElement v) {
        try {
            return new BigDecimal(v.getAsString()).setScale(2, RoundingMode.DOWN);
        } catch (RuntimeException e) {
            return BigDecimal.ZERO.setScale(2);
        }
    }

    private static JsonObject keys(String name, JsonElement value) {
        JsonObject k = new JsonObject();
        k.add(name, value);
        return k;
    }
}
