/*
 * Lets the user pick group chats and returns their ids and display names to the caller. onCreate
 * reads options from the launching intent and builds a RecyclerView whose NewContactAdapter and
 * SuspensionDecoration share the contactDatas list. It then loads groups through ContactProvider,
 * and the load callback tags, sorts and filters them before refilling that list in place. Search
 * text switches the decoration and index bar between the full list and the adapter's search
 * results. The top-bar right button checks the selection, packs the result intent and finishes; in
 * single-check mode a row tap fires that button.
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
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.melmezo.lanma.R;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.component.CustomLinearLayoutManager;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;
import com.tencent.qcloud.tuikit.tuicontact.component.indexlib.indexbar.helper.IIndexBarDataHelper;
import com.tencent.qcloud.tuikit.tuicontact.component.indexlib.indexbar.helper.IndexBarDataHelperImpl;
import com.tencent.qcloud.tuikit.tuicontact.component.indexlib.indexbar.widget.IndexBar;
import com.tencent.qcloud.tuikit.tuicontact.component.indexlib.suspension.SuspensionDecoration;
import com.tencent.qcloud.tuikit.tuicontact.model.ContactProvider;
import com.welvozo.common.component.activities.BaseActivity;
import com.welvozo.common.component.bean.UIConfig;
import com.welvozo.common.util.OnItemClickListener;
import com.welvozo.lanma.imextension.adapter.NewContactAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChooseGroupActivity extends BaseActivity {

    private RecyclerView rvContactList;
    private IndexBar indexBar;
    private TextView indexBarHint;
    private EditText editSearch;

    /**
     * One list instance is shared by the adapter, the decoration and the index bar, so it is
     * refilled with clear/addAll rather than replaced.
     */
    private ArrayList<ContactItemBean> contactDatas = new ArrayList<>();

    private ContactProvider contactProvider;
    private IIndexBarDataHelper mDataHelper;

    private NewContactAdapter newContactAdapter;
    private SuspensionDecoration mDecoration;

    /**
     * When true, the finish button is hidden and a row tap submits at once.
     */
    private boolean singleCheckMode = false;

    private UIConfig uiConfig;
    /**
     * Negative or zero means no cap, because the check at submit only applies when this is
     * positive.
     */
    private int maxCheckCount = -1;

    /**
     * Picks how exitsContacts filters: true keeps only listed ids, false drops them.
     */
    private boolean isShowSelect = false;

    /**
     * Comes from the "selectedList" extra and may be null, which turns the id filter off.
     */
    private ArrayList<String> exitsContacts;

    /**
     * Ids here are removed whatever isShowSelect says.
     */
    private ArrayList<String> excludeList;

    /**
     * getStringExtra may replace the "" default with null; TextUtils.isEmpty treats both as empty
     * when the result code is chosen.
     */
    private String isChoose = "";

    /**
     * 加载群聊列表
     */
    private void loadContactListData() {
        // Asynchronous; the callback uses mDecoration and newContactAdapter, so this must run only
        // after onCreate has created them.
        contactProvider.loadGroupListData(new IUIKitCallback<List<ContactItemBean>>() {
            @Override
            public void onSuccess(List<ContactItemBean> data) {
                super.onSuccess(data);
                Gson gson = new Gson();
                // Null or empty input clears the list, and the decoration is pointed at that
                // now-empty list.
                if (null == data || data.isEmpty()) {
                    contactDatas.clear();
                    mDecoration.setDatas(contactDatas);
                } else {
                    //生成索引标签并排序
                    mDataHelper.convert(data)
                            .fillInexTag(data)
                            .sortSourceDatas(data);
                    //按已选列表和排除列表过滤数据
                    handleExistData(data);
                    // Filtering runs on data before the copy, so contactDatas only ever holds rows
                    // that passed both filters.
                    contactDatas.clear();
                    contactDatas.addAll(data);
                    //刷新分组标题
                    mDecoration.setDatas(data);
                }
                // Runs for both branches so the list redraws after an emptying load as well.
                newContactAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // A failed load leaves contactDatas as it was.
                super.onError(module, errCode, errMsg);
            }
        });
    }

    /**
     * Walks backwards so a removal never shifts an index still to be visited. Example:
     * exitsContacts [g1] and data [g1, g2] give [g1] when isShowSelect is true and [g2] when it is
     * false; excludeList is then applied to what remains.
     */
    private void handleExistData(List<ContactItemBean> data) {
        // With no id list only the exclude filter runs.
        if (exitsContacts == null || exitsContacts.isEmpty()) {
            handleExcludeData(data);
            return;
        }
        for (int i = data.size() - 1; i >= 0; i--) {
            ContactItemBean item = data.get(i);
            if (isShowSelect) {
                if (!exitsContacts.contains(item.getId())) {
                    data.remove(item);
                }
            } else {
                if (exitsContacts.contains(item.getId())) {
                    data.remove(item);
                }
            }
        }
        // 处理 excludeList 中的联系人，将它们从数据中移除
        handleExcludeData(data);
    }

    /**
     * Removes by index from the end, for the same reason as the loop above; a null or empty
     * excludeList leaves data untouched.
     */
    private void handleExcludeData(List<ContactItemBean> data) {
        if (excludeList == null || excludeList.isEmpty()) {
            return;
        }
        for (int i = data.size() - 1; i >= 0; i--) {
            ContactItemBean item = data.get(i);
            if (excludeList.contains(item.getId())) {
                data.remove(i);
            }
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_choose_contact;
    }

    @Override
    public boolean isResizeOnKeyboardChange() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDataHelper = new IndexBarDataHelperImpl();
        // Missing extras fall back to the field defaults. The exceptions are "tag" and the two
        // list extras, which become null.
        isShowSelect = getIntent().getBooleanExtra("isSelect", isShowSelect);
        exitsContacts = getIntent().getStringArrayListExtra("selectedList");
        singleCheckMode = getIntent().getBooleanExtra("isSingle", false);
        // May be null; the styling block at the end of onCreate checks for that.
        uiConfig = getIntent().getParcelableExtra("uiConfig");
        maxCheckCount = getIntent().getIntExtra("checkMax", maxCheckCount);
        isChoose = getIntent().getStringExtra("tag");
        excludeList = getIntent().getStringArrayListExtra("excludeList");

        // These defaults are set before the uiConfig block, which may later replace the title and
        // button text.
        getTopBar().setTitle("选择群聊").configRightText(getString(R.string.finish));
        rvContactList = findViewById(R.id.rvContactList);
        indexBar = findViewById(R.id.indexBar);
        indexBarHint = findViewById(R.id.indexBarHint);
        editSearch = findViewById(R.id.editSearch);

        CustomLinearLayoutManager mManager = new CustomLinearLayoutManager(this);
        rvContactList.setLayoutManager(mManager);

        // The adapter and the decoration receive the same contactDatas instance, so later in-place
        // refills reach both.
        newContactAdapter = new NewContactAdapter(contactDatas);
        newContactAdapter.setSingleCheckMode(singleCheckMode);
        rvContactList.setAdapter(newContactAdapter);
        mDecoration = new SuspensionDecoration(this, contactDatas);
        rvContactList.addItemDecoration(mDecoration);
        mDecoration.setShowLine(false).setColorTitleFont(ContextCompat.getColor(this, R.color.color_333333));


        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The key is handed to the adapter first so that getSearchData already holds the
                // filtered rows when the decoration and index bar read it.
                String searchKey = s.toString();
                newContactAdapter.setSearchKey(searchKey);
                // Clearing the search points the headers and index back at the full list.
                if (TextUtils.isEmpty(searchKey)) {
                    mDecoration.setDatas(contactDatas);
                    indexBar.setSourceDatas(contactDatas);
                } else {
                    mDecoration.setDatas(newContactAdapter.getSearchData());
                    indexBar.setSourceDatas(newContactAdapter.getSearchData());
                }
            }
        });

        contactProvider = new ContactProvider();

        // The provider must exist before this call, because loading goes through it.
        loadContactListData();

        getTopBar().setRightOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selection shows a toast and keeps the screen open.
                if (newContactAdapter.getCheckData() == null || newContactAdapter.getCheckData().size() == 0) {
                    ToastUtil.toastShortMessage("请先选择群聊");
                    return;
                }

                ArrayList<ContactItemBean> checkData = newContactAdapter.getCheckData();
                // Example: with maxCheckCount 3 and four groups checked, the toast reads
                // "最多选择3个群聊" and nothing is returned.
                if (maxCheckCount > 0 && checkData.size() > maxCheckCount) {
                    ToastUtil.toastShortMessage("最多选择" + maxCheckCount + "个群聊");
                    return;
                }

                Intent intent = new Intent();
                // Both lists are filled in one loop, so index i in each belongs to the same group.
                ArrayList<String> str = new ArrayList<>();
                ArrayList<String> nickStr = new ArrayList<>();
                for (ContactItemBean contactItemBean : checkData) {
                    str.add(contactItemBean.getId());
                    // The name sent is the one the row shows: remark, else group name, else id.
                    nickStr.add(contactItemBean.getShowName());
                }
                intent.putStringArrayListExtra("friendIdList", str);
                intent.putExtra("isGroup", true);
                intent.putStringArrayListExtra("friendNameList", nickStr);
                // The launching intent's extras are copied into the result as well, so callers get
                // their own options back.
                intent.putExtras(getIntent());
                // A non-empty tag yields result code 3; otherwise the code is 4.
                if (!TextUtils.isEmpty(isChoose)) {
                    setResult(3, intent);
                } else {
                    setResult(4, intent);
                }
                finish();
            }
        });


        // 单选模式处理
        if (singleCheckMode) {
            // The button is hidden, yet performClick still runs its listener, so a row tap goes
            // through the same empty and max checks.
            getTopBar().getTvRight().setVisibility(View.GONE);
            newContactAdapter.setOnItemClickListener(new OnItemClickListener<ContactItemBean>() {
                @Override
                public void onItemClick(int position, ContactItemBean itemBean) {
                    getTopBar().getTvRight().performClick();
                }
            });
        }


        // The index bar reads the shared list and scrolls the list through mManager when a letter
        // is pressed.
        indexBar.setSourceDatas(contactDatas);//设置数据
        indexBar.setNeedRealIndex(false)//不需要真实的索引
                .setPressedShowTextView(indexBarHint)//设置HintTextView
                .setLayoutManager(mManager);//设置RecyclerView的LayoutManager


        // UIConfig处理界面样式
        if (uiConfig != null) {
            // These overrides run last, so a non-empty title or right text replaces the defaults
            // set earlier.
            if (!TextUtils.isEmpty(uiConfig.getTitle())) {
                getTopBar().setTitle(uiConfig.getTitle());
            }
            if (!TextUtils.isEmpty(uiConfig.getRightText())) {
                getTopBar().getTvRight().setText(uiConfig.getRightText());
            }
            // Setting a top-bar color also forces a white list background.
            if (uiConfig.getTopBarBackGroundColor() != null) {
                getTopBar().setBackgroundColor(uiConfig.getTopBarBackGroundColor());
                rvContactList.setBackgroundColor(Color.WHITE);
            }
            // This can only make the index bar visible; it is never hidden here.
            if (uiConfig.getHasIndexBar()) {
                indexBar.setVisibility(View.VISIBLE);
            }
        }
    }


}
