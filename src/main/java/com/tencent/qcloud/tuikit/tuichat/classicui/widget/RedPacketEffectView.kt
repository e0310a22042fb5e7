/*
 * Plays a one-shot falling-coin overlay. startEffect shows the view and waits until it has a
 * nonzero size, then seeds 25 coins across its width and runs a 1.5 s linear animator. Each
 * animator frame moves every coin that has started, recomputes its fade and redraws the view.
 * onDraw then paints each visible coin as layered circles, squashed horizontally by its spin. When
 * the animator ends, the coins are cleared, the view is hidden, and the end listener is called
 * once and then dropped.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.LinearInterpolator
import kotlin.math.cos
import kotlin.random.Random

/**
 * 红包金币下落特效视图
 */
class RedPacketEffectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    
    // 金币粒子数据类
    data class Coin(
        var x: Float,
        var y: Float,
        var size: Float,
        var speedY: Float,
        var rotation: Float,
        var rotationSpeed: Float,
        var alpha: Int = 255,
        var delay: Float
    )
    
    /**
     * Shared by the animator update callback and onDraw; it is emptied on end and on stop.
     */
    private val coins = mutableListOf<Coin>()
    
    // 绘制画笔
    private val coinPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    
    private var animator: ValueAnimator? = null
    private var isAnimating = false
    /**
     * Runs from 0 to 1 with the animator; a coin only moves and draws once this exceeds its delay.
     */
    private var progress = 0f
    private var onEffectEndListener: (() -> Unit)? = null
    
    /**
     * 绘制单个金币
     */
    private fun drawCoin(canvas: Canvas, coin: Coin) {
        // save and restore keep each coin's translate, rotate and scale from carrying over to the
        // next coin.
        canvas.save()
        canvas.translate(coin.x, coin.y)
        canvas.rotate(coin.rotation)
        
        // Fakes a spinning coin: rotation 30 gives cos 60° = 0.5, so the coin is drawn at half
        // width. Near-zero or negative cosines clamp to 0.3, so the coin never vanishes edge-on.
        val scaleX = cos(Math.toRadians(coin.rotation * 2.0)).toFloat().coerceIn(0.3f, 1f)
        canvas.scale(scaleX, 1f)
        coinPaint.style = Paint.Style.FILL
        coinPaint.color = Color.argb(coin.alpha, 255, 180, 0)
        canvas.drawCircle(0f, 0f, coin.size, coinPaint)
        coinPaint.color = Color.argb(coin.alpha, 255, 215, 0)
        canvas.drawCircle(0f, 0f, coin.size * 0.85f, coinPaint)
        coinPaint.color = Color.argb((coin.alpha * 0.6f).toInt(), 255, 255, 200)
        val highlightRadius = coin.size * 0.3f
        val highlightOffset = -coin.size * 0.2f
        canvas.drawCircle(highlightOffset, highlightOffset, highlightRadius, coinPaint)
        coinPaint.color = Color.argb(coin.alpha, 200, 120, 0)
        coinPaint.textSize = coin.size * 0.8f
        coinPaint.textAlign = Paint.Align.CENTER
        canvas.drawText("◆", 0f, coin.size * 0.3f, coinPaint)
        canvas.restore()
    }
    
    /**
     * 初始化粒子
     */
    internal fun initParticles() {
        coins.clear()
        // 生成 25 个金币粒子
        repeat(25) {
            coins.add(
                Coin(
                    x = Random.nextFloat() * width,
                    y = -Random.nextFloat() * 200 - 50,
                    size = 20 + Random.nextFloat() * 25,
                    speedY = 12 + Random.nextFloat() * 8,
                    rotation = Random.nextFloat() * 360,
                    rotationSpeed = Random.nextFloat() * 15 - 7.5f,
                    delay = Random.nextFloat() * 0.3f
                )
            )
        }
    }
    
    /**
     * 开始动画
     */
    internal fun startAnimation() {
        // 取消之前的动画
        animator?.cancel()
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            // Position advances per update callback, not per elapsed time, so the distance fallen
            // depends on the frame rate.
            duration = 1500
            interpolator = LinearInterpolator()
            addUpdateListener { animation ->
                progress = animation.animatedValue as Float
                updateParticles()
                invalidate()
            }
            addListener(object : AnimatorListenerAdapter() {
                // Android also reaches this callback when a running animator is cancelled.
                override fun onAnimationEnd(animation: Animator) {
                    isAnimating = false
                    coins.clear()
                    visibility = GONE
                    onEffectEndListener?.invoke()
                    onEffectEndListener = null
                }
            })
            start()
        }
    }
    
    /**
     * 更新粒子
     */
    private fun updateParticles() {
        coins.forEach { coin ->
            if (progress > coin.delay) {
                // Maps the coin's own time span to 0..1. Delay is at most 0.3, so the divisor is
                // at least 0.7. Example: delay 0.2 at progress 0.6 gives 0.5.
                val activeProgress = (progress - coin.delay) / (1f - coin.delay)
                // 更新位置和旋转
                coin.y += coin.speedY
                coin.rotation += coin.rotationSpeed
                
                // 前 20% 淡入，后 30% 淡出
                coin.alpha = when {
                    // Example: activeProgress 0.1 gives alpha 127, 0.85 gives 127, and 1.0 gives
                    // 0.
                    activeProgress < 0.2f -> (activeProgress / 0.2f * 255).toInt()
                    activeProgress > 0.7f -> ((1f - activeProgress) / 0.3f * 255).toInt()
                    else -> 255
                }.coerceIn(0, 255)
            }
        }
    }
    
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.cancel()
    }
    
    /**
     * Coins that have not been released yet or have faded to zero alpha are skipped.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 绘制所有可见金币
        coins.forEach { coin ->
            if (coin.alpha > 0 && progress > coin.delay) {
                drawCoin(canvas, coin)
            }
        }
    }
    
    /**
     * 设置动画结束监听
     */
    fun setOnEffectEndListener(listener: () -> Unit) {
        // The listener is cleared after one end, so it must be set again before each effect.
        onEffectEndListener = listener
    }
    
    /**
     * 开始金币雨效果
     */
    fun startEffect() {
        // Repeat calls are ignored until the animator ends or stopEffect resets the flag.
        if (isAnimating) return
        isAnimating = true
        visibility = VISIBLE
        bringToFront()
        
        // The self-removing layout listener handles a view that has no size yet, so that particle
        // setup runs exactly once.
        post {
            if (width > 0 && height > 0) {
                initParticles()
                startAnimation()
            } else {
                // 等待视图尺寸确定后再开始动画
                viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        viewTreeObserver.removeOnGlobalLayoutListener(this)
                        initParticles()
                        startAnimation()
                    }
                })
            }
        }
    }
    
    /**
     * 停止金币雨效果
     */
    fun stopEffect() {
        // Resetting the flag here lets startEffect run again.
        animator?.cancel()
        isAnimating = false
        coins.clear()
        visibility = GONE
    }
}
