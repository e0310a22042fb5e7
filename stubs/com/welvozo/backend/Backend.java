// Stand-in for the app's REST backend: a loopback HTTP server that keeps what the app posts and answers from it.
package com.welvozo.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.tencent.imsdk.v2.V2TIMFriendAddApplication;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendshipManager;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupManager;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * The backend the app's Retrofit interfaces talk to, on 127.0.0.1:{@link #PORT} (the api_base_url
 * setting). Every answer is the app's envelope {code, msg, data}; a list also comes as rows with its
 * total. Paths need a user's token in Authorization, except auth/*, system/* and the captcha; a
 * request without a valid one answers code 401, which the app takes as an expired login.
 * A user keeps one default delivery address, the one last saved as default; the default address's
 * read answers it, or none.
 * What it holds: see {@link Records} (records by family) and {@link ObjectStore} (uploaded files).
 */
public final class Backend {

    public static final int PORT = 18080;

    static final String OK = "操作成功";
    private static final Gson GSON = new Gson();

    private static final Records RECORDS = new Records();
    private static final String MOMENTS = "user/userMoments";
    private static final String COMMENTS = "user/userMoments/comment";
    private static final String MESSAGES = "user/userMomentsMessage";
    private static final String FOLDERS = "user/userCollectFolder";
    /** Notices to a circle's owner of join applications (user/userCircle/applyConcernedList reads them). */
    private static final String CIRCLE_NOTICES = "user/userCircle/applyConcerned";
    private static final ObjectStore OBJECTS = new ObjectStore();
    /** token → user id; a login adds one, a logout removes it. */
    private static final Map<String, String> TOKENS = new ConcurrentHashMap<>();

    /** Quiets the server's line per request; held so that the setting stays. */
    private static final Logger SERVER_LOG = Logger.getLogger(MockWebServer.class.getName());

    private static MockWebServer server;

    private Backend() {
    }

    /** Set while a server of this process listens; another Robolectric sandbox, with its own copy of this class, then uses that one. */
    private static final String RUNNING = "com.welvozo.backend.running";

