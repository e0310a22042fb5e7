/*
 * Binds the item_security_problem layout, with a ConstraintLayout root, to one EditText and two
 * TextViews. Either inflate overload inflates the layout and passes its root to bind, which looks
 * up the three children by id in order. Only when all three exist does bind create the binding;
 * otherwise it throws, naming the first id it could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;

public final class ItemSecurityProblemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editAnswer;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final TextView tvTitle;

  private ItemSecurityProblemBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText editAnswer, @NonNull TextView tvQuestion, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.editAnswer = editAnswer;
    this.tvQuestion = tvQuestion;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSecurityProblemBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent and has no LayoutParams until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSecurityProblemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root LayoutParams of the parent's type, while attachToRoot false
    // keeps the root as the return value; attaching happens below and then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_security_problem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSecurityProblemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Breaking out of this block on a null lookup skips the return, leaving id set to the missing
    // view's id.
    missingId: {
      id = R.id.editAnswer;
      EditText editAnswer = ViewBindings.findChildViewById(rootView, id);
      if (editAnswer == null) {
        break missingId;
      }

      id = R.id.tvQuestion;
      TextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All three views were found; the root is cast to ConstraintLayout, which throws
      // ClassCastException for any other root type.
      return new ItemSecurityProblemBinding((ConstraintLayout) rootView, editAnswer, tvQuestion,
          tvTitle);
    }
    // The id is resolved to its resource name so the message identifies which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
