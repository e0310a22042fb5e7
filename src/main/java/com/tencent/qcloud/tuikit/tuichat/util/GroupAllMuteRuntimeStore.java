/*
 * Keeps a process-wide, in-memory record of each group's all-mute flag, learned from incoming
 * custom messages, and notifies registered listeners when a flag is set. tryApplyIncomingMessage
 * parses the custom element's JSON and stores the flag through updateStatus only when msgType
 * matches MSG_TYPE_GROUP_ALL_MUTE and a disable field is present. updateStatus then calls each
 * live listener on the caller's thread. Listeners are held weakly, so one that is no longer
 * referenced elsewhere is pruned during later calls.
 */
package com.tencent.qcloud.tuikit.tuichat.util;

import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class GroupAllMuteRuntimeStore {
    private static final String TAG = "AllMuteInputDebug";
    public static final int MSG_TYPE_GROUP_ALL_MUTE = 206;

    /**
     * A concurrent map lets reads and writes from different threads proceed without locking.
     * Entries are only ever put, so a group keeps its last reported flag for the life of the
     * process.
     */
    private static final Map<String, Boolean> groupAllMuteMap = new ConcurrentHashMap<>();
    /**
     * Copy-on-write iterators work on a snapshot, so removing entries inside the loops below does
     * not disturb the iteration.
     */
    private static final CopyOnWriteArrayList<WeakReference<Listener>> listeners = new CopyOnWriteArrayList<>();

    private GroupAllMuteRuntimeStore() {}

    public interface Listener {
        void onGroupAllMuteChanged(String groupID, boolean allMuted, String message);
    }

    /**
     * Duplicates are found by identity, so adding the same instance twice registers it once.
     */
    public static void addListener(Listener listener) {
        if (listener == null) {
            return;
        }

        for (WeakReference<Listener> reference : listeners) {
            if (reference.get() == listener) {
                return;
            }
        }

        listeners.add(new WeakReference<>(listener));
    }

    /**
     * Besides removing the given listener, this also prunes references whose listener has been
     * garbage collected.
     */
    public static void removeListener(Listener listener) {
        if (listener == null) {
            return;
        }

        for (WeakReference<Listener> reference : listeners) {
            Listener current = reference.get();
            if (current == null || current == listener) {
                listeners.remove(reference);
            }
        }
    }

    /**
     * Returns null both for an empty ID and for a group with no update received yet, so callers
     * can tell an unknown state from false.
     */
    public static Boolean getAllMuteStatus(String groupID) {
        if (TextUtils.isEmpty(groupID)) {
            return null;
        }
        return groupAllMuteMap.get(groupID);
    }

    /**
     * Returns true only when the message was consumed as an all-mute update. It returns false for
     * non-custom or non-group messages, empty payloads, another msgType, a missing disable field,
     * or invalid JSON, which is also logged.
     */
    public static boolean tryApplyIncomingMessage(V2TIMMessage timMessage) {
        if (timMessage == null || timMessage.getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            return false;
        }

        String groupID = timMessage.getGroupID();
        if (TextUtils.isEmpty(groupID)) {
            return false;
        }

        V2TIMCustomElem customElem = timMessage.getCustomElem();
        if (customElem == null || customElem.getData() == null || customElem.getData().length == 0) {
            return false;
        }

        String data = new String(customElem.getData(), StandardCharsets.UTF_8);
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.optInt("msgType", -1) != MSG_TYPE_GROUP_ALL_MUTE) {
                return false;
            }
            if (!jsonObject.has("disable")) {
                return false;
            }
            boolean allMuted = parseBoolean(jsonObject.opt("disable"));
            String message = jsonObject.optString("msg", "");
            updateStatus(groupID, allMuted, message);
            return true;
        } catch (JSONException exception) {
            TUIChatLog.e(TAG, "parse group all mute message failed: " + exception.getMessage());
            return false;
        }
    }

    /**
     * Lenient conversion of the disable value. For example, 2 and " Yes " are true, while "0",
     * "no" and JSON null are false, as is any other type.
     */
    private static boolean parseBoolean(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue() != 0;
        }
        if (value instanceof String) {
            String stringValue = ((String) value).trim();
            return TextUtils.equals(stringValue, "1")
                    || "true".equalsIgnoreCase(stringValue)
                    || "yes".equalsIgnoreCase(stringValue)
                    || "y".equalsIgnoreCase(stringValue)
                    || "on".equalsIgnoreCase(stringValue);
        }
        return false;
    }

    /**
     * The map is written before listeners run, so a listener that calls getAllMuteStatus sees the
     * new value. The message text is passed on and logged but not stored.
     */
    private static void updateStatus(String groupID, boolean allMuted, String message) {
        groupAllMuteMap.put(groupID, allMuted);
        TUIChatLog.i(TAG, "runtime group all mute update groupID=" + groupID
                + ", allMuted=" + allMuted + ", message=" + message);

        for (WeakReference<Listener> reference : listeners) {
            Listener listener = reference.get();
            if (listener == null) {
                listeners.remove(reference);
                continue;
            }
            listener.onGroupAllMuteChanged(groupID, allMuted, message);
        }
    }
}
