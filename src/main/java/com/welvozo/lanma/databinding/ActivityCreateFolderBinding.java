/*
 * Holds typed references to the views of R.layout.activity_create_folder so callers can reach them
 * without repeated id lookups. Either inflate overload inflates that layout and passes the root to
 * bind, and bind can also be called directly on a tree already inflated from it. bind looks up
 * twelve child views by id in a fixed order and builds the object only when every one is found;
 * otherwise it throws, naming the first missing id. Fields are assigned once in the constructor,
 * so each refers to the same view for the life of the instance.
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
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;
import com.welvozo.common.component.TagLayout;

public final class ActivityCreateFolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editDesc;

  @NonNull
  public final EditText editName;

  /**
   * A ConstraintLayout Group, so visibility set on it applies to the views it references in the
   * layout rather than to a view of its own.
   */
  @NonNull
  public final Group groupPicAndVideo;

  @NonNull
  public final RecyclerView rvPicList;

  @NonNull
  public final RecyclerView rvVideoList;

  @NonNull
  public final TagLayout tagLocation;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvPicTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVideoTitle;

  @NonNull
  public final View vLine;

  @NonNull
  public final View vLine2;

  /**
   * Private so that instances come only from bind, which passes a non-null view for every
   * argument.
   */
  private ActivityCreateFolderBinding(@NonNull ConstraintLayout rootView, @NonNull EditText editDesc,
      @NonNull EditText editName, @NonNull Group groupPicAndVideo, @NonNull RecyclerView rvPicList,
      @NonNull RecyclerView rvVideoList, @NonNull TagLayout tagLocation, @NonNull TextView tvNum,
      @NonNull TextView tvPicTitle, @NonNull TextView tvTitle, @NonNull TextView tvVideoTitle,
      @NonNull View vLine, @NonNull View vLine2) {
    this.rootView = rootView;
    this.editDesc = editDesc;
    this.editName = editName;
    this.groupPicAndVideo = groupPicAndVideo;
    this.rvPicList = rvPicList;
    this.rvVideoList = rvVideoList;
    this.tagLocation = tagLocation;
    this.tvNum = tvNum;
    this.tvPicTitle = tvPicTitle;
    this.tvTitle = tvTitle;
    this.tvVideoTitle = tvVideoTitle;
    this.vLine = vLine;
    this.vLine2 = vLine2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateFolderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and the caller must place
    // getRoot() into a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach forced to false lets the inflater build layout params suited to
    // that parent without adding the view, which leaves attaching to the step below.
    View root = inflater.inflate(R.layout.activity_create_folder, parent, false);
    // addView is called on parent directly, so attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateFolderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so a break leaves id naming the view that was not
    // found. For example, if editDesc and editName are present but groupPicAndVideo is absent, the
    // third check breaks with id equal to R.id.groupPicAndVideo, and the remaining nine views are
    // never looked up.
    missingId: {
      id = R.id.editDesc;
      EditText editDesc = ViewBindings.findChildViewById(rootView, id);
      if (editDesc == null) {
        break missingId;
      }

      id = R.id.editName;
      EditText editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.groupPicAndVideo;
      Group groupPicAndVideo = ViewBindings.findChildViewById(rootView, id);
      if (groupPicAndVideo == null) {
        break missingId;
      }

      id = R.id.rvPicList;
      RecyclerView rvPicList = ViewBindings.findChildViewById(rootView, id);
      if (rvPicList == null) {
        break missingId;
      }

      id = R.id.rvVideoList;
      RecyclerView rvVideoList = ViewBindings.findChildViewById(rootView, id);
      if (rvVideoList == null) {
        break missingId;
      }

      id = R.id.tagLocation;
      TagLayout tagLocation = ViewBindings.findChildViewById(rootView, id);
      if (tagLocation == null) {
        break missingId;
      }

      id = R.id.tvNum;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tvPicTitle;
      TextView tvPicTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPicTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvVideoTitle;
      TextView tvVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTitle == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.vLine2;
      View vLine2 = ViewBindings.findChildViewById(rootView, id);
      if (vLine2 == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException even after all lookups succeed.
      return new ActivityCreateFolderBinding((ConstraintLayout) rootView, editDesc, editName,
          groupPicAndVideo, rvPicList, rvVideoList, tagLocation, tvNum, tvPicTitle, tvTitle,
          tvVideoTitle, vLine, vLine2);
    }
    // Reached only through a break; getResourceName turns the numeric id into its name so the
    // message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
