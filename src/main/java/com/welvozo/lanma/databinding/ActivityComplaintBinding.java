/*
 * Inflates or wraps the complaint screen's view hierarchy and keeps direct, typed references to
 * eleven of its views, one of which is the root itself. Callers either use an inflate overload,
 * which inflates R.layout.activity_complaint and passes the result to bind, or call bind on a
 * hierarchy they already have. bind looks up each id in a fixed order and builds an instance only
 * once every lookup succeeds, so every public field of a returned object is non-null and fixed for
 * its lifetime.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;

public final class ActivityComplaintBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final EditText editContent;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView rvPictureEvidence;

  @NonNull
  public final TextView tvChatContentRequire;

  @NonNull
  public final TextView tvChatContentTitle;

  @NonNull
  public final TextView tvChatEvidence;

  @NonNull
  public final TextView tvEvidenceTitle;

  @NonNull
  public final TextView tvInputNum;

  @NonNull
  public final TextView tvPictureTitle;

  @NonNull
  public final View vChatContentBg;

  @NonNull
  public final View vEditBg;

  /**
   * Only bind calls this, and only after confirming that each lookup found its view.
   */
  private ActivityComplaintBinding(@NonNull NestedScrollView rootView,
      @NonNull EditText editContent, @NonNull NestedScrollView nestedScrollView,
      @NonNull RecyclerView rvPictureEvidence, @NonNull TextView tvChatContentRequire,
      @NonNull TextView tvChatContentTitle, @NonNull TextView tvChatEvidence,
      @NonNull TextView tvEvidenceTitle, @NonNull TextView tvInputNum,
      @NonNull TextView tvPictureTitle, @NonNull View vChatContentBg, @NonNull View vEditBg) {
    this.rootView = rootView;
    this.editContent = editContent;
    this.nestedScrollView = nestedScrollView;
    this.rvPictureEvidence = rvPictureEvidence;
    this.tvChatContentRequire = tvChatContentRequire;
    this.tvChatContentTitle = tvChatContentTitle;
    this.tvChatEvidence = tvChatEvidence;
    this.tvEvidenceTitle = tvEvidenceTitle;
    this.tvInputNum = tvInputNum;
    this.tvPictureTitle = tvPictureTitle;
    this.vChatContentBg = vChatContentBg;
    this.vEditBg = vEditBg;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityComplaintBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityComplaintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent; a given parent still supplies layout parameters. Attaching is then done by hand,
    // which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_complaint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityComplaintBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its id before the lookup, so breaking out of this block leaves id naming
    // the first view, in the order below, that was not found.
    missingId: {
      id = R.id.editContent;
      EditText editContent = ViewBindings.findChildViewById(rootView, id);
      if (editContent == null) {
        break missingId;
      }

      // There is no lookup here because the root itself is the scroll view; a root of any other
      // type fails this cast with ClassCastException, after the editContent check but before the
      // others.
      NestedScrollView nestedScrollView = (NestedScrollView) rootView;

      id = R.id.rvPictureEvidence;
      RecyclerView rvPictureEvidence = ViewBindings.findChildViewById(rootView, id);
      if (rvPictureEvidence == null) {
        break missingId;
      }

      id = R.id.tvChatContentRequire;
      TextView tvChatContentRequire = ViewBindings.findChildViewById(rootView, id);
      if (tvChatContentRequire == null) {
        break missingId;
      }

      id = R.id.tvChatContentTitle;
      TextView tvChatContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChatContentTitle == null) {
        break missingId;
      }

      id = R.id.tvChatEvidence;
      TextView tvChatEvidence = ViewBindings.findChildViewById(rootView, id);
      if (tvChatEvidence == null) {
        break missingId;
      }

      id = R.id.tvEvidenceTitle;
      TextView tvEvidenceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEvidenceTitle == null) {
        break missingId;
      }

      id = R.id.tvInputNum;
      TextView tvInputNum = ViewBindings.findChildViewById(rootView, id);
      if (tvInputNum == null) {
        break missingId;
      }

      id = R.id.tvPictureTitle;
      TextView tvPictureTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPictureTitle == null) {
        break missingId;
      }

      id = R.id.vChatContentBg;
      View vChatContentBg = ViewBindings.findChildViewById(rootView, id);
      if (vChatContentBg == null) {
        break missingId;
      }

      id = R.id.vEditBg;
      View vEditBg = ViewBindings.findChildViewById(rootView, id);
      if (vEditBg == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned a view; rootView and nestedScrollView end up as
      // the same object.
      return new ActivityComplaintBinding((NestedScrollView) rootView, editContent,
          nestedScrollView, rvPictureEvidence, tvChatContentRequire, tvChatContentTitle,
          tvChatEvidence, tvEvidenceTitle, tvInputNum, tvPictureTitle, vChatContentBg, vEditBg);
    }
    // Turns the numeric id left by the failed step into its resource name, so the exception
    // message says which view is absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