    /** Starts the server once; later calls do nothing. */
    public static synchronized void start() {
        if (server != null || System.getProperty(RUNNING) != null) return;
        SERVER_LOG.setLevel(Level.WARNING);
        MockWebServer s = new MockWebServer();
        s.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                try {
                    // The server also queues each request for tests that take them; nothing takes them here.
                    s.takeRequest(0, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return exchange(request);
            }
        });
        try {
            s.start(InetAddress.getLoopbackAddress(), PORT);
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in cannot listen on port " + PORT, e);
        }
        server = s;
        System.setProperty(RUNNING, "true");
    }

    public static synchronized void stop() {
        if (server == null) return;
        try {
            server.shutdown();
        } catch (IOException ignored) {
            // already closed
        }
        server = null;
        System.clearProperty(RUNNING);
    }

    /** Forgets every record, file and login. */
    public static void reset() {
        RECORDS.clear();
        OBJECTS.clear();
        TOKENS.clear();
    }

    // ---------------------------------------------------------------- HTTP

    private static MockResponse exchange(RecordedRequest request) {
        String method = request.getMethod() == null ? "GET" : request.getMethod().toUpperCase(Locale.ROOT);
        HttpUrl url = request.getRequestUrl();
        String path = Routes.normalize(String.join("/", url.pathSegments()));
        Map<String, String> query = new LinkedHashMap<>();
        for (String name : url.queryParameterNames()) {
            String v = url.queryParameter(name);
            query.put(name, v == null ? "" : v);
        }
        byte[] body = request.getBody().readByteArray();
        Headers h = request.getHeaders();
        try {
            if (ObjectStore.isOss(h, query)) return reply(method, OBJECTS.handle(method, path, query, body, h));
            if ((method.equals("GET") || method.equals("HEAD")) && OBJECTS.has(path)) return reply(method, OBJECTS.serve(path));
            JsonObject answer;
            try {
                answer = api(method, path, query, body, h);
            } catch (RuntimeException e) {
                answer = envelope(500, String.valueOf(e), JsonNull.INSTANCE);
            }
            return reply(method, new ObjectStore.Reply(200, "application/json; charset=utf-8",
                    GSON.toJson(answer).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return reply(method, new ObjectStore.Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8)));
        }
    }

    private static MockResponse reply(String method, ObjectStore.Reply r) {
        MockResponse m = new MockResponse().setResponseCode(r.status).setHeader("Content-Type", r.type)
                .setHeader("x-oss-request-id", UUID.randomUUID().toString());
        for (Map.Entry<String, String> e : r.headers.entrySet()) m.setHeader(e.getKey(), e.getValue());
        if (method.equals("HEAD")) return m.setHeader("Content-Length", r.body.length);
        return m.setBody(new Buffer().write(r.body));
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            out.put(k, v);
        }
        return out;
    }

    // ---------------------------------------------------------------- the API

    static JsonObject envelope(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data);
        o.addProperty("success", code == 200);
        o.addProperty("error", code != 200);
        return o;
    }

    /** A page of the records, in data and rows, with their total. */
    static JsonObject list(List<JsonObject> all, JsonObject input) {
        JsonArray page = Records.array(Records.page(all, input));
        JsonObject o = envelope(200, OK, page);
        o.add("rows", page);
        o.addProperty("total", all.size());
        return o;
    }

    /** One record, as a copy, or null data. */
    static JsonObject ok(JsonObject data) {
        return envelope(200, OK, data == null ? JsonNull.INSTANCE : data.deepCopy());
    }

    private static JsonObject api(String method, String path, Map<String, String> query, byte[] body, Headers h) {
        Routes.Route route = Routes.match(method, path);
        String template = route != null ? route.template : path;
        Routes.Kind kind = route != null ? route.kind : Routes.Kind.UNKNOWN;

        // Everything the request says, in one object: path params, query, form fields, JSON body.
        JsonObject input = new JsonObject();
        Set<String> pathParams = new HashSet<>();
        if (route != null) {
            String[] req = path.split("/");
            for (int i = 0; i < route.segs.length; i++) {
                if (!Routes.isParam(route.segs[i])) continue;
                String name = route.segs[i].substring(1, route.segs[i].length() - 1);
                input.addProperty(name, req[i]);
                // ".../status/{status}" sets that field of the record; it names none.
                if (i == 0 || !route.segs[i - 1].equals(name)) pathParams.add(name);
            }
        }
        for (Map.Entry<String, String> e : query.entrySet()) input.addProperty(e.getKey(), e.getValue());
        String type = h.get("Content-Type");
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            for (Map.Entry<String, String> e : form(text).entrySet()) input.addProperty(e.getKey(), e.getValue());
        } else if (text.startsWith("{") || text.startsWith("[")) {
            JsonElement json = JsonParser.parseString(text);
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) input.add(e.getKey(), e.getValue());
            } else {
                input.add("ids", json);
            }
        }

        String token = token(h);
        // The password-reset paths serve the login screen's forgotten password, before a login: they act for the user of the posted mobile.
        String user = token != null ? TOKENS.get(token)
                : Records.words(Records.lastSegment(template)).contains("reset") ? userOf(input.get("mobile")) : null;
        boolean login = route != null ? route.login : path.startsWith("auth/") && path.toLowerCase(Locale.ROOT).contains("login");
        if (login) return login(input);
        if (path.equals("auth/app/logout")) {
            if (token != null) TOKENS.remove(token);
            return envelope(200, OK, JsonNull.INSTANCE);
        }
        // A banned user, who cannot log in, may still appeal.
        boolean open = path.startsWith("auth/") || path.startsWith("system/") || path.equals("code") || template.equals(Accounts.APPEAL);
        if (!open && user == null) return envelope(401, "登录状态已过期", JsonNull.INSTANCE);
        // A spend with a pay password that is not the user's, or with none set, goes no further (Accounts).
        JsonObject refusal = open ? null : Accounts.payPasswordRefusal(RECORDS, template, user, input);
        if (refusal != null) return refusal;
        if (path.equals("file/sts")) return envelope(200, OK, sts(user));
        // The captcha service: no image check here, so the app is told it is off.
        if (path.equals("code")) return envelope(200, OK, JsonParser.parseString("{\"captchaEnabled\":false}"));
        BiConsumer<String, JsonObject> imStep = IM_STEPS.get(template);
        if (imStep != null) imStep.accept(user, input);
        if (path.equals("chat/im/batchDeleteUserFriend") && input.get("userFriendId") instanceof JsonArray) {
            for (JsonElement id : input.getAsJsonArray("userFriendId")) {
                JsonObject one = new JsonObject();
                one.add("toUserId", id);
                imFriendDelete(user, one);
            }
        }
        if (path.equals("chat/im/getTargetGroupChatList")) return envelope(200, OK, imGroupsInCommon(user, input));
        // Whether the friend's side of the chat still holds messages, as the IM service answers.
        if (path.equals("user/userInfo/has/friend/chat") && input.has("friendId")) {
            return envelope(200, OK, new JsonPrimitive(V2TIMMessageManager.holdsHistory(input.get("friendId").getAsString(), user)));
        }
        // Joining by a group's QR code is open: its switch (user/user/group/qr/code/switch) is never turned off by the app.
        if (path.startsWith("user/user/group/qr/code/join/")) return envelope(200, OK, new JsonPrimitive("1"));
        // The server's join step: a group whose IM add option asks for approval sends the applicant to apply through IM.
        if (path.startsWith("user/user/group/join/v2/") && V2TIMGroupManager.needsApproval(input.get("groupId").getAsString())) {
            input.addProperty("applyRequired", 1);
        }
        if (RedPackets.handles(template)) return RedPackets.answer(RECORDS, template, user, input);

        String action = Records.lastSegment(template);
        String family = Records.familyOf(template);
        // The update check: the newest version of the app's platform whose code is above the app's own, else none.
        if (action.equals("getLastVersionInfo")) return ok(newestVersion(input));
        // A group's search tags are a field of its settings, which user/user/group/setting reads back.
        if (family.equals("user/user/group/tags")) family = "user/user/group/setting";
        // The owner's notices of join applications are read as a list of their own.
        if (action.equals("applyConcernedList")) {
            JsonObject mine = new JsonObject();
            mine.addProperty("ownerId", user);
            return list(RECORDS.find(CIRCLE_NOTICES, mine, Collections.emptySet()), input);
        }
        // Circles' members, applications, blacklist, transfer, search and posts: the server's steps (Circles).
        // A join application the circle takes (paid, where it has a price) tells the circle's owner.
        if (Circles.handles(template)) {
            JsonObject answer = Circles.answer(RECORDS, template, user, input);
            if (action.equals("applyJoin") && answer.get("success").getAsBoolean()) notifyCircleOwner(user, input);
            return answer;
        }
        // The account, wallet and me-area steps: bans and appeals, phone, real name, points, premium numbers (Accounts).
        if (Accounts.handles(template)) return Accounts.answer(RECORDS, template, user, input);
        // The mall's quotes, orders, cart orders, tag goods and shop goods: the server's steps (Mall).
        if (Mall.handles(template)) return Mall.answer(RECORDS, template, user, input);
        // A moment's comments and replies are records of their own, which each read of the moment carries.
        if (action.equals("sendCommentOrReply")) {
            input.add("userMomentsId", input.get("momentsId"));
            notifyOwner(user, input, 1);
            return written(kind, RECORDS.add(COMMENTS, input, user), 1);
        }
        // A like on another's moment tells its owner as a comment does.
        if (action.equals("giveLike")) notifyOwner(user, input, 2);
        if (action.equals("unreadMessageList") || action.equals("getNotReadMessageNumber")) {
            JsonObject mine = new JsonObject();
            mine.addProperty("ownerId", user);
            List<JsonObject> unread = RECORDS.find(MESSAGES, mine, Collections.emptySet());
            return envelope(200, OK, kind == Routes.Kind.NUMBER ? new JsonPrimitive(unread.size()) : Records.array(unread));
        }
        if (action.equals("deleteUserMomentsCommentById")) {
            JsonObject id = new JsonObject();
            id.add("id", input.get("momentsCommentId"));
            return written(kind, null, RECORDS.remove(COMMENTS, RECORDS.find(COMMENTS, id, Collections.emptySet())));
        }
        // Binding the reserved phone (user/userInfo/bindReserveMobile) sets the user's reserveMobile to the number posted.
        if (action.equals("bindReserveMobile")) {
            JsonObject set = new JsonObject();
            set.add("reserveMobile", input.get("mobile"));
            return update("user/userInfo", kind, set, new JsonObject(), Collections.emptySet(), user);
        }
        // Confirming receipt (order/goods/confirmReceive/{orderId}) completes the caller's order: orderStatus 3, the app's STATUS_FINISH.
        if (action.equals("confirmReceive")) {
            JsonObject set = new JsonObject();
            set.addProperty("orderStatus", 3);
            JsonObject order = new JsonObject();
            order.add("id", input.get("orderId"));
            order.addProperty("userId", user);
            return update("order/goods", kind, set, order, Collections.emptySet(), user);
        }
        Records.Op op = Records.actionOf(action);
        // A GET never adds, nor does a POST whose callers read a list (applyList).
        if (op == Records.Op.ADD && (method.equals("GET") || kind == Routes.Kind.LIST || kind == Routes.Kind.PAGE_BEAN)) {
            op = Records.Op.READ;
        }
        // A PUT changes what it names, though its last word reads (order/goods/cart/count).
        if (op == Records.Op.READ && method.equals("PUT")) op = Records.Op.UPDATE;
        if (op == null) {
            switch (method) {
                case "GET": op = Records.Op.READ; break;
                case "DELETE": op = Records.Op.DELETE; break;
                case "PUT": op = Records.Op.UPDATE; break;
                default: {
                    // A POST with no verb reads when its callers read a list; on a path whose GET answers one
                    // value it rewrites the user's record; else it updates the record it names, or adds one.
                    JsonObject named = RECORDS.pickKeys(family, input, pathParams, false);
                    if (kind == Routes.Kind.LIST || kind == Routes.Kind.PAGE_BEAN) op = Records.Op.READ;
                    else if (Routes.singleton(template)) op = Records.Op.UPDATE;
                    else if (named.size() > 0 && !RECORDS.find(family, named, pathParams).isEmpty()) op = Records.Op.UPDATE;
                    else op = Records.Op.ADD;
                }
            }
        }
        // A pay password set, changed or reset on the user's record reads as set from then on.
        if (op == Records.Op.UPDATE && family.equals(Records.USERS) && input.has("payPassword")) input.addProperty("hasPayPassword", true);
        // A user keeps one default address: one saved as the default (isDefault) unmarks the user's others.
        if ((op == Records.Op.ADD || op == Records.Op.UPDATE) && family.equals("user/userAddress") && Records.same(input.get("isDefault"), new JsonPrimitive(true))) {
            JsonObject mine = new JsonObject();
            mine.addProperty("userId", user);
            JsonObject unmarked = new JsonObject();
            unmarked.addProperty("isDefault", false);
            RECORDS.merge(RECORDS.find(family, mine, Collections.emptySet()), unmarked);
        }
        // Marking read (system/message/batchRead): every record of the family is read from now on.
        List<String> said = Records.words(action);
        if (said.size() > 1 && said.get(said.size() - 1).equals("read")) {
            String of = family.endsWith("/" + action) ? family.substring(0, family.length() - action.length() - 1) : family;
            List<JsonObject> all = RECORDS.find(of, new JsonObject(), Collections.emptySet());
            JsonObject read = new JsonObject();
            read.addProperty("readFlag", "1");
            RECORDS.merge(all, read);
            return written(kind, null, all.size());
        }
        // A list read on a path that keeps nothing of its own (user/userCirclePosting/allPosting,
        // user/userCircle/not/Owner) lists the records of the resource above it.
        if (op == Records.Op.READ && kind == Routes.Kind.LIST && !route.scalarItems) family = RECORDS.listed(family);
        // An update naming by path id a record its own path keeps none of (confirmApply/{id}/status/{status})
        // updates that record in the resource above that holds it.
        if (op == Records.Op.UPDATE && pathParams.contains("id") && RECORDS.isEmpty(family)) {
            JsonObject id = new JsonObject();
            id.add("id", input.get("id"));
            for (String up = family; up.indexOf('/') != up.lastIndexOf('/'); ) {
                up = up.substring(0, up.lastIndexOf('/'));
                if (!RECORDS.find(up, id, pathParams).isEmpty()) {
                    family = up;
                    break;
                }
            }
        }
        // An update of a path that keeps nothing and that nothing reads, naming a record above by another path param
        // (user/userCircle/default/city/{circleId}), sets that field (defaultCity) of the user's record there.
        if (op == Records.Op.UPDATE && !pathParams.isEmpty() && !pathParams.contains("id") && RECORDS.isEmpty(family)
                && Routes.match("GET", family) == null) {
            JsonObject named = new JsonObject();
            for (String p : pathParams) named.add(p, input.get(p));
            for (String up = family; up.indexOf('/') != up.lastIndexOf('/'); ) {
                up = up.substring(0, up.lastIndexOf('/'));
                List<JsonObject> mine = RECORDS.find(up, named, Collections.emptySet());
                JsonPrimitive me = new JsonPrimitive(user);
                mine.removeIf(r -> !Records.same(r.get("userId"), me));
                if (mine.isEmpty()) continue;
                JsonElement value = input.has("ids") ? input.get("ids") : input.deepCopy();
                if (value.isJsonObject()) for (String p : pathParams) value.getAsJsonObject().remove(p);
                StringBuilder field = new StringBuilder();
                for (String seg : family.substring(up.length() + 1).split("/")) {
                    field.append(field.length() == 0 ? seg : Character.toUpperCase(seg.charAt(0)) + seg.substring(1));
                }
                JsonObject set = new JsonObject();
                set.add(field.toString(), value);
                RECORDS.merge(mine, set);
                return written(kind, mine.get(0), mine.size());
            }
        }
        JsonObject keys = RECORDS.pickKeys(family, input, pathParams, op == Records.Op.READ);
        switch (op) {
            case ADD:
                // A batch add (a JSON array of objects) keeps each object as a record of its own.
                JsonArray batch = input.has("ids") && input.get("ids").isJsonArray() ? input.getAsJsonArray("ids") : null;
                if (batch != null && batch.size() > 0 && batch.get(0).isJsonObject()) {
                    JsonObject last = null;
                    for (JsonElement e : batch) last = RECORDS.add(family, e.getAsJsonObject(), user);
                    return written(kind, last, batch.size());
                }
                if (keys.has("id") && !RECORDS.find(family, keys, pathParams).isEmpty()) {
                    return update(family, kind, input, keys, pathParams, user);
                }
                // A folder made with no place chosen keeps its place as empty text.
                if (family.equals(FOLDERS)) for (String k : new String[]{"uploadAddress", "uploadAreaAddress"}) if (!input.has(k)) input.addProperty(k, "");
                JsonObject added = RECORDS.add(family, input, user);
                // A goods order gets its number as it gets its id; its status is what the app posted, or none.
                if (family.equals("order/goods") && !added.has("orderNo")) added.addProperty("orderNo", added.get("id").getAsString());
                return written(kind, added, 1);
            case UPDATE:
                return update(family, kind, input, keys, pathParams, user);
            case DELETE: {
                // A delete that names no record but a field of the user's own (delReserveMobile) clears that field.
                JsonObject own = keys.size() == 0 ? RECORDS.own(family, user) : null;
                String noun = noun(action);
                if (own != null && noun != null && own.has(noun)) return written(kind, RECORDS.drop(own, noun), 1);
                // A delete that names no record but the family's own (user/userMoments/deleteUserMoments) removes all of the user's.
                if (keys.size() == 0 && noun != null && user != null && family.endsWith("/" + noun)) {
                    JsonObject mine = new JsonObject();
                    mine.addProperty("userId", user);
                    return written(kind, null, RECORDS.remove(family, RECORDS.find(family, mine, Collections.emptySet())));
                }
                int n = keys.size() == 0 ? 0 : RECORDS.remove(family, RECORDS.find(family, keys, pathParams));
                return written(kind, null, n);
            }
            default:
                // A check or verify of a password (the pay password) or of security answers that is not what the user's record holds is refused.
                List<String> verb = Records.words(action);
                boolean check = !verb.isEmpty() && (verb.get(0).equals("check") || verb.get(0).equals("verify"));
                for (String k : input.keySet()) {
                    boolean answer = k.toLowerCase(Locale.ROOT).contains("answer");
                    if (!check || !answer && !k.toLowerCase(Locale.ROOT).contains("password")) continue;
                    JsonObject own = RECORDS.own(family, user);
                    if (own == null || !Records.same(own.get(k), input.get(k))) return envelope(500, answer ? "密保答案错误" : "密码错误", JsonNull.INSTANCE);
                }
                if (user != null && Records.actionWords(template).contains("my")) keys.addProperty("userId", user);
                // A list of goods orders (bought, or sold through the shop) holds the user's own.
                if (user != null && family.equals("order/goods") && kind == Routes.Kind.LIST) keys.addProperty("userId", user);
                // So does the list of delivery addresses (user/userAddress/findUserAddressList).
                if (user != null && family.equals("user/userAddress") && kind == Routes.Kind.LIST) keys.addProperty("userId", user);
                // The default address (user/userAddress/getDefaultUserAddress) is the user's one marked isDefault, else none.
                if (user != null && action.equals("getDefaultUserAddress")) {
                    keys.addProperty("userId", user);
                    keys.addProperty("isDefault", true);
                }
                // And the folders list (user/userCollectFolder/appUserCollectFolderList) holds the user's own.
                if (user != null && action.equals("appUserCollectFolderList")) keys.addProperty("userId", user);
                return read(family, action, kind, route, input, keys, pathParams, user);
        }
    }

    private static JsonObject update(String family, Routes.Kind kind, JsonObject input, JsonObject keys,
                                     Set<String> pathParams, String user) {
        List<JsonObject> targets;
        if (keys.size() > 0) {
            targets = RECORDS.find(family, keys, pathParams);
        } else {
            JsonObject own = RECORDS.own(family, user);
            targets = own == null ? Collections.emptyList() : Collections.singletonList(own);
        }
        if (targets.isEmpty()) {
            // Nothing to change: a record named by its id stays missing (a path id names a record when the
            // family holds records and none has that field); a record named by a field is kept as new.
            for (String k : keys.keySet()) {
                boolean recordId = pathParams.contains(k) && !RECORDS.isEmpty(family) && !RECORDS.carries(family, k);
                if (k.equals("id") || k.equals("ids") || recordId) return written(kind, null, 0);
            }
            return written(kind, RECORDS.add(family, input, user), 1);
        }
        RECORDS.merge(targets, input);
        return written(kind, targets.get(0), targets.size());
    }

    /** The answer to a write: the record, its id, or whether / how many records it touched. */
    private static JsonObject written(Routes.Kind kind, JsonObject record, int count) {
        JsonElement data;
        switch (kind) {
            case STRING: data = record == null ? new JsonPrimitive("") : new JsonPrimitive(record.get("id").getAsString()); break;
            case NUMBER: data = record == null ? new JsonPrimitive(count) : record.get("id"); break;
            case BOOLEAN: data = new JsonPrimitive(count > 0); break;
            case LIST: {
                JsonArray a = new JsonArray();
                if (record != null) a.add(record.deepCopy());
                data = a;
                break;
            }
            case PAGE_BEAN: data = JsonNull.INSTANCE; break;
            default: data = record == null ? JsonNull.INSTANCE : record.deepCopy();
        }
        return envelope(200, OK, data);
    }

    private static JsonObject read(String family, String action, Routes.Kind kind, Routes.Route route, JsonObject input,
                                   JsonObject keys, Set<String> pathParams, String user) {
        if (family.equals("order/goods/cart") && action.equals("list")) return envelope(200, OK, cartGroups(user));
        if (action.equals("shareUserCollectFolder")) return envelope(200, OK, folderShares(input));
        // The mall's list finds goods by part of their name, in the order asked (Mall).
        List<JsonObject> found = family.equals(Mall.MALL_GOODS) ? Mall.goods(RECORDS, keys, input) : RECORDS.find(family, keys, pathParams);
        if (family.equals(MOMENTS)) {
            for (JsonObject moment : found) {
                JsonObject of = new JsonObject();
                of.add("userMomentsId", moment.get("id"));
                moment.add("commentList", Records.array(RECORDS.find(COMMENTS, of, Collections.emptySet())));
            }
        }
        // Pinned folders list first.
        if (family.equals(FOLDERS)) found.sort(Comparator.comparing(f -> !Records.same(f.get("isTop"), new JsonPrimitive(true))));
        // Orders are read named from the goods whose SKU they hold, with the server's time (Mall).
        if (family.equals("order/goods")) found.replaceAll(r -> Mall.clocked(named(r)));
        switch (kind) {
            case LIST:
                if (route.scalarItems) {
                    JsonElement field = field(target(family, found, keys, user), action);
                    return envelope(200, OK, field != null && field.isJsonArray() ? field : new JsonArray());
                }
                return list(found, input);
            case PAGE_BEAN: {
                List<JsonObject> page = Records.page(found, input);
                JsonObject bean = new JsonObject();
                for (String f : route.listFields) bean.add(f, Records.array(page));
                for (String f : new String[]{"total", "count"}) if (route.otherFields.contains(f)) bean.addProperty(f, found.size());
                int next = Records.offset(input, Records.intOf(input, 0, "pageSize", "size", "limit")) + page.size();
                boolean more = !page.isEmpty() && next < found.size();
                for (String f : new String[]{"hasMore", "hasNext"}) if (route.otherFields.contains(f)) bean.addProperty(f, more);
                if (more) for (String f : new String[]{"cursor", "nextCursor"}) if (route.otherFields.contains(f)) bean.addProperty(f, String.valueOf(next));
                return envelope(200, OK, bean);
            }
            case STRING:
            case NUMBER:
            case BOOLEAN: {
                JsonElement v = field(target(family, found, keys, user), action);
                return envelope(200, OK, scalar(kind, v));
            }
            case UNKNOWN:
                // No declared type (an undeclared path, or a bean the build lacks): a list when the path says so.
                List<String> w = Records.words(action);
                if (keys.size() == 0 && (w.contains("list") || w.contains("page"))) return list(found, input);
                return ok(target(family, found, keys, user));
            default:
                return ok(target(family, found, keys, user));
        }
    }

    /** The version (system/version) of the asked platform with the highest code above the asking app's code, or null. */
    private static JsonObject newestVersion(JsonObject input) {
        JsonObject platform = new JsonObject();
        platform.add("platform", input.get("platform"));
        JsonObject newest = null;
        for (JsonObject v : RECORDS.find("system/version", platform, Collections.emptySet())) {
            int code = Records.intOf(v, -1, "code");
            if (code > Records.intOf(input, -1, "code") && (newest == null || code > Records.intOf(newest, -1, "code"))) newest = v;
        }
        return newest;
    }

    /** A share of folders as the app reads it: each folder that folderIds names, under its share fields. */
    private static JsonArray folderShares(JsonObject input) {
        JsonArray shares = new JsonArray();
        if (!input.has("folderIds")) return shares;
        JsonObject keys = new JsonObject();
        keys.add("ids", input.get("folderIds"));
        for (JsonObject folder : RECORDS.find(FOLDERS, keys, Collections.emptySet())) {
            JsonObject share = new JsonObject();
            share.addProperty("folderId", folder.get("id").getAsString());
            share.addProperty("shareFolderId", folder.get("id").getAsString());
            share.add("shareFolderName", folder.get("name"));
            share.add("shareUserId", folder.get("userId"));
            share.add("collectImg", folder.get("collectImg"));
            share.add("description", folder.get("description"));
            share.addProperty("shareAddress", "");
            shares.add(share);
        }
        return shares;
    }

    /** The cart as the app reads it: the user's lines in one group, each named from the goods whose SKU it holds. */
    private static JsonArray cartGroups(String user) {
        JsonArray items = new JsonArray();
        for (JsonObject line : RECORDS.find("order/goods/cart", new JsonObject(), Collections.emptySet())) {
            if (!Records.same(line.get("userId"), new JsonPrimitive(user))) continue;
            items.add(named(line));
        }
        JsonArray groups = new JsonArray();
        if (items.size() > 0) {
            JsonObject group = new JsonObject();
            group.add("items", items);
            groups.add(group);
        }
        return groups;
    }

    /** A line (cart, order, quote) named from the goods whose SKU it holds: the goods' id and name, and the SKU's fields, that it lacks. */
    static JsonObject named(JsonObject line) {
        JsonObject item = line.deepCopy();
        for (JsonObject good : RECORDS.find("mall/goods", new JsonObject(), Collections.emptySet())) {
            if (!good.has("goodsSkuList")) continue;
            for (JsonElement sku : good.getAsJsonArray("goodsSkuList")) {
                JsonObject s = sku.getAsJsonObject();
                if (!Records.same(s.get("id"), line.get("skuId"))) continue;
                if (!item.has("spuId")) item.addProperty("spuId", good.get("id").getAsString());
                if (!item.has("spuName")) item.add("spuName", good.get("name"));
                for (Map.Entry<String, JsonElement> e : s.entrySet()) {
                    if (!e.getKey().equals("id") && !item.has(e.getKey())) item.add(e.getKey(), e.getValue());
                }
            }
        }
        return item;
    }

    /** The record a one-value read means: the one its keys pick, else the user's own. */
    private static JsonObject target(String family, List<JsonObject> found, JsonObject keys, String user) {
        if (keys.size() > 0) return found.isEmpty() ? null : found.get(0);
        return RECORDS.own(family, user);
    }

    /** The record's field that the path names: getReserveMobile reads reserveMobile, …/notification reads notification. */
    private static JsonElement field(JsonObject r, String action) {
        if (r == null) return null;
        String noun = noun(action);
        if (noun != null && r.has(noun)) return r.get(noun);
        // A list named in the singular (group/reminder/word) is what was posted under the plural (words).
        return r.has(action) ? r.get(action) : r.get(action + "s");
    }

    /** The field an action names after its verb: reserveMobile for getReserveMobile; null if none. */
    private static String noun(String action) {
        List<String> w = Records.words(action);
        if (Records.actionOf(action) == null || w.size() < 2) return null;
        StringBuilder noun = new StringBuilder(w.get(1));
        for (String s : w.subList(2, w.size())) noun.append(Character.toUpperCase(s.charAt(0))).append(s.substring(1));
        return noun.toString();
    }

    /** A stored value as the type the callers read; nothing stored reads as 0, false or "". */
    private static JsonElement scalar(Routes.Kind kind, JsonElement v) {
        boolean present = v != null && v.isJsonPrimitive();
        switch (kind) {
            case NUMBER:
                try {
                    return new JsonPrimitive(present ? new BigDecimal(v.getAsString()) : BigDecimal.ZERO);
                } catch (NumberFormatException e) {
                    return new JsonPrimitive(0);
                }
            case BOOLEAN:
                return new JsonPrimitive(present && (v.getAsString().equals("true") || v.getAsString().equals("1")));
            default:
                return new JsonPrimitive(present ? v.getAsString() : "");
        }
    }

    // ---------------------------------------------------------------- users

    /** The token the request carries that this server gave out; Net may send Authorization twice. */
    private static String token(Headers h) {
        for (String v : h.values("Authorization")) {
            String t = v.startsWith("Bearer ") ? v.substring(7) : v;
            if (TOKENS.containsKey(t)) return t;
        }
        return null;
    }

    /** A login by phone: the user whose id is made from the phone, created on first login, and a new token. */
    private static JsonObject login(JsonObject input) {
        String phone = null;
        for (String k : new String[]{"mobile", "phone", "username", "account"}) {
            JsonElement v = input.get(k);
            if (v != null && v.isJsonPrimitive() && !v.getAsString().trim().isEmpty()) {
                phone = v.getAsString().trim();
                break;
            }
        }
        if (phone == null) return envelope(500, "手机号不能为空", JsonNull.INSTANCE);
        String digits = phone.replaceAll("\\D", "");
        // The account whose mobile this is (changed to it, perhaps), else a new one, its id made from the phone; a
        // number its account changed away from is no one's, so it makes a new account under another id.
        String id = userOf(new JsonPrimitive(phone));
        if (id == null) {
            String made = digits.isEmpty() ? Integer.toHexString(phone.hashCode()) : digits;
            id = made;
            for (int n = 2; RECORDS.own(Records.USERS, id) != null; n++) id = made + n;
            JsonObject user = input.deepCopy(); // what the login or sign-up posted, such as bindInviteCode, less its secret
            user.remove("password");
            user.addProperty("id", id);
            user.addProperty("userId", id);
            user.addProperty("accountId", id);
            user.addProperty("mobile", phone);
            user.addProperty("vipFlag", "0"); // a new account is no member (the app reads the flag on every user)
            user.addProperty("gold", "0"); // and holds no diamonds
            // A new account is named, unless the sign-up posted a name: 用户 and the phone's last four digits.
            if (!user.has("nickName")) user.addProperty("nickName", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
            RECORDS.add(Records.USERS, user, id);
            V2TIMManager.importAccount(id, user.get("nickName").getAsString());
        }
        if (Accounts.banned(RECORDS, id)) return envelope(551, "账号已被封禁", JsonNull.INSTANCE);
        String token = UUID.randomUUID().toString().replace("-", "");
        TOKENS.put(token, id);
        JsonObject data = new JsonObject();
        data.addProperty("access_token", token);
        data.addProperty("im_sign", "usersig-" + id + "-" + token.substring(0, 8));
        return envelope(200, OK, data);
    }

    /** The id of the user whose phone this is, or null. */
    private static String userOf(JsonElement mobile) {
        if (mobile == null) return null;
        JsonObject keys = new JsonObject();
        keys.add("mobile", mobile);
        List<JsonObject> found = RECORDS.find(Records.USERS, keys, Collections.emptySet());
        return found.isEmpty() ? null : found.get(0).get("id").getAsString();
    }

    /**
     * A notice to the owner of the circle a user applies to join, with the applicant's name and face; its
     * createTime is in epoch milliseconds, as the list of these notices reads it.
     */
    private static void notifyCircleOwner(String user, JsonObject application) {
        JsonObject id = new JsonObject();
        id.add("id", application.get("circleId"));
        JsonObject applicant = RECORDS.own(Records.USERS, user);
        for (JsonObject circle : RECORDS.find("user/userCircle", id, Collections.emptySet())) {
            if (Records.same(circle.get("userId"), new JsonPrimitive(user))) continue;
            JsonObject notice = new JsonObject();
            notice.add("ownerId", circle.get("userId"));
            notice.add("circleId", circle.get("id"));
            if (applicant != null) notice.add("userNickName", applicant.get("nickName"));
            if (applicant != null) notice.add("headImage", applicant.get("headImage"));
            notice.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
            RECORDS.add(CIRCLE_NOTICES, notice, user);
        }
    }

    /** A comment or a like on another's moment leaves its owner a notification (type 1: a comment, 2: a like). */
    private static void notifyOwner(String user, JsonObject comment, int type) {
        JsonObject id = new JsonObject();
        id.add("id", comment.get("momentsId"));
        for (JsonObject moment : RECORDS.find(MOMENTS, id, Collections.emptySet())) {
            if (Records.same(moment.get("userId"), new JsonPrimitive(user))) continue;
            JsonObject message = new JsonObject();
            message.add("ownerId", moment.get("userId"));
            message.addProperty("userId", user);
            message.addProperty("type", type);
            message.add("commentContent", comment.get("content"));
            message.add("userMomentsId", moment.get("id"));
            if (moment.has("textContent")) message.add("textContent", moment.get("textContent"));
            RECORDS.add(MESSAGES, message, user);
        }
    }

    /**
     * The server's IM steps beside keeping the record, by path: friends added, deleted, updated; invisible mode; a
     * profile's name and face; mass send; a join to an open group; a group's welcome message; a chat cleared on both sides.
     */
    private static final Map<String, BiConsumer<String, JsonObject>> IM_STEPS = Map.ofEntries(
            Map.entry("chat/im/friendAdd", Backend::imFriendApplication),
            Map.entry("chat/im/friendDelete", Backend::imFriendDelete),
            Map.entry("chat/im/friendUpdate", Backend::imFriendUpdate),
            Map.entry("user/userInfo/updateAppUserInfo", Backend::imProfile),
            Map.entry("user/user/group/join/v2/{groupId}", Backend::imJoinOpenGroup),
            Map.entry("user/im/cloaking", Backend::imCloaking),
            Map.entry("user/user/group/mass/message", Backend::imMassSend),
            Map.entry("user/user/group/join/message/{groupId}", Backend::imJoinMessage),
            Map.entry("user/userInfo/clear/one/friend/chat", (user, input) -> imClearNotice(user, input.get("friendId"), 102, false)),
            Map.entry("user/userInfo/clear/friend/chat/decide", (user, input) -> imClearNotice(user, input.get("friendId"),
                    input.has("agree") && input.get("agree").getAsString().equals("true") ? 103 : 105, false)),
            Map.entry("user/userInfo/clear/chat/success", (user, input) -> imClearNotice(user, input.get("friendId"), 106, true)));

    /**
     * A notice of clearing a chat on both sides (the chat kit's SyncClearChatMessageBean, by msgType), from the user to the
     * friend, or back from the friend: the request reaches the friend (102); the friend's answer reaches the asker (103
     * agreed, on which the asker's side clears, or 105 refused); the asker's side cleared, the asker is told both are (106).
     */
    private static void imClearNotice(String user, JsonElement friend, int type, boolean back) {
        if (friend == null || !friend.isJsonPrimitive()) return;
        String from = back ? friend.getAsString() : user;
        JsonObject notice = new JsonObject();
        notice.addProperty("msgType", type);
        notice.addProperty("friendId", from);
        V2TIMMessage message = V2TIMManager.getMessageManager().createCustomMessage(GSON.toJson(notice).getBytes(StandardCharsets.UTF_8));
        V2TIMMessageManager.sendAs(message, from, back ? user : friend.getAsString());
    }

    /** The groups' welcome messages sent, one record a member and group. */
    private static final String JOIN_MESSAGES_SENT = "user/user/group/join/message/sent";

    /** The server's IM step of a mass send: the message reaches each chosen friend (userIds) and group (groupId), as the sender. */
    private static void imMassSend(String user, JsonObject input) {
        if (!user.equals(V2TIMManager.getInstance().getLoginUser())) return;
        for (String key : new String[]{"userIds", "groupId"}) {
            JsonElement to = input.get(key);
            for (JsonElement id : to != null && to.isJsonArray() ? to.getAsJsonArray() : new JsonArray()) {
                V2TIMMessage message = imMessage(input.get("msgType"), input.get("msgContent"));
                if (message == null) return;
                boolean friend = key.equals("userIds");
                V2TIMManager.getMessageManager().sendMessage(message, friend ? id.getAsString() : null,
                        friend ? null : id.getAsString(), 0, false, null, null);
            }
        }
    }

    /** An IM message from the mass send's type and content (the IM elements' own fields); pictures, videos and files go as file messages of their address. */
    private static V2TIMMessage imMessage(JsonElement type, JsonElement content) {
        if (type == null || content == null || !content.isJsonObject()) return null;
        JsonObject c = content.getAsJsonObject();
        V2TIMMessageManager im = V2TIMManager.getMessageManager();
        switch (type.getAsString()) {
            case "TIMTextElem": return im.createTextMessage(c.get("Text").getAsString());
            case "TIMCustomElem": return im.createCustomMessage(c.get("Data").getAsString().getBytes(StandardCharsets.UTF_8));
            case "TIMImageElem": {
                String url = c.getAsJsonArray("ImageInfoArray").get(0).getAsJsonObject().get("URL").getAsString();
                return im.createFileMessage(url, url.substring(url.lastIndexOf('/') + 1));
            }
            case "TIMVideoFileElem": {
                String url = c.get("VideoUrl").getAsString();
                return im.createFileMessage(url, url.substring(url.lastIndexOf('/') + 1));
            }
            case "TIMFileElem": return im.createFileMessage(c.get("Url").getAsString(), c.get("FileName").getAsString());
            default: return null;
        }
    }

    /**
     * The server's IM step when a member enters a group's chat: the group's saved welcome message (joinMessage of
     * user/user/group/setting) reaches that member, not the owner, once, from the owner, as a join-message notice.
     */
    private static void imJoinMessage(String user, JsonObject input) {
        JsonObject keys = new JsonObject();
        keys.add("groupId", input.get("groupId"));
        List<JsonObject> settings = RECORDS.find("user/user/group/setting", keys, Collections.emptySet());
        JsonElement welcome = settings.isEmpty() ? null : settings.get(settings.size() - 1).get("joinMessage");
        if (welcome == null || !welcome.isJsonPrimitive() || welcome.getAsString().isEmpty()) return;
        keys.addProperty("userId", user);
        if (!RECORDS.find(JOIN_MESSAGES_SENT, keys, Collections.emptySet()).isEmpty()) return;
        JsonObject notice = new JsonObject();
        notice.addProperty("msgType", 215); // the chat kit's join-message notice
        notice.add("joinMessage", welcome);
        V2TIMMessage message = V2TIMManager.getMessageManager().createCustomMessage(GSON.toJson(notice).getBytes(StandardCharsets.UTF_8));
        if (V2TIMMessageManager.sendToMember(message, input.get("groupId").getAsString(), user)) RECORDS.add(JOIN_MESSAGES_SENT, keys, user);
    }

    /**
     * The server's join step for a group that lets applicants in at once: the user becomes a member and, as on every
     * join, gets the group's welcome message; the answer's applyRequired 0 tells the app it has joined.
     */
    private static void imJoinOpenGroup(String user, JsonObject input) {
        if (!V2TIMGroupManager.addToOpenGroup(input.get("groupId").getAsString(), user)) return;
        input.addProperty("applyRequired", 0);
        imJoinMessage(user, input);
    }

    /** The server's IM step of a profile edit: the caller's IM profile takes the posted nickname and head image, as chats, contacts and members show them. */
    private static void imProfile(String user, JsonObject input) {
        if (!user.equals(V2TIMManager.getInstance().getLoginUser())) return;
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        JsonElement name = input.get("nickName");
        JsonElement face = input.get("headImage");
        if (name != null && name.isJsonPrimitive()) info.setNickname(name.getAsString());
        if (face != null && face.isJsonPrimitive()) info.setFaceUrl(face.getAsString());
        V2TIMManager.getInstance().setSelfInfo(info, null);
    }

    /**
     * What the server does with the IM service on an add-friend call: the applicant's friend application
     * reaches the other user. The IM stand-in lives in this process, logged in as the applicant.
     */
    private static void imFriendApplication(String user, JsonObject input) {
        JsonElement to = input.get("toUserId");
        if (to == null || !to.isJsonPrimitive() || !user.equals(V2TIMManager.getInstance().getLoginUser())) return;
        V2TIMFriendAddApplication application = new V2TIMFriendAddApplication(to.getAsString());
        if (input.has("addSource")) application.setAddSource(input.get("addSource").getAsString());
        V2TIMManager.getFriendshipManager().addFriend(application, null);
    }

    /** The server's IM step of a friend delete: the two are no longer friends either way. */
    private static void imFriendDelete(String user, JsonObject input) {
        JsonElement to = input.get("toUserId");
        if (to == null || !to.isJsonPrimitive() || !user.equals(V2TIMManager.getInstance().getLoginUser())) return;
        V2TIMManager.getFriendshipManager().deleteFromFriendList(Collections.singletonList(to.getAsString()),
                V2TIMFriendshipManager.V2TIM_FRIEND_TYPE_BOTH, null);
    }

    /**
     * The server's IM step of a friend update: the caller's remark on that friend, which the contacts and the card show,
     * and the custom fields (Phone, Describe, Remark, and DescImg: the first uploaded picture).
     */
    private static void imFriendUpdate(String user, JsonObject input) {
        JsonElement to = input.get("toUserId");
        if (to == null || !to.isJsonPrimitive() || !user.equals(V2TIMManager.getInstance().getLoginUser())) return;
        V2TIMFriendInfo info = new V2TIMFriendInfo();
        info.setUserID(to.getAsString());
        JsonElement remark = input.get("remark");
        if (remark != null && remark.isJsonPrimitive()) info.setFriendRemark(remark.getAsString());
        HashMap<String, byte[]> custom = new HashMap<>();
        String[][] fields = {{"mobile", "Phone"}, {"describe", "Describe"}, {"remark", "Remark"}};
        for (String[] f : fields) {
            JsonElement v = input.get(f[0]);
            if (v != null && v.isJsonPrimitive()) custom.put(f[1], v.getAsString().getBytes(StandardCharsets.UTF_8));
        }
        JsonElement files = input.get("files");
        if (files != null && files.isJsonArray() && files.getAsJsonArray().size() > 0) {
            custom.put("DescImg", files.getAsJsonArray().get(0).getAsString().getBytes(StandardCharsets.UTF_8));
        }
        info.setFriendCustomInfo(custom);
        V2TIMManager.getFriendshipManager().setFriendInfo(info, null);
    }

    /** The server's IM step of invisible mode: the caller's IM profile keeps the posted value as its custom field "cloaking". */
    private static void imCloaking(String user, JsonObject input) {
        JsonElement on = input.get("cloaking");
        if (on == null || !on.isJsonPrimitive() || !user.equals(V2TIMManager.getInstance().getLoginUser())) return;
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        info.getCustomInfo().put("cloaking", on.getAsString().getBytes(StandardCharsets.UTF_8));
        V2TIMManager.getInstance().setSelfInfo(info, null);
    }

    /** The groups in the IM store that the caller and targetUserId are both members of. */
    private static JsonArray imGroupsInCommon(String user, JsonObject input) {
        JsonArray groups = new JsonArray();
        JsonElement target = input.get("targetUserId");
        if (target == null || !target.isJsonPrimitive()) return groups;
        for (V2TIMGroupInfo g : V2TIMGroupManager.groupsInCommon(user, target.getAsString())) {
            JsonObject o = new JsonObject();
            o.addProperty("groupId", g.getGroupID());
            o.addProperty("name", g.getGroupName());
            groups.add(o);
        }
        return groups;
    }

    /** Upload credentials for the OSS client; the file store takes any. */
    private static JsonObject sts(String user) {
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        JsonObject o = new JsonObject();
        o.addProperty("AccessKeyId", "stand-in-" + user);
        o.addProperty("AccessKeySecret", UUID.randomUUID().toString());
        o.addProperty("SecurityToken", UUID.randomUUID().toString());
        o.addProperty("Expiration", iso.format(new Date(System.currentTimeMillis() + 3600_000L)));
        return o;
    }
}
