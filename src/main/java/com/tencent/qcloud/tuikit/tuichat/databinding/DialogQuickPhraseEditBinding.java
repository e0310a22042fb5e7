/*
 * Gives typed, final references to the views of the dialog_quick_phrase_edit layout: a
 * LinearLayout root holding a title, an input field, a character count, cancel, confirm and delete
 * text views and a spacer view. Both inflate overloads end in bind, which is also the entry point
 * for a view tree inflated elsewhere. bind resolves all seven ids before anything is built, so a
 * binding either holds every view or is never created. The first id that finds nothing ends in a
 * NullPointerException naming that id.
 */
package com.tencent.qcloud.tuikit.tuichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.qcloud.tuikit.tuichat.R;

public final class DialogQuickPhraseEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView btnDelete;

  @NonNull
  public final View btnSpace;

  @NonNull
  public final TextView charCount;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final EditText phraseInput;

  private DialogQuickPhraseEditBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnConfirm, @NonNull TextView btnDelete, @NonNull View btnSpace,
      @NonNull TextView charCount, @NonNull TextView dialogTitle, @NonNull EditText phraseInput) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.btnDelete = btnDelete;
    this.btnSpace = btnSpace;
    this.charCount = charCount;
    this.dialogTitle = dialogTitle;
    this.phraseInput = phraseInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQuickPhraseEditBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater cannot build layout params for the root, so the root's width and
    // height attributes only take effect once it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQuickPhraseEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root rather than
    // parent, which is what bind and its cast expect; parent only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_quick_phrase_edit, parent, false);
    if (attachToParent) {
      // If attachToParent is true while parent is null, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQuickPhraseEditBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that the first missing view can be reported by name.
    int id;
    // Breaking out skips construction and falls through to the throw below, so the order of the
    // checks decides which id is reported: with both btn_delete and char_count absent, btn_delete
    // is named and char_count is never looked up.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      TextView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_space;
      View btnSpace = ViewBindings.findChildViewById(rootView, id);
      if (btnSpace == null) {
        break missingId;
      }

      id = R.id.char_count;
      TextView charCount = ViewBindings.findChildViewById(rootView, id);
      if (charCount == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.phrase_input;
      EditText phraseInput = ViewBindings.findChildViewById(rootView, id);
      if (phraseInput == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new DialogQuickPhraseEditBinding((LinearLayout) rootView, btnCancel, btnConfirm,
          btnDelete, btnSpace, charCount, dialogTitle, phraseInput);
    }
    // getResourceName turns the int id into its full resource name, so the message names the view
    // instead of showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
