/*
 * Wraps the activity_friend_info_more layout, whose root is a FrameLayout, in one object with
 * typed references to seventeen child views: a ScrollView, a LinearLayout, fourteen TagLayout rows
 * and a TextView. Both inflate overloads inflate the layout and pass the root to bind. bind looks
 * the seventeen children up by id one after another and stops at the first absent one, throwing
 * with its name. A returned instance therefore has every field set and a FrameLayout root, unlike
 * the other layouts in this package, whose roots are ConstraintLayouts.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;
import com.welvozo.common.component.TagLayout;

public final class ActivityFriendInfoMoreBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot, typed as FrameLayout because bind casts the root
   * to that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ScrollView maxContair;

  @NonNull
  public final LinearLayout minContair;

  @NonNull
  public final TagLayout tagBlack;

  @NonNull
  public final TagLayout tagBlack2;

  @NonNull
  public final TagLayout tagClearRecord;

  @NonNull
  public final TagLayout tagComplaint;

  @NonNull
  public final TagLayout tagComplaint2;

  @NonNull
  public final TagLayout tagDeepBlack;

  @NonNull
  public final TagLayout tagDeepBlack2;

  @NonNull
  public final TagLayout tagMessageDistub;

  @NonNull
  public final TagLayout tagSearchChatRecord;

  @NonNull
  public final TagLayout tagShareGroup;

  @NonNull
  public final TagLayout tagShareToChat;

  @NonNull
  public final TagLayout tagShareToChat2;

  @NonNull
  public final TagLayout tagSyncClearRecord;

  @NonNull
  public final TagLayout tagTopChat;

  @NonNull
  public final TextView tvDelete;

  /**
   * Private, and the argument order must match the call at the end of bind exactly. Many arguments
   * share the TagLayout type, so a swapped pair would still compile but bind the wrong rows.
   */
  private ActivityFriendInfoMoreBinding(@NonNull FrameLayout rootView,
      @NonNull ScrollView maxContair, @NonNull LinearLayout minContair,
      @NonNull TagLayout tagBlack, @NonNull TagLayout tagBlack2,
      @NonNull TagLayout tagClearRecord, @NonNull TagLayout tagComplaint,
      @NonNull TagLayout tagComplaint2, @NonNull TagLayout tagDeepBlack,
      @NonNull TagLayout tagDeepBlack2, @NonNull TagLayout tagMessageDistub,
      @NonNull TagLayout tagSearchChatRecord, @NonNull TagLayout tagShareGroup,
      @NonNull TagLayout tagShareToChat, @NonNull TagLayout tagShareToChat2,
      @NonNull TagLayout tagSyncClearRecord, @NonNull TagLayout tagTopChat,
      @NonNull TextView tvDelete) {
    this.rootView = rootView;
    this.maxContair = maxContair;
    this.minContair = minContair;
    this.tagBlack = tagBlack;
    this.tagBlack2 = tagBlack2;
    this.tagClearRecord = tagClearRecord;
    this.tagComplaint = tagComplaint;
    this.tagComplaint2 = tagComplaint2;
    this.tagDeepBlack = tagDeepBlack;
    this.tagDeepBlack2 = tagDeepBlack2;
    this.tagMessageDistub = tagMessageDistub;
    this.tagSearchChatRecord = tagSearchChatRecord;
    this.tagShareGroup = tagShareGroup;
    this.tagShareToChat = tagShareToChat;
    this.tagShareToChat2 = tagShareToChat2;
    this.tagSyncClearRecord = tagSyncClearRecord;
    this.tagTopChat = tagTopChat;
    this.tvDelete = tvDelete;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same view that was passed to bind, now typed as FrameLayout.
    return rootView;
  }

  @NonNull
  public static ActivityFriendInfoMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the root comes back detached and without parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFriendInfoMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies only layout params. Attaching is done by hand below, so
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_friend_info_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFriendInfoMoreBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The seventeen lookups run in the order written, and each failure breaks straight out with id
    // still set to the id just tried.
    missingId: {
      // The containers are checked before any row. A layout missing both maxContair and a tag row
      // reports only maxContair.
      id = R.id.maxContair;
      ScrollView maxContair = ViewBindings.findChildViewById(rootView, id);
      if (maxContair == null) {
        break missingId;
      }

      id = R.id.minContair;
      LinearLayout minContair = ViewBindings.findChildViewById(rootView, id);
      if (minContair == null) {
        break missingId;
      }

      id = R.id.tagBlack;
      TagLayout tagBlack = ViewBindings.findChildViewById(rootView, id);
      if (tagBlack == null) {
        break missingId;
      }

      // Each numbered variant, such as tagBlack2, has its own id and is checked separately from
      // its unnumbered counterpart. Either one missing stops the checks.
      id = R.id.tagBlack2;
      TagLayout tagBlack2 = ViewBindings.findChildViewById(rootView, id);
      if (tagBlack2 == null) {
        break missingId;
      }

      id = R.id.tagClearRecord;
      TagLayout tagClearRecord = ViewBindings.findChildViewById(rootView, id);
      if (tagClearRecord == null) {
        break missingId;
      }

      id = R.id.tagComplaint;
      TagLayout tagComplaint = ViewBindings.findChildViewById(rootView, id);
      if (tagComplaint == null) {
        break missingId;
      }

      id = R.id.tagComplaint2;
      TagLayout tagComplaint2 = ViewBindings.findChildViewById(rootView, id);
      if (tagComplaint2 == null) {
        break missingId;
      }

      id = R.id.tagDeepBlack;
      TagLayout tagDeepBlack = ViewBindings.findChildViewById(rootView, id);
      if (tagDeepBlack == null) {
        break missingId;
      }

      id = R.id.tagDeepBlack2;
      TagLayout tagDeepBlack2 = ViewBindings.findChildViewById(rootView, id);
      if (tagDeepBlack2 == null) {
        break missingId;
      }

      id = R.id.tagMessageDistub;
      TagLayout tagMessageDistub = ViewBindings.findChildViewById(rootView, id);
      if (tagMessageDistub == null) {
        break missingId;
      }

      id = R.id.tagSearchChatRecord;
      TagLayout tagSearchChatRecord = ViewBindings.findChildViewById(rootView, id);
      if (tagSearchChatRecord == null) {
        break missingId;
      }

      id = R.id.tagShareGroup;
      TagLayout tagShareGroup = ViewBindings.findChildViewById(rootView, id);
      if (tagShareGroup == null) {
        break missingId;
      }

      id = R.id.tagShareToChat;
      TagLayout tagShareToChat = ViewBindings.findChildViewById(rootView, id);
      if (tagShareToChat == null) {
        break missingId;
      }

      id = R.id.tagShareToChat2;
      TagLayout tagShareToChat2 = ViewBindings.findChildViewById(rootView, id);
      if (tagShareToChat2 == null) {
        break missingId;
      }

      id = R.id.tagSyncClearRecord;
      TagLayout tagSyncClearRecord = ViewBindings.findChildViewById(rootView, id);
      if (tagSyncClearRecord == null) {
        break missingId;
      }

      id = R.id.tagTopChat;
      TagLayout tagTopChat = ViewBindings.findChildViewById(rootView, id);
      if (tagTopChat == null) {
        break missingId;
      }

      // tvDelete is the last check. If every TagLayout is found but tvDelete is absent, the
      // exception names tvDelete.
      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeed. The root must be a FrameLayout, or this
      // cast throws ClassCastException even though every child was found.
      return new ActivityFriendInfoMoreBinding((FrameLayout) rootView, maxContair, minContair,
          tagBlack, tagBlack2, tagClearRecord, tagComplaint, tagComplaint2, tagDeepBlack,
          tagDeepBlack2, tagMessageDistub, tagSearchChatRecord, tagShareGroup, tagShareToChat,
          tagShareToChat2, tagSyncClearRecord, tagTopChat, tvDelete);
    }
    // Only the first missing id in check order is reported, since later ones are never tried. A
    // layout lacking several of these views needs several runs to list them all.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
