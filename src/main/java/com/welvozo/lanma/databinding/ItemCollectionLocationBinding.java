/*
 * Binds the item_collection_location layout to eight typed fields plus its ConstraintLayout root.
 * inflate creates the view tree from that layout and passes it to bind; bind searches the tree for
 * each required id in declaration order and constructs the binding only if all are present,
 * otherwise throwing a NullPointerException that names the first absent id. Code that already has
 * an inflated root can call bind on it directly and skip inflation.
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

/**
 * All fields are final and set once, so a binding always refers to the views of the one tree it
 * was bound to.
 */
public final class ItemCollectionLocationBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivCheck;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final ImageView ivMark;

    @NonNull
    public final Space spacer;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvRemark;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final View vBg;

    private ItemCollectionLocationBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCheck,
            @NonNull ImageView ivIcon, @NonNull ImageView ivMark, @NonNull Space spacer,
            @NonNull TextView tvDesc, @NonNull TextView tvRemark, @NonNull TextView tvTitle,
            @NonNull View vBg) {
        this.rootView = rootView;
        this.ivCheck = ivCheck;
        this.ivIcon = ivIcon;
        this.ivMark = ivMark;
        this.spacer = spacer;
        this.tvDesc = tvDesc;
        this.tvRemark = tvRemark;
        this.tvTitle = tvTitle;
        this.vBg = vBg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the ConstraintLayout passed in to bind, narrowed from View, so callers get
        // ConstraintLayout methods without a cast.
        return rootView;
    }

    @NonNull
    public static ItemCollectionLocationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCollectionLocationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated against parent for layout params but not attached; attachToParent
        // then decides whether addView runs, and a true value with a null parent throws
        // NullPointerException there.
        View root = inflater.inflate(R.layout.item_collection_location, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCollectionLocationBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its resource name.
        int id;
        // ViewBindings.findChildViewById returns null rather than throwing when an id is absent,
        // which is what lets each check break to the shared error path below.
        missingId: {
            id = R.id.ivCheck;
            ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
            if (ivCheck == null) {
                break missingId;
            }

            id = R.id.ivIcon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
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

            id = R.id.tvDesc;
            TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tvRemark;
            TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
            if (tvRemark == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.vBg;
            View vBg = ViewBindings.findChildViewById(rootView, id);
            if (vBg == null) {
                break missingId;
            }

            // All eight lookups have passed by here; the unchecked cast means a root of any other
            // type fails with ClassCastException, not the missing-view message.
            return new ItemCollectionLocationBinding((ConstraintLayout) rootView, ivCheck, ivIcon,
                    ivMark, spacer, tvDesc, tvRemark, tvTitle, vBg);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
