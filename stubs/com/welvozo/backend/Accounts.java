// Stand-in for the app's REST backend: the server's account, wallet and me-area steps (bans and appeals, phone,
// real name, payout binding, points, premium numbers, VIP packages, supplier applications, tourist friends, groups'
// member groups and communities' terms bought with diamonds).
package com.welvozo.backend;

import static com.welvozo.backend.Backend.OK;
import static com.welvozo.backend.Backend.list;
import static com.welvozo.backend.Backend.ok;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Steps on the user's own record (users in {@link Records#USERS}, extras in {@link #EXTRA}) that the me tab's screens
 * read back. An administrator's data is kept as posted: bans ({@link #BANS}: a user's id bans the account, so its
 * login answers 551), the points rules ({@link #RULES}: cashPoints / cashMoney for a withdrawal, platformPoints /
 * platformCoin for an exchange) and numbers for sale ({@link #NUMBERS}). Points and diamonds (gold) are the user's
 * balances: a withdrawal freezes the points it asks for and waits for review (status 0), an exchange turns points into
 * diamonds by the rule, and a number ordered with diamonds (paymentType 2) takes its price from them, is paid at once
 * and moves to the buyer's numbers; a number ordered for WeChat or Alipay stays unpaid. A VIP package
 * ({@link #VIP_PACKAGES}, an administrator's) is bought with diamonds and makes a member (see {@link #vipOrder}).
 * A group's member group and a community's term are bought with diamonds too (see {@link #memberGroup}, {@link #renewCommunity}).
 * Each change of a user's diamonds is logged in their history ({@link #GOLD_LOG}), signed, with what it was (remark):
 * its list holds the user's own, newest first, and its delete removes one of them.
 */
final class Accounts {

    static final String EXTRA = "user/userInfo/extra";
    static final String BANS = "system/userBanned";
    static final String RULES = "system/pointsCash";
    static final String NUMBERS = "system/sysLuckNumber";
    static final String APPEAL = "user/userBannedAppeal/submitUserBannedAppeal";
    private static final String VIP_PACKAGES = "system/sysVipConfig";
    private static final String VIP_LEVELS = "system/vipExperienceConfig";
    private static final String VIP_ORDER = "order/vip/createOrder";
    private static final String VIP_ORDERS = "order/vip";
    private static final long DAY = 24 * 3600_000L;
    private static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
    private static final String WITHDRAWALS = "user/pointsCash/history";
    private static final String EXCHANGES = "user/pointsCash/exchangeCoin";
    private static final String MY_NUMBERS = "user/userLuck";
    private static final String ORDERS = "order/luckNumber";
    private static final String TOURISTS = "user/userInfo/extra/tourist/friends";
    /** The diamonds' history (钻石明细): changeGold, signed, and remark, by user. */
    private static final String GOLD_LOG = "user/userGoldLog";
    private static final String GOLD_LOG_LIST = "user/userGoldLog/findUserGoldLogList";
    private static final String GOLD_LOG_DELETE = "order/transaction/gold";
    /** The administrator's prices of what diamonds buy (superGroupPrice: a member group's month). */
    static final String PRICES = "system/coinCostConfig";
    /** A group's member group: superGroupFlag, superGroupStartTime, superGroupEndTime, by groupId. */
    private static final String MEMBER_GROUPS = "user/user/group/super/valid/time";
    /** A community's term as the platform set it: billingType (1: renewed by payment), renewPrice, startTime, expireTime. */
    private static final String COMMUNITY_TERMS = "user/user/group/community/valid/time";
    private static final String COMMUNITY_RENEW = "user/user/group/community/renew";
    /** The app's code for a balance too low to pay (NetCode.ERROR_CODE_RECHARGE). */
    private static final int NOT_ENOUGH = 505;
    /** The app's code for a user with no pay password set (NetCode.ERROR_CODE_NO_PAY_PASSWORD): it sends the user to set one. */
    private static final int NO_PAY_PASSWORD = 600;
    private static final int PAID = 2;
    private static final int BY_DIAMONDS = 2;

    private static final Set<String> PATHS = new HashSet<>(Arrays.asList(
            APPEAL, "user/userLuck/listUserLuckNumber", "user/userInfo/updateMobile", "user/userInfo/extra/identity/certification",
            "user/userInfo/bindWechat", "user/userInfo/bindAlipay", "user/pointsCash/renderPointCash",
            "user/pointsCash/renderExchangeCoin", "user/pointsCash/submitPointCash", WITHDRAWALS, EXCHANGES,
            "system/sysLuckNumber/verifyNumberByApp", "order/luckNumber/addOrderLuckNumber", "order/luckNumber/payOrder",
            "user/supplier/apply/register/auto", TOURISTS, VIP_ORDER, "user/user/group/renew",
            MEMBER_GROUPS, COMMUNITY_RENEW, GOLD_LOG_LIST, GOLD_LOG_DELETE));

    private Accounts() {
    }

    static boolean handles(String template) {
        return PATHS.contains(template);
    }

    /** Whether an administrator has banned this user. */
    static boolean banned(Records records, String user) {
        JsonObject keys = new JsonObject();
        keys.addProperty("userId", user);
        return !records.find(BANS, keys, Collections.emptySet()).isEmpty();
    }

    static synchronized JsonObject answer(Records records, String template, String user, JsonObject input) {
        JsonObject me = user == null ? null : records.own(Records.USERS, user);
        switch (template) {
            case APPEAL: {
                // A banned user cannot log in: the appeal is kept for the account of the posted mobile.
                JsonObject appeal = new JsonObject();
                appeal.add("mobile", input.get("mobile"));
                appeal.add("appealText", input.get("appealText"));
                JsonObject keys = new JsonObject();
                keys.add("mobile", input.get("mobile"));
                List<JsonObject> of = input.has("mobile") ? records.find(Records.USERS, keys, Collections.emptySet()) : List.of();
                return ok(records.add("user/userBannedAppeal", appeal, of.isEmpty() ? null : of.get(0).get("id").getAsString()));
            }
            case "user/userInfo/updateMobile":
                return ok(set(records, me, "mobile", input.get("newMobile")));
            case "user/userInfo/extra/identity/certification": {
                JsonObject fields = new JsonObject();
                fields.addProperty("isRealName", 1);
                fields.add("realName", input.get("name"));
                fields.add("idCard", input.get("idCard"));
                JsonObject extra = records.own(EXTRA, user);
                if (extra == null) return ok(records.add(EXTRA, fields, user));
                records.merge(Collections.singletonList(extra), fields);
                return ok(extra);
            }
            case "user/userInfo/bindWechat":
                // The sign-in code stands for the WeChat (or Alipay) account that payouts go to.
                return ok(set(records, me, "wechatId", input.get("code")));
            case "user/userInfo/bindAlipay":
                return ok(set(records, me, "alipayId", input.get("code")));
            case "user/pointsCash/renderPointCash":
            case "user/pointsCash/renderExchangeCoin": {
                boolean cash = template.endsWith("PointCash");
                JsonObject rule = rule(records, cash ? "cashPoints" : "platformPoints");
                JsonObject render = new JsonObject();
                for (String k : cash ? new String[]{"cashPoints", "cashMoney"} : new String[]{"platformPoints", "platformCoin"}) {
                    if (rule != null) render.add(k, rule.get(k));
                }
                render.addProperty("points", amount(me, "points").toPlainString());
                if (!cash) render.addProperty("gold", amount(me, "gold").toPlainString());
                return ok(render);
            }
            case "user/pointsCash/submitPointCash": {
                BigDecimal points = number(input.get("pointsAmount"));
                if (points.signum() <= 0 || amount(me, "points").compareTo(points) < 0) return refused(500, "积分不足");
                take(records, me, "points", points);
                set(records, me, "freezePoints", new JsonPrimitive(amount(me, "freezePoints").add(points).toPlainString()));
                JsonObject withdrawal = new JsonObject();
                withdrawal.addProperty("pointsAmount", points);
                withdrawal.add("withdrawWay", input.get("withdrawWay"));
                withdrawal.addProperty("status", 0);
                JsonObject rule = rule(records, "cashPoints");
                if (rule != null && number(rule.get("cashPoints")).signum() > 0) {
                    withdrawal.addProperty("cashAmount", points.multiply(number(rule.get("cashMoney")))
                            .divide(number(rule.get("cashPoints")), 2, RoundingMode.DOWN));
                }
                return ok(records.add(WITHDRAWALS, withdrawal, user));
            }
            case WITHDRAWALS:
                return list(mine(records, WITHDRAWALS, user), input);
            case EXCHANGES: {
                JsonObject rule = rule(records, "platformPoints");
                BigDecimal points = number(input.get("pointsCount"));
                if (rule == null || number(rule.get("platformPoints")).signum() <= 0) return refused(500, "暂未开放兑换");
                if (points.signum() <= 0 || amount(me, "points").compareTo(points) < 0) return refused(500, "积分不足");
                BigDecimal gold = points.multiply(number(rule.get("platformCoin")))
                        .divide(number(rule.get("platformPoints")), 0, RoundingMode.DOWN);
                take(records, me, "points", points);
                credit(records, user, gold, "积分兑换");
                JsonObject exchange = new JsonObject();
                exchange.add("pointsCount", input.get("pointsCount"));
                exchange.addProperty("coinCount", gold);
                return ok(records.add(EXCHANGES, exchange, user));
            }
            case "system/sysLuckNumber/verifyNumberByApp":
                return ok(verify(records, input.get("luckNumber"), user));
            case "order/luckNumber/addOrderLuckNumber": {
                JsonObject number = forSale(records, input.get("luckNumber"));
                if (number == null) return refused(500, "该靓号已下架");
                JsonObject order = new JsonObject();
                for (String k : new String[]{"luckNumber", "type", "paymentType"}) if (input.has(k)) order.add(k, input.get(k));
                order.add("totalAmount", number.get("gold"));
                order.addProperty("payStatus", 0);
                JsonObject added = records.add(ORDERS, order, user);
                added.addProperty("orderNo", added.get("id").getAsString());
                return Backend.envelope(200, OK, new JsonPrimitive(added.get("orderNo").getAsString()));
            }
            case "order/luckNumber/payOrder":
                return pay(records, input, user, me);
            case VIP_ORDER:
                return vipOrder(records, input, user);
            case "user/user/group/renew":
                return memberGroup(records, input, user);
            case MEMBER_GROUPS: {
                // A member group whose month has run out reads as not open.
                List<JsonObject> held = records.find(MEMBER_GROUPS, keys("groupId", input.get("groupId")), Collections.emptySet());
                JsonObject group = held.isEmpty() ? null : held.get(0).deepCopy();
                Date end = group == null ? null : time(group.get("superGroupEndTime"));
                if (end != null && end.getTime() <= System.currentTimeMillis()) group.addProperty("superGroupFlag", 0);
                return ok(group);
            }
            case COMMUNITY_RENEW:
                return renewCommunity(records, input, user);
            case "user/supplier/apply/register/auto": {
                // No one reviews the papers here: the application waits for the platform (status 0).
                JsonObject application = new JsonObject();
                for (String k : new String[]{"mobile", "idImageFront", "idImageBack", "license"}) application.add(k, input.get(k));
                application.addProperty("status", 0);
                JsonObject held = records.own("user/supplier", user);
                if (held == null) return ok(records.add("user/supplier", application, user));
                records.merge(Collections.singletonList(held), application);
                return ok(held);
            }
            case "user/userLuck/listUserLuckNumber":
                // My numbers: the ones this user holds, not everyone's.
                return list(mine(records, MY_NUMBERS, user), input);
            case TOURISTS: {
                // Friends who came through one of the user's outside links (WeChat, H5, Douyin: type), as posted.
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject t : mine(records, TOURISTS, user)) if (!input.has("type") || Records.same(t.get("type"), input.get("type"))) found.add(t);
                return list(found, input);
            }
            case GOLD_LOG_LIST: {
                List<JsonObject> log = mine(records, GOLD_LOG, user);
                Collections.reverse(log);
                return list(log, input);
            }
            case GOLD_LOG_DELETE: {
                JsonObject line = keys("id", input.get("id"));
                line.addProperty("userId", user);
                records.remove(GOLD_LOG, records.find(GOLD_LOG, line, Collections.emptySet()));
                return Backend.envelope(200, OK, JsonNull.INSTANCE);
            }
            default:
                return refused(404, "未知路径");
        }
    }

    /** A number's search: the number on sale, else whose it is (3: the user's own, 1: sold to another), else 0: not listed. */
    private static JsonObject verify(Records records, JsonElement wanted, String user) {
        JsonObject answer = new JsonObject();
        answer.add("number", wanted);
        JsonObject number = forSale(records, wanted);
        if (number != null) {
            answer.add("sysLuckNumber", number.deepCopy());
            return answer;
        }
        JsonObject keys = new JsonObject();
        keys.add("luckNumber", wanted);
        List<JsonObject> owned = wanted == null ? List.of() : records.find(MY_NUMBERS, keys, Collections.emptySet());
        if (owned.isEmpty()) {
            answer.addProperty("type", "0");
        } else if (user != null && Records.same(owned.get(0).get("userId"), new JsonPrimitive(user))) {
            answer.addProperty("type", "3");
        } else {
            answer.addProperty("type", "1");
            answer.add("targetUserId", owned.get(0).get("userId"));
        }
        return answer;
    }

    /** Paying a number's order: with diamonds it is paid at once (no payment parameters); otherwise it waits unpaid. */
    private static JsonObject pay(Records records, JsonObject input, String user, JsonObject me) {
        JsonObject keys = new JsonObject();
        keys.add("orderNo", input.get("orderNo"));
        keys.addProperty("userId", user);
        List<JsonObject> orders = input.has("orderNo") ? records.find(ORDERS, keys, Collections.emptySet()) : List.of();
        if (orders.isEmpty()) return refused(500, "订单不存在");
        JsonObject order = orders.get(0);
        if (number(order.get("paymentType")).intValue() != BY_DIAMONDS) {
            // WeChat Pay or Alipay: the payment stand-ins pay nothing, so no payment parameters are made.
            return ok(records.add(ORDERS + "/payOrder", input, user));
        }
        if (number(order.get("payStatus")).intValue() == PAID) return Backend.envelope(200, OK, JsonNull.INSTANCE);
        JsonObject number = forSale(records, order.get("luckNumber"));
        if (number == null) return refused(500, "该靓号已下架");
        JsonObject unpaid = spend(records, user, number(number.get("gold")), "购买靓号");
        if (unpaid != null) return unpaid;
        order.addProperty("payStatus", PAID);
        records.remove(NUMBERS, Collections.singletonList(number));
        JsonObject bought = number.deepCopy();
        bought.remove("id");
        bought.remove("userId");
        bought.add("luckNumber", order.get("luckNumber"));
        bought.addProperty("status", "0");
        JsonObject mine = records.add(MY_NUMBERS, bought, user);
        mine.addProperty("luckId", mine.get("id").getAsString());
        return Backend.envelope(200, OK, JsonNull.INSTANCE);
    }

    /**
     * A VIP package (vipConfigId) bought with diamonds: its price (an SVIP package's, type 2, plus increasePrice) leaves
     * the payer's gold, and the buyer, or targetUserId for a gift, gets its experience and, for a VIP or SVIP package,
     * becomes a member of its type (vipFlag, the higher one while a membership runs) until its days (lifespan) past the
     * running membership's end, or now. The level rises to the highest of the administrator's levels ({@link #VIP_LEVELS}:
     * vipLevel, vipExperience) that the experience reaches, and is at least 1 for a member.
     */
    private static JsonObject vipOrder(Records records, JsonObject input, String user) {
        List<JsonObject> meals = records.find(VIP_PACKAGES, keys("id", input.get("vipConfigId")), Collections.emptySet());
        if (meals.isEmpty()) return refused(500, "套餐不存在");
        JsonObject meal = meals.get(0);
        JsonElement target = input.get("targetUserId");
        boolean gift = target != null && target.isJsonPrimitive() && !target.getAsString().isEmpty();
        List<JsonObject> members = records.find(Records.USERS, keys("id", gift ? target : new JsonPrimitive(user)), Collections.emptySet());
        if (members.isEmpty()) return refused(500, "用户不存在");
        JsonObject member = members.get(0);
        int type = number(meal.get("type")).intValue();
        BigDecimal price = number(meal.get("price")).add(type == 2 ? number(meal.get("increasePrice")) : BigDecimal.ZERO);
        JsonObject unpaid = spend(records, user, price, "购买会员");
        if (unpaid != null) return unpaid;
        long now = System.currentTimeMillis();
        long end = number(member.get("vipEndTime")).longValue();
        int flag = end > now ? number(member.get("vipFlag")).intValue() : 0;
        JsonObject fields = new JsonObject();
        if (type == 1 || type == 2) {
            end = Math.max(end, now) + number(meal.get("lifespan")).longValue() * DAY;
            flag = Math.max(flag, type);
            fields.addProperty("vipFlag", String.valueOf(flag));
            fields.addProperty("vipEndTime", end);
            fields.addProperty("vipExpireTime", TIME.format(new Date(end)));
        }
        int experience = number(member.get("experience")).add(number(meal.get("experience"))).intValue();
        int level = Math.max(flag > 0 ? 1 : 0, number(member.get("vipLevel")).intValue());
        for (JsonObject l : records.find(VIP_LEVELS, new JsonObject(), Collections.emptySet())) {
            if (experience >= number(l.get("vipExperience")).intValue()) level = Math.max(level, number(l.get("vipLevel")).intValue());
        }
        fields.addProperty("experience", experience);
        fields.addProperty("vipLevel", level);
        records.merge(Collections.singletonList(member), fields);
        JsonObject order = new JsonObject();
        order.add("vipConfigId", meal.get("id"));
        order.add("targetUserId", member.get("id"));
        order.addProperty("price", price.toPlainString());
        order.addProperty("payStatus", PAID);
        records.add(VIP_ORDERS, order, user);
        return Backend.envelope(200, OK, JsonNull.INSTANCE);
    }

    /**
     * Opening or renewing a group's member group for a month (its price is monthly): the administrator's price
     * (superGroupPrice, 0 when none is set) leaves the payer's gold, and the month runs on from the running one's end,
     * or from now.
     */
    private static JsonObject memberGroup(Records records, JsonObject input, String user) {
        JsonElement id = input.get("groupId");
        if (id == null || !id.isJsonPrimitive() || id.getAsString().isEmpty()) return refused(500, "群不存在");
        JsonObject prices = latest(records, PRICES, "superGroupPrice");
        JsonObject unpaid = spend(records, user, prices == null ? BigDecimal.ZERO : number(prices.get("superGroupPrice")), "开通会员群");
        if (unpaid != null) return unpaid;
        List<JsonObject> held = records.find(MEMBER_GROUPS, keys("groupId", id), Collections.emptySet());
        JsonObject group = held.isEmpty() ? records.add(MEMBER_GROUPS, keys("groupId", id), user) : held.get(0);
        Date running = time(group.get("superGroupEndTime"));
        Calendar end = Calendar.getInstance();
        JsonObject fields = new JsonObject();
        if (running == null || !running.after(end.getTime())) fields.addProperty("superGroupStartTime", TIME.format(end.getTime()));
        else end.setTime(running);
        end.add(Calendar.MONTH, 1);
        fields.addProperty("superGroupFlag", 1);
        fields.addProperty("superGroupEndTime", TIME.format(end.getTime()));
        records.merge(Collections.singletonList(group), fields);
        return Backend.envelope(200, OK, JsonNull.INSTANCE);
    }

    /**
     * A community renewed by payment (billingType 1): its renewPrice, as the platform set it, leaves the payer's gold,
     * and it gets one more term as long as its current one (startTime to expireTime), from that term's end or, once
     * expired, from now.
     */
    private static JsonObject renewCommunity(Records records, JsonObject input, String user) {
        List<JsonObject> held = records.find(COMMUNITY_TERMS, keys("groupId", input.get("groupId")), Collections.emptySet());
        if (held.isEmpty() || number(held.get(0).get("billingType")).intValue() != 1) return refused(500, "该社区无需续费");
        JsonObject community = held.get(0);
        Date start = time(community.get("startTime"));
        Date end = time(community.get("expireTime"));
        if (start == null || end == null || !end.after(start)) return refused(500, "社区有效期未知");
        JsonObject unpaid = spend(records, user, number(community.get("renewPrice")), "社区续费");
        if (unpaid != null) return unpaid;
        long from = Math.max(end.getTime(), System.currentTimeMillis());
        JsonObject fields = new JsonObject();
        fields.addProperty("startTime", TIME.format(new Date(from)));
        fields.addProperty("expireTime", TIME.format(new Date(from + end.getTime() - start.getTime())));
        fields.addProperty("expired", 0);
        records.merge(Collections.singletonList(community), fields);
        return Backend.envelope(200, OK, JsonNull.INSTANCE);
    }

    /** A time as the app reads and shows it (yyyy-MM-dd HH:mm:ss), or null. */
    private static Date time(JsonElement v) {
        try {
            return v != null && v.isJsonPrimitive() ? TIME.parse(v.getAsString()) : null;
        } catch (java.text.ParseException e) {
            return null;
        }
    }

    private static JsonObject keys(String field, JsonElement value) {
        JsonObject keys = new JsonObject();
        keys.add(field, value);
        return keys;
    }

    /**
     * A spend that carries the pay password (payPassword, or payPwd) is refused unless it is the one the user set: with
     * none set, code 600. Setting, changing and checking the password are no spends; an empty one is sent by free joins.
     */
    static JsonObject payPasswordRefusal(Records records, String template, String user, JsonObject input) {
        if (Records.words(Records.lastSegment(template)).contains("password")) return null;
        for (String k : new String[]{"payPassword", "payPwd"}) {
            JsonElement given = input.get(k);
            if (given == null || !given.isJsonPrimitive() || given.getAsString().isEmpty()) continue;
            JsonObject me = records.own(Records.USERS, user);
            JsonElement set = me == null ? null : me.get("payPassword");
            if (set == null || !set.isJsonPrimitive() || set.getAsString().isEmpty()) return refused(NO_PAY_PASSWORD, "请先设置支付密码");
            return Records.same(set, given) ? null : refused(500, "支付密码错误");
        }
        return null;
    }

    /** Takes a price in diamonds (gold) off the payer's balance, logged (remark): a refusal when it is short, else null. */
    static JsonObject spend(Records records, String user, BigDecimal price, String remark) {
        JsonObject me = records.own(Records.USERS, user);
        if (amount(me, "gold").compareTo(price) < 0) return refused(NOT_ENOUGH, "钻石不足");
        take(records, me, "gold", price);
        log(records, user, price.negate(), remark);
        return null;
    }

    /** Adds an amount to the user's diamonds (gold), logged (remark). */
    static void credit(Records records, String user, BigDecimal amount, String remark) {
        take(records, records.own(Records.USERS, user), "gold", amount.negate());
        log(records, user, amount, remark);
    }

    /** A line of the user's diamonds' history: the change, signed (+ for a credit), and what it was; none for no change. */
    private static void log(Records records, String user, BigDecimal change, String remark) {
        JsonObject line = new JsonObject();
        line.addProperty("changeGold", (change.signum() > 0 ? "+" : "") + change.toPlainString());
        line.addProperty("remark", remark);
        if (change.signum() != 0) records.add(GOLD_LOG, line, user);
    }

    /** The number on sale that is this one (its number or luckNumber), or null. */
    private static JsonObject forSale(Records records, JsonElement wanted) {
        if (wanted == null || !wanted.isJsonPrimitive()) return null;
        for (String k : new String[]{"number", "luckNumber"}) {
            JsonObject keys = new JsonObject();
            keys.add(k, wanted);
            List<JsonObject> found = records.find(NUMBERS, keys, Collections.emptySet());
            if (!found.isEmpty()) return found.get(0);
        }
        return null;
    }

    /** The administrator's latest rule that carries this field, or null. */
    private static JsonObject rule(Records records, String field) {
        return latest(records, RULES, field);
    }

    /** The latest of an administrator's settings that carries this field, or null. */
    static JsonObject latest(Records records, String family, String field) {
        List<JsonObject> all = records.find(family, new JsonObject(), Collections.emptySet());
        for (int i = all.size() - 1; i >= 0; i--) if (all.get(i).has(field)) return all.get(i);
        return null;
    }

    private static List<JsonObject> mine(Records records, String family, String user) {
        JsonObject keys = new JsonObject();
        keys.addProperty("userId", user);
        return records.find(family, keys, Collections.emptySet());
    }

    private static JsonObject set(Records records, JsonObject r, String field, JsonElement value) {
        if (r == null) return null;
        JsonObject fields = new JsonObject();
        fields.add(field, value);
        records.merge(Collections.singletonList(r), fields);
        return r;
    }

    /** Takes an amount off one of the user's balances (a negative amount adds to it). */
    private static void take(Records records, JsonObject me, String balance, BigDecimal amount) {
        set(records, me, balance, new JsonPrimitive(amount(me, balance).subtract(amount).toPlainString()));
    }

    private static BigDecimal amount(JsonObject r, String field) {
        return r == null ? BigDecimal.ZERO : number(r.get(field));
    }

    private static BigDecimal number(JsonElement v) {
        try {
            return v != null && v.isJsonPrimitive() ? new BigDecimal(v.getAsString().trim()) : BigDecimal.ZERO;
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static JsonObject refused(int code, String msg) {
        return Backend.envelope(code, msg, JsonNull.INSTANCE);
    }
}
