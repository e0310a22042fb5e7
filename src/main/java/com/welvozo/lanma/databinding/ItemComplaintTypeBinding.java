/*
 * Gives typed access to the tvName and vLine children of the item_complaint_type layout and to its
 * ConstraintLayout root. inflate produces the view tree and hands it to bind, which builds the
 * binding only when both ids are found and otherwise throws naming the missing one.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;

public final class ItemComplaintTypeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final View vLine;

    private ItemComplaintTypeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvName,
            @NonNull View vLine) {
        this.rootView = rootView;
        this.tvName = tvName;
        this.vLine = vLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemComplaintTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemComplaintTypeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, only shapes layout params here; attaching happens in the branch
        // below, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_complaint_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemComplaintTypeBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its resource name.
        int id;
        // tvName is checked before vLine, so if both are missing the message names tvName.
        missingId: {
            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.vLine;
            View vLine = ViewBindings.findChildViewById(rootView, id);
            if (vLine == null) {
                break missingId;
            }

            // The cast to ConstraintLayout is unchecked; a different root type fails with
            // ClassCastException after both lookups succeed.
            return new ItemComplaintTypeBinding((ConstraintLayout) rootView, tvName, vLine);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
