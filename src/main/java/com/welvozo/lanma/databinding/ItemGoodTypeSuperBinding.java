/*
 * Binds the item_good_type_super layout, whose root is a single TextView exposed both as getRoot
 * and as tvContent. inflate creates that view and calls bind. bind checks for null and casts,
 * performing no child lookup. The two references are always the same instance.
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

public final class ItemGoodTypeSuperBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvContent;

  private ItemGoodTypeSuperBinding(@NonNull TextView rootView, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGoodTypeSuperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGoodTypeSuperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent contribute layout params only; addView below
    // attaches, and it requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_good_type_super, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGoodTypeSuperBinding bind(@NonNull View rootView) {
    // Checked explicitly so that a null argument fails with a named message instead of passing
    // silently into the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout root is the content TextView, so it is taken by cast rather than found by id; any
    // other root type throws ClassCastException.
    TextView tvContent = (TextView) rootView;

    return new ItemGoodTypeSuperBinding((TextView) rootView, tvContent);
  }
}
