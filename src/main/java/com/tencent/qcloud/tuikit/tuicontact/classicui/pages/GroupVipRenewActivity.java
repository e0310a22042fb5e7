/*
 * Shows one group's super-group status, monthly price and member limit, and lets the user open or
 * renew it after entering a pay password. onCreate rejects an empty group id or one starting with
 * "@TGS#_", binds the views, observes three view-model streams and starts two loads. A counter
 * keeps the progress indicator up until both loads have answered. A tap on the action button opens
 * the password dialog at once if the local user has a pay password; otherwise it launches a
 * set-password screen and resumes in onActivityResult. A successful renewal re-fetches the
 * valid-time data so the status and button refresh.
 */
package com.tencent.qcloud.tuikit.tuicontact.classicui.pages;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuikit.tuicontact.R;
import com.welvozo.common.base.ImBaseActivity;
import com.welvozo.common.component.bean.ConfigBean;
import com.welvozo.common.component.bean.GroupSuperValidTimeBean;
import com.welvozo.common.component.viewmodel.ImViewModel;
import com.welvozo.common.constanst.Constant;
import com.welvozo.common.util.CustomDialogUtils;
import com.welvozo.common.util.OnPwdChangeListener;
import com.welvozo.common.util.UserManager;

import java.text.DecimalFormat;

public class GroupVipRenewActivity extends ImBaseActivity {

    public static final String GROUP_ID = "groupId";
    /**
     * Lets onActivityResult tell the set-password screen's result apart from any other result.
     */
    private static final int REQUEST_SET_PAY_PASSWORD = 2001;

    private TitleBarLayout titleBarLayout;
    private TextView tvStatus;
    private TextView tvExpireValue;
    private TextView tvMonthlyPrice;
    private TextView tvMemberLimit;
    private TextView tvRenewHint;
    private TextView tvAction;

    private ImViewModel viewModel;
    private String groupId;

    private GroupSuperValidTimeBean validTimeBean;
    private ConfigBean configBean;

