/*
 * Wraps the item_collection_image layout so its six required children and ConstraintLayout root
 * can be used as typed fields. Either inflate overload inflates the layout and delegates to bind,
 * which finds each child by id in a fixed order and builds the binding only when none is missing.
 * The check, mark, spacer, remark and background fields mirror those in the other item_collection
 * bindings, with ivImage as the only extra child.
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

public final class ItemCollectionImageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivCheck;

    @NonNull
    public final ImageView ivImage;

    @NonNull
    public final ImageView ivMark;

    @NonNull
    public final Space spacer;

    @NonNull
    public final TextView tvRemark;

    /**
     * Typed as plain View, so bind accepts any view class carrying the vBg id.
     */
    @NonNull
    public final View vBg;

    private ItemCollectionImageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCheck,
            @NonNull ImageView ivImage, @NonNull ImageView ivMark, @NonNull Space spacer,
            @NonNull TextView tvRemark, @NonNull View vBg) {
        this.rootView = rootView;
        this.ivCheck = ivCheck;
        this.ivImage = ivImage;
        this.ivMark = ivMark;
        this.spacer = spacer;
        this.tvRemark = tvRemark;
        this.vBg = vBg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCollectionImageBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attachment; the caller must add
        // getRoot to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCollectionImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout params at this point; the separate addView afterwards is
        // the one place the root joins the parent.
        View root = inflater.inflate(R.layout.item_collection_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCollectionImageBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its resource name.
        int id;
        // The labeled block lets every failed lookup jump to one shared error path; id is
        // reassigned before each search, so after a break it names exactly the view that came back
        // null.
        missingId: {
            id = R.id.ivCheck;
            ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
            if (ivCheck == null) {
                break missingId;
            }

            id = R.id.ivImage;
            ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
            if (ivImage == null) {
                break missingId;
            }

            id = R.id.ivMark;
            ImageView ivMark = ViewBindings.findChildViewById(rootView, id);
            if (ivMark == null) {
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

            id = R.id.vBg;
            View vBg = ViewBindings.findChildViewById(rootView, id);
            if (vBg == null) {
                break missingId;
            }

            return new ItemCollectionImageBinding((ConstraintLayout) rootView, ivCheck, ivImage,
                    ivMark, spacer, tvRemark, vBg);
        }
        // getResourceName maps the id to its package:type/entry form, so an absent tvRemark yields
        // a message ending in id/tvRemark.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
