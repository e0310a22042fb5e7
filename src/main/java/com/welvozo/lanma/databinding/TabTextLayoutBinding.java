/*
 * Binds the tab_text_layout layout, whose root is itself a TextView, so the binding needs no id
 * lookups. Either inflate overload inflates the layout and calls bind, which checks the root and
 * casts it.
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

public final class TabTextLayoutBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text;

  private TabTextLayoutBinding(@NonNull TextView rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TabTextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tab_text_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabTextLayoutBinding bind(@NonNull View rootView) {
    // An explicit null check takes the place of the lookup block, since this layout has no child
    // view to search.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // text and the root are the same TextView object. A root of any other type fails here with
    // ClassCastException.
    TextView text = (TextView) rootView;

    return new TabTextLayoutBinding((TextView) rootView, text);
  }
}
