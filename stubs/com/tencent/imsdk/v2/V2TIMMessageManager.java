// Stand-in for the IM SDK's V2TIMMessageManager: in-memory, no cloud.
package com.tencent.imsdk.v2;

import static com.tencent.imsdk.v2.IMStore.ERR_GROUP_NOT_FOUND;
import static com.tencent.imsdk.v2.IMStore.ERR_INVALID_PARAMETERS;
import static com.tencent.imsdk.v2.IMStore.ERR_IN_PEER_BLACKLIST;
import static com.tencent.imsdk.v2.IMStore.ERR_MUTED;
import static com.tencent.imsdk.v2.IMStore.ERR_NO_PERMISSION;
import static com.tencent.imsdk.v2.IMStore.S;
import static com.tencent.imsdk.v2.IMStore.empty;
import static com.tencent.imsdk.v2.IMStore.fail;
import static com.tencent.imsdk.v2.IMStore.ok;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class V2TIMMessageManager {
    V2TIMMessageManager() {
    }

    /**
     * The new message has no msgID until sendMessage gives it one. The real SDK assigns the ID
     * when the message is created.
     */
    public V2TIMMessage createTextMessage(String text) {
        V2TIMMessage m = new V2TIMMessage();
        m.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_TEXT;
        m.textElem = new V2TIMTextElem();
        m.textElem.text = text;
        return m;
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        return createCustomMessage(data, null, null);
    }

    public V2TIMMessage createCustomMessage(byte[] data, String description, byte[] extension) {
        V2TIMMessage m = new V2TIMMessage();
        m.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM;
        m.customElem = new V2TIMCustomElem();
        m.customElem.data = data;
        m.customElem.description = description;
        m.customElem.extension = extension;
        return m;
    }

    /** The file is not uploaded anywhere: receivers get the sender's local path. */
    public V2TIMMessage createFileMessage(String filePath, String fileName) {
        V2TIMMessage m = new V2TIMMessage();
        m.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_FILE;
        m.fileElem = new V2TIMFileElem();
        m.fileElem.path = filePath;
        m.fileElem.fileName = fileName;
        m.fileElem.fileSize = filePath == null ? 0 : new File(filePath).length();
        return m;
    }

    /**
     * Sends to a user, or to a group when groupID is given. The message lands in the history and
     * conversation of the sender and of each receiver, and reaches the receivers' listeners (at
     * once for the logged-in user, else when they log in). Priority and push info have no effect.
     */
    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority,
            boolean onlineUserOnly, V2TIMOfflinePushInfo offlinePushInfo, V2TIMSendCallback<V2TIMMessage> callback) {
        synchronized (S) {
            String me = S.me(callback);
            if (me == null) {
                sendFailed(message, null, 0, null);
                return null;
            }
            if (message == null || (empty(receiver) && empty(groupID))) {
                sendFailed(message, callback, ERR_INVALID_PARAMETERS, "no message or no receiver");
                return null;
            }
            boolean group = !empty(groupID);
            long now = S.now();
            IMStore.Group g = group ? S.groups.get(groupID) : null;
            if (group) {
                IMStore.Member m = g == null ? null : g.members.get(me);
                if (g == null) {
                    sendFailed(message, callback, ERR_GROUP_NOT_FOUND, "group not found");
                    return null;
                } else if (m == null) {
                    sendFailed(message, callback, ERR_NO_PERMISSION, "not a group member");
                    return null;
                } else if (m.muteUntil > now
                        || (g.allMuted && m.role == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER)) {
                    sendFailed(message, callback, ERR_MUTED, "muted in this group");
                    return null;
                }
            } else if (S.users.containsKey(receiver) && S.user(receiver).blackList.contains(me)) {
                sendFailed(message, callback, ERR_IN_PEER_BLACKLIST, "the receiver has blocked the sender");
                return null;
            }
            IMStore.User self = S.user(me);
            message.msgID = me + "-" + now + "-" + S.next();
            message.sender = me;
            message.nickName = self.nickName;
            message.faceUrl = self.faceUrl;
            message.timestamp = now;
            message.random = S.random.nextInt(Integer.MAX_VALUE);
            message.groupID = group ? groupID : null;
            message.receiver = group ? null : receiver;
            message.userID = message.receiver;
            message.seq = group ? ++g.seq : S.c2cSeq.merge(me.compareTo(receiver) < 0 ? me + "|" + receiver
                    : receiver + "|" + me, 1L, Long::sum);
            message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
            message.self = true;
            // Only the sender is online in this process, so an online-only message reaches nobody
            // and is kept nowhere.
            if (!onlineUserOnly) {
                V2TIMMessage record = message.copyFor(null);
                S.messages.put(record.msgID, record);
                Set<String> targets = new LinkedHashSet<>();
                targets.add(me);
                targets.addAll(group ? g.members.keySet() : Collections.singleton(receiver));
                for (String userID : targets) {
                    boolean incoming = !userID.equals(me);
                    IMStore.User u = S.user(userID);
                    Integer opt = group ? null : u.c2cReceiveOpt.get(me);
                    if (incoming && opt != null && opt == V2TIMMessage.V2TIM_NOT_RECEIVE_MESSAGE) {
                        continue;
                    }
                    int type = group ? V2TIMConversation.V2TIM_GROUP : V2TIMConversation.V2TIM_C2C;
                    S.deliver(u, type, group ? groupID : incoming ? me : receiver, record, incoming);
                }
            }
        }
        ok(callback, message);
        return message.msgID;
    }

    /**
     * The IM service's targeted group message, as the app's server sends it: from the group's owner to one member only,
     * who finds it in the group's history; nobody else holds it. False, and nothing sent, when that one is no member or
     * is the owner.
     */
    public static boolean sendToMember(V2TIMMessage message, String groupID, String receiver) {
        synchronized (S) {
            IMStore.Group g = S.groups.get(groupID);
            if (g == null || !g.members.containsKey(receiver) || receiver.equals(g.owner)) {
                return false;
            }
            IMStore.User owner = S.user(g.owner);
            message.sender = g.owner;
            message.nickName = owner.nickName;
            message.faceUrl = owner.faceUrl;
            message.timestamp = S.now();
            message.msgID = g.owner + "-" + message.timestamp + "-" + S.next();
            message.random = S.random.nextInt(Integer.MAX_VALUE);
            message.groupID = groupID;
            message.seq = ++g.seq;
            message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
            V2TIMMessage record = message.copyFor(null);
            S.messages.put(record.msgID, record);
            S.deliver(S.user(receiver), V2TIMConversation.V2TIM_GROUP, groupID, record, true);
        }
        return true;
    }

    /**
     * The IM service's one-to-one message as the app's server sends it for a user, not kept on the sender's side: only
     * the receiver holds it, in the chat with the sender.
     */
    public static void sendAs(V2TIMMessage message, String sender, String receiver) {
        synchronized (S) {
            IMStore.User from = S.user(sender);
            message.sender = sender;
            message.nickName = from.nickName;
            message.faceUrl = from.faceUrl;
            message.timestamp = S.now();
            message.msgID = sender + "-" + message.timestamp + "-" + S.next();
            message.random = S.random.nextInt(Integer.MAX_VALUE);
            message.receiver = receiver;
            message.seq = S.c2cSeq.merge(sender.compareTo(receiver) < 0 ? sender + "|" + receiver : receiver + "|" + sender, 1L, Long::sum);
            message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
            V2TIMMessage record = message.copyFor(null);
            S.messages.put(record.msgID, record);
            S.deliver(S.user(receiver), V2TIMConversation.V2TIM_C2C, sender, record, true);
        }
    }

    /** Whether the user's chat with the peer holds any message, as the app's server asks the IM service. */
    public static boolean holdsHistory(String userID, String peer) {
        synchronized (S) {
            IMStore.User u = S.users.get(userID);
            IMStore.Conversation c = u == null ? null : u.conversations.get(IMStore.conversationID(V2TIMConversation.V2TIM_C2C, peer));
            return c != null && !c.messages.isEmpty();
        }
    }

    private static void sendFailed(V2TIMMessage message, Object callback, int code, String desc) {
        if (message != null) {
            message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
        }
        fail(callback, code, desc);
    }

    /** Types 1 and 3 give messages older than lastMsg, newest first; 2 and 4 newer ones, oldest first. */
    public void getHistoryMessageList(V2TIMMessageListGetOption option, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        List<V2TIMMessage> result = new ArrayList<>();
        synchronized (S) {
            String me = S.me(callback);
            if (me == null) {
                return;
            }
            int type = option == null ? 0 : option.getGetType();
            if (option == null || option.getCount() <= 0 || type < 1 || type > 4
                    || empty(option.getUserID()) == empty(option.getGroupID())) {
                fail(callback, ERR_INVALID_PARAMETERS, "invalid option");
                return;
            }
            String id = empty(option.getGroupID())
                    ? IMStore.conversationID(V2TIMConversation.V2TIM_C2C, option.getUserID())
                    : IMStore.conversationID(V2TIMConversation.V2TIM_GROUP, option.getGroupID());
            IMStore.Conversation c = S.user(me).conversations.get(id);
            List<V2TIMMessage> list = c == null ? Collections.emptyList() : c.messages;
            V2TIMMessage last = option.getLastMsg();
            int at = -1;
            for (int i = 0; last != null && i < list.size(); i++) {
                if (list.get(i).msgID.equals(last.msgID)) {
                    at = i;
                }
            }
            if (last == null || at >= 0) {
                // Here types 1 and 3 read the same single history, and so do types 2 and 4. In the
                // real SDK, 1 and 2 page through cloud history, while 3 and 4 page through the
                // device's local store.
                if (type == 1 || type == 3) {
                    for (int i = (last == null ? list.size() : at) - 1; i >= 0 && result.size() < option.getCount(); i--) {
                        result.add(list.get(i).copyFor(me));
                    }
                } else {
                    for (int i = at + 1; i < list.size() && result.size() < option.getCount(); i++) {
                        result.add(list.get(i).copyFor(me));
                    }
                }
            }
        }
        ok(callback, result);
    }

    /** IDs not in the caller's conversations are left out. */
    public void findMessages(List<String> messageIDList, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        List<V2TIMMessage> result = new ArrayList<>();
        synchronized (S) {
            String me = S.me(callback);
            if (me == null) {
                return;
            }
            if (messageIDList == null) {
                fail(callback, ERR_INVALID_PARAMETERS, "messageIDList is null");
                return;
            }
            Map<String, V2TIMMessage> mine = new HashMap<>();
            for (IMStore.Conversation c : S.user(me).conversations.values()) {
                for (V2TIMMessage m : c.messages) {
                    mine.put(m.msgID, m);
                }
            }
            for (String id : messageIDList) {
                V2TIMMessage m = mine.get(id);
                if (m != null) {
                    result.add(m.copyFor(me));
                }
            }
        }
        ok(callback, result);
    }

    /** Writes the message's cloudCustomData and extension flag for every holder of the message. */
    public void modifyMessage(V2TIMMessage message, V2TIMCompleteCallback<V2TIMMessage> callback) {
        V2TIMMessage modified;
        synchronized (S) {
            String me = S.me(callback);
            if (me == null) {
                return;
            }
            V2TIMMessage record = message == null || message.msgID == null ? null : S.messages.get(message.msgID);
            if (record == null || !S.holds(S.user(me), record)) {
                fail(callback, ERR_INVALID_PARAMETERS, "message not found");
                return;
            }
            record.cloudCustomData = message.cloudCustomData;
            record.supportMessageExtension = message.supportMessageExtension;
            modified = record.copyFor(me);
        }
        if (callback != null) {
            IMStore.post(() -> callback.onComplete(0, "", modified));
        }
    }

    /** Removes the messages from the caller's history only. */
    public void deleteMessages(List<V2TIMMessage> messages, V2TIMCallback callback) {
        synchronized (S) {
            String me = S.me(callback);
            if (me == null) {
                return;
            }
            if (messages == null) {
                fail(callback, ERR_INVALID_PARAMETERS, "messages is null");
                return;
            }
            Set<String> ids = new HashSet<>();
            for (V2TIMMessage m : messages) {
                ids.add(m.msgID);
            }
            IMStore.User u = S.user(me);
            for (IMStore.Conversation c : u.conversations.values()) {
                if (c.messages.removeIf(m -> ids.contains(m.msgID))) {
                    S.conversationChanged(u, c, false);
                }
            }
        }
        ok(callback);
    }

    public void clearC2CHistoryMessage(String userID, V2TIMCallback callback) {
        clearHistory(V2TIMConversation.V2TIM_C2C, userID, callback);
    }

    public void clearGroupHistoryMessage(String groupID, V2TIMCallback callback) {
        clearHistory(V2TIMConversation.V2TIM_GROUP, groupID, callback);
    }

    /** Empties the caller's history of the conversation; the other side keeps theirs. */
    private void clearHistory(int type, String peer, V2TIMCallback callback) {
        synchronized (S) {
            String me = S.me(callback);
            if (me == null) {
                return;
            }
            if (empty(peer)) {
                fail(callback, ERR_INVALID_PARAMETERS, "ID is empty");
                return;
            }
            IMStore.User u = S.user(me);
            IMStore.Conversation c = u.conversations.get(IMStore.conversationID(type, peer));
            if (c != null) {
                c.messages.clear();
                c.unread = 0;
                S.conversationChanged(u, c, false);
            }
        }
        ok(callback);
    }

    /** opt 0 receive, 1 don't receive, 2 receive without notice; it holds for duration seconds from startTimeStamp. */
    public void setAllReceiveMessageOpt(int opt, long startTimeStamp, long duration, V2TIMCallback callback) {
        synchronized (S) {
            String me = S.me(callback);
            if (me == null) {
                return;
            }
            if (opt < 0 || opt > 2) {
                fail(callback, ERR_INVALID_PARAMETERS, "invalid opt");
                return;
            }
            IMStore.User u = S.user(me);
            u.allReceiveOpt = opt;
            u.allReceiveOptStart = startTimeStamp;
            u.allReceiveOptDuration = duration;
        }
        ok(callback);
    }

    public void getAllReceiveMessageOpt(V2TIMValueCallback<V2TIMReceiveMessageOptInfo> callback) {
        V2TIMReceiveMessageOptInfo info = new V2TIMReceiveMessageOptInfo();
        synchronized (S) {
            String me = S.me(callback);
            if (me == null) {
                return;
            }
            IMStore.User u = S.user(me);
            long now = S.now();
            boolean inForce = u.allReceiveOptDuration <= 0
                    || (now >= u.allReceiveOptStart && now < u.allReceiveOptStart + u.allReceiveOptDuration);
            info.userID = me;
            // Only the user ID and the opt are filled in, and outside the set time window the opt
            // reads as 0. The real SDK returns the stored opt together with its start time and
            // duration.
            info.allReceiveMessageOpt = inForce ? u.allReceiveOpt : V2TIMMessage.V2TIM_RECEIVE_MESSAGE;
        }
        ok(callback, info);
    }

    /** With opt 1 the listed users' messages are no longer received. */
    public void setC2CReceiveMessageOpt(List<String> userIDList, int opt, V2TIMCallback callback) {
        synchronized (S) {
            String me = S.me(callback);
            if (me == null) {
                return;
            }
            if (userIDList == null || userIDList.isEmpty() || opt < 0 || opt > 2) {
                fail(callback, ERR_INVALID_PARAMETERS, "invalid userIDList or opt");
                return;
            }
            for (String id : userIDList) {
                S.user(me).c2cReceiveOpt.put(id, opt);
            }
        }
        ok(callback);
    }

    public void getC2CReceiveMessageOpt(List<String> userIDList, V2TIMValueCallback<List<V2TIMReceiveMessageOptInfo>> callback) {
        List<V2TIMReceiveMessageOptInfo> result = new ArrayList<>();
        synchronized (S) {
            String me = S.me(callback);
            if (me == null) {
                return;
            }
            if (userIDList == null || userIDList.isEmpty()) {
                fail(callback, ERR_INVALID_PARAMETERS, "userIDList is empty");
                return;
            }
            for (String id : userIDList) {
                V2TIMReceiveMessageOptInfo info = new V2TIMReceiveMessageOptInfo();
                Integer opt = S.user(me).c2cReceiveOpt.get(id);
                info.userID = id;
                info.c2CReceiveMessageOpt = opt == null ? V2TIMMessage.V2TIM_RECEIVE_MESSAGE : opt;
                result.add(info);
            }
        }
        ok(callback, result);
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (listener != null && !S.msgListeners.contains(listener)) {
            S.msgListeners.add(listener);
        }
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        S.msgListeners.remove(listener);
    }
}
