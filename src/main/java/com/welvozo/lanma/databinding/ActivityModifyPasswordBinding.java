/*
 * Binds the activity_modify_password layout to three password fields, a ConstraintLayout Group,
 * two text views and a bottom view. The inflate overloads create the tree and call bind. bind
 * looks up the seven required children in a fixed order, builds the binding when all are present,
 * and otherwise throws for the first absent id. The constructor stores the views once, and nothing
 * else is kept.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;

public final class ActivityModifyPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editConfirmNewPassword;

  @NonNull
  public final EditText editNewPassword;

  @NonNull
  public final EditText editOldPassword;

  /**
   * A ConstraintLayout Group is itself a child view of the layout, so bind finds it by id like any
   * other widget.
   */
  @NonNull
  public final Group groupOld;

  @NonNull
  public final TextView tvOldPwd;

  @NonNull
  public final TextView tvSure;

  /**
   * Typed as plain View, so any view class with this id satisfies the lookup.
   */
  @NonNull
  public final View vBottomBg;

  private ActivityModifyPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText editConfirmNewPassword, @NonNull EditText editNewPassword,
      @NonNull EditText editOldPassword, @NonNull Group groupOld, @NonNull TextView tvOldPwd,
      @NonNull TextView tvSure, @NonNull View vBottomBg) {
    this.rootView = rootView;
    this.editConfirmNewPassword = editConfirmNewPassword;
    this.editNewPassword = editNewPassword;
    this.editOldPassword = editOldPassword;
    this.groupOld = groupOld;
    this.tvOldPwd = tvOldPwd;
    this.tvSure = tvSure;
    this.vBottomBg = vBottomBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModifyPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument overload with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never done by the inflater here. A non-null parent only shapes layout params,
    // and addView below runs only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_modify_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyPasswordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The password fields are searched first. Whichever step breaks leaves its own id in id for
    // the error below.
    missingId: {
      id = R.id.editConfirmNewPassword;
      EditText editConfirmNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (editConfirmNewPassword == null) {
        break missingId;
      }

      id = R.id.editNewPassword;
      EditText editNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (editNewPassword == null) {
        break missingId;
      }

      id = R.id.editOldPassword;
      EditText editOldPassword = ViewBindings.findChildViewById(rootView, id);
      if (editOldPassword == null) {
        break missingId;
      }

      id = R.id.groupOld;
      // The result is inferred as Group, so a view with this id but another class throws
      // ClassCastException rather than breaking out.
      Group groupOld = ViewBindings.findChildViewById(rootView, id);
      if (groupOld == null) {
        break missingId;
      }

      id = R.id.tvOldPwd;
      TextView tvOldPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvOldPwd == null) {
        break missingId;
      }

      id = R.id.tvSure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      id = R.id.vBottomBg;
      // Only absence can fail this lookup, because View accepts every view class.
      View vBottomBg = ViewBindings.findChildViewById(rootView, id);
      if (vBottomBg == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws after all seven children were
      // found.
      return new ActivityModifyPasswordBinding((ConstraintLayout) rootView,
          editConfirmNewPassword, editNewPassword, editOldPassword, groupOld, tvOldPwd, tvSure,
          vBottomBg);
    }
    // Example: with editOldPassword absent, both earlier fields pass, id holds
    // R.id.editOldPassword, and its resource name completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
