/*
 * Binds the fragment_me layout to typed, final references so callers reach its views without
 * repeated lookups. The inflate overloads inflate the layout detached and hand its root to bind.
 * bind resolves every required child by id in a fixed order, stops at the first one it cannot find
 * and throws with that id's resource name; otherwise it passes all references to the private
 * constructor. The root must be a SmartRefreshLayout, and it is exposed both through getRoot and
 * through the refreshLayout field.
 */
package com.welvozo.lanma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmezo.lanma.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.welvozo.common.component.gatherimage.ShadeImageView;

/**
 * Implements ViewBinding, so generic code can reach the root through getRoot without knowing this
 * layout; every field is final, so an instance never changes once built.
 */
public final class FragmentMeBinding implements ViewBinding {

    /**
     * Root of the inflated hierarchy, kept private and returned by getRoot; bind stores the same
     * object here and in refreshLayout, so both refer to one view.
     */
    @NonNull
    private final SmartRefreshLayout rootView;

    @NonNull
    public final ConstraintLayout clMemberMenu;

    @NonNull
    public final LinearLayout enterpriseBadgeLayout;

    @NonNull
    public final TextView enterpriseNameText;

    @NonNull
    public final FrameLayout flInviteFriends;

    @NonNull
    public final Guideline gMemberMiddle;

    @NonNull
    public final ImageView imageView2;

    @NonNull
    public final ImageView ivBg;

    @NonNull
    public final ImageView ivBuyCard;

    @NonNull
    public final ImageView ivDiamondCard;

    /**
     * Declared with the ShadeImageView type, so bind's generic lookup is cast to it at the
     * assignment; the layout's view for this id must be that class or a subclass, otherwise bind
     * fails with ClassCastException rather than the missing-view exception.
     */
    @NonNull
    public final ShadeImageView ivHead;

    @NonNull
    public final ImageView ivLianghaoCard;

    @NonNull
    public final ImageView ivMemberCard;

    @NonNull
    public final ImageView ivSign;

    @NonNull
    public final ImageView ivTitleDecor;

    @NonNull
    public final ImageView ivTopRightAdd;

    @NonNull
    public final ImageView ivVip;

    @NonNull
    public final RelativeLayout llTitleView;

