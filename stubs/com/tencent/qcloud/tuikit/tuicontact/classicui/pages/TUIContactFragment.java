// Stand-in for TUIKit's TUIContactFragment: a "新的联系人" entry with the count of unread friend applications, then the logged-in user's friends from the IM stand-in, indexed by letter; a tap opens the friend's profile card.
package com.tencent.qcloud.tuikit.tuicontact.classicui.pages;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.V2TIMFriendApplicationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuikit.tuicontact.TUIContactService;
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;
import com.tencent.qcloud.tuikit.tuicontact.bean.FriendApplicationBean;
import com.tencent.qcloud.tuikit.tuicontact.classicui.util.ClassicUIUtils;
import com.tencent.qcloud.tuikit.tuicontact.component.indexlib.indexbar.helper.IIndexBarDataHelper;
import com.tencent.qcloud.tuikit.tuicontact.component.indexlib.indexbar.helper.IndexBarDataHelperImpl;
import com.tencent.qcloud.tuikit.tuicontact.component.indexlib.indexbar.widget.IndexBar;
import com.tencent.qcloud.tuikit.tuicontact.component.indexlib.suspension.SuspensionDecoration;
import com.tencent.qcloud.tuikit.tuicontact.interfaces.ContactEventListener;
import com.tencent.qcloud.tuikit.tuicontact.interfaces.IContactListView;
import com.tencent.qcloud.tuikit.tuicontact.presenter.ContactPresenter;

import java.util.ArrayList;
import java.util.List;

public class TUIContactFragment extends Fragment implements IContactListView {
    private final ContactPresenter presenter = new ContactPresenter();
    private final IIndexBarDataHelper dataHelper = new IndexBarDataHelperImpl();
    private final List<ContactItemBean> friends = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private IndexBar indexBar;
    private TextView emptyView;
    private ContactRowView newFriendRow;
    // Kept here because the service holds its listeners weakly.
    private final ContactEventListener applicationListener = new ContactEventListener() {
        @Override
        public void onFriendApplicationListAdded(List<? extends FriendApplicationBean> applicationList) {
            refreshNewFriendCount();
        }

        @Override
        public void onFriendApplicationListDeleted(List<String> userIDList) {
            refreshNewFriendCount();
        }

        @Override
        public void onFriendApplicationListRead() {
            refreshNewFriendCount();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter.setContactListView(this);
        presenter.setFriendListListener();
        TUIContactService.getInstance().addContactEventListener(applicationListener);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = requireContext();
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        newFriendRow = new ContactRowView(context);
        newFriendRow.bind("新的联系人", null, null);
        newFriendRow.setOnClickListener(v -> TUICore.startActivity(this, "NewFriendActivity", null));
        column.addView(newFriendRow);
        FrameLayout root = new FrameLayout(context);
        column.addView(root, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        RecyclerView list = new RecyclerView(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        list.setLayoutManager(layoutManager);
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new ContactRowView(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ContactItemBean bean = friends.get(position);
                ((ContactRowView) holder.itemView).bind(bean.getDisplayName(), bean.getAvatarUrl(), null);
                holder.itemView.setOnClickListener(v -> ClassicUIUtils.showContactDetails(bean.getId()));
            }

            @Override
            public int getItemCount() {
                return friends.size();
            }
        };
        list.setAdapter(adapter);
        list.addItemDecoration(new SuspensionDecoration(context, friends));
        root.addView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView hint = new TextView(context);
        hint.setTextSize(32);
        hint.setTextColor(0xFFFFFFFF);
        hint.setBackgroundColor(0x99000000);
        hint.setGravity(Gravity.CENTER);
        hint.setVisibility(View.GONE);
        int hintSize = dp(context, 72);
        root.addView(hint, new FrameLayout.LayoutParams(hintSize, hintSize, Gravity.CENTER));

        indexBar = new IndexBar(context);
        indexBar.setNeedRealIndex(true).setPressedShowTextView(hint).setLayoutManager(layoutManager).setSourceDatas(friends);
        root.addView(indexBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));

        emptyView = new TextView(context);
        emptyView.setText("暂无好友");
        emptyView.setTextSize(15);
        emptyView.setTextColor(0xFF888888);
        emptyView.setGravity(Gravity.CENTER);
        int padding = dp(context, 32);
        emptyView.setPadding(padding, padding, padding, padding);
        root.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        return column;
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.loadDataSource(ContactPresenter.DATA_SOURCE_FRIEND_LIST);
        refreshNewFriendCount();
    }

    /** The entry shows how many received applications are unread, nothing when none. */
    private void refreshNewFriendCount() {
        V2TIMManager.getFriendshipManager().getFriendApplicationList(new V2TIMValueCallback<V2TIMFriendApplicationResult>() {
            @Override
            public void onSuccess(V2TIMFriendApplicationResult result) {
                if (newFriendRow != null) {
                    newFriendRow.detail.setText(result.getUnreadCount() > 0 ? String.valueOf(result.getUnreadCount()) : null);
                }
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    @Override
    public void onDataSourceChanged(List<ContactItemBean> dataSource) {
        if (adapter == null || getView() == null) {
            return;
        }
        dataHelper.convert(dataSource).fillInexTag(dataSource).sortSourceDatas(dataSource);
        friends.clear();
        friends.addAll(dataSource);
        indexBar.setSourceDatas(friends);
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(friends.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** A remark changed: names, and so the order, are worked out again. */
    @Override
    public void onDataChanged(ContactItemBean contactItemBean) {
        onDataSourceChanged(new ArrayList<>(friends));
    }

    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
