/*
 * Binds the fragment_message_box_list layout, whose root must be a FrameLayout, to two required
 * child references. inflate inflates the layout detached, attaches it to the parent only on
 * request and passes the root to bind. bind looks up llEmpty, then recyclerView, and throws
 * NullPointerException naming the first id it cannot find.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;

public final class FragmentMessageBoxListBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout llEmpty;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Private, so only bind creates instances, after both children have been checked against null.
     */
    private FragmentMessageBoxListBinding(@NonNull FrameLayout rootView,
            @NonNull LinearLayout llEmpty, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.llEmpty = llEmpty;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMessageBoxListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMessageBoxListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_message_box_list, parent, false);
        // parent must be non-null whenever attachToParent is true; attaching after inflation keeps
        // the layout root as the view bound.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMessageBoxListBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its id, which is reported below.
        int id;
        // If llEmpty is absent, the break fires with id still R.id.llEmpty, so recyclerView is
        // never checked and the message names llEmpty.
        missingId: {
            id = R.id.llEmpty;
            LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
            if (llEmpty == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The root is cast to FrameLayout only here; a root of another type throws
            // ClassCastException even when both children were found.
            return new FragmentMessageBoxListBinding((FrameLayout) rootView, llEmpty, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
