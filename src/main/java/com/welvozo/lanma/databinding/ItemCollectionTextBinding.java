/*
 * Exposes the six required children of the item_collection_text layout and its ConstraintLayout
 * root as final fields. The inflate overloads inflate that layout, attach it to a parent only on
 * request, and call bind, which is the sole path to the private constructor. bind throws a
 * NullPointerException naming the first child id it cannot find, so a returned binding has every
 * field set.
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

public final class ItemCollectionTextBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivCheck;

    @NonNull
    public final ImageView ivMark;

    @NonNull
    public final Space spacer;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvRemark;

    @NonNull
    public final View vBg;

    /**
     * Field order here matches the order bind checks ids, but the constructor itself does no
     * checks and relies on bind having rejected nulls.
     */
    private ItemCollectionTextBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCheck,
            @NonNull ImageView ivMark, @NonNull Space spacer, @NonNull TextView tvContent,
            @NonNull TextView tvRemark, @NonNull View vBg) {
        this.rootView = rootView;
        this.ivCheck = ivCheck;
        this.ivMark = ivMark;
        this.spacer = spacer;
        this.tvContent = tvContent;
        this.tvRemark = tvRemark;
        this.vBg = vBg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCollectionTextBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the root detached and without layout params from any container, so it must be
        // added and sized by the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCollectionTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_collection_text, parent, false);
        // Only this branch attaches the view; when it runs, parent must be non-null or addView
        // throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCollectionTextBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its resource name.
        int id;
        // Lookups run in a fixed order and stop at the first null: if tvContent is missing,
        // ivCheck, ivMark and spacer are found first, the fourth check breaks, and the error names
        // tvContent even if tvRemark or vBg is missing too.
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

            id = R.id.spacer;
            Space spacer = ViewBindings.findChildViewById(rootView, id);
            if (spacer == null) {
                break missingId;
            }

            id = R.id.tvContent;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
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

            return new ItemCollectionTextBinding((ConstraintLayout) rootView, ivCheck, ivMark,
                    spacer, tvContent, tvRemark, vBg);
        }
        // Reached only through a break, with id set to the failed lookup; getResourceName turns it
        // into a package:type/entry string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