    /**
     * Number of load responses still outstanding; the progress indicator hides when it reaches
     * zero. It is set to 2 for the first load and to 1 for the refresh after a renewal.
     */
    private int pendingRequestCount = 0;
    /**
     * Captured at tap time, before payment, so the success toast can say "renewed" or "opened"
     * even though the valid-time data changes afterwards.
     */
    private boolean renewForActiveGroup = false;
    /**
     * True only while a set-password screen started by this flow is open, so an unrelated result
     * never pops the password dialog.
     */
    private boolean pendingRenewAction = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_vip_renew);

        groupId = getIntent().getStringExtra(GROUP_ID);
        if (TextUtils.isEmpty(groupId)) {
            finish();
            return;
        }
        if (isNotificationGroup(groupId)) {
            finish();
            return;
        }

        initView();
        // The view model must exist before initViewModel and loadPageData, which both use it.
        viewModel = createViewModel(ImViewModel.class);
        initViewModel();
        loadPageData();
    }

    private void initView() {
        titleBarLayout = findViewById(R.id.group_member_title_bar);
        tvStatus = findViewById(R.id.tvMemberGroupStatus);
        tvExpireValue = findViewById(R.id.tvMemberGroupExpireValue);
        tvMonthlyPrice = findViewById(R.id.tvMemberGroupPrice);
        tvMemberLimit = findViewById(R.id.tvMemberGroupLimit);
        tvRenewHint = findViewById(R.id.tvMemberGroupHint);
        tvAction = findViewById(R.id.tvMemberGroupAction);

        titleBarLayout.setTitle(getString(R.string.upgrade_super_group), ITitleBarLayout.Position.MIDDLE);
        titleBarLayout.getLeftIcon().setOnClickListener(v -> finish());
        tvMemberLimit.setText(getString(R.string.member_group_member_limit, String.valueOf(Constant.getMaxGroupMemberCount())));

        // These run before any data arrives, so the page first shows the inactive status, a "--"
        // price and the open button.
        updateStatusSection();
        updatePriceSection();
        updateActionSection();

        tvAction.setOnClickListener(v -> {
            // Unlimited groups are a no-op here, on top of the button being disabled by
            // updateActionSection.
            if (TextUtils.isEmpty(groupId) || isNotificationGroup(groupId) || isUnlimited()) {
                return;
            }
            renewForActiveGroup = isActive();
            startRenewPayPasswordFlow();
        });
    }

    private void initViewModel() {
        viewModel.getGroupSuperValidTimeLV().observe(this, bean -> {
            validTimeBean = bean;
            updateStatusSection();
            updateActionSection();
            // Each of the two initial responses decrements the counter once; this one also answers
            // the single refresh after a renewal.
            completePendingRequest();
        });

        viewModel.getConfigBeanLV().observe(this, bean -> {
            configBean = bean;
            updatePriceSection();
            completePendingRequest();
        });

        viewModel.getRenewGroupLV().observe(this, success -> {
            hideProgress();
            if (Boolean.TRUE.equals(success)) {
                ToastUtil.toastShortMessage(getString(renewForActiveGroup
                        ? R.string.member_group_renew_success
                        : R.string.member_group_open_success));
                setResult(RESULT_OK);
                // Only the valid-time request is reissued, so one response clears the progress;
                // the price config is not refetched.
                pendingRequestCount = 1;
                showProgress();
                viewModel.getGroupSuperValidTime(groupId);
            }
        });
    }

    private void loadPageData() {
        if (isNotificationGroup(groupId)) {
            return;
        }
        pendingRequestCount = 2;
        showProgress();
        viewModel.getGroupSuperValidTime(groupId);
        viewModel.getCoinConfigInfo();
    }

    private void completePendingRequest() {
        // The guard keeps the counter from going negative when a response arrives with nothing
        // outstanding.
        if (pendingRequestCount > 0) {
            pendingRequestCount--;
            if (pendingRequestCount == 0) {
                hideProgress();
            }
        }
    }

    private void updateStatusSection() {
        if (isActive()) {
            tvStatus.setText(R.string.member_group_status_active);
            // An active group with an empty end time is shown as unlimited, which is the same
            // condition isUnlimited tests.
            tvExpireValue.setText(TextUtils.isEmpty(validTimeBean.getSuperGroupEndTime())
                    ? getString(R.string.member_group_unlimited) : validTimeBean.getSuperGroupEndTime());
        } else {
            tvStatus.setText(R.string.member_group_status_inactive);
            tvExpireValue.setText(R.string.member_group_not_opened);
        }
    }

    private void updatePriceSection() {
        String priceText = "--";
        if (configBean != null) {
            // "0.##" drops trailing zeros and keeps at most two decimals: 30.0 becomes "30", 12.5
            // becomes "12.5" and 9.999 rounds to "10".
            DecimalFormat priceFormat = new DecimalFormat("0.##");
            priceText = priceFormat.format(configBean.getSuperGroupPrice());
        }
        tvMonthlyPrice.setText(getString(R.string.member_group_monthly_cost, priceText));
    }

    private void updateActionSection() {
        if (isUnlimited()) {
            tvAction.setText(R.string.member_group_action_done);
            tvAction.setEnabled(false);
            // Dimmed as well as disabled, so the finished state is visible.
            tvAction.setAlpha(0.55f);
            tvRenewHint.setText(R.string.member_group_unlimited_hint);
        } else {
            tvAction.setEnabled(true);
            tvAction.setAlpha(1f);
            if (isActive()) {
                tvAction.setText(R.string.member_group_action_renew);
                tvRenewHint.setText(R.string.member_group_renew_hint);
            } else {
                tvAction.setText(R.string.member_group_action_open);
                tvRenewHint.setText(R.string.member_group_open_hint);
            }
        }
    }

    private boolean isActive() {
        // A flag of 1 means active; any other flag, or no data yet, counts as inactive.
        return validTimeBean != null && validTimeBean.getSuperGroupFlag() == 1;
    }

    private boolean isUnlimited() {
        return isActive() && TextUtils.isEmpty(validTimeBean.getSuperGroupEndTime());
    }

    private boolean isNotificationGroup(String groupId) {
        // Ids with this prefix are turned away in onCreate and ignored by every action path.
        return !TextUtils.isEmpty(groupId) && groupId.startsWith("@TGS#_");
    }

    private void startRenewPayPasswordFlow() {
        if (isNotificationGroup(groupId)) {
            return;
        }
        // An existing pay password goes straight to the dialog; otherwise the user must set one
        // first.
        if (UserManager.INSTANCE.getLocalUser() != null
                && !TextUtils.isEmpty(UserManager.INSTANCE.getLocalUser().getPayPassword())) {
            showRenewPayPwdDialog();
        } else {
            pendingRenewAction = true;
            Intent intent = new Intent();
            // The target screen is named by a class-name string inside this app's package, so a
            // missing class only fails at launch.
            intent.setClassName(getPackageName(), "com.welvozo.lanma.wallet.SetPayPwdActivity");
            intent.putExtra("passwordType", 1);
            try {
                startActivityForResult(intent, REQUEST_SET_PAY_PASSWORD);
            } catch (Exception e) {
                pendingRenewAction = false;
                ToastUtil.toastShortMessage("无法打开设置支付密码页面");
            }
        }
    }

    private void showRenewPayPwdDialog() {
        if (isNotificationGroup(groupId)) {
            return;
        }
        // onChange does nothing; only the completed password reaches renewGroup, and the renew
        // observer hides the progress shown here.
        CustomDialogUtils.Companion.getInstance().showPwdDialog(this, "", new OnPwdChangeListener() {
            @Override
            public void onChange(@Nullable String s, @Nullable Object o) {

            }

            @Override
            public void onPasswordComplete(@Nullable String s, @Nullable Object o) {
                showProgress();
                viewModel.renewGroup(groupId, s);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SET_PAY_PASSWORD) {
            // The flow resumes only if the user actually set a password and this flow started the
            // screen; the flag is cleared either way.
            if (resultCode == RESULT_OK && pendingRenewAction) {
                showRenewPayPwdDialog();
            }
            pendingRenewAction = false;
        }
    }
}