    /**
     * Same object as rootView: bind gets it by casting the root rather than by an id lookup.
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView rvMenuList;

    @NonNull
    public final RecyclerView rvOtherMenuList;

    @NonNull
    public final RecyclerView rvStoreMenuList;

    @NonNull
    public final TextView tvBuySub;

    @NonNull
    public final TextView tvBuyTitle;

    @NonNull
    public final TextView tvDiamondSub;

    @NonNull
    public final TextView tvDiamondTitle;

    @NonNull
    public final TextView tvEditProfileButton;

    @NonNull
    public final TextView tvId;

    @NonNull
    public final TextView tvIntroduce;

    @NonNull
    public final TextView tvInvite;

    @NonNull
    public final TextView tvInviteFriends;

    @NonNull
    public final TextView tvLevel;

    @NonNull
    public final TextView tvLianghaoSub;

    @NonNull
    public final TextView tvLianghaoTitle;

    @NonNull
    public final TextView tvMemberAction;

    @NonNull
    public final TextView tvMemberSub;

    @NonNull
    public final TextView tvMemberTitle;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvOtherFunction;

    @NonNull
    public final TextView tvSign;

    @NonNull
    public final TextView tvStoreTitle;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final View vOtherTitleLine;

    @NonNull
    public final View vStoreDivider;

    @NonNull
    public final View viewAvatarRing;

    @NonNull
    public final View viewEditProfile;

    @NonNull
    public final View viewInvite;

    @NonNull
    public final View viewOtherCard;

    @NonNull
    public final View viewProfileCard;

    @NonNull
    public final View viewStoreCard;

    /**
     * Private, so bind is the only way to build an instance, and bind has already checked every
     * argument against null. The parameter order must match bind's argument list exactly, because
     * many parameters share a type and a swap would still compile.
     */
    private FragmentMeBinding(@NonNull SmartRefreshLayout rootView,
            @NonNull ConstraintLayout clMemberMenu, @NonNull LinearLayout enterpriseBadgeLayout,
            @NonNull TextView enterpriseNameText, @NonNull FrameLayout flInviteFriends,
            @NonNull Guideline gMemberMiddle, @NonNull ImageView imageView2, @NonNull ImageView ivBg,
            @NonNull ImageView ivBuyCard, @NonNull ImageView ivDiamondCard,
            @NonNull ShadeImageView ivHead, @NonNull ImageView ivLianghaoCard,
            @NonNull ImageView ivMemberCard, @NonNull ImageView ivSign,
            @NonNull ImageView ivTitleDecor, @NonNull ImageView ivTopRightAdd,
            @NonNull ImageView ivVip, @NonNull RelativeLayout llTitleView,
            @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvMenuList,
            @NonNull RecyclerView rvOtherMenuList, @NonNull RecyclerView rvStoreMenuList,
            @NonNull TextView tvBuySub, @NonNull TextView tvBuyTitle, @NonNull TextView tvDiamondSub,
            @NonNull TextView tvDiamondTitle, @NonNull TextView tvEditProfileButton,
            @NonNull TextView tvId, @NonNull TextView tvIntroduce, @NonNull TextView tvInvite,
            @NonNull TextView tvInviteFriends, @NonNull TextView tvLevel,
            @NonNull TextView tvLianghaoSub, @NonNull TextView tvLianghaoTitle,
            @NonNull TextView tvMemberAction, @NonNull TextView tvMemberSub,
            @NonNull TextView tvMemberTitle, @NonNull TextView tvName,
            @NonNull TextView tvOtherFunction, @NonNull TextView tvSign,
            @NonNull TextView tvStoreTitle, @NonNull TextView tvTitle, @NonNull View vOtherTitleLine,
            @NonNull View vStoreDivider, @NonNull View viewAvatarRing, @NonNull View viewEditProfile,
            @NonNull View viewInvite, @NonNull View viewOtherCard, @NonNull View viewProfileCard,
            @NonNull View viewStoreCard) {
        // The assignments only store the references bind found, without validation; to bind a
        // fresh view tree, call inflate or bind again for a new instance.
        this.rootView = rootView;
        this.clMemberMenu = clMemberMenu;
        this.enterpriseBadgeLayout = enterpriseBadgeLayout;
        this.enterpriseNameText = enterpriseNameText;
        this.flInviteFriends = flInviteFriends;
        this.gMemberMiddle = gMemberMiddle;
        this.imageView2 = imageView2;
        this.ivBg = ivBg;
        this.ivBuyCard = ivBuyCard;
        this.ivDiamondCard = ivDiamondCard;
        this.ivHead = ivHead;
        this.ivLianghaoCard = ivLianghaoCard;
        this.ivMemberCard = ivMemberCard;
        this.ivSign = ivSign;
        this.ivTitleDecor = ivTitleDecor;
        this.ivTopRightAdd = ivTopRightAdd;
        this.ivVip = ivVip;
        this.llTitleView = llTitleView;
        this.refreshLayout = refreshLayout;
        this.rvMenuList = rvMenuList;
        this.rvOtherMenuList = rvOtherMenuList;
        this.rvStoreMenuList = rvStoreMenuList;
        this.tvBuySub = tvBuySub;
        this.tvBuyTitle = tvBuyTitle;
        this.tvDiamondSub = tvDiamondSub;
        this.tvDiamondTitle = tvDiamondTitle;
        this.tvEditProfileButton = tvEditProfileButton;
        this.tvId = tvId;
        this.tvIntroduce = tvIntroduce;
        this.tvInvite = tvInvite;
        this.tvInviteFriends = tvInviteFriends;
        this.tvLevel = tvLevel;
        this.tvLianghaoSub = tvLianghaoSub;
        this.tvLianghaoTitle = tvLianghaoTitle;
        this.tvMemberAction = tvMemberAction;
        this.tvMemberSub = tvMemberSub;
        this.tvMemberTitle = tvMemberTitle;
        this.tvName = tvName;
        this.tvOtherFunction = tvOtherFunction;
        this.tvSign = tvSign;
        this.tvStoreTitle = tvStoreTitle;
        this.tvTitle = tvTitle;
        this.vOtherTitleLine = vOtherTitleLine;
        this.vStoreDivider = vStoreDivider;
        this.viewAvatarRing = viewAvatarRing;
        this.viewEditProfile = viewEditProfile;
        this.viewInvite = viewInvite;
        this.viewOtherCard = viewOtherCard;
        this.viewProfileCard = viewProfileCard;
        this.viewStoreCard = viewStoreCard;
    }

