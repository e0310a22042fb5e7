/*
 * Gives typed, non-null access to the six child views of the activity_business_select_city layout.
 * Both inflate overloads build the layout and pass its root to bind, which looks up each required
 * id in a fixed order and constructs an instance only when every lookup succeeds. Because the
 * constructor is private, any instance callers see has all its fields set, and getRoot hands back
 * the root the caller should display or attach.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.melmezo.lanma.R;
import com.welvozo.common.component.TagLayout;

public final class ActivityBusinessSelectCityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editSearch;

  @NonNull
  public final RecyclerView rvHotCity;

  @NonNull
  public final TagLayout tagSetDefaultCity;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvMyTitle;

  @NonNull
  public final ViewPager2 viewPager2;

  private ActivityBusinessSelectCityBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText editSearch, @NonNull RecyclerView rvHotCity,
      @NonNull TagLayout tagSetDefaultCity, @NonNull TextView tvAll, @NonNull TextView tvMyTitle,
      @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.editSearch = editSearch;
    this.rvHotCity = rvHotCity;
    this.tagSetDefaultCity = tagSetDefaultCity;
    this.tvAll = tvAll;
    this.tvMyTitle = tvMyTitle;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBusinessSelectCityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes get no container layout params until someone
    // adds it to a view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBusinessSelectCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater parent with attach set to false lets it derive layout params from parent
    // while the attach happens below; attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_business_select_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBusinessSelectCityBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id still set, so the error can name it.
    int id;
    missingId: {
      // Lookup order decides the reported id: with editSearch and tvAll both absent, the error
      // names only editSearch.
      id = R.id.editSearch;
      EditText editSearch = ViewBindings.findChildViewById(rootView, id);
      if (editSearch == null) {
        break missingId;
      }

      id = R.id.rvHotCity;
      RecyclerView rvHotCity = ViewBindings.findChildViewById(rootView, id);
      if (rvHotCity == null) {
        break missingId;
      }

      id = R.id.tagSetDefaultCity;
      TagLayout tagSetDefaultCity = ViewBindings.findChildViewById(rootView, id);
      if (tagSetDefaultCity == null) {
        break missingId;
      }

      id = R.id.tvAll;
      TextView tvAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAll == null) {
        break missingId;
      }

      id = R.id.tvMyTitle;
      TextView tvMyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMyTitle == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      // The cast requires the root itself to be a ConstraintLayout, otherwise a ClassCastException
      // is thrown after all six lookups succeed.
      return new ActivityBusinessSelectCityBinding((ConstraintLayout) rootView, editSearch,
          rvHotCity, tagSetDefaultCity, tvAll, tvMyTitle, viewPager2);
    }
    // getResourceName returns the full name in package:type/entry form, so for a missing
    // viewPager2 the message ends in id/viewPager2 rather than a raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
