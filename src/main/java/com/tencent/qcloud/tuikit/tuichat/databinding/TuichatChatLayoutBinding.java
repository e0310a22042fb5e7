/*
 * Binds the main chat screen layout. Its RelativeLayout root holds a title bar, a message list, an
 * input view, two notice panels, a pinned-message view, several containers and smaller image and
 * text views, each of the 27 exposed as a typed final field. Callers either use one of the two
 * inflate overloads, which both end in bind, or call bind on a tree they already inflated. bind
 * resolves every child id under the root in a fixed order and builds the instance only when all
 * are present. Once construction returns, no field is null.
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

import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.classicui.component.noticelayout.NoticeLayout;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.input.InputView;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.MessageRecyclerView;
import com.tencent.qcloud.tuikit.tuichat.component.pinned.GroupPinnedView;

public final class TuichatChatLayoutBinding implements ViewBinding {
  /**
   * Reached only through getRoot. It is the same object bind received, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final ImageView chatBackgroundView;

  /**
   * chatGroupApplyLayout and chatNoticeLayout share the NoticeLayout type, so only their ids keep
   * them apart. Swapping the two id constants in bind would still compile and would silently swap
   * the fields.
   */
  @NonNull
  public final NoticeLayout chatGroupApplyLayout;

  /**
   * InputView, MessageRecyclerView, TitleBarLayout and GroupPinnedView are custom widgets. The
   * view under each id must be that class or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final InputView chatInputLayout;

  @NonNull
  public final MessageRecyclerView chatMessageLayout;

  @NonNull
  public final NoticeLayout chatNoticeLayout;

  @NonNull
  public final TitleBarLayout chatTitleBar;

  /**
   * chatTopExtensionLayout, customLayout, flInputFloat and shortcutContainer are all FrameLayouts.
   * The binding only finds them and adds no children to them.
   */
  @NonNull
  public final FrameLayout chatTopExtensionLayout;

  @NonNull
  public final FrameLayout customLayout;

  /**
   * deleteButton, forwardMergeButton and forwardOneByOneButton are typed as LinearLayout, so their
   * layout entries must be LinearLayouts.
   */
  @NonNull
  public final LinearLayout deleteButton;

  @NonNull
  public final FrameLayout flInputFloat;

  @NonNull
  public final LinearLayout forwardLayout;

  @NonNull
  public final LinearLayout forwardMergeButton;

  @NonNull
  public final LinearLayout forwardOneByOneButton;

  @NonNull
  public final GroupPinnedView groupPinnedMessageView;

  @NonNull
  public final TextView jumpMessageContent;

  @NonNull
  public final LinearLayout jumpMessageLayout;

  @NonNull
  public final ImageView recordingIcon;

  @NonNull
  public final TextView recordingTips;

  @NonNull
  public final RelativeLayout sensitiveWordBanner;

  @NonNull
  public final ImageView sensitiveWordClose;

  @NonNull
  public final ImageView sensitiveWordIcon;

  @NonNull
  public final TextView sensitiveWordText;

  @NonNull
  public final FrameLayout shortcutContainer;

  /**
   * Typed as plain View, so whatever widget class carries view_line passes the lookup without a
   * cast failure.
   */
  @NonNull
  public final View viewLine;

  @NonNull
  public final TextView voiceCountDownTv;

  @NonNull
  public final LinearLayout voiceRecordingView;

  private TuichatChatLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView arrowIcon, @NonNull ImageView chatBackgroundView,
      @NonNull NoticeLayout chatGroupApplyLayout, @NonNull InputView chatInputLayout,
      @NonNull MessageRecyclerView chatMessageLayout, @NonNull NoticeLayout chatNoticeLayout,
      @NonNull TitleBarLayout chatTitleBar, @NonNull FrameLayout chatTopExtensionLayout,
      @NonNull FrameLayout customLayout, @NonNull LinearLayout deleteButton,
      @NonNull FrameLayout flInputFloat, @NonNull LinearLayout forwardLayout,
      @NonNull LinearLayout forwardMergeButton, @NonNull LinearLayout forwardOneByOneButton,
      @NonNull GroupPinnedView groupPinnedMessageView, @NonNull TextView jumpMessageContent,
      @NonNull LinearLayout jumpMessageLayout, @NonNull ImageView recordingIcon,
      @NonNull TextView recordingTips, @NonNull RelativeLayout sensitiveWordBanner,
      @NonNull ImageView sensitiveWordClose, @NonNull ImageView sensitiveWordIcon,
      @NonNull TextView sensitiveWordText, @NonNull FrameLayout shortcutContainer,
      @NonNull View viewLine, @NonNull TextView voiceCountDownTv,
      @NonNull LinearLayout voiceRecordingView) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.chatBackgroundView = chatBackgroundView;
    this.chatGroupApplyLayout = chatGroupApplyLayout;
    this.chatInputLayout = chatInputLayout;
    this.chatMessageLayout = chatMessageLayout;
    this.chatNoticeLayout = chatNoticeLayout;
    this.chatTitleBar = chatTitleBar;
    this.chatTopExtensionLayout = chatTopExtensionLayout;
    this.customLayout = customLayout;
    this.deleteButton = deleteButton;
    this.flInputFloat = flInputFloat;
    this.forwardLayout = forwardLayout;
    this.forwardMergeButton = forwardMergeButton;
    this.forwardOneByOneButton = forwardOneByOneButton;
    this.groupPinnedMessageView = groupPinnedMessageView;
    this.jumpMessageContent = jumpMessageContent;
    this.jumpMessageLayout = jumpMessageLayout;
    this.recordingIcon = recordingIcon;
    this.recordingTips = recordingTips;
    this.sensitiveWordBanner = sensitiveWordBanner;
    this.sensitiveWordClose = sensitiveWordClose;
    this.sensitiveWordIcon = sensitiveWordIcon;
    this.sensitiveWordText = sensitiveWordText;
    this.shortcutContainer = shortcutContainer;
    this.viewLine = viewLine;
    this.voiceCountDownTv = voiceCountDownTv;
    this.voiceRecordingView = voiceRecordingView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TuichatChatLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no layout params to build for the root, so the root's
    // layout_ attributes in the XML are dropped until the view is added to a parent with params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TuichatChatLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. Inflating with false makes it return the new
    // root, which bind needs as its argument, instead of the parent, while the parent still
    // supplies layout params. addView then attaches the view by hand, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.tuichat_chat_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TuichatChatLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      // The lookups run in field order, and the first one that returns null ends the search. A
      // layout missing several views therefore reports only the earliest in this list, for example
      // arrow_icon before view_line.
      id = R.id.arrow_icon;
      // findChildViewById searches below the root, not the root itself, and returns null when the
      // id is absent. Its generic result is cast to the declared local type on assignment.
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.chat_background_view;
      // Each later step follows the same pattern: assign id, look up, break on null. Assigning id
      // before the lookup is what lets the error message name the right view.
      ImageView chatBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (chatBackgroundView == null) {
        break missingId;
      }

      id = R.id.chat_group_apply_layout;
      NoticeLayout chatGroupApplyLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatGroupApplyLayout == null) {
        break missingId;
      }

      id = R.id.chat_input_layout;
      InputView chatInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatInputLayout == null) {
        break missingId;
      }

      id = R.id.chat_message_layout;
      MessageRecyclerView chatMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageLayout == null) {
        break missingId;
      }

      id = R.id.chat_notice_layout;
      NoticeLayout chatNoticeLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatNoticeLayout == null) {
        break missingId;
      }

      id = R.id.chat_title_bar;
      TitleBarLayout chatTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (chatTitleBar == null) {
        break missingId;
      }

      id = R.id.chat_top_extension_layout;
      FrameLayout chatTopExtensionLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatTopExtensionLayout == null) {
        break missingId;
      }

      id = R.id.custom_layout;
      FrameLayout customLayout = ViewBindings.findChildViewById(rootView, id);
      if (customLayout == null) {
        break missingId;
      }

      id = R.id.delete_button;
      LinearLayout deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.fl_input_float;
      FrameLayout flInputFloat = ViewBindings.findChildViewById(rootView, id);
      if (flInputFloat == null) {
        break missingId;
      }

      id = R.id.forward_layout;
      LinearLayout forwardLayout = ViewBindings.findChildViewById(rootView, id);
      if (forwardLayout == null) {
        break missingId;
      }

      id = R.id.forward_merge_button;
      LinearLayout forwardMergeButton = ViewBindings.findChildViewById(rootView, id);
      if (forwardMergeButton == null) {
        break missingId;
      }

      id = R.id.forward_one_by_one_button;
      LinearLayout forwardOneByOneButton = ViewBindings.findChildViewById(rootView, id);
      if (forwardOneByOneButton == null) {
        break missingId;
      }

      id = R.id.group_pinned_message_view;
      GroupPinnedView groupPinnedMessageView = ViewBindings.findChildViewById(rootView, id);
      if (groupPinnedMessageView == null) {
        break missingId;
      }

      id = R.id.jump_message_content;
      TextView jumpMessageContent = ViewBindings.findChildViewById(rootView, id);
      if (jumpMessageContent == null) {
        break missingId;
      }

      id = R.id.jump_message_layout;
      LinearLayout jumpMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (jumpMessageLayout == null) {
        break missingId;
      }

      id = R.id.recording_icon;
      ImageView recordingIcon = ViewBindings.findChildViewById(rootView, id);
      if (recordingIcon == null) {
        break missingId;
      }

      id = R.id.recording_tips;
      TextView recordingTips = ViewBindings.findChildViewById(rootView, id);
      if (recordingTips == null) {
        break missingId;
      }

      id = R.id.sensitive_word_banner;
      RelativeLayout sensitiveWordBanner = ViewBindings.findChildViewById(rootView, id);
      if (sensitiveWordBanner == null) {
        break missingId;
      }

      id = R.id.sensitive_word_close;
      ImageView sensitiveWordClose = ViewBindings.findChildViewById(rootView, id);
      if (sensitiveWordClose == null) {
        break missingId;
      }

      id = R.id.sensitive_word_icon;
      ImageView sensitiveWordIcon = ViewBindings.findChildViewById(rootView, id);
      if (sensitiveWordIcon == null) {
        break missingId;
      }

      id = R.id.sensitive_word_text;
      TextView sensitiveWordText = ViewBindings.findChildViewById(rootView, id);
      if (sensitiveWordText == null) {
        break missingId;
      }

      id = R.id.shortcut_container;
      FrameLayout shortcutContainer = ViewBindings.findChildViewById(rootView, id);
      if (shortcutContainer == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.voice_count_down_tv;
      TextView voiceCountDownTv = ViewBindings.findChildViewById(rootView, id);
      if (voiceCountDownTv == null) {
        break missingId;
      }

      id = R.id.voice_recording_view;
      LinearLayout voiceRecordingView = ViewBindings.findChildViewById(rootView, id);
      if (voiceRecordingView == null) {
        break missingId;
      }

      // Every child is known to be non-null here. The cast throws ClassCastException if bind was
      // given a root that is not a RelativeLayout, for example the same children wrapped in a
      // LinearLayout.
      return new TuichatChatLayoutBinding((RelativeLayout) rootView, arrowIcon, chatBackgroundView,
          chatGroupApplyLayout, chatInputLayout, chatMessageLayout, chatNoticeLayout, chatTitleBar,
          chatTopExtensionLayout, customLayout, deleteButton, flInputFloat, forwardLayout,
          forwardMergeButton, forwardOneByOneButton, groupPinnedMessageView, jumpMessageContent,
          jumpMessageLayout, recordingIcon, recordingTips, sensitiveWordBanner, sensitiveWordClose,
          sensitiveWordIcon, sensitiveWordText, shortcutContainer, viewLine, voiceCountDownTv,
          voiceRecordingView);
    }
    // id still holds the constant whose lookup failed, because each step assigns it before
    // searching. getResourceName turns it into a package:id/name string for the message, so a
    // missing view_line gives a name ending in id/view_line.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown, not returned, so callers can never receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
