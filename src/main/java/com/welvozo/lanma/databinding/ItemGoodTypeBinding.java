/*
 * Binds the item_good_type layout, whose root is itself the TextView exposed as tvContent. inflate
 * builds the view and passes it to bind. bind performs no id lookup: it casts the root and stores
 * it twice. As a result, tvContent and getRoot return the same object.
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

public final class ItemGoodTypeBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvContent;

  private ItemGoodTypeBinding(@NonNull TextView rootView, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGoodTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGoodTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_good_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGoodTypeBinding bind(@NonNull View rootView) {
    // The parameter is annotated non-null, but a null argument still fails fast here with the
    // message "rootView" rather than at a later cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the content view itself, so no child search is done; a root that is not a
    // TextView throws ClassCastException.
    TextView tvContent = (TextView) rootView;

    return new ItemGoodTypeBinding((TextView) rootView, tvContent);
  }
}