    /**
     * Narrows the ViewBinding return type from View to SmartRefreshLayout; never null, since bind
     * cast and stored the root before construction.
     */
    @Override
    @NonNull
    public SmartRefreshLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent the root is neither attached nor given parent-derived layout params; it keeps
     * whatever params the inflater produces without a parent.
     */
    @NonNull
    public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because the root is added to it
     * directly.
     */
    @NonNull
    public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false so the returned view is the layout's own root,
        // not the parent; a given parent is still used by LayoutInflater to build the root's
        // layout params.
        View root = inflater.inflate(R.layout.fragment_me, parent, false);
        // Attaching here, after inflation, keeps the layout root as the view passed to bind; had
        // the inflater attached it, inflate would return the parent and bind would search and cast
        // the wrong view.
        if (attachToParent) {
            parent.addView(root);
        }
        // The binding is built from the same root whether or not it was attached, so the result
        // differs only in whether the root has a parent.
        return bind(root);
    }

    /**
     * Builds a binding from an existing tree; rootView must be a SmartRefreshLayout with every
     * listed id among its descendants. Extra views in the layout are ignored, but removing any
     * listed one makes this method throw. The local id always holds the id being checked, so the
     * code after the labeled block can name it.
     */
    @NonNull
    public static FragmentMeBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its id, which is reported below.
        int id;
        // Any break skips the return and lands on the throw below; the block cannot end normally,
        // because its last statement returns. Example: if clMemberMenu is found but
        // enterprise_badge_layout is not, id holds R.id.enterprise_badge_layout when the break
        // fires, and no later id is checked.
        missingId: {
            // The order of these lookups decides which id is reported when several are missing:
            // only the first absent one in this sequence appears in the exception.
            id = R.id.clMemberMenu;
            ConstraintLayout clMemberMenu = ViewBindings.findChildViewById(rootView, id);
            if (clMemberMenu == null) {
                break missingId;
            }

            id = R.id.enterprise_badge_layout;
            LinearLayout enterpriseBadgeLayout = ViewBindings.findChildViewById(rootView, id);
            if (enterpriseBadgeLayout == null) {
                break missingId;
            }

            id = R.id.enterprise_name_text;
            TextView enterpriseNameText = ViewBindings.findChildViewById(rootView, id);
            if (enterpriseNameText == null) {
                break missingId;
            }

            id = R.id.flInviteFriends;
            FrameLayout flInviteFriends = ViewBindings.findChildViewById(rootView, id);
            if (flInviteFriends == null) {
                break missingId;
            }

            id = R.id.gMemberMiddle;
            // A Guideline is a View as well, so it is found and null-checked exactly like the
            // visible widgets; removing it from the layout makes bind throw.
            Guideline gMemberMiddle = ViewBindings.findChildViewById(rootView, id);
            if (gMemberMiddle == null) {
                break missingId;
            }

            id = R.id.imageView2;
            ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
            if (imageView2 == null) {
                break missingId;
            }

            id = R.id.ivBg;
            ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.ivBuyCard;
            ImageView ivBuyCard = ViewBindings.findChildViewById(rootView, id);
            if (ivBuyCard == null) {
                break missingId;
            }

            id = R.id.ivDiamondCard;
            ImageView ivDiamondCard = ViewBindings.findChildViewById(rootView, id);
            if (ivDiamondCard == null) {
                break missingId;
            }

            id = R.id.ivHead;
            ShadeImageView ivHead = ViewBindings.findChildViewById(rootView, id);
            if (ivHead == null) {
                break missingId;
            }

            id = R.id.ivLianghaoCard;
            ImageView ivLianghaoCard = ViewBindings.findChildViewById(rootView, id);
            if (ivLianghaoCard == null) {
                break missingId;
            }

            id = R.id.ivMemberCard;
            ImageView ivMemberCard = ViewBindings.findChildViewById(rootView, id);
            if (ivMemberCard == null) {
                break missingId;
            }

            id = R.id.ivSign;
            ImageView ivSign = ViewBindings.findChildViewById(rootView, id);
            if (ivSign == null) {
                break missingId;
            }

            id = R.id.ivTitleDecor;
            ImageView ivTitleDecor = ViewBindings.findChildViewById(rootView, id);
            if (ivTitleDecor == null) {
                break missingId;
            }

            id = R.id.ivTopRightAdd;
            ImageView ivTopRightAdd = ViewBindings.findChildViewById(rootView, id);
            if (ivTopRightAdd == null) {
                break missingId;
            }

            id = R.id.ivVip;
            ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
            if (ivVip == null) {
                break missingId;
            }

            id = R.id.llTitleView;
            RelativeLayout llTitleView = ViewBindings.findChildViewById(rootView, id);
            if (llTitleView == null) {
                break missingId;
            }

            // The root cannot be found as its own child, so it is taken by casting instead. If the
            // layout's root is another type, this cast throws ClassCastException and the remaining
            // lookups never run.
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

            id = R.id.rvMenuList;
            RecyclerView rvMenuList = ViewBindings.findChildViewById(rootView, id);
            if (rvMenuList == null) {
                break missingId;
            }

            id = R.id.rvOtherMenuList;
            RecyclerView rvOtherMenuList = ViewBindings.findChildViewById(rootView, id);
            if (rvOtherMenuList == null) {
                break missingId;
            }

            id = R.id.rvStoreMenuList;
            RecyclerView rvStoreMenuList = ViewBindings.findChildViewById(rootView, id);
            if (rvStoreMenuList == null) {
                break missingId;
            }

            id = R.id.tvBuySub;
            TextView tvBuySub = ViewBindings.findChildViewById(rootView, id);
            if (tvBuySub == null) {
                break missingId;
            }

            id = R.id.tvBuyTitle;
            TextView tvBuyTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvBuyTitle == null) {
                break missingId;
            }

            id = R.id.tvDiamondSub;
            TextView tvDiamondSub = ViewBindings.findChildViewById(rootView, id);
            if (tvDiamondSub == null) {
                break missingId;
            }

            id = R.id.tvDiamondTitle;
            TextView tvDiamondTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDiamondTitle == null) {
                break missingId;
            }

            id = R.id.tvEditProfileButton;
            TextView tvEditProfileButton = ViewBindings.findChildViewById(rootView, id);
            if (tvEditProfileButton == null) {
                break missingId;
            }

            id = R.id.tvId;
            TextView tvId = ViewBindings.findChildViewById(rootView, id);
            if (tvId == null) {
                break missingId;
            }

            id = R.id.tvIntroduce;
            TextView tvIntroduce = ViewBindings.findChildViewById(rootView, id);
            if (tvIntroduce == null) {
                break missingId;
            }

            id = R.id.tvInvite;
            TextView tvInvite = ViewBindings.findChildViewById(rootView, id);
            if (tvInvite == null) {
                break missingId;
            }

            id = R.id.tvInviteFriends;
            TextView tvInviteFriends = ViewBindings.findChildViewById(rootView, id);
            if (tvInviteFriends == null) {
                break missingId;
            }

            id = R.id.tvLevel;
            TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
            if (tvLevel == null) {
                break missingId;
            }

            id = R.id.tvLianghaoSub;
            TextView tvLianghaoSub = ViewBindings.findChildViewById(rootView, id);
            if (tvLianghaoSub == null) {
                break missingId;
            }

            id = R.id.tvLianghaoTitle;
            TextView tvLianghaoTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvLianghaoTitle == null) {
                break missingId;
            }

            id = R.id.tvMemberAction;
            TextView tvMemberAction = ViewBindings.findChildViewById(rootView, id);
            if (tvMemberAction == null) {
                break missingId;
            }

            id = R.id.tvMemberSub;
            TextView tvMemberSub = ViewBindings.findChildViewById(rootView, id);
            if (tvMemberSub == null) {
                break missingId;
            }

            id = R.id.tvMemberTitle;
            TextView tvMemberTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvMemberTitle == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tvOtherFunction;
            TextView tvOtherFunction = ViewBindings.findChildViewById(rootView, id);
            if (tvOtherFunction == null) {
                break missingId;
            }

            id = R.id.tvSign;
            TextView tvSign = ViewBindings.findChildViewById(rootView, id);
            if (tvSign == null) {
                break missingId;
            }

            id = R.id.tvStoreTitle;
            TextView tvStoreTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvStoreTitle == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.vOtherTitleLine;
            View vOtherTitleLine = ViewBindings.findChildViewById(rootView, id);
            if (vOtherTitleLine == null) {
                break missingId;
            }

            id = R.id.vStoreDivider;
            View vStoreDivider = ViewBindings.findChildViewById(rootView, id);
            if (vStoreDivider == null) {
                break missingId;
            }

            id = R.id.viewAvatarRing;
            View viewAvatarRing = ViewBindings.findChildViewById(rootView, id);
            if (viewAvatarRing == null) {
                break missingId;
            }

            id = R.id.viewEditProfile;
            View viewEditProfile = ViewBindings.findChildViewById(rootView, id);
            if (viewEditProfile == null) {
                break missingId;
            }

            id = R.id.viewInvite;
            View viewInvite = ViewBindings.findChildViewById(rootView, id);
            if (viewInvite == null) {
                break missingId;
            }

            id = R.id.viewOtherCard;
            View viewOtherCard = ViewBindings.findChildViewById(rootView, id);
            if (viewOtherCard == null) {
                break missingId;
            }

            id = R.id.viewProfileCard;
            View viewProfileCard = ViewBindings.findChildViewById(rootView, id);
            if (viewProfileCard == null) {
                break missingId;
            }

            id = R.id.viewStoreCard;
            View viewStoreCard = ViewBindings.findChildViewById(rootView, id);
            if (viewStoreCard == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded, so each argument is non-null; the root is
            // passed twice, once cast as rootView and once as refreshLayout.
            return new FragmentMeBinding((SmartRefreshLayout) rootView, clMemberMenu,
                    enterpriseBadgeLayout, enterpriseNameText, flInviteFriends, gMemberMiddle,
                    imageView2, ivBg, ivBuyCard, ivDiamondCard, ivHead, ivLianghaoCard,
                    ivMemberCard, ivSign, ivTitleDecor, ivTopRightAdd, ivVip, llTitleView,
                    refreshLayout, rvMenuList, rvOtherMenuList, rvStoreMenuList, tvBuySub,
                    tvBuyTitle, tvDiamondSub, tvDiamondTitle, tvEditProfileButton, tvId,
                    tvIntroduce, tvInvite, tvInviteFriends, tvLevel, tvLianghaoSub,
                    tvLianghaoTitle, tvMemberAction, tvMemberSub, tvMemberTitle, tvName,
                    tvOtherFunction, tvSign, tvStoreTitle, tvTitle, vOtherTitleLine, vStoreDivider,
                    viewAvatarRing, viewEditProfile, viewInvite, viewOtherCard, viewProfileCard,
                    viewStoreCard);
        }
        // Converts the numeric id into its package:type/entry resource name so the message
        // identifies the view; this lookup runs only on the failure path.
        String missingId = rootView.getResources().getResourceName(id);
        // bind and both inflate overloads report any absent view with this same
        // NullPointerException type; no instance exists afterwards, because the constructor was
        // never called.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
