/*
 * Binds the activity_edit_buiness_tips layout's button, text input, input container, list and
 * label to typed fields. inflate creates the view tree and calls bind, which looks up the five
 * children by id in a fixed order. A missing child stops construction with a NullPointerException
 * naming that id, so a binding exists only with all five views present.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;

public final class ActivityEditBuinessTipsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSet;

  @NonNull
  public final EditText etTips;

  @NonNull
  public final ConstraintLayout inputContainer;

  @NonNull
  public final RecyclerView rvEditeTips;

  @NonNull
  public final TextView tvLabel;

  private ActivityEditBuinessTipsBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSet,
      @NonNull EditText etTips, @NonNull ConstraintLayout inputContainer,
      @NonNull RecyclerView rvEditeTips, @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.btnSet = btnSet;
    this.etTips = etTips;
    this.inputContainer = inputContainer;
    this.rvEditeTips = rvEditeTips;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditBuinessTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditBuinessTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is handled below rather than by the inflater. A true attachToParent with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_edit_buiness_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditBuinessTipsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The layout ids here mix snake_case (btn_set, et_tips, input_container, tv_label) with
      // camelCase (rvEditeTips). The field names are camelCase throughout, so look up the R.id
      // name, not the field name, when editing the layout.
      id = R.id.btn_set;
      Button btnSet = ViewBindings.findChildViewById(rootView, id);
      if (btnSet == null) {
        break missingId;
      }

      id = R.id.et_tips;
      EditText etTips = ViewBindings.findChildViewById(rootView, id);
      if (etTips == null) {
        break missingId;
      }

      id = R.id.input_container;
      // inputContainer is a nested ConstraintLayout found among the root's descendants; it is
      // distinct from the root view cast below.
      ConstraintLayout inputContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.rvEditeTips;
      RecyclerView rvEditeTips = ViewBindings.findChildViewById(rootView, id);
      if (rvEditeTips == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      // Requires the root element itself to be a ConstraintLayout; otherwise this cast throws
      // ClassCastException.
      return new ActivityEditBuinessTipsBinding((ConstraintLayout) rootView, btnSet, etTips,
          inputContainer, rvEditeTips, tvLabel);
    }
    // Only reached after a break. id then names the first view found missing; for example, with
    // et_tips absent, the message names et_tips even if later views are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
