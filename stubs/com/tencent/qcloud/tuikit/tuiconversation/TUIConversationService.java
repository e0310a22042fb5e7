// Stand-in for TUIKit's TUIConversationService: the "TUIConversationService" calls (delete, is-top, set-top) over the IM stand-in.
package com.tencent.qcloud.tuikit.tuiconversation;

import android.os.Bundle;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.interfaces.ITUINotification;
import com.tencent.qcloud.tuicore.interfaces.ITUIService;
import com.tencent.qcloud.tuikit.tuiconversation.model.ConversationProvider;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * "isTopConversation" answers at once, so the pinned state of the logged-in user's conversations
 * is kept here: loaded at login, then followed through the conversation listener.
 */
public final class TUIConversationService implements ITUIService {
    public static final String SERVICE_NAME = "TUIConversationService";
    private static final int PAGE = 100;
    private static final TUIConversationService INSTANCE = new TUIConversationService();

    private final Map<String, Boolean> pinned = new ConcurrentHashMap<>();
    private final ConversationProvider provider = new ConversationProvider();
    private boolean initialized;

    private final V2TIMConversationListener conversationListener = new V2TIMConversationListener() {
        @Override
        public void onNewConversation(List<V2TIMConversation> conversationList) {
            keep(conversationList);
        }

        @Override
        public void onConversationChanged(List<V2TIMConversation> conversationList) {
            keep(conversationList);
        }
    };

    private final ITUINotification loginListener = (key, subKey, param) -> {
        pinned.clear();
        if (TUILogin.EVENT_SUB_KEY_USER_LOGIN_SUCCESS.equals(subKey)) {
            load(0);
        }
    };

    private TUIConversationService() {
    }

    public static TUIConversationService getInstance() {
        return INSTANCE;
    }

    public synchronized void init() {
        TUICore.registerService(SERVICE_NAME, this);
        if (initialized) {
            return;
        }
        initialized = true;
        V2TIMManager.getConversationManager().addConversationListener(conversationListener);
        TUICore.registerEvent(TUILogin.EVENT_LOGIN_STATE_CHANGED, TUILogin.EVENT_SUB_KEY_USER_LOGIN_SUCCESS, loginListener);
        TUICore.registerEvent(TUILogin.EVENT_LOGIN_STATE_CHANGED, TUILogin.EVENT_SUB_KEY_USER_LOGOUT_SUCCESS, loginListener);
        if (V2TIMManager.getInstance().getLoginUser() != null) {
            load(0);
        }
    }

    /**
     * deleteConversation: "conversationId", or "chatId" with "isGroupChat"; answers null.
     * isTopConversation: "chatId" (a user, or a group with "isGroupChat"); answers a Bundle with "isTop".
     * setTopConversation: "chatId" and "isSetTop"; answers null.
     */
    @Override
    public Object onCall(String method, Map<String, Object> param) {
        if ("deleteConversation".equals(method)) {
            Object id = param == null ? null : param.get("conversationId");
            String conversationId = id != null ? id.toString() : conversationId(param);
            if (conversationId != null) {
                pinned.remove(conversationId);
                provider.deleteConversation(conversationId, null);
            }
        } else if ("isTopConversation".equals(method)) {
            String conversationId = conversationId(param);
            Bundle result = new Bundle();
            result.putBoolean("isTop", conversationId != null && Boolean.TRUE.equals(pinned.get(conversationId)));
            return result;
        } else if ("setTopConversation".equals(method)) {
            String conversationId = conversationId(param);
            if (conversationId != null) {
                boolean isTop = Boolean.TRUE.equals(param.get("isSetTop"));
                V2TIMManager.getConversationManager().pinConversation(conversationId, isTop, new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        pinned.put(conversationId, isTop);
                    }

                    @Override
                    public void onError(int code, String desc) {
                    }
                });
            }
        }
        return null;
    }

    private static String conversationId(Map<String, Object> param) {
        Object chatId = param == null ? null : param.get("chatId");
        if (chatId == null || chatId.toString().isEmpty()) {
            return null;
        }
        return (Boolean.TRUE.equals(param.get("isGroupChat")) ? "group_" : "c2c_") + chatId;
    }

    private void keep(List<V2TIMConversation> conversations) {
        if (conversations == null) {
            return;
        }
        for (V2TIMConversation c : conversations) {
            pinned.put(c.getConversationID(), c.isPinned());
        }
    }

    private void load(long nextSeq) {
        V2TIMManager.getConversationManager().getConversationList(nextSeq, PAGE,
                new V2TIMValueCallback<V2TIMConversationResult>() {
                    @Override
                    public void onSuccess(V2TIMConversationResult result) {
                        keep(result.getConversationList());
                        if (!result.isFinished()) {
                            load(result.getNextSeq());
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                    }
                });
    }
}
