/*
 * Gives typed, non-null access to the eight child views of the item_collection_file layout plus
 * its ConstraintLayout root. The inflate overloads inflate R.layout.item_collection_file,
 * optionally add it to a parent, and pass the root to bind; bind can also be called on a root
 * inflated elsewhere. bind looks up each required child by id and either builds the binding
 * through the private constructor or throws, so no instance ever holds a null view.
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

public final class ItemCollectionFileBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivCheck;

    @NonNull
    public final ImageView ivMark;

    @NonNull
    public final ImageView ivSoundIcon;

    @NonNull
    public final Space spacer;

    @NonNull
    public final TextView tvFileSize;

    @NonNull
    public final TextView tvRemark;

    @NonNull
    public final TextView tvSoundTime;

    @NonNull
    public final View vBg;

    /**
     * Reached only from bind, after every lookup has returned non-null, which is what the NonNull
     * annotations on the public fields rely on.
     */
    private ItemCollectionFileBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCheck,
            @NonNull ImageView ivMark, @NonNull ImageView ivSoundIcon, @NonNull Space spacer,
            @NonNull TextView tvFileSize, @NonNull TextView tvRemark, @NonNull TextView tvSoundTime,
            @NonNull View vBg) {
        this.rootView = rootView;
        this.ivCheck = ivCheck;
        this.ivMark = ivMark;
        this.ivSoundIcon = ivSoundIcon;
        this.spacer = spacer;
        this.tvFileSize = tvFileSize;
        this.tvRemark = tvRemark;
        this.tvSoundTime = tvSoundTime;
        this.vBg = vBg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCollectionFileBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the inflated root gets no layout params from a container and stays
        // detached until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCollectionFileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is done separately below, so the parent, when given, only supplies layout
        // params during inflation. Passing attachToParent as true with a null parent makes the
        // addView call throw NullPointerException.
        View root = inflater.inflate(R.layout.item_collection_file, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCollectionFileBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its resource name.
        int id;
        // Each step overwrites id before its lookup, so a break leaves id holding the first id
        // that was not found; with ivCheck and ivMark present but ivSoundIcon absent, the third
        // check breaks and the message names ivSoundIcon.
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

            id = R.id.ivSoundIcon;
            ImageView ivSoundIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivSoundIcon == null) {
                break missingId;
            }

            id = R.id.spacer;
            Space spacer = ViewBindings.findChildViewById(rootView, id);
            if (spacer == null) {
                break missingId;
            }

            id = R.id.tvFileSize;
            TextView tvFileSize = ViewBindings.findChildViewById(rootView, id);
            if (tvFileSize == null) {
                break missingId;
            }

            id = R.id.tvRemark;
            TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
            if (tvRemark == null) {
                break missingId;
            }

            id = R.id.tvSoundTime;
            TextView tvSoundTime = ViewBindings.findChildViewById(rootView, id);
            if (tvSoundTime == null) {
                break missingId;
            }

            id = R.id.vBg;
            View vBg = ViewBindings.findChildViewById(rootView, id);
            if (vBg == null) {
                break missingId;
            }

            // The cast is reached only after all eight lookups succeed; a root that is not a
            // ConstraintLayout fails here with ClassCastException instead of the missing-view
            // message.
            return new ItemCollectionFileBinding((ConstraintLayout) rootView, ivCheck, ivMark,
                    ivSoundIcon, spacer, tvFileSize, tvRemark, tvSoundTime, vBg);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
