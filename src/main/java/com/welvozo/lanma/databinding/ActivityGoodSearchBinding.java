/*
 * Binds the activity_good_search layout's views to typed final fields, among them an EditText, a
 * FrameLayout, a header LinearLayout, a RecyclerView and several TextViews. Callers go through
 * inflate, which inflates the layout and then calls bind, or they call bind with an existing root.
 * bind checks nine children in order, and the binding is built only when all nine exist. The root
 * view is cast to ConstraintLayout.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;

public final class ActivityGoodSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * An EditText, so the caller reads the typed text and attaches any input listeners through this
   * field.
   */
  @NonNull
  public final EditText editSearch;

  @NonNull
  public final LinearLayout llHistoryHeader;

  /**
   * The binding only holds this RecyclerView; its adapter and layout manager are set elsewhere.
   */
  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final FrameLayout searchContainer;

  @NonNull
  public final TextView tvDeleteHistory;

  @NonNull
  public final TextView tvHistoryEmpty;

  @NonNull
  public final TextView tvHistoryTitle;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView tvToggleHistory;

  /**
   * Private; bind supplies every argument after confirming that each one is non-null.
   */
  private ActivityGoodSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText editSearch, @NonNull LinearLayout llHistoryHeader,
      @NonNull RecyclerView rvHistory, @NonNull FrameLayout searchContainer,
      @NonNull TextView tvDeleteHistory, @NonNull TextView tvHistoryEmpty,
      @NonNull TextView tvHistoryTitle, @NonNull TextView tvSearch,
      @NonNull TextView tvToggleHistory) {
    this.rootView = rootView;
    this.editSearch = editSearch;
    this.llHistoryHeader = llHistoryHeader;
    this.rvHistory = rvHistory;
    this.searchContainer = searchContainer;
    this.tvDeleteHistory = tvDeleteHistory;
    this.tvHistoryEmpty = tvHistoryEmpty;
    this.tvHistoryTitle = tvHistoryTitle;
    this.tvSearch = tvSearch;
    this.tvToggleHistory = tvToggleHistory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGoodSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGoodSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only to build layout params and never attaches the root itself,
    // so bind always gets the inflated view.
    View root = inflater.inflate(R.layout.activity_good_search, parent, false);
    // parent must be non-null here; a null parent with attachToParent true makes addView throw
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if rvHistory were missing, editSearch and llHistoryHeader would resolve, id would
   * equal R.id.rvHistory at the break, and the six later lookups would not run.
   */
  @NonNull
  public static ActivityGoodSearchBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.editSearch;
      // A view found under this id but not an EditText fails the assignment with
      // ClassCastException, not with the missing-view error.
      EditText editSearch = ViewBindings.findChildViewById(rootView, id);
      if (editSearch == null) {
        break missingId;
      }

      id = R.id.llHistoryHeader;
      LinearLayout llHistoryHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHistoryHeader == null) {
        break missingId;
      }

      id = R.id.rvHistory;
      RecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvHistory == null) {
        break missingId;
      }

      id = R.id.searchContainer;
      FrameLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.tvDeleteHistory;
      TextView tvDeleteHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteHistory == null) {
        break missingId;
      }

      id = R.id.tvHistoryEmpty;
      TextView tvHistoryEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryEmpty == null) {
        break missingId;
      }

      id = R.id.tvHistoryTitle;
      TextView tvHistoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryTitle == null) {
        break missingId;
      }

      id = R.id.tvSearch;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.tvToggleHistory;
      TextView tvToggleHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvToggleHistory == null) {
        break missingId;
      }

      // Runs only after all nine lookups succeeded; the ConstraintLayout cast of the root can
      // still throw at this point.
      return new ActivityGoodSearchBinding((ConstraintLayout) rootView, editSearch, llHistoryHeader,
          rvHistory, searchContainer, tvDeleteHistory, tvHistoryEmpty, tvHistoryTitle, tvSearch,
          tvToggleHistory);
    }
    // Converts the id kept from the failed step into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
