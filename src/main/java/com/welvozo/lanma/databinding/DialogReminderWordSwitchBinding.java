/*
 * Binds the dialog_reminder_word_switch layout, a LinearLayout root with two Switch widgets.
 * inflate builds the tree and calls bind, which finds both switches by id. bind returns a binding
 * only when both exist; otherwise it throws with the resource name of the missing id.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;

public final class DialogReminderWordSwitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Switch switchCircleReminder;

  @NonNull
  public final Switch switchGroupReminder;

  private DialogReminderWordSwitchBinding(@NonNull LinearLayout rootView,
      @NonNull Switch switchCircleReminder, @NonNull Switch switchGroupReminder) {
    this.rootView = rootView;
    this.switchCircleReminder = switchCircleReminder;
    this.switchGroupReminder = switchGroupReminder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReminderWordSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReminderWordSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching gives the root layout params that suit the
    // parent. When attachToParent is true, the next step attaches it and requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_reminder_word_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReminderWordSwitchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The switches are checked in the order circle, then group. If both are absent, the error
      // names switchCircleReminder and the second lookup never runs.
      id = R.id.switchCircleReminder;
      Switch switchCircleReminder = ViewBindings.findChildViewById(rootView, id);
      if (switchCircleReminder == null) {
        break missingId;
      }

      id = R.id.switchGroupReminder;
      Switch switchGroupReminder = ViewBindings.findChildViewById(rootView, id);
      if (switchGroupReminder == null) {
        break missingId;
      }

      // The root cast assumes a LinearLayout root, so a different root type throws
      // ClassCastException instead of returning a binding.
      return new DialogReminderWordSwitchBinding((LinearLayout) rootView, switchCircleReminder,
          switchGroupReminder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
