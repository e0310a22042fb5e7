/*
 * Binds activity_setting_tag_and_sign, rooted in a FrameLayout, to three EditTexts and a
 * RecyclerView. Both inflate overloads end in bind, the only caller of the private constructor, so
 * every instance carries all five views non-null. A missing id raises a NullPointerException with
 * that id's resource name.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;

public final class ActivitySettingTagAndSignBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText editPhone;

  @NonNull
  public final EditText editRemark;

  @NonNull
  public final EditText editSeckill;

  @NonNull
  public final RecyclerView rvPicture;

  private ActivitySettingTagAndSignBinding(@NonNull FrameLayout rootView,
      @NonNull EditText editPhone, @NonNull EditText editRemark, @NonNull EditText editSeckill,
      @NonNull RecyclerView rvPicture) {
    this.rootView = rootView;
    this.editPhone = editPhone;
    this.editRemark = editRemark;
    this.editSeckill = editSeckill;
    this.rvPicture = rvPicture;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingTagAndSignBinding inflate(@NonNull LayoutInflater inflater) {
    // Root stays detached; with a null parent its XML layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingTagAndSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the returned View the layout root, which bind needs; inflating
    // attached would return parent.
    View root = inflater.inflate(R.layout.activity_setting_tag_and_sign, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingTagAndSignBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.editPhone;
      EditText editPhone = ViewBindings.findChildViewById(rootView, id);
      if (editPhone == null) {
        break missingId;
      }

      id = R.id.editRemark;
      EditText editRemark = ViewBindings.findChildViewById(rootView, id);
      if (editRemark == null) {
        break missingId;
      }

      // Example: if editPhone and editRemark exist but editSeckill does not, id holds
      // R.id.editSeckill at the break and rvPicture is skipped.
      id = R.id.editSeckill;
      EditText editSeckill = ViewBindings.findChildViewById(rootView, id);
      if (editSeckill == null) {
        break missingId;
      }

      id = R.id.rvPicture;
      RecyclerView rvPicture = ViewBindings.findChildViewById(rootView, id);
      if (rvPicture == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a FrameLayout; any other type throws
      // ClassCastException.
      return new ActivitySettingTagAndSignBinding((FrameLayout) rootView, editPhone, editRemark,
          editSeckill, rvPicture);
    }
    // id names the first of the four lookups that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
