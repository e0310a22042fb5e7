/*
 * Shows one good's detail and lets the user confirm distributing it. onCreate reads the good id
 * from the intent, sets up the description WebView, observes the view model's detail and
 * distribution LiveData, then requests the detail. Each detail emission is stored in goodDetail
 * and redraws the banner, price, name, sales count and HTML description. Banner taps open a
 * preview built in the same video-then-images order as the banner. Confirming the dialog asks the
 * view model to distribute the good, and a success result hands the returned id back to the caller
 * and closes the screen.
 */
package com.welvozo.lanma.store

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView

import com.luck.picture.lib.entity.LocalMedia
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.component.dialog.TUIKitDialog
import com.welvozo.common.util.ScreenUtil
import com.welvozo.common.util.ToastUtil
import com.welvozo.common.util.startPreview
import com.welvozo.common.util.toHttpStr
import com.welvozo.common.util.visibilty
import com.welvozo.common.component.imageEngine.impl.GlideEngine
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.bean.GoodDetail
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melmezo.lanma.R
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnBannerListener

class DistributionChooseGoodDetailActivity : BaseActivity() {
    private val viewModel: StoreViewModel by lazy {
        createViewModel(StoreViewModel::class.java)
    }

    /**
     * Stays -1 when the intent carries no "goodId" extra, and that value is still passed to
     * getGoodDetail and distributionGood.
     */
    private var goodId = -1L

    /**
     * Null until goodDetailLV first emits; the banner binder, initGoodInfo and startPreView all
     * read it and do nothing useful while it is null.
     */
    private var goodDetail: GoodDetail? = null

    override fun getContentLayoutId(): Int {
        return R.layout.activity_distribution_choose_good_detail
    }

    /**
     * After a page finishes loading, measures the document height and sizes the WebView to it, so
     * the view grows with its content inside the screen's layout instead of scrolling on its own.
     */
    private class DescWebViewClient : WebViewClient() {

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // The script result arrives as a JSON-encoded string, which is why setContentHeight
            // strips quotes before parsing.
            view?.evaluateJavascript("(function() { return document.body.scrollHeight; })();") { height ->
                setContentHeight(view, height)
            }
        }

