/*
 * Exposes a TUICore service that removes users from a blacklist. onCall routes the
 * "removeContactBlack" method to removeFromBlackList, which first asks the server through UserApi
 * to unblock the given IDs. Once the server answers with an OK code, it also deletes them from the
 * IM SDK's friendship blacklist. Callers learn the outcome only through TUICore "BlackListEvent"
 * notifications ("removeSuccess" or "removeFailed"), because the method returns before the network
 * work finishes.
 */
package blacklist;

import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.interfaces.ITUIService;
import com.welvozo.common.component.bean.BaseResult;
import com.welvozo.common.util.net.Net;
import com.welvozo.common.util.net.NetCode;
import com.welvozo.common.util.net.api.UserApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BlackListService implements ITUIService {

    /**
     * Expects param to carry "blacklistIds" as an ArrayList of user IDs. Returns false with no
     * request and no event when that entry is missing or empty; otherwise returns true as soon as
     * the request is queued.
     */
    public final Object removeFromBlackList(Map<String, Object> param) {
        // Unchecked cast: a value that is not an ArrayList throws ClassCastException here, before
        // any request is sent.
        final ArrayList<String> ids = (ArrayList<String>) param.get("blacklistIds");
        if (ids == null || ids.isEmpty()) {
            return false;
        }
        Net.INSTANCE.create(UserApi.class).removeContactBlack(ids).enqueue(new Callback<BaseResult<Object>>() {
            @Override
            public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                // An HTTP error status or an empty body is reported as removeFailed with a fixed
                // message, separately from server-side business errors handled below.
                if (response.isSuccessful() && response.body() != null) {
                    final BaseResult<Object> result = response.body();
                    if (result.getCode() == NetCode.ERROR_CODE_OK) {
                        // Copies the IDs so the SDK call receives its own list.
                        ArrayList<String> userIDList = new ArrayList<>(ids);
                        V2TIMManager.getFriendshipManager().deleteFromBlackList(userIDList, new V2TIMValueCallback<List<V2TIMFriendOperationResult>>() {
                            @Override
                            public void onSuccess(List<V2TIMFriendOperationResult> v2TIMFriendOperationResults) {
                                Map<String, Object> dataEvent = new HashMap<>();
                                dataEvent.put("success", true);
                                dataEvent.put("reload", true);
                                TUICore.notifyEvent("BlackListEvent", "removeSuccess", dataEvent);
                            }

                            @Override
                            public void onError(int code, String desc) {
                                Map<String, Object> dataEvent = new HashMap<>();
                                dataEvent.put("success", true);
                                dataEvent.put("reload", true);
                                TUICore.notifyEvent("BlackListEvent", "removeSuccess", dataEvent);
                            }
                        });
                    } else {
                        // The server rejected the request, so its message is forwarded and the SDK
                        // blacklist is left untouched.
                        Map<String, Object> dataEvent = new HashMap<>();
                        dataEvent.put("success", false);
                        dataEvent.put("message", result.getMsg());
                        TUICore.notifyEvent("BlackListEvent", "removeFailed", dataEvent);
                    }
                } else {
                    Map<String, Object> dataEvent = new HashMap<>();
                    dataEvent.put("success", false);
                    dataEvent.put("message", "网络请求失败");
                    TUICore.notifyEvent("BlackListEvent", "removeFailed", dataEvent);
                }
            }

            @Override
            public void onFailure(Call<BaseResult<Object>> call, Throwable t) {
                // Transport failures such as no connection or a timeout land here, with the
                // throwable's message appended.
                Map<String, Object> dataEvent = new HashMap<>();
                dataEvent.put("success", false);
                dataEvent.put("message", "网络连接失败: " + t.getMessage());
                TUICore.notifyEvent("BlackListEvent", "removeFailed", dataEvent);
            }
        });
        // 返回 true 表示已异步处理
        return true;
    }

    @Override
    public Object onCall(String method, Map<String, Object> param) {
        // Any other method name yields null.
        if ("removeContactBlack".equals(method)) {
            return removeFromBlackList(param);
        }
        return null;
    }
}
