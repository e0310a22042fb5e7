/*
 * Starts and stops looping alpha, scale, color-filter and shine animations on icon views, keeping
 * each running animator on the view itself under an integer tag key so views animate
 * independently. Each start method builds an infinite animator, starts it and stores it under its
 * key. For ImageViews, the VIP, super-group and lianghao paths instead wrap the drawable in a
 * ShineDrawable and keep the unwrapped drawable under a separate key. stopAllEffects unwraps the
 * drawable, cancels and clears every keyed animator and resets the view's properties. Only
 * startTextViewIconEffect stops earlier effects itself; the other start methods do not cancel an
 * animator already stored under their key.
 */
package com.welvozo.common.widget

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.drawable.Drawable
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import kotlin.jvm.JvmStatic

/**
 * 图标动画效果助手类
 * 提供会员、靓号、超会等图标的动画效果
 */
object IconAnimationHelper {
    
    // 将动画存储在 View 的 Tag 中，确保每个 View 实例都有独立的动画
    private const val VIEW_TAG_SHIMMER = 0x7F000001
    private const val VIEW_TAG_PULSE = 0x7F000002
    private const val VIEW_TAG_VIP = 0x7F000003
    private const val VIEW_TAG_SUPER_GROUP = 0x7F000004
    private const val VIEW_TAG_LIANGHAO = 0x7F000005
    private const val VIEW_TAG_RAINBOW = 0x7F000006
    
