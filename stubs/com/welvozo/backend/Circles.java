// Stand-in for the app's REST backend: the server's circle steps (members, applications, blacklist, transfer, search, posts to circles).
package com.welvozo.backend;

import static com.welvozo.backend.Backend.list;
import static com.welvozo.backend.Backend.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

/**
 * Circles as the app's circle screens use them. A circle is a record of user/userCircle, its owner the userId; a user's
 * place in a circle is a record of {@link #MEMBERS}: status 0 (applied), 1 (member) or 2 (refused), the admin flag, the
 * blacklist flag (type 2: deep), and the user's own settings of the circle (remarks, notices, followed cities...).
 * Creating a circle takes the administrator's price (circlePrice of system/coinCostConfig) from the user's diamonds and
 * makes its owner a member and admin, posting open to all. Joining makes a member at once, or an application where the
 * circle checks newcomers (isVerify), which the owner's approval makes a member; a join with an invitation's token
 * skips the check, and a circle with a follow price takes it from the user's diamonds, with the pay password (both
 * prices logged in the user's diamonds' history). A
 * blacklisted member leaves the member lists. Reads join each member's name and face from the users, and to a circle
 * the reader's own place in it (userStatus, isOwner, isAdmin, remarks). A post to several circles is kept once under
 * each, with the poster's names.
 */
final class Circles {

    static final String CIRCLES = "user/userCircle";
    static final String MEMBERS = "user/userCircle/member";
    static final String POSTS = "user/userCirclePosting";
    private static final String C = "user/userCircle/";
    private static final String INVITATIONS = C + "invite/token";

    private static final Set<String> PATHS = new HashSet<>(Arrays.asList(
            C + "createUserCircle", C + "userCircleDetail/{circleId}", C + "applyJoinRender", C + "applyJoin",
            C + "applyList", C + "confirmApply/{id}/status/{status}", C + "confirmApply/{id}", C + "userCircleAppMemberList",
            C + "userCircleAppMemberAdminList", C + "not/Owner", C + "blackList", C + "addBlackList", C + "add/deep/black",
            C + "delBlackList/{id}", C + "deleteMember/{id}", C + "delUserCircleMember", C + "updateIsAdmin",
            C + "updateCircleMember", C + "getCircleMember", C + "updateReceiveMessage", C + "concern/city/{circleId}",
            C + "default/city/{circleId}", C + "exitUserCircle/{id}", C + "transferUserCircle", C + "myUserCircle",
            C + "myFollowList", C + "findUserCircleListByUserId/{userId}", C + "search", C + "follow/price",
            C + "open/deep/check", C + "invite/token/{circleId}", C + "createUserCircleRender", POSTS + "/publish"));

    /** A member's fields that only the owner's steps change, never the member's own settings. */
    private static final Set<String> KEPT = new HashSet<>(Arrays.asList(
            "id", "ids", "circleId", "userId", "status", "isAdmin", "isBlack", "type", "createTime"));

    private Circles() {
    }

    static boolean handles(String template) {
        return PATHS.contains(template);
    }

