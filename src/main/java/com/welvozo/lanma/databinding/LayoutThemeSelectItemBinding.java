/*
 * Binds the layout_theme_select_item layout, whose root is a LinearLayout, and exposes a
 * RelativeLayout, a FrameLayout, a TextView and an ImageView as fields. Inflation through either
 * inflate overload ends in bind, which finds the four views in order by their snake_case ids. The
 * binding is built only when all four exist; otherwise bind throws a NullPointerException naming
 * the first missing id.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;

public final class LayoutThemeSelectItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout itemContent;

  @NonNull
  public final FrameLayout itemFrame;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView selectedIcon;

  private LayoutThemeSelectItemBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout itemContent, @NonNull FrameLayout itemFrame, @NonNull TextView name,
      @NonNull ImageView selectedIcon) {
    this.rootView = rootView;
    this.itemContent = itemContent;
    this.itemFrame = itemFrame;
    this.name = name;
    this.selectedIcon = selectedIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutThemeSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutThemeSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated LinearLayout as the returned view, so bind casts the right
    // object. parent only lends layout params until the root is attached below.
    View root = inflater.inflate(R.layout.layout_theme_select_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutThemeSelectItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The lookups run in the order item_content, item_frame, name, selected_icon. If item_frame
    // and name are both missing, id stops at item_frame and name is never searched.
    missingId: {
      id = R.id.item_content;
      RelativeLayout itemContent = ViewBindings.findChildViewById(rootView, id);
      if (itemContent == null) {
        break missingId;
      }

      id = R.id.item_frame;
      FrameLayout itemFrame = ViewBindings.findChildViewById(rootView, id);
      if (itemFrame == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.selected_icon;
      ImageView selectedIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectedIcon == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, matching the return type of
      // getRoot.
      return new LayoutThemeSelectItemBinding((LinearLayout) rootView, itemContent, itemFrame, name,
          selectedIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