    /**
     * 会员图标动画效果
     * ImageView 使用流光效果，其他 View 使用透明度脉动
     * @param view 图标视图
     */
    @JvmStatic
    fun startVipEffect(view: View) {
        // The ImageView branch stores nothing under VIEW_TAG_VIP, so stopping it relies on
        // stopShineEffect.
        if (view is ImageView) {
            // ImageView 使用流光动画
            startShineEffect(view, 1500)
        } else {
            // 普通 View 使用透明度脉动动画
            val pulseAnimator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0.7f, 1f).apply {
                // Three keyframes split the 1800 ms cycle into two 900 ms halves: alpha falls to
                // 0.7 and returns to 1, so RESTART loops without a jump.
                duration = 1800
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.RESTART
                interpolator = AccelerateDecelerateInterpolator()
            }
            pulseAnimator.start()
            // Stored after starting so stopAllEffects can find and cancel it by key.
            view.setTag(VIEW_TAG_VIP, pulseAnimator)
        }
    }
    
    /**
     * 超会图标动画效果
     * ImageView 使用流光效果，其他 View 使用透明度脉动
     * @param view 图标视图
     */
    @JvmStatic
    fun startSuperGroupEffect(view: View) {
        if (view is ImageView) {
            // ImageView 使用流光动画
            startShineEffect(view, 1500)
        } else {
            // 普通 View 使用脉动动画
            val pulseAnimator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0.75f, 1f).apply {
                // This is a slower, shallower dip than the VIP pulse: 0.75 over 2000 ms against
                // 0.7 over 1800 ms.
                duration = 2000
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.RESTART
                interpolator = AccelerateDecelerateInterpolator()
            }
            pulseAnimator.start()
            view.setTag(VIEW_TAG_SUPER_GROUP, pulseAnimator)
        }
    }
    
    /**
     * 靓号图标动画效果
     * 闪烁光芒效果
     * @param view 图标视图
     */
    @JvmStatic
    fun startLianghaoEffect(view: View) {
        if (view is ImageView) {
            // ImageView 使用流光闪烁动画
            startShineEffect(view, 1200)
        } else {
            // 普通 View 使用快速闪烁
            val flashAnimator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0.5f, 1f, 0.8f, 1f).apply {
                // Five keyframes give four 375 ms linear segments, 1→0.5→1→0.8→1, which makes a
                // double flash in each 1500 ms cycle.
                duration = 1500
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.RESTART
                interpolator = LinearInterpolator()
            }
            flashAnimator.start()
            view.setTag(VIEW_TAG_LIANGHAO, flashAnimator)
        }
    }

    /**
     * TextView 图标亮起动画
     * 先停止已有动画，再按图标类型启动透明度动画
     *
     * @param textView 图标视图（TextView）
     * @param iconType 图标类型：1=会员, 2=靓号, 3=超会
     */
    @JvmStatic
    fun startTextViewIconEffect(textView: TextView, iconType: Int) {
        // 清除之前的动画
        stopAllEffects(textView)

        // Any iconType other than 1, 2 or 3, including ICON_TYPE_NONE, matches no branch, so the
        // view is left stopped and reset at alpha 1.
        when (iconType) {
            ICON_TYPE_VIP -> {
                // 会员：亮起动画 - 透明度变化
                val vipAnimator = ObjectAnimator.ofFloat(textView, "alpha", 1f, 0.85f, 1f).apply {
                    duration = 1800
                    repeatCount = ValueAnimator.INFINITE
                    repeatMode = ValueAnimator.RESTART
                    interpolator = AccelerateDecelerateInterpolator()
                }
                vipAnimator.start()
                // The same keys as the View variants are reused, so stopAllEffects cancels these
                // too.
                textView.setTag(VIEW_TAG_VIP, vipAnimator)
            }
            ICON_TYPE_LIANGHAO -> {
                // 靓号：亮起动画 - 透明度闪烁
                val lianghaoAnimator = ObjectAnimator.ofFloat(textView, "alpha", 1f, 0.6f, 1f, 0.8f, 1f).apply {
                    duration = 1500
                    repeatCount = ValueAnimator.INFINITE
                    repeatMode = ValueAnimator.RESTART
                    interpolator = LinearInterpolator()
                }
                lianghaoAnimator.start()
                textView.setTag(VIEW_TAG_LIANGHAO, lianghaoAnimator)
            }
            ICON_TYPE_SUPER_GROUP -> {
                // 超会：亮起动画 - 透明度脉动
                val superGroupAnimator = ObjectAnimator.ofFloat(textView, "alpha", 1f, 0.8f, 1f).apply {
                    duration = 2000
                    repeatCount = ValueAnimator.INFINITE
                    repeatMode = ValueAnimator.RESTART
                    interpolator = AccelerateDecelerateInterpolator()
                }
                superGroupAnimator.start()
                textView.setTag(VIEW_TAG_SUPER_GROUP, superGroupAnimator)
            }
        }
    }

    /**
     * 图标类型常量
     */
    const val ICON_TYPE_NONE = 0
    const val ICON_TYPE_VIP = 1
    const val ICON_TYPE_LIANGHAO = 2
    const val ICON_TYPE_SUPER_GROUP = 3

    /**
     * 彩虹光芒效果
     * 彩色光芒扫过，类似彩虹
     * 通过颜色滤镜实现，使用 Tag 存储确保独立
     * @param imageView 图标视图
     */
    fun startRainbowEffect(imageView: ImageView) {
        val colorMatrix = ColorMatrix()

        // animatedValue runs linearly from 0 to 360 over 3000 ms and is used as a rotation angle
        // in degrees for the color matrix.
        val rainbowAnimator = ValueAnimator.ofFloat(0f, 360f).apply {
            duration = 3000
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            interpolator = LinearInterpolator()
            addUpdateListener { animator ->
                val progress = animator.animatedValue as Float
                colorMatrix.setRotate(0, progress) // Red
                colorMatrix.setRotate(1, progress) // Green
                colorMatrix.setRotate(2, progress) // Blue
                // A new filter is built on every frame from the one shared matrix. stopAllEffects
                // removes it by setting colorFilter to null after cancelling.
                imageView.colorFilter = ColorMatrixColorFilter(colorMatrix)
            }
        }
        rainbowAnimator.start()
        imageView.setTag(VIEW_TAG_RAINBOW, rainbowAnimator)
    }
    
    /**
     * 流光闪烁效果
     * 透明度循环变化
     * 使用 Tag 存储确保独立
     * @param view 图标视图
     * @param duration 周期时长（毫秒）
     */
    fun startShimmerEffect(view: View, duration: Long = 1500) {
        // With the default 1500 ms, alpha falls to 0.6 at 750 ms and is back at 1 by 1500 ms.
        val shimmerAnimator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0.6f, 1f).apply {
            this.duration = duration
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            interpolator = AccelerateDecelerateInterpolator()
        }
        shimmerAnimator.start()
        view.setTag(VIEW_TAG_SHIMMER, shimmerAnimator)
    }
    
    /**
     * 脉动效果
     * 图标大小轻微变化
     * 使用 Tag 存储确保独立
     * @param view 图标视图
     * @param duration 周期时长（毫秒）
     * @param scale 缩放比例
     */
    fun startPulseEffect(view: View, duration: Long = 1200, scale: Float = 1.15f) {
        // scale is the peak factor reached mid-cycle. With the defaults, the view grows to 1.15x
        // at 600 ms and is back to 1x at 1200 ms.
        val scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 1f, scale, 1f).apply {
            this.duration = duration
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            interpolator = AccelerateDecelerateInterpolator()
        }
        
        val scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 1f, scale, 1f).apply {
            this.duration = duration
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            interpolator = AccelerateDecelerateInterpolator()
        }
        
        // Both axis animators run together so the view scales uniformly. Only the set is stored,
        // and cancelling the set also cancels its children.
        val animatorSet = AnimatorSet().apply {
            playTogether(scaleXAnimator, scaleYAnimator)
        }
        animatorSet.start()
        view.setTag(VIEW_TAG_PULSE, animatorSet)
    }
    
    // ============================================================
    // 流光闪烁动画
    // ============================================================

    /**
     * 流光闪烁效果（ImageView 版本）
     * 通过 ShineDrawable 包装原图标实现
     *
     * @param imageView 图标视图
     * @param duration 动画周期时长（毫秒）
     */
    @JvmStatic
    fun startShineEffect(imageView: ImageView, duration: Long = 1500) {
        // Without a drawable the method does nothing: no wrapper is made and no tag is stored.
        val originalDrawable = imageView.drawable ?: return

        // 如果已经是 ShineDrawable，直接启动动画
        if (originalDrawable is ShineDrawable) {
            // An already wrapped view is restarted only if stopped, so repeated calls neither
            // double-wrap nor restart a running shine, and the duration argument is then ignored.
            if (!originalDrawable.isAnimating()) {
                originalDrawable.startShineAnimation()
            }
            return
        }

        // 否则，创建新的 ShineDrawable 包装原图标
        val ownedDrawable = originalDrawable.mutate()
        val shineDrawable = ShineDrawable(
            baseDrawable = ownedDrawable,
            shineDuration = duration
        )
        // The ImageView now holds the ShineDrawable, which stopShineEffect later recognises by its
        // type.
        imageView.setImageDrawable(shineDrawable)
        shineDrawable.startShineAnimation()
        // 保存原始 drawable 以便在停止时恢复
        imageView.setTag(VIEW_TAG_ORIGINAL_DRAWABLE, originalDrawable)
    }

    /**
     * 停止流光动画
     * @param imageView 图标视图
     */
    @JvmStatic
    fun stopShineEffect(imageView: ImageView) {
        val currentDrawable = imageView.drawable
        if (currentDrawable is ShineDrawable) {
            currentDrawable.stopShineAnimation()
            // If no saved drawable is found, the ShineDrawable stays in place with its animation
            // stopped.
            val originalDrawable = imageView.getTag(VIEW_TAG_ORIGINAL_DRAWABLE) as? Drawable
            // 恢复原始 drawable
            if (originalDrawable != null) {
                imageView.setImageDrawable(originalDrawable)
                imageView.setTag(VIEW_TAG_ORIGINAL_DRAWABLE, null)
            }
        }
    }

    /**
     * This key holds the drawable that was on the ImageView before wrapping. It is set only by
     * startShineEffect and cleared only by stopShineEffect after that drawable is restored.
     */
    private const val VIEW_TAG_ORIGINAL_DRAWABLE = 0x7F000007

    /**
     * 停止指定 View 上的所有动画并重置其状态
     * @param view 图标视图
     */
    @JvmStatic
    fun stopAllEffects(view: View) {
        // ImageView 特殊处理流光效果
        if (view is ImageView) {
            // The shine wrapper is not stored under any of the animator keys below, so stopEffect
            // would never reach it.
            stopShineEffect(view)
        }
        stopEffect(view, VIEW_TAG_SHIMMER)
        stopEffect(view, VIEW_TAG_PULSE)
        stopEffect(view, VIEW_TAG_VIP)
        stopEffect(view, VIEW_TAG_SUPER_GROUP)
        stopEffect(view, VIEW_TAG_LIANGHAO)
        stopEffect(view, VIEW_TAG_RAINBOW)

        // 重置 View 状态
        view.alpha = 1.0f
        // Cancelling leaves properties at their current frame value, so alpha, scale and rotation
        // are set back to defaults explicitly.
        view.scaleX = 1.0f
        view.scaleY = 1.0f
        view.rotation = 0f
        if (view is ImageView) {
            // Removes any filter left by startRainbowEffect.
            view.colorFilter = null
        }
    }

    /**
     * 停止指定 View 上特定 Tag 的动画
     */
    private fun stopEffect(view: View, tag: Int) {
        // ObjectAnimator is tested before ValueAnimator, which it extends. Every branch only
        // cancels, and any other tag value is ignored.
        val animator = view.getTag(tag)
        when (animator) {
            is ObjectAnimator -> animator.cancel()
            is AnimatorSet -> animator.cancel()
            is ValueAnimator -> animator.cancel()
        }
        // The key is cleared whether or not an animator was found, so repeated calls do nothing
        // further.
        view.setTag(tag, null)
    }
}
