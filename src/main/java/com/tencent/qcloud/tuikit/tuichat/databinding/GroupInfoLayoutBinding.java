/*
 * Holds typed, non-null references to the views of the group_info_layout resource so callers reach
 * each one through a field instead of repeated ID lookups. The inflate overloads turn the layout
 * into a view tree, optionally add it to a parent, and pass its root to bind. bind looks up every
 * required child by resource ID in a fixed order. Only when all lookups succeed does it hand them
 * to the private constructor, which stores each in a final field. If any child is absent, bind
 * throws a NullPointerException naming the first missing ID instead of returning a partly filled
 * binding.
 */
package com.tencent.qcloud.tuikit.tuichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.qcloud.tuikit.timcommon.component.LineControllerView;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.gatherimage.ShadeImageView;
import com.tencent.qcloud.tuikit.tuichat.R;

/**
 * Meets the ViewBinding getRoot contract through the private rootView field. Every other field is
 * public, final and set once, so an instance never changes after bind returns and holds no state
 * beyond these view references.
 */
public final class GroupInfoLayoutBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot. Its type is LinearLayout because bind casts the root
   * it receives to that class, so a layout whose top-level element is another view class makes
   * bind fail with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public field below, non-null by construction: bind returns an instance only after
   * the lookup for this field's ID found a view, so readers need no null checks.
   */
  @NonNull
  public final LineControllerView blockGroupMsg;

  /**
   * Typed as plain View, so any view class carrying this ID satisfies bind, which checks only that
   * it is present; the same holds for the other fields declared as View.
   */
  @NonNull
  public final View blockGroupMsgDivider;

  @NonNull
  public final LineControllerView chatBackground;

  @NonNull
  public final LineControllerView chatToTopSwitch;

  @NonNull
  public final LinearLayout extensionSettingsContainer;

  @NonNull
  public final TextView groupAccount;

  @NonNull
  public final TextView groupAccountTag;

  @NonNull
  public final RelativeLayout groupAvatarArea;

  @NonNull
  public final ImageView groupAvatarArrow;

  @NonNull
  public final TextView groupAvatarLabel;

  @NonNull
  public final RelativeLayout groupClearMsgButton;

  @NonNull
  public final ImageView groupCodeArrow;

  @NonNull
  public final LineControllerView groupComplaint;

  @NonNull
  public final RelativeLayout groupDetailArea;

  @NonNull
  public final ImageView groupDetailArrow;

  @NonNull
  public final TextView groupDissolveButton;

  /**
   * Declared as ShadeImageView rather than ImageView, so the view with this ID in the layout must
   * be that class or a subclass. The assignment in bind casts the looked-up view, and a view of
   * another type makes bind throw ClassCastException rather than the missing-view
   * NullPointerException.
   */
  @NonNull
  public final ShadeImageView groupIcon;

  @NonNull
  public final TextView groupIdLabel;

  @NonNull
  public final TextView groupInfoSectionTitle;

  /**
   * Comes from the shared component package like LineControllerView, and the same type rule as for
   * groupIcon applies to the view found for this ID.
   */
  @NonNull
  public final TitleBarLayout groupInfoTitleBar;

  @NonNull
  public final LineControllerView groupInvitationConfirmation;

  @NonNull
  public final View groupInvitationConfirmationDivider;

  @NonNull
  public final TextView groupManageSectionTitle;

  @NonNull
  public final LineControllerView groupMemberBar;

  @NonNull
  public final LinearLayout groupMemberContainer;

  @NonNull
  public final FrameLayout groupMemberGridContainer;

  @NonNull
  public final TextView groupName;

  @NonNull
  public final FrameLayout groupNameAction;

  @NonNull
  public final RelativeLayout groupNameArea;

  @NonNull
  public final ImageView groupNameArrow;

  @NonNull
  public final TextView groupNameLabel;

  @NonNull
  public final TextView groupNameViewButton;

  @NonNull
  public final RelativeLayout groupNotice;

  @NonNull
  public final ImageView groupNoticeArrow;

  @NonNull
  public final TextView groupNoticeLabel;

  @NonNull
  public final TextView groupNoticeText;

  @NonNull
  public final LinearLayout groupProfileBottomExtensionList;

  @NonNull
  public final View groupQrCodeDivider;

  @NonNull
  public final TextView groupQrCodeLabel;

  @NonNull
  public final LineControllerView groupQrCodeSwitch;

  @NonNull
  public final LineControllerView groupRemark;

  @NonNull
  public final View groupReminderWordDivider;

  @NonNull
  public final LineControllerView groupReminderWordSetting;

  @NonNull
  public final View groupReminderWordSettingDivider;

  @NonNull
  public final LineControllerView groupReminderWordSwitch;

  @NonNull
  public final RelativeLayout groupSyncClearMsgButton;

  @NonNull
  public final View groupSyncClearMsgDivider;

  @NonNull
  public final TextView groupSyncClearMsgLabel;

  @NonNull
  public final TextView groupTransferButton;

  @NonNull
  public final LineControllerView groupTypeBar;

  @NonNull
  public final RelativeLayout layoutFold;

  @NonNull
  public final LineControllerView msgRevOption;

  @NonNull
  public final RelativeLayout rlGroupCode;

  @NonNull
  public final LineControllerView searchChatRecord;

  @NonNull
  public final LineControllerView selfNicknameBar;

  @NonNull
  public final LinearLayout warningExtensionList;

  /**
   * Private, so bind is the only way to create an instance, and that is what guarantees the
   * non-null fields. The parameters are positional and many share a type, such as the
   * LineControllerView and TextView ones. Swapping two same-typed arguments here or in the call in
   * bind still compiles but silently binds views to the wrong fields. A new view therefore needs
   * matching positions in the field list, this parameter list, the assignments and that call.
   */
  private GroupInfoLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LineControllerView blockGroupMsg, @NonNull View blockGroupMsgDivider,
      @NonNull LineControllerView chatBackground, @NonNull LineControllerView chatToTopSwitch,
      @NonNull LinearLayout extensionSettingsContainer, @NonNull TextView groupAccount,
      @NonNull TextView groupAccountTag, @NonNull RelativeLayout groupAvatarArea,
      @NonNull ImageView groupAvatarArrow, @NonNull TextView groupAvatarLabel,
      @NonNull RelativeLayout groupClearMsgButton, @NonNull ImageView groupCodeArrow,
      @NonNull LineControllerView groupComplaint, @NonNull RelativeLayout groupDetailArea,
      @NonNull ImageView groupDetailArrow,
      @NonNull TextView groupDissolveButton, @NonNull ShadeImageView groupIcon,
      @NonNull TextView groupIdLabel, @NonNull TextView groupInfoSectionTitle,
      @NonNull TitleBarLayout groupInfoTitleBar, @NonNull LineControllerView groupInvitationConfirmation,
      @NonNull View groupInvitationConfirmationDivider, @NonNull TextView groupManageSectionTitle,
      @NonNull LineControllerView groupMemberBar, @NonNull LinearLayout groupMemberContainer,
      @NonNull FrameLayout groupMemberGridContainer, @NonNull TextView groupName,
      @NonNull FrameLayout groupNameAction, @NonNull RelativeLayout groupNameArea,
      @NonNull ImageView groupNameArrow, @NonNull TextView groupNameLabel,
      @NonNull TextView groupNameViewButton, @NonNull RelativeLayout groupNotice,
      @NonNull ImageView groupNoticeArrow, @NonNull TextView groupNoticeLabel,
      @NonNull TextView groupNoticeText, @NonNull LinearLayout groupProfileBottomExtensionList,
      @NonNull View groupQrCodeDivider, @NonNull TextView groupQrCodeLabel,
      @NonNull LineControllerView groupQrCodeSwitch, @NonNull LineControllerView groupRemark,
      @NonNull View groupReminderWordDivider, @NonNull LineControllerView groupReminderWordSetting,
      @NonNull View groupReminderWordSettingDivider,
      @NonNull LineControllerView groupReminderWordSwitch,
      @NonNull RelativeLayout groupSyncClearMsgButton, @NonNull View groupSyncClearMsgDivider,
      @NonNull TextView groupSyncClearMsgLabel, @NonNull TextView groupTransferButton,
      @NonNull LineControllerView groupTypeBar, @NonNull RelativeLayout layoutFold,
      @NonNull LineControllerView msgRevOption, @NonNull RelativeLayout rlGroupCode,
      @NonNull LineControllerView searchChatRecord, @NonNull LineControllerView selfNicknameBar,
      @NonNull LinearLayout warningExtensionList) {
    // Plain assignments only: no listener, visibility or text is set here, so the views keep
    // whatever state the inflated layout gave them.
    this.rootView = rootView;
    this.blockGroupMsg = blockGroupMsg;
    this.blockGroupMsgDivider = blockGroupMsgDivider;
    this.chatBackground = chatBackground;
    this.chatToTopSwitch = chatToTopSwitch;
    this.extensionSettingsContainer = extensionSettingsContainer;
    this.groupAccount = groupAccount;
    this.groupAccountTag = groupAccountTag;
    this.groupAvatarArea = groupAvatarArea;
    this.groupAvatarArrow = groupAvatarArrow;
    this.groupAvatarLabel = groupAvatarLabel;
    this.groupClearMsgButton = groupClearMsgButton;
    this.groupCodeArrow = groupCodeArrow;
    this.groupComplaint = groupComplaint;
    this.groupDetailArea = groupDetailArea;
    this.groupDetailArrow = groupDetailArrow;
    this.groupDissolveButton = groupDissolveButton;
    this.groupIcon = groupIcon;
    this.groupIdLabel = groupIdLabel;
    this.groupInfoSectionTitle = groupInfoSectionTitle;
    this.groupInfoTitleBar = groupInfoTitleBar;
    this.groupInvitationConfirmation = groupInvitationConfirmation;
    this.groupInvitationConfirmationDivider = groupInvitationConfirmationDivider;
    this.groupManageSectionTitle = groupManageSectionTitle;
    this.groupMemberBar = groupMemberBar;
    this.groupMemberContainer = groupMemberContainer;
    this.groupMemberGridContainer = groupMemberGridContainer;
    this.groupName = groupName;
    this.groupNameAction = groupNameAction;
    this.groupNameArea = groupNameArea;
    this.groupNameArrow = groupNameArrow;
    this.groupNameLabel = groupNameLabel;
    this.groupNameViewButton = groupNameViewButton;
    this.groupNotice = groupNotice;
    this.groupNoticeArrow = groupNoticeArrow;
    this.groupNoticeLabel = groupNoticeLabel;
    this.groupNoticeText = groupNoticeText;
    this.groupProfileBottomExtensionList = groupProfileBottomExtensionList;
    this.groupQrCodeDivider = groupQrCodeDivider;
    this.groupQrCodeLabel = groupQrCodeLabel;
    this.groupQrCodeSwitch = groupQrCodeSwitch;
    this.groupRemark = groupRemark;
    this.groupReminderWordDivider = groupReminderWordDivider;
    this.groupReminderWordSetting = groupReminderWordSetting;
    this.groupReminderWordSettingDivider = groupReminderWordSettingDivider;
    this.groupReminderWordSwitch = groupReminderWordSwitch;
    this.groupSyncClearMsgButton = groupSyncClearMsgButton;
    this.groupSyncClearMsgDivider = groupSyncClearMsgDivider;
    this.groupSyncClearMsgLabel = groupSyncClearMsgLabel;
    this.groupTransferButton = groupTransferButton;
    this.groupTypeBar = groupTypeBar;
    this.layoutFold = layoutFold;
    this.msgRevOption = msgRevOption;
    this.rlGroupCode = rlGroupCode;
    this.searchChatRecord = searchChatRecord;
    this.selfNicknameBar = selfNicknameBar;
    this.warningExtensionList = warningExtensionList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout object that was given to bind, so every public field refers to
    // a view inside this tree.
    return rootView;
  }

  @NonNull
  public static GroupInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for when no parent exists yet: it passes a null parent and false, so the
    // root stays detached and its layout parameters are not built for any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attachToParent is true. LayoutInflater
    // returns the parent instead of the layout root when it attaches, and bind needs the layout
    // root. A non-null parent still lets the inflater build layout parameters of the parent's type
    // for the root.
    View root = inflater.inflate(R.layout.group_info_layout, parent, false);
    // When attachToParent is true the parent is used directly, so callers must pass a non-null
    // parent in that case. The root is added as the parent's last child, keeping the layout
    // parameters from inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a bind failure here leaves the root already added to
    // the parent.
    return bind(root);
  }

  /**
   * Accepts any view whose own class is LinearLayout and whose tree holds all required IDs below
   * it. It serves a view tree inflated elsewhere as well as the inflate overloads above. Each call
   * repeats every lookup and returns a new instance.
   */
  @NonNull
  public static GroupInfoLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported by its ID.
    int id;
    // The labeled block gives one exit for every failed lookup: break missingId skips the return
    // and falls through to the error path below, where id still holds the ID whose lookup just
    // failed. For example, if group_icon is absent, the sixteen lookups from block_group_msg
    // through group_dissolve_button succeed. Then id is set to R.id.group_icon, the lookup yields
    // null and the break reports that ID.
    missingId: {
      // id is assigned before each lookup rather than after, which lets the error path name the ID
      // that failed. The lookups run in alphabetical order of ID name, so when several views are
      // missing the earliest name is reported, e.g. chat_background before group_name.
      id = R.id.block_group_msg;
      // The generic lookup returns whatever type the variable declares, so the assignment casts. A
      // view with this ID but of an unrelated class throws ClassCastException here instead of
      // taking the missing-view path. A null result means no view with this ID exists below
      // rootView.
      LineControllerView blockGroupMsg = ViewBindings.findChildViewById(rootView, id);
      if (blockGroupMsg == null) {
        break missingId;
      }

      id = R.id.block_group_msg_divider;
      View blockGroupMsgDivider = ViewBindings.findChildViewById(rootView, id);
      if (blockGroupMsgDivider == null) {
        break missingId;
      }

      id = R.id.chat_background;
      LineControllerView chatBackground = ViewBindings.findChildViewById(rootView, id);
      if (chatBackground == null) {
        break missingId;
      }

      id = R.id.chat_to_top_switch;
      LineControllerView chatToTopSwitch = ViewBindings.findChildViewById(rootView, id);
      if (chatToTopSwitch == null) {
        break missingId;
      }

      id = R.id.extension_settings_container;
      LinearLayout extensionSettingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (extensionSettingsContainer == null) {
        break missingId;
      }

      id = R.id.group_account;
      TextView groupAccount = ViewBindings.findChildViewById(rootView, id);
      if (groupAccount == null) {
        break missingId;
      }

      id = R.id.group_account_tag;
      TextView groupAccountTag = ViewBindings.findChildViewById(rootView, id);
      if (groupAccountTag == null) {
        break missingId;
      }

      id = R.id.group_avatar_area;
      RelativeLayout groupAvatarArea = ViewBindings.findChildViewById(rootView, id);
      if (groupAvatarArea == null) {
        break missingId;
      }

      id = R.id.group_avatar_arrow;
      ImageView groupAvatarArrow = ViewBindings.findChildViewById(rootView, id);
      if (groupAvatarArrow == null) {
        break missingId;
      }

      id = R.id.group_avatar_label;
      TextView groupAvatarLabel = ViewBindings.findChildViewById(rootView, id);
      if (groupAvatarLabel == null) {
        break missingId;
      }

      id = R.id.group_clear_msg_button;
      RelativeLayout groupClearMsgButton = ViewBindings.findChildViewById(rootView, id);
      if (groupClearMsgButton == null) {
        break missingId;
      }

      id = R.id.group_code_arrow;
      ImageView groupCodeArrow = ViewBindings.findChildViewById(rootView, id);
      if (groupCodeArrow == null) {
        break missingId;
      }

      id = R.id.group_complaint;
      LineControllerView groupComplaint = ViewBindings.findChildViewById(rootView, id);
      if (groupComplaint == null) {
        break missingId;
      }

      id = R.id.group_detail_area;
      RelativeLayout groupDetailArea = ViewBindings.findChildViewById(rootView, id);
      if (groupDetailArea == null) {
        break missingId;
      }

      id = R.id.group_detail_arrow;
      ImageView groupDetailArrow = ViewBindings.findChildViewById(rootView, id);
      if (groupDetailArrow == null) {
        break missingId;
      }

      id = R.id.group_dissolve_button;
      TextView groupDissolveButton = ViewBindings.findChildViewById(rootView, id);
      if (groupDissolveButton == null) {
        break missingId;
      }

      id = R.id.group_icon;
      ShadeImageView groupIcon = ViewBindings.findChildViewById(rootView, id);
      if (groupIcon == null) {
        break missingId;
      }

      id = R.id.group_id_label;
      TextView groupIdLabel = ViewBindings.findChildViewById(rootView, id);
      if (groupIdLabel == null) {
        break missingId;
      }

      id = R.id.group_info_section_title;
      TextView groupInfoSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoSectionTitle == null) {
        break missingId;
      }

      id = R.id.group_info_title_bar;
      TitleBarLayout groupInfoTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoTitleBar == null) {
        break missingId;
      }

      id = R.id.group_invitation_confirmation;
      LineControllerView groupInvitationConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (groupInvitationConfirmation == null) {
        break missingId;
      }

      id = R.id.group_invitation_confirmation_divider;
      View groupInvitationConfirmationDivider = ViewBindings.findChildViewById(rootView, id);
      if (groupInvitationConfirmationDivider == null) {
        break missingId;
      }

      id = R.id.group_manage_section_title;
      TextView groupManageSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupManageSectionTitle == null) {
        break missingId;
      }

      id = R.id.group_member_bar;
      LineControllerView groupMemberBar = ViewBindings.findChildViewById(rootView, id);
      if (groupMemberBar == null) {
        break missingId;
      }

      id = R.id.group_member_container;
      LinearLayout groupMemberContainer = ViewBindings.findChildViewById(rootView, id);
      if (groupMemberContainer == null) {
        break missingId;
      }

      // Looked up after group_member_container because of name order, not layout nesting. Each
      // lookup searches below rootView on its own and none depends on another, so where a view
      // sits in the tree does not affect this sequence.
      id = R.id.group_member_grid_container;
      FrameLayout groupMemberGridContainer = ViewBindings.findChildViewById(rootView, id);
      if (groupMemberGridContainer == null) {
        break missingId;
      }

      id = R.id.group_name;
      TextView groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.group_name_action;
      FrameLayout groupNameAction = ViewBindings.findChildViewById(rootView, id);
      if (groupNameAction == null) {
        break missingId;
      }

      id = R.id.group_name_area;
      RelativeLayout groupNameArea = ViewBindings.findChildViewById(rootView, id);
      if (groupNameArea == null) {
        break missingId;
      }

      id = R.id.group_name_arrow;
      ImageView groupNameArrow = ViewBindings.findChildViewById(rootView, id);
      if (groupNameArrow == null) {
        break missingId;
      }

      id = R.id.group_name_label;
      TextView groupNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (groupNameLabel == null) {
        break missingId;
      }

      id = R.id.group_name_view_button;
      TextView groupNameViewButton = ViewBindings.findChildViewById(rootView, id);
      if (groupNameViewButton == null) {
        break missingId;
      }

      id = R.id.group_notice;
      RelativeLayout groupNotice = ViewBindings.findChildViewById(rootView, id);
      if (groupNotice == null) {
        break missingId;
      }

      id = R.id.group_notice_arrow;
      ImageView groupNoticeArrow = ViewBindings.findChildViewById(rootView, id);
      if (groupNoticeArrow == null) {
        break missingId;
      }

      id = R.id.group_notice_label;
      TextView groupNoticeLabel = ViewBindings.findChildViewById(rootView, id);
      if (groupNoticeLabel == null) {
        break missingId;
      }

      id = R.id.group_notice_text;
      TextView groupNoticeText = ViewBindings.findChildViewById(rootView, id);
      if (groupNoticeText == null) {
        break missingId;
      }

      id = R.id.group_profile_bottom_extension_list;
      LinearLayout groupProfileBottomExtensionList = ViewBindings.findChildViewById(rootView, id);
      if (groupProfileBottomExtensionList == null) {
        break missingId;
      }

      id = R.id.group_qr_code_divider;
      View groupQrCodeDivider = ViewBindings.findChildViewById(rootView, id);
      if (groupQrCodeDivider == null) {
        break missingId;
      }

      id = R.id.group_qr_code_label;
      TextView groupQrCodeLabel = ViewBindings.findChildViewById(rootView, id);
      if (groupQrCodeLabel == null) {
        break missingId;
      }

      id = R.id.group_qr_code_switch;
      LineControllerView groupQrCodeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (groupQrCodeSwitch == null) {
        break missingId;
      }

      id = R.id.group_remark;
      LineControllerView groupRemark = ViewBindings.findChildViewById(rootView, id);
      if (groupRemark == null) {
        break missingId;
      }

      id = R.id.group_reminder_word_divider;
      View groupReminderWordDivider = ViewBindings.findChildViewById(rootView, id);
      if (groupReminderWordDivider == null) {
        break missingId;
      }

      id = R.id.group_reminder_word_setting;
      LineControllerView groupReminderWordSetting = ViewBindings.findChildViewById(rootView, id);
      if (groupReminderWordSetting == null) {
        break missingId;
      }

      id = R.id.group_reminder_word_setting_divider;
      View groupReminderWordSettingDivider = ViewBindings.findChildViewById(rootView, id);
      if (groupReminderWordSettingDivider == null) {
        break missingId;
      }

      id = R.id.group_reminder_word_switch;
      LineControllerView groupReminderWordSwitch = ViewBindings.findChildViewById(rootView, id);
      if (groupReminderWordSwitch == null) {
        break missingId;
      }

      id = R.id.group_sync_clear_msg_button;
      RelativeLayout groupSyncClearMsgButton = ViewBindings.findChildViewById(rootView, id);
      if (groupSyncClearMsgButton == null) {
        break missingId;
      }

      id = R.id.group_sync_clear_msg_divider;
      View groupSyncClearMsgDivider = ViewBindings.findChildViewById(rootView, id);
      if (groupSyncClearMsgDivider == null) {
        break missingId;
      }

      id = R.id.group_sync_clear_msg_label;
      TextView groupSyncClearMsgLabel = ViewBindings.findChildViewById(rootView, id);
      if (groupSyncClearMsgLabel == null) {
        break missingId;
      }

      id = R.id.group_transfer_button;
      TextView groupTransferButton = ViewBindings.findChildViewById(rootView, id);
      if (groupTransferButton == null) {
        break missingId;
      }

      id = R.id.group_type_bar;
      LineControllerView groupTypeBar = ViewBindings.findChildViewById(rootView, id);
      if (groupTypeBar == null) {
        break missingId;
      }

      // From here the IDs no longer start with group_, yet they keep their alphabetical place.
      // Inserting a new ID where its name sorts keeps the rule for which missing ID gets reported
      // predictable.
      id = R.id.layout_fold;
      RelativeLayout layoutFold = ViewBindings.findChildViewById(rootView, id);
      if (layoutFold == null) {
        break missingId;
      }

      id = R.id.msg_rev_option;
      LineControllerView msgRevOption = ViewBindings.findChildViewById(rootView, id);
      if (msgRevOption == null) {
        break missingId;
      }

      id = R.id.rl_group_code;
      RelativeLayout rlGroupCode = ViewBindings.findChildViewById(rootView, id);
      if (rlGroupCode == null) {
        break missingId;
      }

      id = R.id.search_chat_record;
      LineControllerView searchChatRecord = ViewBindings.findChildViewById(rootView, id);
      if (searchChatRecord == null) {
        break missingId;
      }

      id = R.id.self_nickname_bar;
      LineControllerView selfNicknameBar = ViewBindings.findChildViewById(rootView, id);
      if (selfNicknameBar == null) {
        break missingId;
      }

      // Last lookup: passing this check means every required view was found, the only condition
      // under which the constructor call below runs.
      id = R.id.warning_extension_list;
      LinearLayout warningExtensionList = ViewBindings.findChildViewById(rootView, id);
      if (warningExtensionList == null) {
        break missingId;
      }

      // The cast of rootView to LinearLayout happens only here, after every lookup succeeded. A
      // root of another class therefore fails with ClassCastException rather than with the
      // missing-view error. The arguments must follow the constructor's parameter order exactly.
      return new GroupInfoLayoutBinding((LinearLayout) rootView, blockGroupMsg,
          blockGroupMsgDivider, chatBackground, chatToTopSwitch, extensionSettingsContainer,
          groupAccount, groupAccountTag, groupAvatarArea, groupAvatarArrow, groupAvatarLabel,
          groupClearMsgButton, groupCodeArrow, groupComplaint, groupDetailArea, groupDetailArrow,
          groupDissolveButton, groupIcon, groupIdLabel,
          groupInfoSectionTitle, groupInfoTitleBar, groupInvitationConfirmation,
          groupInvitationConfirmationDivider, groupManageSectionTitle, groupMemberBar,
          groupMemberContainer, groupMemberGridContainer, groupName, groupNameAction,
          groupNameArea, groupNameArrow, groupNameLabel,
          groupNameViewButton, groupNotice, groupNoticeArrow, groupNoticeLabel, groupNoticeText,
          groupProfileBottomExtensionList,
          groupQrCodeDivider, groupQrCodeLabel, groupQrCodeSwitch, groupRemark,
          groupReminderWordDivider, groupReminderWordSetting, groupReminderWordSettingDivider,
          groupReminderWordSwitch, groupSyncClearMsgButton, groupSyncClearMsgDivider,
          groupSyncClearMsgLabel, groupTransferButton, groupTypeBar, layoutFold, msgRevOption,
          rlGroupCode, searchChatRecord, selfNicknameBar, warningExtensionList);
    }
    // Reached only through a break, with id holding the failed ID. getResourceName turns it into
    // the full name in package:type/entry form, so the message ends in id/group_icon rather than a
    // bare number. It resolves through rootView's resources, so the ID must be known there.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returning null, so callers of bind and inflate get either a complete
    // binding or an exception, never a partly filled one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
