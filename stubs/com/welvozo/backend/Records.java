// Stand-in for the app's REST backend: what the app posts, kept in memory by resource family.
package com.welvozo.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Records by family. A family is a path less its ids and its action: user/userAddress/addUserAddress,
 * user/userAddress/findUserAddressList and user/userAddress/deleteUserAddress/{addressId} all share
 * user/userAddress. Records get an id, the poster's userId and a createTime unless they carry them.
 */
final class Records {

    enum Op { ADD, UPDATE, DELETE, READ }

    /** The family that holds the users; a login adds its user here. */
    static final String USERS = "user/userInfo";

    static final Set<String> PAGING = new HashSet<>(Arrays.asList(
            "pageNum", "pageSize", "pageNo", "page", "size", "limit", "offset", "current", "cursor",
            "orderByColumn", "isAsc", "reasonable"));

    private static final Map<String, Op> VERBS = new LinkedHashMap<>();

    static {
        for (String v : new String[]{"add", "save", "create", "insert", "publish", "submit", "apply"}) VERBS.put(v, Op.ADD);
        for (String v : new String[]{"update", "upd", "edit", "modify", "change", "set", "sort", "cancel", "reset"}) VERBS.put(v, Op.UPDATE);
        for (String v : new String[]{"del", "delete", "remove", "clear", "disband"}) VERBS.put(v, Op.DELETE);
        for (String v : new String[]{"get", "find", "list", "query", "select", "page", "search", "my", "detail",
                "check", "render", "info", "count", "verify", "has", "is", "load", "fetch"}) VERBS.put(v, Op.READ);
    }

    private static final Set<String> TRAILING_VERBS = new HashSet<>(Arrays.asList("add", "update", "delete", "edit"));
    private static final Set<String> READ_SUFFIXES = new HashSet<>(Arrays.asList("list", "detail", "page", "info", "feed"));

    private final Map<String, List<JsonObject>> families = new LinkedHashMap<>();
    private long nextId = 1;

    synchronized void clear() {
        families.clear();
        nextId = 1;
    }

    // ---------------------------------------------------------------- paths

    /** The camel-case words of a path segment, lower-cased: findUserAddressList gives find, user, address, list. */
    static List<String> words(String seg) {
        List<String> out = new ArrayList<>();
        for (String w : seg.split("(?<=[a-z0-9])(?=[A-Z])|[^A-Za-z0-9]+")) {
            if (!w.isEmpty()) out.add(w.toLowerCase(Locale.ROOT));
        }
        return out;
    }

    /**
     * The action a segment names by its first word (addUserAddress) or its last (findUserAddressList,
     * friendAdd); null if none.
     */
    static Op actionOf(String seg) {
        List<String> w = words(seg);
        if (w.isEmpty()) return null;
        Op op = VERBS.get(w.get(0));
        String last = w.get(w.size() - 1);
        if (op == null && READ_SUFFIXES.contains(last)) op = Op.READ;
        if (op == null && w.size() > 1 && TRAILING_VERBS.contains(last)) op = VERBS.get(last);
        return op;
    }

    /** The template's literal segments, less its trailing actions (user/userMoments/my/feed gives user/userMoments). */
    static String familyOf(String template) {
        List<String> segs = literalSegments(template);
        if (segs.size() > 1 && actionOf(segs.get(segs.size() - 1)) != null) segs.remove(segs.size() - 1);
        while (segs.size() > 1 && VERBS.containsKey(segs.get(segs.size() - 1))) segs.remove(segs.size() - 1);
        return String.join("/", segs);
    }

    /** The words of the actions the family leaves out. */
    static List<String> actionWords(String template) {
        List<String> segs = literalSegments(template);
        List<String> out = new ArrayList<>();
        for (String seg : segs.subList(familyOf(template).split("/").length, segs.size())) out.addAll(words(seg));
        return out;
    }

    static List<String> literalSegments(String template) {
        List<String> segs = new ArrayList<>();
        for (String s : template.split("/")) {
            if (!s.isEmpty() && !Routes.isParam(s)) segs.add(s);
        }
        return segs;
    }