        companion object {
            // Resizes the WebView to the scroll height reported by the page.
            private fun setContentHeight(view: WebView, height: String) {
                try {
                    // Values that do not parse, such as "null", give null here and leave the
                    // height unchanged.
                    val heightValue = height.replace("\"", "").toDoubleOrNull()
                    if (heightValue != null) {
                        // Scales CSS pixels to device pixels, rounds up and adds 5 px of slack so
                        // the last line is not clipped; at density 1 a reported "1234.2" gives
                        // 1235 + 5 = 1240.
                        val contentHeight = Math.ceil(heightValue * view.resources.displayMetrics.density).toInt() + 5
                        val layoutParams = view.layoutParams
                        layoutParams.height = contentHeight
                        view.requestLayout()
                    }
                } catch (e: Exception) {
                    // Any exception while resizing falls back to a fixed height of 1000 px.
                    val layoutParams = view.layoutParams
                    layoutParams.height = 1000
                    view.requestLayout()
                }
            }
        }
    }

    /**
     * Runs in onCreate before any data arrives, so the sizing client is attached before
     * initGoodInfo loads the HTML.
     */
    private fun configureWebView() {
        findViewById<WebView>(ViewIds.webViewDesc)?.apply {
            settings.apply {
                loadWithOverviewMode = true
                useWideViewPort = true
                builtInZoomControls = false
                displayZoomControls = false
                javaScriptEnabled = false
                domStorageEnabled = false
                databaseEnabled = false
                cacheMode = WebSettings.LOAD_DEFAULT
                layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
            }
            setBackgroundColor(0x00000000)
            isVerticalScrollBarEnabled = false
            isHorizontalScrollBarEnabled = false
            overScrollMode = WebView.OVER_SCROLL_NEVER
            isScrollContainer = false
            touchables?.clear()

            webViewClient = DescWebViewClient()
        }
    }

    private fun initBanner(bannerImageUrls: List<String>) {
        val adapter = object : BannerAdapter<String, BaseViewHolder>(bannerImageUrls) {
            override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
                return BaseViewHolder(
                    layoutInflater.inflate(
                        R.layout.item_good_detail_banner,
                        parent,
                        false
                    )
                )
            }

            override fun onBindView(
                holder: BaseViewHolder?,
                data: String?,
                position: Int,
                size: Int
            ) {
                val ivPlayer = holder?.itemView?.findViewById<ImageView>(R.id.ivPlayer)
                val ivImage = holder?.itemView?.findViewById<ImageView>(R.id.ivImage)
                // The play icon appears only on page 0 and only when the good has a video,
                // matching initGoodInfo, which puts the video cover first.
                ivPlayer?.let { it.visibilty(!goodDetail?.videoUrl.isNullOrEmpty() && position == 0) }
                GlideEngine.loadImage(ivImage, if (data?.startsWith("http") == true) data else "https:" + data)
            }

        }
        findViewById<Banner<String, BannerAdapter<String, BaseViewHolder>>>(R.id.banner).apply {
            // A tap passes the banner position straight to startPreView, which relies on both
            // lists using the same order.
            adapter.setOnBannerListener(OnBannerListener<String> { _, position ->
                startPreView(position)
            })
            setAdapter(adapter)
            this.isAutoLoop(true)
            addBannerLifecycleObserver(this@DistributionChooseGoodDetailActivity)
            setIndicator(CircleIndicator(this@DistributionChooseGoodDetailActivity))
        }
    }

    private fun initGoodInfo() {
        goodDetail?.apply {
            // The video's cover goes ahead of the images, as the preview list puts the video first.
            val bannerImages = if (!videoUrl.isNullOrEmpty()) listOf(videoPicUrl.orEmpty()) + images.orEmpty() else images.orEmpty()
            // With neither images nor a video, no adapter is set and the banner stays empty.
            if (bannerImages.isNotEmpty()) {
                initBanner(bannerImages)
            }
            // The span covers only index 0 to 1, the "¥" sign, drawing it at 12dp while the price
            // digits keep the TextView's own size.
            val builder1 = SpannableStringBuilder("¥${this.minSellPrice}")
            builder1.setSpan(
                AbsoluteSizeSpan(ScreenUtil.dip2px(12f)),
                0,
                1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            findViewById<TextView>(ViewIds.tvMoney).text = builder1
            findViewById<TextView>(ViewIds.tvName).text = this.name
            findViewById<TextView>(ViewIds.tvSoldNum).text = "${this.salesVolume}件"

            // Wraps desc, inserted as-is, in a fixed HTML page whose styles set font sizes,
            // transparent background and full-width images so it matches the native views around
            // it.
            val style1 = "<!DOCTYPE html><html><head><meta charset='utf-8'><meta name='viewport' content='width=device-width, initial-scale=1.0'>" +
                    "<style>* { font-size: 15px; color: #333333; line-height: 1.6; }" +
                    "body { margin: 0; padding: 0; word-wrap: break-word; background-color: transparent; }" +
                    "img { max-width: 100%; height: auto; display: block; margin: 10px 0; }" +
                    "p { margin: 10px 0; }" +
                    "h1, h2, h3, h4, h5, h6 { margin: 15px 0; font-weight: bold; }" +
                    "h1 { font-size: 24px; }h2 { font-size: 22px; }h3 { font-size: 20px; }" +
                    "h4 { font-size: 18px; }h5 { font-size: 16px; }h6 { font-size: 15px; }" +
                    "</style></head><body>" +
                    "${desc}</body></html>"
            // No base URL or history URL is given; the markup is loaded directly as UTF-8 HTML.
            findViewById<WebView>(ViewIds.webViewDesc).loadDataWithBaseURL(
                null,
                style1,
                "text/html",
                "UTF-8",
                null
            )
        }
    }

    private fun startPreView(position: Int) {
        goodDetail?.apply {
            // The video, when present, goes first and the images follow, as in the banner, so a
            // banner position maps to the preview index unchanged.
            val mediaList = arrayListOf<LocalMedia>()
            // The video entry comes first and carries the thumbnail, mirroring the banner's slot
            // 0.
            if (!videoUrl.isNullOrEmpty()) {
                val media = LocalMedia()
                media.path = videoUrl.toHttpStr()
                media.videoThumbnailPath = videoPicUrl?.toHttpStr()
                media.mimeType = "video/mp4"
                mediaList.add(media)
            }
            images.forEach {
                val media = LocalMedia()
                media.path = it.toHttpStr()
                media.mimeType = "image/jpeg"
                mediaList.add(media)
            }
            // The banner position is used unchanged as the starting preview index.
            startPreview(this@DistributionChooseGoodDetailActivity, mediaList, position)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        goodId = intent.getLongExtra("goodId", goodId)
        topBar.setTitle("商品详情")
        configureWebView()
        // Observers are registered before getGoodDetail is called; every emission replaces
        // goodDetail and rebuilds the banner adapter.
        viewModel.goodDetailLV.observe(this) {
            goodDetail = it
            initGoodInfo()
        }
        viewModel.distributionGoodLV.observe(this) {
            // The pair's first value is the success flag and its second the id returned to the
            // caller; a false result is ignored here.
            if (it.first) {
                ToastUtil.toastShortMessage("分销成功")
                setResult(Activity.RESULT_OK, Intent().apply {
                    putExtra("goodId", it.second)
                })
                finish()
            }
        }
        viewModel.getGoodDetail(goodId)

        findViewById<TextView>(ViewIds.tvDistribution)?.setOnClickListener {
            TUIKitDialog(this).builder()
                .setCancelable(true)
                .setCancelOutside(true)
                .setTitle(getString(R.string.notify))
                .setDialogWidth(0.75f)
                .setContent(getString(R.string.distribution_hint))
                .setPositiveButton(getString(R.string.distribution_now)) {
                    // Progress is shown before the request; on success the screen finishes.
                    showProgress()
                    viewModel.distributionGood(goodId)
                }
                .setNegativeButton(getString(R.string.cancel), null)
                .show()
        }
    }

    override fun onDestroy() {
        // The WebView is stopped, cleared and destroyed before super.onDestroy, while the view can
        // still be found.
        findViewById<WebView>(ViewIds.webViewDesc)?.let {
            it.stopLoading()
            it.settings.javaScriptEnabled = false
            it.clearHistory()
            it.removeAllViews()
            it.destroy()
        }
        super.onDestroy()
    }

}
