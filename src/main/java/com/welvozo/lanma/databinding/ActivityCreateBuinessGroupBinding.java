/*
 * Wraps the create-business-group layout, holding its NestedScrollView root, two EditTexts, a
 * TagLayout and three TextViews. The inflate overloads build
 * R.layout.activity_create_buiness_group and call bind. bind searches the six ids in order and
 * either returns a fully populated instance or throws a NullPointerException naming the first
 * missing view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;
import com.welvozo.common.component.TagLayout;

public final class ActivityCreateBuinessGroupBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final EditText editDesc;

  @NonNull
  public final EditText editTitle;

  @NonNull
  public final TagLayout tagOpen;

  @NonNull
  public final TextView tvHintTitle;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvSure;

  private ActivityCreateBuinessGroupBinding(@NonNull NestedScrollView rootView,
      @NonNull EditText editDesc, @NonNull EditText editTitle, @NonNull TagLayout tagOpen,
      @NonNull TextView tvHintTitle, @NonNull TextView tvNum, @NonNull TextView tvSure) {
    this.rootView = rootView;
    this.editDesc = editDesc;
    this.editTitle = editTitle;
    this.tagOpen = tagOpen;
    this.tvHintTitle = tvHintTitle;
    this.tvNum = tvNum;
    this.tvSure = tvSure;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the same NestedScrollView that bind received, the top of the inflated hierarchy.
    return rootView;
  }

  @NonNull
  public static ActivityCreateBuinessGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateBuinessGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is the layout's own root and can be handed to bind.
    // When attachToParent is true the code adds root to parent itself, so parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.activity_create_buiness_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateBuinessGroupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // editDesc is looked up before editTitle, so if both are missing the exception names editDesc;
    // that is why each id is written to id just before its search.
    missingId: {
      id = R.id.editDesc;
      EditText editDesc = ViewBindings.findChildViewById(rootView, id);
      if (editDesc == null) {
        break missingId;
      }

      id = R.id.editTitle;
      EditText editTitle = ViewBindings.findChildViewById(rootView, id);
      if (editTitle == null) {
        break missingId;
      }

      id = R.id.tagOpen;
      TagLayout tagOpen = ViewBindings.findChildViewById(rootView, id);
      if (tagOpen == null) {
        break missingId;
      }

      id = R.id.tvHintTitle;
      TextView tvHintTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHintTitle == null) {
        break missingId;
      }

      id = R.id.tvNum;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tvSure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      // The root is cast rather than searched for; a root of another type throws
      // ClassCastException at this point, after all six children were found.
      return new ActivityCreateBuinessGroupBinding((NestedScrollView) rootView, editDesc, editTitle,
          tagOpen, tvHintTitle, tvNum, tvSure);
    }
    // getResourceName turns the stored numeric id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
