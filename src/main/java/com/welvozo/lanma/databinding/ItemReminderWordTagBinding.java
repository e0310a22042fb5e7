/*
 * Binds the item_reminder_word_tag layout, whose root is itself a TextView, so there are no child
 * lookups and bind cannot report a missing id. The binding's root and tvTag are the same view
 * object, and both inflate overloads end in bind.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melmezo.lanma.R;

public final class ItemReminderWordTagBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvTag;

  private ItemReminderWordTagBinding(@NonNull TextView rootView, @NonNull TextView tvTag) {
    this.rootView = rootView;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReminderWordTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReminderWordTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because the root is added to it with addView
    // after inflation.
    View root = inflater.inflate(R.layout.item_reminder_word_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReminderWordTagBinding bind(@NonNull View rootView) {
    // Gives an explicit message for a null root, since the casts below would pass null through
    // without failing.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root doubles as tvTag; a root that is not a TextView makes this cast throw
    // ClassCastException.
    TextView tvTag = (TextView) rootView;

    return new ItemReminderWordTagBinding((TextView) rootView, tvTag);
  }
}
