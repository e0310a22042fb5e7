/*
 * Holds the eight required children of the item_collection_video layout, among them ivPlay and
 * ivVideoCover, together with its ConstraintLayout root. inflate builds the view tree and forwards
 * it to bind; bind resolves each child by id, stops at the first one missing and throws with its
 * resource name, and otherwise passes all of them to the private constructor. Because of that
 * check, every public field of a returned binding is non-null and fixed for the binding's
 * lifetime.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;

public final class ItemCollectionVideoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivCheck;

    @NonNull
    public final ImageView ivMark;

    @NonNull
    public final ImageView ivPlay;

    @NonNull
    public final ImageView ivVideoCover;

    /**
     * Declared as Space, so the lookup in bind assigns the found view to that type; a view of
     * another class under the spacer id would fail with ClassCastException.
     */
    @NonNull
    public final Space spacer;

    @NonNull
    public final TextView tvRemark;

    @NonNull
    public final TextView tvVideoTime;

    @NonNull
    public final View vBg;

    private ItemCollectionVideoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCheck,
            @NonNull ImageView ivMark, @NonNull ImageView ivPlay, @NonNull ImageView ivVideoCover,
            @NonNull Space spacer, @NonNull TextView tvRemark, @NonNull TextView tvVideoTime,
            @NonNull View vBg) {
        this.rootView = rootView;
        this.ivCheck = ivCheck;
        this.ivMark = ivMark;
        this.ivPlay = ivPlay;
        this.ivVideoCover = ivVideoCover;
        this.spacer = spacer;
        this.tvRemark = tvRemark;
        this.tvVideoTime = tvVideoTime;
        this.vBg = vBg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCollectionVideoBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for the three-argument form with a null parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCollectionVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root rather than the parent,
        // which is what bind expects to receive.
        View root = inflater.inflate(R.layout.item_collection_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCollectionVideoBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its resource name.
        int id;
        // With ivCheck, ivMark and ivPlay found but ivVideoCover absent, the fourth check breaks
        // with id still set to R.id.ivVideoCover, and the later four lookups never run.
        missingId: {
            id = R.id.ivCheck;
            ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
            if (ivCheck == null) {
                break missingId;
            }

            id = R.id.ivMark;
            ImageView ivMark = ViewBindings.findChildViewById(rootView, id);
            if (ivMark == null) {
                break missingId;
            }

            id = R.id.ivPlay;
            ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
            if (ivPlay == null) {
                break missingId;
            }

            id = R.id.ivVideoCover;
            ImageView ivVideoCover = ViewBindings.findChildViewById(rootView, id);
            if (ivVideoCover == null) {
                break missingId;
            }

            id = R.id.spacer;
            Space spacer = ViewBindings.findChildViewById(rootView, id);
            if (spacer == null) {
                break missingId;
            }

            id = R.id.tvRemark;
            TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
            if (tvRemark == null) {
                break missingId;
            }

            id = R.id.tvVideoTime;
            TextView tvVideoTime = ViewBindings.findChildViewById(rootView, id);
            if (tvVideoTime == null) {
                break missingId;
            }

            id = R.id.vBg;
            View vBg = ViewBindings.findChildViewById(rootView, id);
            if (vBg == null) {
                break missingId;
            }

            // Argument order must match the parameter list exactly, since several adjacent
            // parameters share a type and a swap would still compile.
            return new ItemCollectionVideoBinding((ConstraintLayout) rootView, ivCheck, ivMark,
                    ivPlay, ivVideoCover, spacer, tvRemark, tvVideoTime, vBg);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
