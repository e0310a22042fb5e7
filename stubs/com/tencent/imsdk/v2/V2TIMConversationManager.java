// Stand-in for the IM SDK's V2TIMConversationManager: in-memory, no cloud.
package com.tencent.imsdk.v2;

import static com.tencent.imsdk.v2.IMStore.ERR_INVALID_PARAMETERS;
import static com.tencent.imsdk.v2.IMStore.S;
import static com.tencent.imsdk.v2.IMStore.fail;
import static com.tencent.imsdk.v2.IMStore.ok;

import java.util.ArrayList;
import java.util.List;

public class V2TIMConversationManager {
    V2TIMConversationManager() {
    }

    /** Pinned conversations first, then the most recently active; nextSeq is the index to go on from. */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        V2TIMConversationResult result = new V2TIMConversationResult();
        synchronized (S) {
            String me = S.me(callback);
            if (me == null) {
                return;
            }
            if (nextSeq < 0 || count <= 0) {
                fail(callback, ERR_INVALID_PARAMETERS, "invalid nextSeq or count");
                return;
            }
            IMStore.User u = S.user(me);
            List<IMStore.Conversation> all = new ArrayList<>(u.conversations.values());
            all.sort((a, b) -> a.pinned != b.pinned ? (a.pinned ? -1 : 1) : Long.compare(b.activity, a.activity));
            int from = (int) Math.min(nextSeq, all.size());
            int to = (int) Math.min((long) from + count, all.size());
            result.conversationList = new ArrayList<>();
            for (IMStore.Conversation c : all.subList(from, to)) {
                result.conversationList.add(S.conversation(u, c));
            }
            result.nextSeq = to;
            result.finished = to >= all.size();
        }
        ok(callback, result);
    }

    /** "c2c_<userID>" or "group_<groupID>"; one without messages yet comes back empty. */
    public void getConversation(String conversationID, V2TIMValueCallback<V2TIMConversation> callback) {
        V2TIMConversation result;
        synchronized (S) {
            String me = S.me(callback);
            if (me == null) {
                return;
            }
            IMStore.Conversation c = find(me, conversationID, false);
            if (c == null) {
                fail(callback, ERR_INVALID_PARAMETERS, "invalid conversationID");
                return;
            }
            result = S.conversation(S.user(me), c);
        }
        ok(callback, result);
    }

    /** Removes the conversation and its history for the caller only. */
    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        synchronized (S) {
            String me = S.me(callback);
            if (me == null) {
                return;
            }
            if (find(me, conversationID, false) == null) {
                fail(callback, ERR_INVALID_PARAMETERS, "invalid conversationID");
                return;
            }
            S.user(me).conversations.remove(conversationID);
        }
        ok(callback);
    }

    public void pinConversation(String conversationID, boolean isPinned, V2TIMCallback callback) {
        synchronized (S) {
            String me = S.me(callback);
            if (me == null) {
                return;
            }
            IMStore.User u = S.user(me);
            boolean isNew = !u.conversations.containsKey(conversationID);
            IMStore.Conversation c = find(me, conversationID, true);
            if (c == null) {
                fail(callback, ERR_INVALID_PARAMETERS, "invalid conversationID");
                return;
            }
            c.pinned = isPinned;
            S.conversationChanged(u, c, isNew);
        }
        ok(callback);
    }

    /** Clears the whole unread count; the timestamp and sequence bounds are not kept apart here. */
    public void cleanConversationUnreadMessageCount(String conversationID, long cleanTimestamp, long cleanSequence,
            V2TIMCallback callback) {
        synchronized (S) {
            String me = S.me(callback);
            if (me == null) {
                return;
            }
            IMStore.User u = S.user(me);
            // An empty ID fails here, while the SDK takes "" to mean all conversations.
            IMStore.Conversation c = u.conversations.get(conversationID);
            if (c == null) {
                fail(callback, ERR_INVALID_PARAMETERS, "conversation not found");
                return;
            }
            c.unread = 0;
            S.conversationChanged(u, c, false);
        }
        ok(callback);
    }

    public void addConversationListener(V2TIMConversationListener listener) {
        if (listener != null && !S.conversationListeners.contains(listener)) {
            S.conversationListeners.add(listener);
        }
    }

    public void removeConversationListener(V2TIMConversationListener listener) {
        S.conversationListeners.remove(listener);
    }

    /** The caller's conversation, or a new unkept one (kept when create is set); null for a malformed ID. */
    private static IMStore.Conversation find(String me, String conversationID, boolean create) {
        IMStore.User u = S.user(me);
        IMStore.Conversation c = conversationID == null ? null : u.conversations.get(conversationID);
        if (c != null) {
            return c;
        }
        int type;
        String peer;
        if (conversationID != null && conversationID.startsWith("c2c_") && conversationID.length() > 4) {
            type = V2TIMConversation.V2TIM_C2C;
            peer = conversationID.substring(4);
        } else if (conversationID != null && conversationID.startsWith("group_") && conversationID.length() > 6) {
            type = V2TIMConversation.V2TIM_GROUP;
            peer = conversationID.substring(6);
        } else {
            return null;
        }
        c = new IMStore.Conversation(type, peer);
        if (create) {
            c.activity = S.next();
            u.conversations.put(conversationID, c);
        }
        return c;
    }
}
