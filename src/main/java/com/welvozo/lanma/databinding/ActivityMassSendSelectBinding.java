/*
 * Gives typed field access to the views of the activity_mass_send_select layout, so callers don't
 * look each one up by id. Both inflate overloads build the view tree and pass its root to bind.
 * bind finds each required child and passes them all to the private constructor, which stores
 * them. bind can also be called directly on a tree inflated elsewhere. Every field is set once in
 * the constructor and never changed, so the binding holds no other state.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;

public final class ActivityMassSendSelectBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which narrows the View return type of
   * ViewBinding.getRoot to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editSearch;

  @NonNull
  public final RecyclerView rvContactList;

  @NonNull
  public final RecyclerView rvGroupList;

  @NonNull
  public final TextView tabContact;

  @NonNull
  public final TextView tabGroup;

  @NonNull
  public final LinearLayout tabLayout;

  private ActivityMassSendSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText editSearch, @NonNull RecyclerView rvContactList,
      @NonNull RecyclerView rvGroupList, @NonNull TextView tabContact, @NonNull TextView tabGroup,
      @NonNull LinearLayout tabLayout) {
    this.rootView = rootView;
    this.editSearch = editSearch;
    this.rvContactList = rvContactList;
    this.rvGroupList = rvGroupList;
    this.tabContact = tabContact;
    this.tabGroup = tabGroup;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMassSendSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes on the layout's root are not turned into layout
    // params, and the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMassSendSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here lets a non-null parent supply layout params while the add happens only
    // when asked. If attachToParent is true with a null parent, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_mass_send_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMassSendSelectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so a break leaves id naming the first view that is
    // absent, and later views are never checked.
    missingId: {
      id = R.id.editSearch;
      // The search covers the root's descendants. If the view found has another type, the
      // assignment throws ClassCastException instead of returning null.
      EditText editSearch = ViewBindings.findChildViewById(rootView, id);
      if (editSearch == null) {
        break missingId;
      }

      id = R.id.rvContactList;
      RecyclerView rvContactList = ViewBindings.findChildViewById(rootView, id);
      if (rvContactList == null) {
        break missingId;
      }

      id = R.id.rvGroupList;
      RecyclerView rvGroupList = ViewBindings.findChildViewById(rootView, id);
      if (rvGroupList == null) {
        break missingId;
      }

      id = R.id.tabContact;
      TextView tabContact = ViewBindings.findChildViewById(rootView, id);
      if (tabContact == null) {
        break missingId;
      }

      id = R.id.tabGroup;
      TextView tabGroup = ViewBindings.findChildViewById(rootView, id);
      if (tabGroup == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      LinearLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the tree's root is not a ConstraintLayout.
      return new ActivityMassSendSelectBinding((ConstraintLayout) rootView, editSearch,
          rvContactList, rvGroupList, tabContact, tabGroup, tabLayout);
    }
    // Example: if editSearch and rvContactList are found but rvGroupList is not, id holds
    // R.id.rvGroupList, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
