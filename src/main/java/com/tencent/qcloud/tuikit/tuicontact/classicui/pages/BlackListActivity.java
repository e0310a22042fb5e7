/*
 * Shows the blacklist with search, per-entry removal and a switch for deep blacklisting. On each
 * resume the contact presenter loads the blacklist. A background Retrofit call then fetches
 * per-user block details, copies their type and deep-user name onto the list items, and refreshes
 * the adapter. Removal goes through a confirm dialog and a UserService call via TUICore, and its
 * outcome arrives later as BlackListEvent notifications that show a toast and reload the list. The
 * switch is read from the user-extra endpoint and written through blacklistDeepOpen, and a flag
 * keeps programmatic changes from triggering another write.
 */
package com.tencent.qcloud.tuikit.tuicontact.classicui.pages;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.interfaces.ITUINotification;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuikit.tuicontact.R;
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;
import com.tencent.qcloud.tuikit.tuicontact.classicui.util.ClassicUIUtils;
import com.tencent.qcloud.tuikit.tuicontact.classicui.widget.BlackListAdapter;
import com.tencent.qcloud.tuikit.tuicontact.interfaces.IContactListView;
import com.tencent.qcloud.tuikit.tuicontact.presenter.ContactPresenter;
import com.welvozo.common.component.bean.BaseResult;
import com.welvozo.common.component.bean.DeepBlacklistInfoBean;
import com.welvozo.common.component.bean.UserExtraInfoBean;
import com.welvozo.common.component.dialog.TUIKitDialog;
import com.welvozo.common.util.ToastUtil;
import com.welvozo.common.util.UserManager;
import com.welvozo.common.util.net.Net;
import com.welvozo.common.util.net.NetCode;
import com.welvozo.common.util.net.api.UserApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BlackListActivity extends BaseLightActivity {
    private TitleBarLayout mTitleBar;
    private RecyclerView mRecyclerView;
    private BlackListAdapter mAdapter;
    private EditText searchEdit;
    private ImageView searchClear;
    private SwitchCompat deepBlackCheckSwitch;
    /**
     * Shared list backing the adapter: refilled on the UI thread by each presenter callback, then
     * updated in place when block details arrive, and handed to the adapter again through
     * setDataSource.
     */
    private List<ContactItemBean> blackListData = new ArrayList<>();
    private ContactPresenter presenter;
    /**
     * True only while setSwitchChecked changes the switch, so the change listener can tell
     * code-driven toggles from user taps and skip the server update.
     */
    private boolean ignoreSwitchCallback = false;
    /**
     * Dialog text used instead of the name-based prompt when the entry's blackType is 2.
     */
    private static final String REMOVE_DEEP_BLACK_CONFIRM = "移出深度拉黑用户，将同步移出该用户下的自动拉黑用户";

    // 黑名单事件监听器
    private ITUINotification blackListEventListener = new ITUINotification() {
        // Both subkeys are registered in onCreate; any other key or subkey is ignored.
        @Override
        public void onNotifyEvent(String key, String subKey, Map<String, Object> param) {
            if ("BlackListEvent".equals(key)) {
                if ("removeSuccess".equals(subKey)) {
                    handleRemoveSuccess(param);
                } else if ("removeFailed".equals(subKey)) {
                    handleRemoveFailed(param);
                }
            }
        }
    };

    // 处理移除成功
    private void handleRemoveSuccess(Map<String, Object> param) {
        // Posted to the UI thread because the toast and the list reload touch views, and this
        // activity does not control which thread fires the event.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.toastShortMessage("移除成功");
                // 重新加载黑名单列表
                loadDataSource();
            }
        });
    }

    // 处理移除失败
    private void handleRemoveFailed(Map<String, Object> param) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A missing "message" entry shows the generic unknown-error text instead.
                String message = (String) param.get("message");
                ToastUtil.toastShortMessage("移除失败: " + (message != null ? message : "未知错误"));
            }
        });
    }

    public void finish() {
        super.finish();
    }

    public void loadDataSource() {
        // A new presenter is built on each call, so each resume and each successful removal starts
        // a fresh load with its own listener.
        presenter = new ContactPresenter();
        presenter.setContactListView(new IContactListView() {
            @Override
            public void onDataSourceChanged(List<ContactItemBean> dataSource) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing before adding means a null result leaves the list empty rather
                        // than showing stale entries.
                        blackListData.clear();
                        if (dataSource != null) {
                            blackListData.addAll(dataSource);
                        }

                        // Gets the raw presenter result, but the enrichment writes into the same
                        // item objects that blackListData now holds.
                        loadBlacklistTypes(dataSource);
                    }
                });
            }

            @Override
            public void onDataChanged(ContactItemBean contact) {}
        });

        presenter.setBlackListListener();
        // 加载黑名单
        presenter.loadDataSource(2);
    }

    private void init() {
        mTitleBar = findViewById(R.id.black_list_titlebar);
        mTitleBar.setTitle(getResources().getString(R.string.blacklist), ITitleBarLayout.Position.MIDDLE);
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TitleBarLayout) mTitleBar).getRightGroup().setVisibility(View.GONE);

        mRecyclerView = findViewById(R.id.black_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BlackListAdapter(blackListData);
        mAdapter.setOnItemClickListener(new BlackListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ContactItemBean contact) {
                ClassicUIUtils.showContactDetails(contact.getId());
            }
        });
        mAdapter.setOnRemoveClickListener(new BlackListAdapter.OnRemoveClickListener() {
            @Override
            public void onRemoveClick(int position, ContactItemBean contact) {
                showRemoveConfirmDialog(position, contact);
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        searchEdit = findViewById(R.id.search_edit);
        searchClear = findViewById(R.id.search_clear);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming means input of only spaces, such as "   ", counts as empty: the clear
                // button hides and the filter is reset with null.
                String searchText = s.toString().trim();
                if (TextUtils.isEmpty(searchText)) {
                    searchClear.setVisibility(View.GONE);
                    mAdapter.filter(null);
                } else {
                    searchClear.setVisibility(View.VISIBLE);
                    mAdapter.filter(searchText);
                }
            }
        });

        searchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged above, which hides this button and
                // removes the filter.
                searchEdit.setText("");
            }
        });

        deepBlackCheckSwitch = findViewById(R.id.deep_black_check_switch);
        deepBlackCheckSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Skips changes made by setSwitchChecked, such as a revert after a failed update, so
            // they do not send another request.
            if (ignoreSwitchCallback) {
                return;
            }
            // Turning the switch on needs a VIP account; for others it is flipped back off through
            // the guarded setter and no request is made. Turning it off is allowed for anyone.
            if (isChecked && !UserManager.INSTANCE.isVipUser()) {
                ToastUtil.toastShortMessage("该功能为会员功能,请前往开启会员");
                setSwitchChecked(false);
                return;
            }
            updateDeepBlackOpen(isChecked);
        });
    }

    /**
     * Sets blackType and deepUserName on each item from the server's block details, then refreshes
     * the adapter; with no usable ids the adapter is refreshed at once and no request is sent.
     */
    private void loadBlacklistTypes(List<ContactItemBean> dataSource) {
        if (dataSource == null || dataSource.isEmpty()) {
            mAdapter.setDataSource(blackListData);
            return;
        }
        // Null items and items without an id are skipped, so a list made only of such items ends
        // early, like an empty one.
        List<String> ids = new ArrayList<>();
        for (ContactItemBean item : dataSource) {
            if (item != null && item.getId() != null) {
                ids.add(item.getId());
            }
        }

        if (ids.isEmpty()) {
            mAdapter.setDataSource(blackListData);
            return;
        }

        final Map<String, Object> params = new HashMap<>();
        params.put("userBlacklist", ids);

        // 在后台线程中同步请求黑名单详情
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Call<BaseResult<List<DeepBlacklistInfoBean>>> call = Net.INSTANCE.create(UserApi.class).blacklistList(params);
                    // execute() blocks until the response arrives, which is why this runs on a
                    // plain thread rather than the UI thread.
                    Response<BaseResult<List<DeepBlacklistInfoBean>>> response = call.execute();
                    if (response.errorBody() != null) {
                        try {
                            // The error body text is read and discarded; a failure while reading
                            // it is swallowed so the code below still runs.
                            response.errorBody().string();
                        } catch (Exception ignore) {}
                    }
                    BaseResult<List<DeepBlacklistInfoBean>> body = response.body();

                    // A missing body gives an empty list, and null data is caught by the check
                    // below, so in either case every item ends up with type 0.
                    List<DeepBlacklistInfoBean> detailList = (body != null ? body.getData() : Collections.<DeepBlacklistInfoBean>emptyList());
                    final Map<String, DeepBlacklistInfoBean> detailMap = new HashMap<>();
                    if (detailList != null) {
                        for (DeepBlacklistInfoBean info : detailList) {
                            if (info == null) continue;
                            String effectiveUserId = info.getEffectiveUserId();
                            if (effectiveUserId != null) {
                                // Details are keyed by effectiveUserId, so a later entry with the
                                // same id replaces an earlier one.
                                detailMap.put(effectiveUserId, info);
                            }
                        }
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on the UI thread, where the presenter callback also refills
                            // this list, so the two never run at the same time.
                            for (ContactItemBean item : blackListData) {
                                DeepBlacklistInfoBean info = detailMap.get(item.getId());
                                if (info != null) {
                                    // A null type counts as 0. For example, id "u1" with a detail
                                    // of type 2 and deepUserName "A" gets blackType 2, which later
                                    // selects the deep-blacklist prompt; an id with no detail is
                                    // reset to 0 and a null name.
                                    int type = info.getType() == null ? 0 : info.getType();
                                    String deepUserName = info.getDeepUserName();
                                    item.setBlackType(type);
                                    item.setDeepUserName(deepUserName);
                                } else {
                                    item.setBlackType(0);
                                    item.setDeepUserName(null);
                                }
                            }
                            mAdapter.setDataSource(blackListData);
                        }
                    });
                } catch (Throwable e) {
                    // On any exception or error the list is still shown, with whatever type fields
                    // the presenter items already carried.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mAdapter.setDataSource(blackListData);
                        }
                    });
                }
            }
        }).start();
    }

    private void showRemoveConfirmDialog(int position, ContactItemBean contact) {
        String content;
        // Type 2 entries get the fixed deep-blacklist warning; every other type gets a question
        // naming the contact by display name.
        if (contact.getBlackType() == 2) {
            content = REMOVE_DEEP_BLACK_CONFIRM;
        } else {
            content = "确定要将 " + contact.getDisplayName() + " 移出黑名单吗？";
        }

        new TUIKitDialog(this)
                .builder()
                .setCancelable(true)
                .setCancelOutside(true)
                .setTitle("提示")
                .setContent(content)
                .setDialogWidth(0.75f)
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Runs only on the positive button; cancel and outside taps just close the
                        // dialog.
                        removeFromBlackList(position, contact);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void removeFromBlackList(int position, ContactItemBean contact) {
        // 通过TUICore服务移除黑名单
        List<String> blacklistIds = new ArrayList<>();
        // The single contact id is wrapped in a list because the service call takes a list of ids.
        blacklistIds.add(contact.getId());
        removeContactFromBlackListAPI(blacklistIds, position, contact);
    }
    
    // 通过TUICore服务从黑名单中移出
    private void removeContactFromBlackListAPI(List<String> blacklistIds, int position, ContactItemBean contact) {
        // 构造参数
        Map<String, Object> param = new HashMap<>();
        // A copy of the id list is passed, along with the position and the contact itself.
        param.put("blacklistIds", new ArrayList<>(blacklistIds));
        param.put("position", position);
        param.put("contact", contact);
        
        // 调用服务请求
        Object result = TUICore.callService("UserService", "removeContactBlack", param);
        // Only a null result is handled here; with any other result, success or failure is left to
        // the BlackListEvent notifications, which reload the list.
        if (result == null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.toastShortMessage("服务调用失败，请稍后重试");
                }
            });
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_blacklist_activity);
        init();
        // 注册黑名单事件监听器
        TUICore.registerEvent("BlackListEvent", "removeSuccess", blackListEventListener);
        // Both subkeys go to the same listener, which dispatches on subKey, and onDestroy removes
        // it with one call.
        TUICore.registerEvent("BlackListEvent", "removeFailed", blackListEventListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 取消注册黑名单事件监听器
        TUICore.unRegisterEvent(blackListEventListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 每次进入页面都重新加载黑名单列表
        loadDataSource();
        // Runs next to the list load so the switch shows the server state each time the page comes
        // back to the foreground.
        fetchDeepBlackStatus();
    }

    /**
     * Reads the user's extra info and sets the switch through the guarded setter; a failed request
     * leaves the switch as it is.
     */
    private void fetchDeepBlackStatus() {
        Net.INSTANCE.create(UserApi.class)
            .getUserExtra()
            .enqueue(new Callback<BaseResult<UserExtraInfoBean>>() {
                @Override
                public void onResponse(Call<BaseResult<UserExtraInfoBean>> call, Response<BaseResult<UserExtraInfoBean>> response) {
                    BaseResult<UserExtraInfoBean> body = response.body();
                    UserExtraInfoBean data = body == null ? null : body.getData();
                    Integer deepDark = data == null ? null : data.getDeepDark();
                    // Only a deepDark of exactly 1 checks the switch; 0, null, a missing body or
                    // missing data all leave it unchecked.
                    setSwitchChecked(deepDark != null && deepDark == 1);
                }

                @Override
                public void onFailure(Call<BaseResult<UserExtraInfoBean>> call, Throwable t) {
                }
            });
    }

    /**
     * Changes the switch without running the server update, and does nothing before init has found
     * the view.
     */
    private void setSwitchChecked(boolean checked) {
        if (deepBlackCheckSwitch == null) {
            return;
        }
        // The flag is raised just around setChecked because the change listener runs synchronously
        // inside that call.
        ignoreSwitchCallback = true;
        deepBlackCheckSwitch.setChecked(checked);
        ignoreSwitchCallback = false;
    }

    /**
     * Sends the new deep-blacklist state; if the request is rejected or fails, the switch is set
     * back to the opposite of the requested value.
     */
    private void updateDeepBlackOpen(boolean checked) {
        Net.INSTANCE.create(UserApi.class)
            .blacklistDeepOpen(checked)
            .enqueue(new Callback<BaseResult<Object>>() {
                @Override
                public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                    BaseResult<Object> body = response.body();
                    // A missing body or any code other than NetCode.ERROR_CODE_OK counts as
                    // failure; the server's message is shown when present, otherwise a generic
                    // text.
                    if (body == null || body.getCode() != NetCode.ERROR_CODE_OK) {
                        ToastUtil.toastShortMessage(body == null || body.getMsg() == null ? "设置失败" : body.getMsg());
                        // For example, a failed attempt to turn it on sets it back to off without
                        // firing another request.
                        setSwitchChecked(!checked);
                        return;
                    }
                    // On success the state is read again from the server rather than taken from
                    // the local switch.
                    fetchDeepBlackStatus();
                }

                @Override
                public void onFailure(Call<BaseResult<Object>> call, Throwable t) {
                    // Network or conversion failures show the throwable's message and revert the
                    // switch the same way.
                    ToastUtil.toastShortMessage("设置失败：" + t.getMessage());
                    setSwitchChecked(!checked);
                }
            });
    }
}