    static synchronized JsonObject answer(Records records, String template, String user, JsonObject input) {
        String action = template.startsWith(C) ? template.substring(C.length()) : template;
        JsonElement circleId = input.get("circleId");
        switch (action) {
            case "createUserCircleRender": {
                JsonObject render = new JsonObject();
                render.addProperty("price", creationPrice(records).toPlainString());
                JsonObject me = user(records, user);
                render.addProperty("balance", number(me == null ? null : me.get("gold")).toPlainString());
                return ok(render);
            }
            case "createUserCircle": {
                JsonObject unpaid = Accounts.spend(records, user, creationPrice(records), "创建圈子");
                if (unpaid != null) return unpaid;
                JsonObject circle = records.add(CIRCLES, input, user);
                // A new circle lets every member post until its owner sets a posting price.
                if (!circle.has("circlePostingPrice")) circle.addProperty("circlePostingPrice", "UNLIMITED");
                JsonObject owner = place(records, circle.get("id"), user, true);
                owner.addProperty("status", 1);
                owner.addProperty("isAdmin", true);
                return ok(circle);
            }
            case "userCircleDetail/{circleId}": {
                JsonObject circle = circle(records, circleId);
                return ok(circle == null ? null : viewed(records, circle, user));
            }
            case "applyJoinRender": {
                JsonObject circle = circle(records, circleId);
                if (circle == null) return Backend.envelope(500, "圈子不存在", JsonNull.INSTANCE);
                JsonObject render = new JsonObject();
                render.add("circleId", circle.get("id"));
                render.add("circleName", circle.get("name"));
                render.add("introduce", circle.get("introduce"));
                render.addProperty("followPrice", price(circle));
                render.addProperty("payPrice", price(circle));
                render.addProperty("inviteFree", invitation(records, circle, input.get("inviteToken")) != null);
                render.addProperty("status", userStatus(records, circle, user));
                return ok(render);
            }
            case "applyJoin": {
                JsonObject circle = circle(records, circleId);
                if (circle == null) return Backend.envelope(500, "圈子不存在", JsonNull.INSTANCE);
                JsonObject mine = place(records, circle.get("id"), user, false);
                int status = mine == null ? -1 : intOf(mine, "status", -1);
                if (status == 1) return ok(mine);
                // A priced circle takes its follow price in diamonds, once (not again while the application waits),
                // with the pay password, which the backend has checked when one is given.
                if (price(circle).signum() > 0 && status != 0) {
                    JsonObject me = user(records, user);
                    if (text(input, "payPassword").isEmpty()) {
                        return text(me, "payPassword").isEmpty() ? Backend.envelope(600, "请先设置支付密码", JsonNull.INSTANCE)
                                : Backend.envelope(500, "请输入支付密码", JsonNull.INSTANCE);
                    }
                    JsonObject unpaid = Accounts.spend(records, user, price(circle), "关注圈子");
                    if (unpaid != null) return unpaid;
                }
                JsonObject invitation = invitation(records, circle, input.get("inviteToken"));
                JsonObject set = new JsonObject();
                set.addProperty("status", truth(circle.get("isVerify")) && invitation == null ? 0 : 1);
                set.add("inviterId", invitation != null && text(input, "inviterId").isEmpty() ? invitation.get("userId") : input.get("inviterId"));
                mine = place(records, circle.get("id"), user, true);
                records.merge(Collections.singletonList(mine), set);
                return ok(mine);
            }
            case "applyList":
                return list(named(records, places(records, circleId, -1, false)), input);
            case "confirmApply/{id}/status/{status}":
            case "confirmApply/{id}": {
                JsonObject set = new JsonObject();
                set.addProperty("status", input.has("status") ? input.get("status").getAsInt() : 1);
                return ok(set(records, byIds(records, input.get("id")), set));
            }
            case "userCircleAppMemberList":
            case "userCircleAppMemberAdminList":
            case "not/Owner": {
                List<JsonObject> members = named(records, places(records, circleId, 1, false));
                members.removeIf(m -> truth(m.get("isBlack")) || action.equals("not/Owner") && truth(m.get("isOwner"))
                        || action.equals("userCircleAppMemberAdminList") && !truth(m.get("isAdmin"))
                        || !matches(m, input.has("memberName") ? input.get("memberName") : input.get("accountId")));
                return list(members, input);
            }
            case "blackList": {
                List<JsonObject> black = named(records, places(records, circleId, -1, true));
                black.removeIf(m -> !matches(m, input.get("name")));
                return list(black, input);
            }
            case "addBlackList":
            case "add/deep/black": {
                if (circle(records, circleId) == null) return Backend.envelope(500, "圈子不存在", JsonNull.INSTANCE);
                JsonObject set = new JsonObject();
                set.addProperty("isBlack", true);
                set.addProperty("type", action.equals("addBlackList") ? 1 : 2);
                return ok(set(records, Collections.singletonList(place(records, circleId, input.get("accountId").getAsString(), true)), set));
            }
            case "delBlackList/{id}": {
                JsonObject set = new JsonObject();
                set.addProperty("isBlack", false);
                set.addProperty("type", 0);
                return ok(set(records, byIds(records, input.get("id")), set));
            }
            case "deleteMember/{id}":
            case "delUserCircleMember":
                records.remove(MEMBERS, byIds(records, input.has("ids") ? input.get("ids") : input.get("id")));
                return ok(null);
            case "updateIsAdmin": {
                JsonObject set = new JsonObject();
                set.add("isAdmin", input.get("isAdmin"));
                return ok(set(records, byIds(records, input.get("id")), set));
            }
            case "updateCircleMember":
            case "getCircleMember":
            case "updateReceiveMessage":
            case "concern/city/{circleId}":
            case "default/city/{circleId}": {
                // The caller's own settings of the circle (updateReceiveMessage names the circle by id).
                JsonElement of = action.equals("updateReceiveMessage") ? input.get("id") : circleId;
                JsonObject mine = of == null ? null : place(records, of, user, false);
                if (mine == null || action.equals("getCircleMember")) return ok(mine);
                JsonObject set = new JsonObject();
                if (action.startsWith("concern")) {
                    set.add("concernCity", input.has("ids") ? input.get("ids") : new JsonArray());
                } else if (action.startsWith("default")) {
                    JsonObject city = input.deepCopy();
                    city.remove("circleId");
                    set.add("defaultCity", city);
                } else {
                    for (String k : input.keySet()) if (!KEPT.contains(k)) set.add(k, input.get(k));
                }
                return ok(set(records, Collections.singletonList(mine), set));
            }
            case "exitUserCircle/{id}": {
                JsonObject mine = place(records, input.get("id"), user, false);
                if (mine != null) records.remove(MEMBERS, Collections.singletonList(mine));
                return ok(null);
            }
            case "transferUserCircle": {
                // The chosen member owns the circle from now on; the former owner leaves it.
                JsonObject circle = circle(records, input.get("id"));
                if (circle == null) return Backend.envelope(500, "圈子不存在", JsonNull.INSTANCE);
                String to = input.get("friendId").getAsString();
                JsonObject former = place(records, circle.get("id"), circle.get("userId").getAsString(), false);
                if (former != null && !Records.same(former.get("userId"), new JsonPrimitive(to))) {
                    records.remove(MEMBERS, Collections.singletonList(former));
                }
                JsonObject owner = new JsonObject();
                owner.addProperty("userId", to);
                records.merge(Collections.singletonList(circle), owner);
                JsonObject set = new JsonObject();
                set.addProperty("status", 1);
                set.addProperty("isAdmin", true);
                set(records, Collections.singletonList(place(records, circle.get("id"), to, true)), set);
                return ok(circle);
            }
            case "myUserCircle":
            case "myFollowList":
            case "findUserCircleListByUserId/{userId}": {
                String who = action.startsWith("find") ? input.get("userId").getAsString() : user;
                JsonObject keys = new JsonObject();
                keys.addProperty("userId", who);
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject p : records.find(MEMBERS, keys, Collections.emptySet())) {
                    JsonObject circle = circle(records, p.get("circleId"));
                    if (circle != null && intOf(p, "status", -1) == 1) rows.add(row(records, circle, p, who));
                }
                return list(rows, input);
            }
            case "search": {
                // A keyword finds each circle whose name holds it, in any case.
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject circle : records.find(CIRCLES, new JsonObject(), Collections.emptySet())) {
                    if (!circle.has("name") || !matches(circle.get("name"), input.get("name"))) continue;
                    JsonObject vo = new JsonObject();
                    for (String k : new String[]{"id", "name", "introduce", "headImg"}) vo.add(k, circle.get(k));
                    vo.addProperty("followPrice", price(circle));
                    vo.addProperty("isFollow", userStatus(records, circle, user) == 1 ? 1 : 0);
                    found.add(vo);
                }
                return list(found, input);
            }
            case "invite/token/{circleId}": {
                // An invitation to the circle: a join that names its token skips the circle's check of newcomers.
                if (circle(records, circleId) == null) return Backend.envelope(500, "圈子不存在", JsonNull.INSTANCE);
                JsonObject token = new JsonObject();
                token.add("circleId", circleId);
                token.addProperty("inviteToken", UUID.randomUUID().toString().replace("-", ""));
                return ok(records.add(INVITATIONS, token, user));
            }
            case "follow/price":
            case "open/deep/check": {
                JsonObject set = new JsonObject();
                if (action.startsWith("follow")) set.add("followPrice", input.get("followPrice"));
                else set.addProperty("deepDark", 1);
                JsonObject circle = circle(records, circleId);
                return ok(circle == null ? null : set(records, Collections.singletonList(circle), set));
            }
            default:
                return publish(records, user, input);
        }
    }

    /** A post to circles (circleIds) is kept under each, with the circle's name, the poster's names and face, and a city id only when it is one. */
    private static JsonObject publish(Records records, String user, JsonObject input) {
        List<JsonElement> targets = new ArrayList<>();
        if (input.get("circleIds") instanceof JsonArray) input.getAsJsonArray("circleIds").forEach(targets::add);
        else targets.add(input.get("circleId"));
        JsonObject poster = user(records, user);
        JsonObject last = null;
        for (JsonElement id : targets) {
            JsonObject post = input.deepCopy();
            post.remove("circleIds");
            post.add("circleId", id);
            JsonObject circle = circle(records, id);
            if (circle != null) post.add("circleName", circle.get("name"));
            if (post.has("cityId") && !isNumber(post.get("cityId"))) post.remove("cityId");
            post.addProperty("userNickName", text(poster, "nickName"));
            post.addProperty("userHeadImage", text(poster, "headImage"));
            if (poster != null && poster.has("vipLevel")) post.add("vipLevel", poster.get("vipLevel"));
            if (poster != null && poster.has("vipFlag")) post.add("vipFlag", poster.get("vipFlag"));
            if (!post.has("userCommentName")) post.addProperty("userCommentName", "");
            last = records.add(POSTS, post, user);
        }
        return ok(last);
    }

    // ---------------------------------------------------------------- records

    private static JsonObject circle(Records records, JsonElement id) {
        if (id == null || id.isJsonNull()) return null;
        JsonObject keys = new JsonObject();
        keys.add("id", id);
        List<JsonObject> found = records.find(CIRCLES, keys, Collections.emptySet());
        return found.isEmpty() ? null : found.get(0);
    }

    /** The user's place in the circle; made (with no status yet) when asked to and missing. */
    private static JsonObject place(Records records, JsonElement circleId, String userId, boolean make) {
        JsonObject keys = new JsonObject();
        keys.add("circleId", circleId);
        keys.addProperty("userId", userId);
        List<JsonObject> found = records.find(MEMBERS, keys, Collections.emptySet());
        if (!found.isEmpty() || !make) return found.isEmpty() ? null : found.get(0);
        return records.add(MEMBERS, keys, userId);
    }

    /** The circle's places of this status (any, for -1), or its blacklisted ones. */
    private static List<JsonObject> places(Records records, JsonElement circleId, int status, boolean black) {
        JsonObject keys = new JsonObject();
        keys.add("circleId", circleId);
        List<JsonObject> out = new ArrayList<>();
        if (circleId == null) return out;
        for (JsonObject p : records.find(MEMBERS, keys, Collections.emptySet())) {
            if (black ? truth(p.get("isBlack")) : status < 0 || intOf(p, "status", -1) == status) out.add(p);
        }
        return out;
    }

    private static List<JsonObject> byIds(Records records, JsonElement ids) {
        if (ids == null) return new ArrayList<>();
        JsonObject keys = new JsonObject();
        keys.add("ids", ids);
        return records.find(MEMBERS, keys, Collections.emptySet());
    }

    private static JsonObject set(Records records, List<JsonObject> targets, JsonObject fields) {
        records.merge(targets, fields);
        return targets.isEmpty() ? null : targets.get(0);
    }

    private static JsonObject user(Records records, String id) {
        JsonObject keys = new JsonObject();
        keys.addProperty("id", id);
        List<JsonObject> found = records.find(Records.USERS, keys, Collections.emptySet());
        return found.isEmpty() ? null : found.get(0);
    }

    // ---------------------------------------------------------------- what readers take

    /** -1 for a user with no place in the circle, else the place's status; the owner is a member. */
    private static int userStatus(Records records, JsonObject circle, String user) {
        if (Records.same(circle.get("userId"), new JsonPrimitive(user))) return 1;
        JsonObject mine = place(records, circle.get("id"), user, false);
        return mine == null ? -1 : intOf(mine, "status", -1);
    }

    /** The circle as the user sees it on its detail: approved (status 1) unless its record says otherwise, the user's status, role and remarks, and its admins. */
    private static JsonObject viewed(Records records, JsonObject circle, String user) {
        JsonObject o = circle.deepCopy();
        if (!o.has("status")) o.addProperty("status", 1);
        JsonObject mine = place(records, circle.get("id"), user, false);
        boolean owner = Records.same(circle.get("userId"), new JsonPrimitive(user));
        o.addProperty("isOwner", owner);
        o.addProperty("isAdmin", owner || mine != null && truth(mine.get("isAdmin")));
        o.addProperty("userStatus", userStatus(records, circle, user));
        if (mine != null && mine.has("remarks")) o.add("remarks", mine.get("remarks"));
        JsonArray admins = new JsonArray();
        for (JsonObject m : named(records, places(records, circle.get("id"), 1, false))) {
            if (!truth(m.get("isAdmin"))) continue;
            JsonObject admin = new JsonObject();
            admin.add("id", m.get("userId"));
            admin.add("nickName", m.get("nickName"));
            admin.add("headImage", m.get("headImage"));
            admin.addProperty("isAdmin", true);
            admins.add(admin);
        }
        o.add("adminVoList", admins);
        return o;
    }

    /** A circle as a row of the user's circles: the circle, with the user's place in it. */
    private static JsonObject row(Records records, JsonObject circle, JsonObject place, String user) {
        JsonObject o = viewed(records, circle, user);
        o.add("memberId", place.get("id"));
        o.add("followTime", place.get("createTime"));
        o.addProperty("isRelease", !truth(place.get("isBlack")));
        for (String k : new String[]{"isReceiveMessage", "defaultCity"}) if (place.has(k)) o.add(k, place.get(k));
        o.addProperty("isNewApply", truth(o.get("isAdmin")) && !places(records, circle.get("id"), 0, false).isEmpty());
        return o;
    }

    /** Places with their users' names and faces, as the member, application and blacklist lists read them. */
    private static List<JsonObject> named(Records records, List<JsonObject> places) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : places) {
            JsonObject m = p.deepCopy();
            String id = p.get("userId").getAsString();
            JsonObject u = user(records, id);
            JsonObject circle = circle(records, p.get("circleId"));
            m.addProperty("accountId", u != null && u.has("accountId") ? u.get("accountId").getAsString() : id);
            m.addProperty("nickName", text(u, "nickName"));
            m.addProperty("userNickName", text(u, "nickName"));
            m.addProperty("headImage", text(u, "headImage"));
            m.addProperty("commentName", "");
            m.addProperty("userCommentName", "");
            m.add("inviterUserId", p.get("inviterId"));
            if (u != null && u.has("vipLevel")) m.add("vipLevel", u.get("vipLevel"));
            m.addProperty("isOwner", circle != null && Records.same(circle.get("userId"), p.get("userId")));
            out.add(m);
        }
        return out;
    }

    /** Whether a value, or a member's nickName or accountId, holds the keyword, in any case; any does for no keyword. */
    private static boolean matches(JsonElement value, JsonElement keyword) {
        if (keyword == null || !keyword.isJsonPrimitive() || keyword.getAsString().trim().isEmpty()) return true;
        if (value != null && value.isJsonObject()) {
            JsonObject m = value.getAsJsonObject();
            return matches(m.get("nickName"), keyword) || matches(m.get("accountId"), keyword);
        }
        String k = keyword.getAsString().trim().toLowerCase(Locale.ROOT);
        return value != null && value.isJsonPrimitive() && value.getAsString().toLowerCase(Locale.ROOT).contains(k);
    }

    private static BigDecimal price(JsonObject circle) {
        return number(circle.get("followPrice"));
    }

    /** The administrator's latest price of a new circle, 0 when none is set. */
    private static BigDecimal creationPrice(Records records) {
        JsonObject prices = Accounts.latest(records, Accounts.PRICES, "circlePrice");
        return number(prices == null ? null : prices.get("circlePrice"));
    }

    /** The invitation to this circle that the token names, or null. */
    private static JsonObject invitation(Records records, JsonObject circle, JsonElement token) {
        if (token == null || !token.isJsonPrimitive() || token.getAsString().isEmpty()) return null;
        JsonObject keys = new JsonObject();
        keys.add("circleId", circle.get("id"));
        keys.add("inviteToken", token);
        List<JsonObject> found = records.find(INVITATIONS, keys, Collections.emptySet());
        return found.isEmpty() ? null : found.get(0);
    }

    private static BigDecimal number(JsonElement v) {
        return isNumber(v) ? new BigDecimal(v.getAsString()) : BigDecimal.ZERO;
    }

    private static boolean isNumber(JsonElement v) {
        if (v == null || !v.isJsonPrimitive()) return false;
        try {
            new BigDecimal(v.getAsString());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static boolean truth(JsonElement v) {
        return v != null && v.isJsonPrimitive() && (v.getAsString().equals("true") || v.getAsString().equals("1"));
    }

    private static int intOf(JsonObject r, String key, int fallback) {
        return isNumber(r.get(key)) ? new BigDecimal(r.get(key).getAsString()).intValue() : fallback;
    }

    private static String text(JsonObject r, String key) {
        JsonElement v = r == null ? null : r.get(key);
        return v != null && v.isJsonPrimitive() ? v.getAsString() : "";
    }
}