    /** The last literal segment of a template: the action, or the resource when there is none. */
    static String lastSegment(String template) {
        List<String> segs = literalSegments(template);
        return segs.isEmpty() ? "" : segs.get(segs.size() - 1);
    }

    // ---------------------------------------------------------------- matching

    /**
     * The request's keys that pick records: path params, else id / ids, else other keys some record carries
     * (for a write, only keys that name an id, such as groupId or orderNo).
     */
    synchronized JsonObject pickKeys(String family, JsonObject input, Set<String> pathParams, boolean read) {
        JsonObject keys = new JsonObject();
        for (String p : pathParams) if (usable(input.get(p))) keys.add(p, input.get(p));
        if (keys.size() > 0) return keys;
        for (String k : new String[]{"id", "ids"}) if (usable(input.get(k))) keys.add(k, input.get(k));
        if (keys.size() > 0) return keys;
        List<JsonObject> list = family(family);
        // Ids named by the family's own noun (collectsIds for user/userCollects) pick its records by id.
        List<String> noun = words(family.substring(family.lastIndexOf('/') + 1));
        String ownIds = noun.isEmpty() ? "" : noun.get(noun.size() - 1) + "Ids";
        for (Map.Entry<String, JsonElement> e : input.entrySet()) {
            String k = e.getKey();
            if (PAGING.contains(k) || !usable(e.getValue()) || !(read || idLike(k))) continue;
            if (k.equals(ownIds)) {
                keys.add(k, e.getValue());
                continue;
            }
            for (JsonObject r : list) {
                if (r.has(k) || (plural(k) && r.has(singular(k)))) {
                    keys.add(k, e.getValue());
                    break;
                }
            }
        }
        return keys;
    }

    private static boolean usable(JsonElement v) {
        if (v == null || v.isJsonNull() || v.isJsonObject()) return false;
        if (v.isJsonArray()) return v.getAsJsonArray().size() > 0;
        return !v.getAsString().isEmpty();
    }

    private static boolean idLike(String k) {
        return k.endsWith("Id") || k.endsWith("Ids") || k.endsWith("No");
    }

    private static boolean plural(String k) {
        return k.endsWith("Ids") || k.equals("ids");
    }

    private static String singular(String k) {
        return k.substring(0, k.length() - 1);
    }

    private static boolean matches(JsonObject r, JsonObject keys, Set<String> pathParams) {
        for (Map.Entry<String, JsonElement> e : keys.entrySet()) {
            String k = e.getKey();
            JsonElement v = e.getValue();
            boolean ok;
            if (r.has(k)) {
                ok = same(r.get(k), v);
            } else if (plural(k)) {
                JsonElement own = r.has(singular(k)) ? r.get(singular(k)) : r.get("id");
                ok = false;
                for (JsonElement one : values(v)) ok |= same(own, one);
            } else if (k.equals("id") || pathParams.contains(k)) {
                ok = same(r.get("id"), v);
            } else {
                ok = false;
            }
            if (!ok) return false;
        }
        return true;
    }

    /** A list, or a comma-separated string, as its values. */
    private static List<JsonElement> values(JsonElement v) {
        List<JsonElement> out = new ArrayList<>();
        if (v.isJsonArray()) {
            for (JsonElement e : v.getAsJsonArray()) out.add(e);
        } else {
            for (String s : v.getAsString().split(",")) out.add(new JsonPrimitive(s.trim()));
        }
        return out;
    }

    /** Equal as numbers when both are numbers, else as text; a list holds the value if any item is equal. */
    static boolean same(JsonElement a, JsonElement b) {
        if (a == null || b == null || a.isJsonNull() || b.isJsonNull()) return false;
        if (a.isJsonArray()) {
            for (JsonElement e : a.getAsJsonArray()) if (same(e, b)) return true;
            return false;
        }
        if (!a.isJsonPrimitive() || !b.isJsonPrimitive()) return a.equals(b);
        String x = a.getAsString();
        String y = b.getAsString();
        try {
            return new BigDecimal(x).compareTo(new BigDecimal(y)) == 0;
        } catch (NumberFormatException e) {
            return x.equals(y);
        }
    }

