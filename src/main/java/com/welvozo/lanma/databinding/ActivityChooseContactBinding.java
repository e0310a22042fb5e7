/*
 * Gives typed access to the eight child views of the activity_choose_contact layout: a search box,
 * an IndexBar with a hint TextView, two RecyclerViews, two TextView tabs and a LinearLayout. The
 * inflate overloads create the view tree and hand its root to bind, which looks up the eight ids
 * in a fixed order and constructs the binding only when all are present. A missing view stops the
 * lookups at that point and surfaces as a NullPointerException naming it, so a returned binding
 * never has a null field.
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
import com.tencent.qcloud.tuikit.tuicontact.component.indexlib.indexbar.widget.IndexBar;

public final class ActivityChooseContactBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; its ConstraintLayout type comes from the cast in
   * bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editSearch;

  @NonNull
  public final IndexBar indexBar;

  @NonNull
  public final TextView indexBarHint;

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

  private ActivityChooseContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText editSearch, @NonNull IndexBar indexBar, @NonNull TextView indexBarHint,
      @NonNull RecyclerView rvContactList, @NonNull RecyclerView rvGroupList,
      @NonNull TextView tabContact, @NonNull TextView tabGroup, @NonNull LinearLayout tabLayout) {
    this.rootView = rootView;
    this.editSearch = editSearch;
    this.indexBar = indexBar;
    this.indexBarHint = indexBarHint;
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
  public static ActivityChooseContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; layout_ attributes on the root get no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root params suited to parent; the
    // addView that follows needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_choose_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseContactBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id still set, so the error can name it.
    int id;
    missingId: {
      // Eight lookups run in this order; if indexBar and tabLayout are both missing, only indexBar
      // is named, because the block exits at the first null.
      id = R.id.editSearch;
      EditText editSearch = ViewBindings.findChildViewById(rootView, id);
      if (editSearch == null) {
        break missingId;
      }

      id = R.id.indexBar;
      IndexBar indexBar = ViewBindings.findChildViewById(rootView, id);
      if (indexBar == null) {
        break missingId;
      }

      id = R.id.indexBarHint;
      TextView indexBarHint = ViewBindings.findChildViewById(rootView, id);
      if (indexBarHint == null) {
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

      // tabLayout is the last check, so it is reported only when every earlier view was found.
      id = R.id.tabLayout;
      LinearLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // Throws ClassCastException after all eight lookups succeed if the root is not a
      // ConstraintLayout.
      return new ActivityChooseContactBinding((ConstraintLayout) rootView, editSearch, indexBar,
          indexBarHint, rvContactList, rvGroupList, tabContact, tabGroup, tabLayout);
    }
    // A missing tabGroup yields a message ending in id/tabGroup, the entry part of the full
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
