/*
 * Binds the nine child views of an inflated item_my_buiness_group layout, rooted at a
 * ConstraintLayout, to final public fields. The inflate overloads inflate the layout and pass it
 * to bind, and bind also accepts a view inflated elsewhere. bind checks each id in a fixed order
 * and throws a NullPointerException naming the first one absent. Only when all nine are found does
 * it call the private constructor.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;

public final class ItemMyBuinessGroupBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot; it is the same view passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBuiness;

  /**
   * Declared as plain View, so callers need a cast to use methods of a specific widget; bind
   * accepts any view type under this id.
   */
  @NonNull
  public final View switchOpen;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvManage;

  @NonNull
  public final TextView tvManager;

  @NonNull
  public final TextView tvName;

  /**
   * Also declared as plain View rather than TextView, so text methods require a cast by the
   * caller.
   */
  @NonNull
  public final View tvNewApply;

  @NonNull
  public final TextView tvSetting;

  @NonNull
  public final TextView tvShare;

  private ItemMyBuinessGroupBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBuiness,
      @NonNull View switchOpen, @NonNull TextView tvDesc, @NonNull TextView tvManage,
      @NonNull TextView tvManager, @NonNull TextView tvName, @NonNull View tvNewApply,
      @NonNull TextView tvSetting, @NonNull TextView tvShare) {
    this.rootView = rootView;
    this.ivBuiness = ivBuiness;
    this.switchOpen = switchOpen;
    this.tvDesc = tvDesc;
    this.tvManage = tvManage;
    this.tvManager = tvManager;
    this.tvName = tvName;
    this.tvNewApply = tvNewApply;
    this.tvSetting = tvSetting;
    this.tvShare = tvShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyBuinessGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyBuinessGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when present, supplies the root's layout params, while attaching is done by the
    // explicit addView step below.
    View root = inflater.inflate(R.layout.item_my_buiness_group, parent, false);
    // With attachToParent true, a null parent causes a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyBuinessGroupBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // A missing child breaks out of this labeled block and skips the return; id keeps the id that
    // was not found.
    missingId: {
      id = R.id.ivBuiness;
      ImageView ivBuiness = ViewBindings.findChildViewById(rootView, id);
      if (ivBuiness == null) {
        break missingId;
      }

      id = R.id.switchOpen;
      View switchOpen = ViewBindings.findChildViewById(rootView, id);
      if (switchOpen == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvManage;
      TextView tvManage = ViewBindings.findChildViewById(rootView, id);
      if (tvManage == null) {
        break missingId;
      }

      id = R.id.tvManager;
      TextView tvManager = ViewBindings.findChildViewById(rootView, id);
      if (tvManager == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNewApply;
      View tvNewApply = ViewBindings.findChildViewById(rootView, id);
      if (tvNewApply == null) {
        break missingId;
      }

      id = R.id.tvSetting;
      TextView tvSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSetting == null) {
        break missingId;
      }

      id = R.id.tvShare;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemMyBuinessGroupBinding((ConstraintLayout) rootView, ivBuiness, switchOpen,
          tvDesc, tvManage, tvManager, tvName, tvNewApply, tvSetting, tvShare);
    }
    // For example, if switchOpen and tvShare are both absent, switchOpen is reported because it is
    // checked second, after ivBuiness.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