    // ---------------------------------------------------------------- operations

    private List<JsonObject> family(String name) {
        return families.computeIfAbsent(name, k -> new ArrayList<>());
    }

    synchronized List<JsonObject> find(String family, JsonObject keys, Set<String> pathParams) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : family(family)) if (matches(r, keys, pathParams)) out.add(r);
        return out;
    }

    /**
     * The user's own record: the one whose id is the user's (among the users), else the latest the user
     * posted in the family; with no user, the latest. An administrator's setting (system/*) is one for
     * every user: its latest, whoever posted it.
     */
    synchronized JsonObject own(String family, String userId) {
        List<JsonObject> list = family(family);
        if (family.startsWith("system/")) userId = null;
        if (userId != null) for (JsonObject r : list) if (same(r.get("id"), new JsonPrimitive(userId))) return r;
        for (int i = list.size() - 1; i >= 0; i--) {
            JsonObject r = list.get(i);
            if (userId == null || same(r.get("userId"), new JsonPrimitive(userId))) return r;
        }
        return null;
    }

    /** Whether some record of the family has this field. */
    synchronized boolean carries(String family, String key) {
        for (JsonObject r : family(family)) if (r.has(key)) return true;
        return false;
    }

    synchronized boolean isEmpty(String family) {
        return family(family).isEmpty();
    }

    /** The family a list read on this one shows: itself, or, while it keeps nothing, the nearest above that keeps records. */
    synchronized String listed(String family) {
        for (String up = family; isEmpty(family) && up.indexOf('/') != up.lastIndexOf('/'); ) {
            up = up.substring(0, up.lastIndexOf('/'));
            if (!isEmpty(up)) return up;
        }
        return family;
    }

    synchronized JsonObject add(String family, JsonObject fields, String userId) {
        JsonObject r = new JsonObject();
        for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
            if (!PAGING.contains(e.getKey())) r.add(e.getKey(), e.getValue().deepCopy());
        }
        if (!usable(r.get("id"))) r.addProperty("id", nextId++);
        if (userId != null && !r.has("userId")) r.addProperty("userId", userId);
        if (!r.has("createTime")) {
            r.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        }
        family(family).add(r);
        return r;
    }

    /** Writes the fields over each record, all but its id. */
    synchronized void merge(List<JsonObject> targets, JsonObject fields) {
        for (JsonObject r : targets) {
            for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
                String k = e.getKey();
                if (k.equals("id") || k.equals("ids") || PAGING.contains(k) || e.getValue().isJsonNull()) continue;
                r.add(k, e.getValue().deepCopy());
            }
        }
    }

    /** Takes one field off a record. */
    synchronized JsonObject drop(JsonObject r, String key) {
        r.remove(key);
        return r;
    }

    synchronized int remove(String family, List<JsonObject> targets) {
        List<JsonObject> list = family(family);
        int n = 0;
        for (JsonObject r : targets) if (list.remove(r)) n++;
        return n;
    }

    /** The slice that pageNum / pageSize (or a numeric cursor / offset) ask for; all when no page size is given. */
    static List<JsonObject> page(List<JsonObject> all, JsonObject input) {
        int size = intOf(input, 0, "pageSize", "size", "limit");
        if (size <= 0) return all;
        int from = offset(input, size);
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** Where the asked page starts. */
    static int offset(JsonObject input, int size) {
        int from = intOf(input, -1, "cursor", "offset");
        if (from >= 0) return from;
        return (Math.max(1, intOf(input, 1, "pageNum", "pageNo", "page", "current")) - 1) * Math.max(size, 0);
    }

    static int intOf(JsonObject input, int fallback, String... keys) {
        for (String k : keys) {
            JsonElement v = input.get(k);
            if (v == null || !v.isJsonPrimitive()) continue;
            try {
                return new BigDecimal(v.getAsString()).intValue();
            } catch (NumberFormatException ignored) {
                // not a number: try the next key
            }
        }
        return fallback;
    }

    static JsonArray array(List<JsonObject> records) {
        JsonArray a = new JsonArray();
        for (JsonObject r : records) a.add(r.deepCopy());
        return a;
    }
}
