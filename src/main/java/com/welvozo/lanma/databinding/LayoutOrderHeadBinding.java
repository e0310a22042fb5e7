/*
 * Binds the views of the layout_order_head layout, whose root is a ConstraintLayout, to typed
 * final fields so callers can reach them without their own lookups. Callers either inflate the
 * layout through one of the inflate overloads or pass an already inflated root to bind. Both paths
 * end in bind, which looks up seventeen views by id in a fixed order and calls the private
 * constructor only once all of them are found. A missing view stops binding with a
 * NullPointerException that names the first absent id, so a binding never holds a null field.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;
import com.welvozo.common.component.TagLayout;
import com.welvozo.common.component.gatherimage.ShadeImageView;

/**
 * 订单item 头View 视图bind
 */
public final class LayoutOrderHeadBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Group groupAddress;

    @NonNull
    public final Group groupExpress;

    @NonNull
    public final ImageView ivExpressTag;

    @NonNull
    public final ShadeImageView ivHead;

    @NonNull
    public final ImageView ivLocation;

    @NonNull
    public final TagLayout tagExpressFee;

    @NonNull
    public final TagLayout tagMoney;

    @NonNull
    public final TextView tvAddress;

    @NonNull
    public final TextView tvCountPayTime;

    @NonNull
    public final TextView tvDimension;

    @NonNull
    public final TextView tvExpress;

    @NonNull
    public final TextView tvExpressTime;

    @NonNull
    public final TextView tvGoodName;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvNum;

    @NonNull
    public final View vAddressBg;

    @NonNull
    public final View vExpressBg;

    /**
     * Private, so every instance comes from bind after each argument has been checked as non-null.
     * It only stores references and does no lookups of its own.
     */
    private LayoutOrderHeadBinding(@NonNull ConstraintLayout rootView, @NonNull Group groupAddress,
        @NonNull Group groupExpress, @NonNull ImageView ivExpressTag,
        @NonNull ShadeImageView ivHead, @NonNull ImageView ivLocation,
        @NonNull TagLayout tagExpressFee, @NonNull TagLayout tagMoney, @NonNull TextView tvAddress,
        @NonNull TextView tvCountPayTime, @NonNull TextView tvDimension,
        @NonNull TextView tvExpress, @NonNull TextView tvExpressTime, @NonNull TextView tvGoodName,
        @NonNull TextView tvName, @NonNull TextView tvNum, @NonNull View vAddressBg,
        @NonNull View vExpressBg) {
        this.rootView = rootView;
        this.groupAddress = groupAddress;
        this.groupExpress = groupExpress;
        this.ivExpressTag = ivExpressTag;
        this.ivHead = ivHead;
        this.ivLocation = ivLocation;
        this.tagExpressFee = tagExpressFee;
        this.tagMoney = tagMoney;
        this.tvAddress = tvAddress;
        this.tvCountPayTime = tvCountPayTime;
        this.tvDimension = tvDimension;
        this.tvExpress = tvExpress;
        this.tvExpressTime = tvExpressTime;
        this.tvGoodName = tvGoodName;
        this.tvName = tvName;
        this.tvNum = tvNum;
        this.vAddressBg = vAddressBg;
        this.vExpressBg = vExpressBg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutOrderHeadBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a parent and is not
        // attached. The caller must add getRoot() to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutOrderHeadBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here so that inflate returns the layout's own root rather
        // than parent, while a given parent still supplies layout params. Attaching is then done
        // by hand below, which is why attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_order_head, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutOrderHeadBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // Each step stores the id before its lookup, so when a break leaves the block, id still
        // holds the view that failed. For example, if both ivHead and tvNum are absent, the
        // lookups stop at ivHead, the fourth step. The message then names only ivHead, and the
        // later lookups never run.
        missingId: {
            id = R.id.groupAddress;
            // findChildViewById returns null when no view under rootView carries the id, and that
            // is the only case that breaks out. A view of the wrong type under a correct id fails
            // on the cast at this assignment instead.
            Group groupAddress = ViewBindings.findChildViewById(rootView, id);
            if (groupAddress == null) {
                break missingId;
            }

            id = R.id.groupExpress;
            Group groupExpress = ViewBindings.findChildViewById(rootView, id);
            if (groupExpress == null) {
                break missingId;
            }

            id = R.id.ivExpressTag;
            ImageView ivExpressTag = ViewBindings.findChildViewById(rootView, id);
            if (ivExpressTag == null) {
                break missingId;
            }

            id = R.id.ivHead;
            ShadeImageView ivHead = ViewBindings.findChildViewById(rootView, id);
            if (ivHead == null) {
                break missingId;
            }

            id = R.id.ivLocation;
            ImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
            if (ivLocation == null) {
                break missingId;
            }

            id = R.id.tagExpressFee;
            TagLayout tagExpressFee = ViewBindings.findChildViewById(rootView, id);
            if (tagExpressFee == null) {
                break missingId;
            }

            id = R.id.tagMoney;
            TagLayout tagMoney = ViewBindings.findChildViewById(rootView, id);
            if (tagMoney == null) {
                break missingId;
            }

            id = R.id.tvAddress;
            TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvAddress == null) {
                break missingId;
            }

            id = R.id.tvCountPayTime;
            TextView tvCountPayTime = ViewBindings.findChildViewById(rootView, id);
            if (tvCountPayTime == null) {
                break missingId;
            }

            id = R.id.tvDimension;
            TextView tvDimension = ViewBindings.findChildViewById(rootView, id);
            if (tvDimension == null) {
                break missingId;
            }

            id = R.id.tvExpress;
            TextView tvExpress = ViewBindings.findChildViewById(rootView, id);
            if (tvExpress == null) {
                break missingId;
            }

            id = R.id.tvExpressTime;
            TextView tvExpressTime = ViewBindings.findChildViewById(rootView, id);
            if (tvExpressTime == null) {
                break missingId;
            }

            id = R.id.tvGoodName;
            TextView tvGoodName = ViewBindings.findChildViewById(rootView, id);
            if (tvGoodName == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tvNum;
            TextView tvNum = ViewBindings.findChildViewById(rootView, id);
            if (tvNum == null) {
                break missingId;
            }

            id = R.id.vAddressBg;
            View vAddressBg = ViewBindings.findChildViewById(rootView, id);
            if (vAddressBg == null) {
                break missingId;
            }

            id = R.id.vExpressBg;
            View vExpressBg = ViewBindings.findChildViewById(rootView, id);
            if (vExpressBg == null) {
                break missingId;
            }

            // Reached only after all seventeen lookups succeed. The cast assumes the layout's root
            // is a ConstraintLayout, and the arguments must follow the constructor's parameter
            // order.
            return new LayoutOrderHeadBinding((ConstraintLayout) rootView, groupAddress,
                groupExpress, ivExpressTag, ivHead, ivLocation, tagExpressFee, tagMoney, tvAddress,
                tvCountPayTime, tvDimension, tvExpress, tvExpressTime, tvGoodName, tvName, tvNum,
                vAddressBg, vExpressBg);
        }
        // Runs only after a break. getResourceName turns the numeric id into its full
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
