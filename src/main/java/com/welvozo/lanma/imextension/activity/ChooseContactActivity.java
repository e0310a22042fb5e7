/*
 * Screen for choosing contacts. When a circle id is passed, it also offers a second tab for
 * sending that circle's invite to a joined group chat. onCreate reads the intent extras and builds
 * the contact list with sticky letter headers and an index bar. It then loads friends
 * asynchronously, drops excluded contacts and pre-checks chosen ones. In circle mode the view
 * model fetches circle details, and their admins are removed from the list. The finish button
 * returns result code 3 with the checked ids, names and avatars. Tapping a group sends the invite
 * through TUICore and closes the screen. One search box serves both tabs and follows isContactTab.
 */
package com.welvozo.lanma.imextension.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.melmezo.lanma.R;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.component.CustomLinearLayoutManager;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;
import com.tencent.qcloud.tuikit.tuicontact.component.indexlib.indexbar.helper.IIndexBarDataHelper;
import com.tencent.qcloud.tuikit.tuicontact.component.indexlib.indexbar.helper.IndexBarDataHelperImpl;
import com.tencent.qcloud.tuikit.tuicontact.component.indexlib.indexbar.widget.IndexBar;
import com.tencent.qcloud.tuikit.tuicontact.component.indexlib.suspension.SuspensionDecoration;
import com.tencent.qcloud.tuikit.tuicontact.model.ContactProvider;
import com.welvozo.common.bean.AdminVo;
import com.welvozo.common.bean.PostCoin;
import com.welvozo.common.component.activities.BaseActivity;
import com.welvozo.common.component.bean.UIConfig;
import com.welvozo.common.component.bean.UserBean;
import com.welvozo.common.util.OnItemClickListener;
import com.welvozo.common.util.UserManager;
import com.welvozo.lanma.bean.GroupSelectBean;
import com.welvozo.lanma.imextension.adapter.GroupSelectAdapter;
import com.welvozo.lanma.imextension.adapter.NewContactAdapter;
import com.welvozo.lanma.imextension.viewmodel.ChooseContactViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class ChooseContactActivity extends BaseActivity {

    /**
     * Intent extra key for the invite token. Its value is copied unchanged into the group invite
     * parameters in shareToGroup.
     */
    public static final String EXTRA_INVITE_TOKEN = "inviteToken";

    private RecyclerView rvContactList;
    private RecyclerView rvGroupList;
    private NewContactAdapter newContactAdapter;
    private GroupSelectAdapter groupSelectAdapter;
    private ChooseContactViewModel viewModel;
    private IIndexBarDataHelper mDataHelper;
    private SuspensionDecoration mDecoration;
    private IndexBar indexBar;
    private TextView indexBarHint;
    private EditText editSearch;
    private TextView tabContact;
    private TextView tabGroup;
    /**
     * The adapter, the sticky-header decoration and the index bar are all built on this same list
     * instance. Contacts must therefore be changed in place (clear, addAll, remove) and then
     * notified, not replaced with a new list.
     */
    private ArrayList<ContactItemBean> contactDatas = new ArrayList<>();
    private List<GroupSelectBean> groupDatas = new ArrayList<>();
    private ContactProvider contactProvider;
    private UIConfig uiConfig;
    private boolean singleCheckMode = false; //是否单选模式
    /**
     * -1 means the caller set no limit: the adapter cap is applied only when this is positive and
     * no groupId is present.
     */
    private int maxCheckCount = -1;//最大能选择的联系人的数量
    private String circleId = null;//圈子id
    private String inviteToken = "";//邀请 token，随群邀请消息发送
    private String groupId = null;//群id
    /**
     * Its meaning depends on isGroupLabel: with a label, only these ids stay in the list;
     * otherwise these ids are removed from it.
     */
    private ArrayList<String> exitsContacts;
    private boolean isGroupLabel=false;//是否群标签相关
    private boolean isCardMode = false;//是否为名片分享模式
    private boolean isContactTab = true;//当前选中的是否为联系人标签
    /**
     * Ids to show as already checked once the friend list arrives.
     */
    private ArrayList<String> chooseFriendIds=null;

    @Override
    public boolean isResizeOnKeyboardChange() {
        return true;
    }//键盘弹出时刷新页面

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_choose_contact;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null groupId later fixes the selection cap at 20 and overrides checkMax.
        groupId = getIntent().getStringExtra("groupId");
        //获取已选择的联系人
        exitsContacts = getIntent().getStringArrayListExtra("selectedList");
        Intent intent = getIntent();
        singleCheckMode = intent.getBooleanExtra("isSingle", false);
        uiConfig = intent.getParcelableExtra("uiConfig");
        maxCheckCount = intent.getIntExtra("checkMax", maxCheckCount);
        circleId = getIntent().getStringExtra("buinessGroupId");
        String tokenFromIntent = intent.getStringExtra(EXTRA_INVITE_TOKEN);
        // A missing token becomes an empty string, so the inviteToken parameter sent to TUIChat is
        // never null.
        inviteToken = tokenFromIntent != null ? tokenFromIntent : "";
        chooseFriendIds = intent.getStringArrayListExtra("chooseFriendIds");
        isGroupLabel = intent.getBooleanExtra("isGroupLabelRemove", false);
        
        // 判断是否为名片分享模式
        isCardMode = singleCheckMode && intent.getIntExtra("requestCode", 0) == 0;
        
        // 只有存在圈子ID时才初始化 ViewModel
        if (circleId != null && !circleId.isEmpty()) {
            // viewModel stays null without a circle id. The onSuccess branch that calls viewModel
            // relies on this exact same circleId check.
            viewModel = createViewModel(ChooseContactViewModel.class);
        }
        mDataHelper = new IndexBarDataHelperImpl();
        // uiConfig can override this title and the right-hand text further down.
        getTopBar().setTitle(isGroupLabel ? "移除标签成员" : getString(R.string.choose_contact)).configRightText(getString(R.string.finish));

        // 初始化标签切换视图
        tabContact = findViewById(R.id.tabContact);
        tabGroup = findViewById(R.id.tabGroup);
        
        // 存在圈子ID时显示标签切换，否则隐藏
        if (circleId != null && !circleId.isEmpty()) {
            findViewById(R.id.tabLayout).setVisibility(View.VISIBLE);
            // 设置联系人标签默认选中状态
            tabContact.setSelected(true);
            tabGroup.setSelected(false);
            
            tabContact.setOnClickListener(v -> switchToContactTab());
            tabGroup.setOnClickListener(v -> switchToGroupTab());
        } else {
            findViewById(R.id.tabLayout).setVisibility(View.GONE);
        }

        rvContactList = findViewById(R.id.rvContactList);
        rvGroupList = findViewById(R.id.rvGroupList);
        indexBar = findViewById(R.id.indexBar);
        indexBarHint = findViewById(R.id.indexBarHint);
        editSearch = findViewById(R.id.editSearch);
        final CustomLinearLayoutManager mManager = new CustomLinearLayoutManager(this);
        rvContactList.setLayoutManager(mManager);
        newContactAdapter = new NewContactAdapter(contactDatas);
        newContactAdapter.setSingleCheckMode(singleCheckMode);
        if (groupId != null) {
            newContactAdapter.setMaxCheckCount(20);
        } else if (maxCheckCount > 0) {
            newContactAdapter.setMaxCheckCount(maxCheckCount);
        }
        rvContactList.setAdapter(newContactAdapter);
        // The decoration receives contactDatas itself, so later in-place changes reach its headers
        // without calling setDatas again.
        rvContactList.addItemDecoration(mDecoration = new SuspensionDecoration(this, contactDatas));
        mDecoration.setShowLine(false).setColorTitleFont(ContextCompat.getColor(this, R.color.color_333333));
        
        // 初始化群聊列表
        final CustomLinearLayoutManager groupManager = new CustomLinearLayoutManager(this);
        rvGroupList.setLayoutManager(groupManager);
        groupSelectAdapter = new GroupSelectAdapter();
        rvGroupList.setAdapter(groupSelectAdapter);
        
        // 设置群聊点击监听器
        groupSelectAdapter.setOnGroupClickListener(group -> {
            // 直接发送邀请消息
            shareToGroup(group);
        });
        
        contactProvider = new ContactProvider();
        //针对联系人model的数据查询过滤
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String newString = editable.toString();
                
                // Searching works only on whichever tab is showing, since the contact and group
                // lists filter on their own.
                if (isContactTab) {
                    // 联系人搜索
                    newContactAdapter.setSearchKey(newString);
                    // An empty key gives the full list back to headers and index bar. Otherwise
                    // both get the adapter's search result, so the letters match the rows shown.
                    if (TextUtils.isEmpty(newString)) {
                        mDecoration.setDatas(contactDatas);
                        indexBar.setSourceDatas(contactDatas);
                    } else {
                        mDecoration.setDatas(newContactAdapter.getSearchData());
                        indexBar.setSourceDatas(newContactAdapter.getSearchData());
                    }
                } else {
                    // 群聊搜索
                    filterGroupList(newString);
                }
            }
        });
        contactProvider.loadFriendListDataAsync(new IUIKitCallback<List<ContactItemBean>>() {
            @Override
            public void onError(String module, int errCode, String errMsg) {
                super.onError(module, errCode, errMsg);

            }

            @Override
            public void onSuccess(List<ContactItemBean> data) {
                super.onSuccess(data);
                // The chain prepares index tags and sorts the loaded list in place before it is
                // filtered and copied into contactDatas.
                mDataHelper
                        .convert(data)          //转换成为 IIndexBarBean
                        .fillInexTag(data)      //填充IndexBar tag
                        .sortSourceDatas(data);
                // Clearing first stops a repeat load from adding duplicates. Exclusion and
                // pre-checking run on the incoming list before it is added.
                contactDatas.clear();
                //剔除已存在的联系人
                handleExistData(data);
                handleChooseData(data);
                contactDatas.addAll(data);
                // In circle mode the adapter is not notified here; the refresh comes from
                // excludeUser when circle details arrive. If the user is blacklisted, only a toast
                // appears and no refresh is made.
                if (circleId != null && !circleId.isEmpty()) {//圈子邀请
                    viewModel.userCircleDetail(circleId);
                } else {
                    mDecoration.setDatas(data);
                    newContactAdapter.notifyDataSetChanged();
                }
            }
        });


        getTopBar().setRightOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three lists run in parallel: index n of each describes the same contact, in
                // the adapter's checked order.
                ArrayList<ContactItemBean> checkedContactList = newContactAdapter.getCheckData();
                if (!checkedContactList.isEmpty()) {
                    Intent intent = new Intent();
                    ArrayList<String> idList = new ArrayList<>();
                    ArrayList<String> nameList = new ArrayList<>();
                    ArrayList<String> headList = new ArrayList<>();
                    for (ContactItemBean item : checkedContactList) {
                        idList.add(item.getId());
                        nameList.add(item.getShowName());
                        headList.add(item.getAvatarUrl());
                    }
                    intent.putStringArrayListExtra("friendIdList", idList);
                    intent.putStringArrayListExtra("friendNameList", nameList);
                    intent.putStringArrayListExtra("friendHeadList", headList);
                    // Every incoming extra is copied into the result as well, so the caller gets
                    // back its own keys together with the friend lists.
                    intent.putExtras(getIntent());
                    // Result code 3 is only sent when at least one contact is checked; with none,
                    // a toast appears and the screen stays open.
                    setResult(3, intent);
                    finish();
                } else {
                    ToastUtil.toastLongMessage("请选择联系人");
                }
            }
        });
        // 单选模式
        if (singleCheckMode) {
            // 单选模式下右上角显示完成按钮
            getTopBar().getTvRight().setVisibility(View.VISIBLE);
            // 单选模式下不隐藏复选框，而是监听选择变化
            newContactAdapter.setSingleCheckMode(false);
            updateRightButtonText();

            newContactAdapter.setOnItemClickListener(new OnItemClickListener<ContactItemBean>() {
                @Override
                public void onItemClick(int pos, ContactItemBean item) {
                    // 选择变化时更新按钮文字
                    updateRightButtonText();
                }
            });
        }
        // Linking the index bar to the layout manager lets a pressed letter scroll the contact
        // list, while indexBarHint shows that letter.
        indexBar.setSourceDatas(contactDatas);
        indexBar.setNeedRealIndex(false)//不需要真实的索引
                .setPressedShowTextView(indexBarHint)//设置HintTextView
                .setLayoutManager(mManager);
        if (uiConfig != null) {
            if (!TextUtils.isEmpty(uiConfig.getTitle())) {
                getTopBar().setTitle(uiConfig.getTitle());
            }
            if (!TextUtils.isEmpty(uiConfig.getRightText())) {
                getTopBar().getTvRight().setText(uiConfig.getRightText());
            }
            // A custom top bar color also makes the contact list background white.
            if (uiConfig.getTopBarBackGroundColor() != null) {
                getTopBar().setBackgroundColor(uiConfig.getTopBarBackGroundColor());
                rvContactList.setBackgroundColor(Color.WHITE);
            }
            // The index bar becomes visible only when uiConfig asks for it. Either tab switch
            // hides it again, and nothing here shows it once more.
            if (uiConfig.getHasIndexBar()) {
                indexBar.setVisibility(View.VISIBLE);
            }
        }
        
        // 只有存在圈子ID时才观察 ViewModel
        if (viewModel != null) {
            // LiveData delivers the circle detail after viewModel.userCircleDetail runs in the
            // friend-list callback. It is also read later in shareToGroup for the circle name.
            viewModel.getPostCoinLV().observe(this, new Observer<PostCoin>() {
                @Override
                public void onChanged(PostCoin postCoin) {
                    //拉黑
                    if (postCoin.isBlack()) {
                        ToastUtil.toastShortMessage("您已被此圈拉黑");
                    } else {
                        List<AdminVo> adminVoList = postCoin.getAdminVoList();
                        excludeUser(adminVoList);
                    }
                }
            });
        }
    }

    /**
     * Nothing is removed here; each contact whose id is in chooseFriendIds is only marked checked
     * in the adapter. Null or empty ids mean nothing is pre-checked.
     */
    private void handleChooseData(List<ContactItemBean> data) {
        if (chooseFriendIds==null||chooseFriendIds.isEmpty()){
            return;
        }
        for (int i = data.size()-1; i>=0 ; i--) {
            ContactItemBean item = data.get(i);
            if (chooseFriendIds.contains(item.getId())){
                newContactAdapter.setCheckData(item);
            }
        }
    }

    /**
     * 从联系人列表中剔除圈子管理员
     */
    public void excludeUser(List<AdminVo> adminVoList) {
        // After a removal, i steps back so the next contact is not skipped. With [A, B, C] where B
        // is an admin, B is removed at index 1, i returns to 0, then rises to 1, which is now C.
        for (int i = 0; i < contactDatas.size(); i++) {
            ContactItemBean item = contactDatas.get(i);
            for (AdminVo adminVo : adminVoList) {
                if (item.getId().equals(adminVo.getId())) {
                    contactDatas.remove(i);
                    i--;
                    break;
                }
            }
        }
        newContactAdapter.notifyDataSetChanged();
    }

    /**
     * 剔除添加群聊里已经存在的联系人
     */
    private void handleExistData(List<ContactItemBean> data) {
        // With no ids given, the loaded list is kept whole, even in label mode.
        if (exitsContacts == null || exitsContacts.size() == 0) {
            return;
        }
        // In label mode only current label members remain. With ids [A, B] and friends [A, B, C],
        // the list becomes [A, B]; otherwise it becomes [C].
        if (isGroupLabel){
            data.removeIf(new Predicate<ContactItemBean>() {
                @Override
                public boolean test(ContactItemBean contactItemBean) {
                    return !exitsContacts.contains(contactItemBean.getId());
                }
            });
        }else {
            data.removeIf(new Predicate<ContactItemBean>() {
                @Override
                public boolean test(ContactItemBean contactItemBean) {
                    return exitsContacts.contains(contactItemBean.getId());
                }
            });
        }
    }

    /**
     * 过滤群聊列表
     */
    private void filterGroupList(String searchKey) {
        // The match is a case-insensitive substring test: "Team" matches "my team". Groups with a
        // null name never match a non-empty key.
        if (TextUtils.isEmpty(searchKey)) {
            // 搜索为空时显示所有群聊
            groupSelectAdapter.setGroupList(groupDatas);
        } else {
            // 根据搜索关键词过滤群聊
            List<GroupSelectBean> filteredList = new ArrayList<>();
            for (GroupSelectBean group : groupDatas) {
                if (group.getGroupName() != null && 
                    group.getGroupName().toLowerCase().contains(searchKey.toLowerCase())) {
                    filteredList.add(group);
                }
            }
            groupSelectAdapter.setGroupList(filteredList);
        }
    }

    /**
     * 发送圈子邀请消息到指定群聊
     */
    private void shareToGroup(GroupSelectBean group) {
        // 构建要发送的参数
        String chatId = group.getGroupId();
        String chatName = group.getGroupName();
        
        // 打印群聊基本信息
        android.util.Log.d("ChooseContactActivity", "群聊ID: " + chatId);
        android.util.Log.d("ChooseContactActivity", "群聊名称: " + chatName);
        android.util.Log.d("ChooseContactActivity", "圈子ID: " + circleId);
        
        // chatType is fixed at 2 for this invite.
        Map<String, Object> param = new HashMap<>();
        param.put("chatId", chatId);
        param.put("chatName", chatName);
        param.put("chatType", 2);
        param.put("buinessGroupId", circleId);
        // The circle name is added only after the view model has delivered a PostCoin; before that
        // the key is left out entirely.
        if (viewModel != null) {
            PostCoin value = viewModel.getPostCoinLV().getValue();
            if (value != null) {
                param.put("buinessGroupName", value.getName() != null ? value.getName() : "");
            }
        }
        param.put("buinessInviteId", V2TIMManager.getInstance().getLoginUser());
        // A missing local user sends an empty inviter name, while the inviter id comes from the IM
        // login user.
        UserBean localUser = UserManager.INSTANCE.getLocalUser();
        param.put("buinessInviteName", localUser != null ? localUser.getNickName() : "");
        param.put("inviteToken", inviteToken);
        
        // 调用 TUIChat 发送圈子邀请消息
        TUICore.callService("TUIChatService", "sendBuinessGroupInviteMessage", param);
        
        ToastUtil.toastShortMessage("发送成功");
        finish();
    }

    /**
     * 切换到联系人标签
     */
    private void switchToContactTab() {
        // Returning early when the tab is already active avoids clearing the search box for
        // nothing.
        if (isContactTab) return;
        
        isContactTab = true;
        tabContact.setSelected(true);
        tabGroup.setSelected(false);
        
        // 显示联系人列表，隐藏群聊列表
        rvContactList.setVisibility(View.VISIBLE);
        rvGroupList.setVisibility(View.GONE);
        
        // 隐藏索引栏
        indexBar.setVisibility(View.GONE);
        
        // 清空搜索框
        editSearch.setText("");
        editSearch.setHint(R.string.search);
    }

    /**
     * 切换到群聊标签
     */
    private void switchToGroupTab() {
        if (!isContactTab) return;
        
        isContactTab = false;
        tabContact.setSelected(false);
        tabGroup.setSelected(true);
        
        // 显示群聊列表，隐藏联系人列表
        rvContactList.setVisibility(View.GONE);
        rvGroupList.setVisibility(View.VISIBLE);
        
        // 隐藏索引栏
        indexBar.setVisibility(View.GONE);
        
        // 清空搜索框
        editSearch.setText("");
        editSearch.setHint("搜索群聊");
        
        // 加载群聊列表
        loadGroupList();
    }

    /**
     * 加载群聊列表
     */
    private void loadGroupList() {
        V2TIMManager.getGroupManager().getJoinedGroupList(new V2TIMValueCallback<List<V2TIMGroupInfo>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfo> groupInfoList) {
                android.util.Log.d("ChooseContactActivity", "加载群聊列表成功，数量: " + groupInfoList.size());
                // groupDatas is cleared and refilled, then handed to the adapter. filterGroupList
                // later filters that same list.
                groupDatas.clear();
                for (V2TIMGroupInfo groupInfo : groupInfoList) {
                    GroupSelectBean groupBean = new GroupSelectBean(
                        groupInfo.getGroupID(),
                        groupInfo.getGroupName(),
                        groupInfo.getFaceUrl(),
                        groupInfo.getMemberCount()
                    );
                    groupDatas.add(groupBean);
                    android.util.Log.d("ChooseContactActivity", "群聊: " + groupInfo.getGroupName() + 
                        ", ID: " + groupInfo.getGroupID() + 
                        ", 头像: " + groupInfo.getFaceUrl());
                }
                // The adapter update and the error toast are posted to the UI thread, since both
                // touch views.
                runOnUiThread(() -> {
                    groupSelectAdapter.setGroupList(groupDatas);
                });
            }

            @Override
            public void onError(int code, String desc) {
                android.util.Log.e("ChooseContactActivity", "加载群聊列表失败: code=" + code + ", desc=" + desc);
                runOnUiThread(() -> {
                    ToastUtil.toastShortMessage("加载群聊列表失败");
                });
            }
        });
    }

    /**
     * 更新右上角按钮文字，显示选择数量
     */
    private void updateRightButtonText() {
        ArrayList<ContactItemBean> checkedList = newContactAdapter.getCheckData();
        if (checkedList != null && !checkedList.isEmpty()) {
            // When three contacts are checked, the button shows the finish text followed by "(3)".
            // When none are checked, it shows only the plain finish text.
            String buttonText = getString(R.string.finish) + "(" + checkedList.size() + ")";
            getTopBar().getTvRight().setText(buttonText);
        } else {
            getTopBar().getTvRight().setText(getString(R.string.finish));
        }
    }
}
