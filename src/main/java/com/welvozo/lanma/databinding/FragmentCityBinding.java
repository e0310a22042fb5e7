package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;

/**
 * Class <strong>FragmentCityBinding</strong>.
 * 
 * 对应布局 {@code R.layout.fragment_city} 的 ViewBinding：在 {@link #inflate(LayoutInflater, ViewGroup, boolean)} /
 * {@link #bind(View)} 时把布局中带 id 的 {@link View} 持有为 {@code public final} 字段，名称与布局 id 一致。
 */
public final class FragmentCityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvCity;

  private FragmentCityBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvCity) {
    this.rootView = rootView;
    this.rvCity = rvCity;
  }

  /** Root {@linkplain ConstraintLayout} of this binding. @return the root `ConstraintLayout`. */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /** Inflate {@code fragment_city.xml} without a parent and bind it. */
  @NonNull
  public static FragmentCityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /** Inflate the layout; optionally attach it to {@code parent}; then {@link #bind(View)}. */
  @NonNull
  public static FragmentCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view below means bind always receives the inflated
    // layout's own root; parent only supplies the layout params.
    View root = inflater.inflate(R.layout.fragment_city, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Look up each required child view by id and build the binding; throws {@link NullPointerException} if one is missing. */
  @NonNull
  public static FragmentCityBinding bind(@NonNull View rootView) {
    // On a missing view, leave the block with its id so it can be reported.
    int id;
    missingId: {
      id = R.id.rvCity;
      RecyclerView rvCity = ViewBindings.findChildViewById(rootView, id);
      if (rvCity == null) {
        break missingId;
      }

      // The cast runs only after the lookup succeeds, so a root that is not a ConstraintLayout
      // fails here with ClassCastException, not with the missing-view error.
      return new FragmentCityBinding((ConstraintLayout) rootView, rvCity);
    }
    // Reached only through the break, so id still holds the lookup that failed; the name resolves
    // as "package:id/entry".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
