/*
 * Builds the authorized-login screen: a consent line with two tinted clickable spans, a checkbox
 * image that toggles when tapped, and two buttons that hand off to a hosting MainLoginActivity.
 * Every lookup uses view!!, so initView relies on the fragment's view already existing.
 */
package com.welvozo.lanma.login

import android.graphics.Color
import android.os.Build
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.melmezo.lanma.R
import com.welvozo.common.component.activities.KtBaseFragment
import com.welvozo.lanma.ViewIds

class AuthLoginFragmentKt:KtBaseFragment(),View.OnClickListener {
    override fun getContentLayoutId(): Int {
        return R.layout.fragment_authlogin
    }

    override fun initView() {
        setHint()
        view!!.findViewById<ImageView>(ViewIds.ivCheck).setOnClickListener(this)
        view!!.findViewById<TextView>(ViewIds.tvOtherLogin).setOnClickListener{
            // Tab index 1 is passed to the host activity's switchTab. Under any other host, the
            // tap is ignored.
            when(activity){
                is MainLoginActivity->(activity as MainLoginActivity).switchTab(1)
            }
        }
        view!!.findViewById<TextView>(ViewIds.tvMobileAuth).setOnClickListener{
            when(activity){
                is MainLoginActivity->(activity as MainLoginActivity).mobileAuth()
            }
        }
    }

    private fun setHint(){
        // Without an activity there is no context for getString or for colors, so the hint is left
        // unset.
        if (activity != null){
            val sDance:SpannableStringBuilder = SpannableStringBuilder(getString(R.string.login_hint2))
            val clAgreement = object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    activity?.apply {
                        // Each span draws in color_00c8ff with no underline, background or shadow,
                        // so the links read as plain colored words.
                        ds.color = ContextCompat.getColor(this,R.color.color_00c8ff)
                    }
                    ds.linkColor = Color.TRANSPARENT
                    ds.bgColor = Color.TRANSPARENT
                    ds.isUnderlineText = false
                    ds.clearShadowLayer()
                }

                override fun onClick(widget: View) {
                }
            }
            // Offsets count characters in login_hint2, with the end exclusive. This span covers 16
            // through 24 and the next covers 26 through 31, so editing that string shifts where
            // the links fall.
            sDance.setSpan(clAgreement, 16, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            val cl = object : ClickableSpan() {
                override fun onClick(widget: View) {
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    activity?.apply {
                        ds.color = ContextCompat.getColor(this,R.color.color_00c8ff)
                    }
                    ds.linkColor = Color.TRANSPARENT
                    ds.bgColor = Color.TRANSPARENT
                    ds.isUnderlineText = false
                    ds.clearShadowLayer()
                }
            }
            sDance.setSpan(cl, 26, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // LinkMovementMethod is what routes taps to ClickableSpan.onClick. Without it, the
            // spans only change color.
            view!!.findViewById<TextView>(ViewIds.tvCheck).movementMethod = LinkMovementMethod.getInstance()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                view!!.findViewById<TextView>(ViewIds.tvCheck).defaultFocusHighlightEnabled = false
            }
            // A transparent highlight, plus no focus highlight on API 26 and above, keeps a tapped
            // link from flashing a background.
            view!!.findViewById<TextView>(ViewIds.tvCheck).highlightColor = Color.TRANSPARENT
            view!!.findViewById<TextView>(ViewIds.tvCheck).text = sDance
        }
    }

    override fun onClick(v: View?) {
        when(v){
            // Matches the clicked view by identity against ivCheck. isSelected flips on each tap:
            // false, then true, then false.
            view!!.findViewById<ImageView>(ViewIds.ivCheck)->{
                (v as ImageView).isSelected = !v.isSelected
            }
        }
    }

}
