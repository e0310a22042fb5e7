/*
 * Shows one store product's detail screen: onCreate reads the product id, wires clicks and
 * LiveData observers, then asks StoreViewModel for the detail and MeViewModel for the default
 * address. When the detail arrives, out-of-stock SKUs are dropped and intGoodInfo fills the price,
 * banner, rich-text description and selection label. Buying and adding to the cart both go through
 * the bottom SKU dialog, which sets the shared curSku and buyCount that the cart request and the
 * order screen then read. Address choice flows through the address dialog and onActivityResult,
 * and sharing sends one product message per chosen chat through TUICore.
 */
package com.welvozo.lanma.store

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.melmezo.lanma.R
import com.luck.picture.lib.entity.LocalMedia
import com.tencent.qcloud.tuicore.TUICore
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.component.dialog.CustomDialog
import com.welvozo.common.component.dialog.TUIKitDialog
import com.welvozo.common.component.gatherimage.ShadeImageView
import com.welvozo.common.component.imageEngine.impl.GlideEngine
import com.welvozo.common.util.AppSPUtils
import com.welvozo.common.util.CustomDialogUtils
import com.welvozo.common.util.MaxHeightRecyclerView
import com.welvozo.common.util.ScreenUtil
import com.welvozo.common.util.ToastUtil
import com.welvozo.common.util.UserManager
import com.welvozo.common.util.startPreview
import com.welvozo.common.util.toHttpStr
import com.welvozo.common.util.visibilty
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.bean.Address
import com.welvozo.lanma.bean.GoodDetail
import com.welvozo.lanma.bean.GoodsSku
import com.welvozo.lanma.bean.OrderParam
import com.welvozo.lanma.me.MeViewModel
import com.welvozo.lanma.me.activity.AddAddressActivity
import com.welvozo.lanma.web.WebActivity
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.indicator.CircleIndicator
import java.net.URLEncoder
import kotlin.random.Random

class GoodDetailActivity : BaseActivity(), View.OnClickListener {
    companion object {
        /**
         * Request code that ties the forward-select launch in onClick to its branch in
         * onActivityResult.
         */
        private const val FORWARD_SELECT_REQUEST_CODE = 1001
    }
    /**
     * Last address list delivered by addressListLV; showDeliveryAddressDialog reads it to fill and
     * size the list.
     */
    private var allAddress: List<Address>? = null
    /**
     * Held so the dialog's own listeners and onSkuSelected can reach the dialog that is currently
     * open; each showGoodPropDialog call replaces it.
     */
    private var goodPropDialog: CustomDialog? = null
    private var deliveryAddressDialog: CustomDialog? = null
    /**
     * Address passed into OrderParam; it stays null until the default-address result or a tap on
     * an address's use button sets it.
     */
    private var curAddress: Address? = null
    private var addressAdapter: DelieryAddressAdapter? = null
    /**
     * Stays -1 when the launching intent carries no "goodId" extra, and that value is still sent
     * to getGoodDetail.
     */
    private var goodId = -1L
    private val viewModel by lazy { createViewModel(StoreViewModel::class.java) }
    private val meViewModel by lazy { createViewModel(MeViewModel::class.java) }
    /**
     * Set by the goodDetailLV observer; most methods return early or do nothing while it is null.
     */
    private var goodDetail: GoodDetail? = null
    private var curSku: GoodsSku? = null
    /**
     * Quantity for the cart and order. The dialog buttons keep it between 1 and curSku.quantity,
     * and onSkuSelected resets it to 1 when a different SKU is picked.
     */
    private var buyCount = 1
    /**
     * Chooses what the SKU dialog's confirm button does and which label it shows.
     */
    enum class SkuDialogAction {
        BUY,
        ADD_CART,
    }
    /**
     * Created once and shared by every SKU dialog built later; showGoodPropDialog sets its click
     * listener and list again on each call.
     */
    private val skuAdapter by lazy {
        object : BaseQuickAdapter<GoodsSku, BaseViewHolder>(R.layout.item_good_propert_value) {
            override fun convert(holder: BaseViewHolder, item: GoodsSku) {
                val skuLabel = getSkuDisplayText(item)
                holder.setText(R.id.tvContent, skuLabel)
                // Out-of-stock items are disabled, and an item is highlighted only when its id
                // matches curSku and it still has stock.
                val outOfStock = item.quantity <= 0
                holder.itemView.isEnabled = !outOfStock
                holder.itemView.findViewById<TextView>(ViewIds.tvContent).isEnabled = !outOfStock
                holder.itemView.isSelected = curSku?.id == item.id && !outOfStock
            }
        }
    }

    /**
     * Without a chosen SKU this opens the dialog in cart mode, whose confirm button calls back
     * here once curSku is set. Otherwise it posts the request and the addGoodCartLV observer hides
     * the progress.
     */
    private fun addCurrentSkuToCart() {
        if (curSku == null) {
            showGoodPropDialog(SkuDialogAction.ADD_CART)
            return
        }
        showProgress()
        viewModel.addGoodCart(buyCount, curSku!!.id)
    }

    /**
     * Picks the first SKU with stock as curSku and leaves curSku unchanged when none has stock.
     */
    private fun getDefalutSpecification() {
        goodDetail?.goodsSkuList?.firstOrNull { it.quantity > 0 }?.let { curSku = it }
    }

    /**
     * Resolves each "pid:vid" pair in skuPvs against skuProperties into "property:value". For
     * example "1:10;2:20", where property 1 is Color with value 10 Red and property 2 is Size with
     * value 20 L, gives "Color:Red Size:L". Malformed or unmatched pairs are skipped.
     */
    private fun getSkuDisplayText(sku: GoodsSku): String {
        val sb = StringBuilder()
        sku.skuPvs.split(";").forEach { pv ->
            val parts = pv.split(":")
            if (parts.size != 2) return@forEach
            val pid = parts[0]
            val vid = parts[1]
            goodDetail?.skuProperties?.firstOrNull { it.id == pid }?.let { property ->
                property.values?.firstOrNull { it.id == vid }?.let { value ->
                    sb.append(property.text).append(":").append(value.text).append(" ")
                }
            }
        }
        var label = sb.toString().trim()
        // When no pair resolved, it falls back to skuName and then to a fixed default label if
        // skuName is empty.
        if (label.isEmpty()) {
            label = sku.skuName.ifEmpty { "默认规格" }
        }
        return label
    }

    /**
     * The adapter binds each URL to one page, and a page tap opens the preview at that same index.
     * This works because startPreView builds its media list in the same order: the video first,
     * then the images.
     */
    private fun initBanner(bannerImageUrls: List<String>) {
        val banner = findViewById<Banner<String, BannerAdapter<String, BaseViewHolder>>>(R.id.banner)
        val bannerAdapter = object : BannerAdapter<String, BaseViewHolder>(bannerImageUrls) {
            override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
                return BaseViewHolder(
                    layoutInflater.inflate(R.layout.item_good_detail_banner, parent, false)
                )
            }

            override fun onBindView(
                holder: BaseViewHolder?,
                data: String?,
                position: Int,
                size: Int
            ) {
                val imageView = holder?.itemView?.findViewById<ImageView>(R.id.ivPlayer)
                val ivImage = holder?.itemView?.findViewById<ImageView>(R.id.ivImage)
                imageView?.apply {
                    // The play icon shows on position 0 only when the product has a video and its
                    // cover, because intGoodInfo then puts the cover ahead of the images.
                    visibilty(!goodDetail?.videoUrl.isNullOrEmpty() && !goodDetail?.videoPicUrl.isNullOrEmpty() && position == 0)
                }
                GlideEngine.loadImage(ivImage, data?.toHttpStr())
            }
        }
        bannerAdapter.setOnBannerListener { _, i ->
            startPreView(i)
        }
        // The lifecycle observer lets the banner follow the activity's lifecycle while it
        // auto-loops.
        banner
            .setAdapter(bannerAdapter)
            .isAutoLoop(true)
            .addBannerLifecycleObserver(this)
            .setIndicator(CircleIndicator(this))
    }

    /**
     * Fills the page from a freshly loaded detail and clears any earlier SKU choice, so the
     * selection label goes back to its prompt.
     */
    private fun intGoodInfo(good: GoodDetail) {
        setMoneyStr(good.minSellPrice, findViewById(ViewIds.tvMoney))
        findViewById<TextView>(ViewIds.tvName).apply {
            text = good.name
        }
        // A missing shipping-city value shows a placeholder text instead.
        if(good.localhost!=null){
            findViewById<TextView>(ViewIds.tvSendCityL).text = good.localhost
        }else{
            findViewById<TextView>(ViewIds.tvSendCityL).text = "暂无"
        }
        findViewById<TextView>(ViewIds.tvSold).text = "${good.salesVolume}件"

        // 加载商品详情富文本
        if (!good.desc.isNullOrEmpty()) {
            val webView = findViewById<android.webkit.WebView>(ViewIds.webView)
            // Places a viewport meta tag and a rule that scales images to full width in front of
            // the description HTML, so pictures fit the screen width.
            val htmlData = "<meta name=\\\"viewport\\\" content=\\\"width=device-width,initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no\\\"/><style>img{width:100%;height:auto;}</style>" + good.desc
            webView.loadDataWithBaseURL(null, htmlData, "text/html", "utf-8", null)
        }

        // The video cover goes first so that banner position 0 matches the video entry that
        // startPreView puts first.
        val images = mutableListOf<String>()
        if (!good.videoUrl.isNullOrEmpty() && !good.videoPicUrl.isNullOrEmpty()) {
            images.add(good.videoPicUrl)
        }
        // The spec-selection row is shown only when the product has SKU properties.
        findViewById<Group>(ViewIds.groupSelect).visibilty(
            good.skuProperties.isNullOrEmpty().not()
        )
        if (!good.images.isNullOrEmpty()) {
            images.addAll(good.images)
        }
        initBanner(images)
        findViewById<TextView>(ViewIds.tvDistribution).apply {
            // INVISIBLE hides an already distributed product's button but keeps its layout space.
            visibility = if (good.isDistributed) View.INVISIBLE  else View.VISIBLE
        }
        curSku = null
        findViewById<TextView>(ViewIds.tvSelect).setText("请选择规格")
    }

    /**
     * Returns false as soon as a well-formed "pid:vid" pair names a property or value missing from
     * skuProperties. Malformed pairs are skipped, so an empty skuPvs counts as valid.
     */
    private fun isSkuValid(
        sku: GoodsSku
    ): Boolean {
        sku.skuPvs.split(";").forEach { pv ->
            val parts = pv.split(":")
            if (parts.size != 2) return@forEach
            val pid = parts[0]
            val vid = parts[1]
            val property = goodDetail?.skuProperties?.firstOrNull { it.id == pid }
            if (property == null) {
                return false
            }
            property.values?.firstOrNull { it.id == vid }
                ?: return false
        }
        return true
    }

    /**
     * Prefixes the yuan sign and shrinks only that first character to 12dp. For example "99.00"
     * becomes "¥99.00" with a small "¥".
     */
    private fun setMoneyStr(money: String, tvMoney: TextView) {
        val priceMoney = "¥$money"
        val content = SpannableStringBuilder(priceMoney)
        content.setSpan(
            AbsoluteSizeSpan(ScreenUtil.dip2px(12f)),
            0,
            1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        tvMoney.text = content
    }

    /**
     * Builds a new bottom address dialog each time it is called and keeps it in
     * deliveryAddressDialog so the close button and the addressListLV observer can reach it.
     */
    private fun showDeliveryAddressDialog() {
        val dialog = CustomDialog.Builder(this)
            .setContentView(R.layout.dialog_delivery_address)
            .setWidth(ScreenUtil.getScreenWidth(this))
            .setGravity(Gravity.BOTTOM)
            .build()
        dialog.contentView.findViewById<ImageView>(ViewIds.ivClosez).setOnClickListener {
            deliveryAddressDialog?.dismiss()
        }
        dialog.contentView.findViewById<RecyclerView>(ViewIds.rvAddressList).layoutManager = LinearLayoutManager(
            this,
            RecyclerView.VERTICAL,
            false
        )
        // Adding and editing both use request code 126, so either one refreshes the address list
        // through onActivityResult.
        dialog.contentView.findViewById<View>(ViewIds.vBottomBg).setOnClickListener { startActivityForResult(Intent(this, AddAddressActivity::class.java), 126) }
        addressAdapter = DelieryAddressAdapter()
        addressAdapter?.apply {
            // Marks the current address as selected in the list.
            selectAddress = curAddress
            addChildClickViewIds(R.id.ivEdit,R.id.tvUse,R.id.ivCheck)
            setOnItemChildClickListener { adapter, view, i ->
                (getItem(i) as? Address)?.let {
                    when (view.id) {
                        R.id.ivEdit -> {
                            val intent = Intent(this@GoodDetailActivity,AddAddressActivity::class.java)
                            intent.putExtra("addressId",it.id)
                            startActivityForResult(intent,126)
                        }
                        // Chooses this address for later orders and shows it in the send-to row.
                        R.id.tvUse -> {
                            deliveryAddressDialog?.dismiss()
                            curAddress = it
                            findViewById<TextView>(ViewIds.tvSendTo).text =
                                curAddress?.address
                        }

                    }
                }
            }
        }
        dialog.contentView.findViewById<RecyclerView>(ViewIds.rvAddressList).adapter = addressAdapter
        allAddress?.let {
            // With more than two addresses the list height is fixed at 300dp; otherwise it keeps
            // its layout height.
            if (it.size > 2) {
                val rvAddressList = dialog.contentView.findViewById<RecyclerView>(ViewIds.rvAddressList)
                val layoutParams = rvAddressList.layoutParams
                layoutParams.height = ScreenUtil.dip2px(300f)
                rvAddressList.layoutParams = layoutParams
            }
            addressAdapter?.setList(it)
        }
        deliveryAddressDialog = dialog
        dialog.show()
    }

    /*礼品规格*/
    @SuppressLint("SetTextI18n")
    private fun showGoodPropDialog(
        action: SkuDialogAction = SkuDialogAction.BUY
    ) {
        val good = goodDetail ?: return
        // Only SKUs with stock whose property pairs all resolve are offered; a product with no
        // properties only needs stock.
        val validSkus = good.goodsSkuList.filter { sku ->
            sku.quantity > 0 && (good.skuProperties.isNullOrEmpty() || isSkuValid(sku))
        }.toMutableList()
        if (validSkus.isEmpty()) {
            ToastUtil.toastShortMessage("暂无可选规格")
            return
        }
        val dialog = CustomDialog.Builder(this)
            .setContentView(R.layout.dialog_good_specification)
            .setWidth(ScreenUtil.getScreenWidth(this))
            .setGravity(Gravity.BOTTOM)
            .build()
        dialog.contentView.findViewById<ImageView>(ViewIds.ivClose).setOnClickListener {
            goodPropDialog?.dismiss()
        }
        dialog.contentView.findViewById<TextView>(ViewIds.tvLJBuy).text =
            if (action == SkuDialogAction.ADD_CART) "加入购物车" else "立即付款"
        // With no SKU chosen the range from the minimum to the maximum price is shown. For example
        // 10 and 20 give "¥10-20".
        val priceText = if (curSku != null) curSku?.sellPrice ?: "" else "${good.minSellPrice}-${good.maxSellPrice}"
        setMoneyStr(priceText, dialog.contentView.findViewById(ViewIds.tvMoney))
        dialog.contentView.findViewById<ShadeImageView>(ViewIds.ivPic).apply {
            GlideEngine.loadImage(this, (curSku?.skuPicUrl ?: good.mainPicUrl)?.toHttpStr())
        }
        dialog.contentView.findViewById<TextView>(ViewIds.tvNum).text = buyCount.toString()
        dialog.contentView.findViewById<ImageView>(ViewIds.ivAdd).setOnClickListener {
            val tvNum = dialog.contentView.findViewById<TextView>(ViewIds.tvNum)
            // The count is read back from the TextView, and it only rises while it is below the
            // chosen SKU's stock, so nothing happens until a SKU is picked.
            var count = tvNum.text.toString().toInt()
            if (curSku != null && count < curSku!!.quantity) {
                count++
                buyCount = count
                tvNum.text = count.toString()
                resetSelect()
            }
        }
        dialog.contentView.findViewById<ImageView>(ViewIds.ivReduce).setOnClickListener {
            val tvNum = dialog.contentView.findViewById<TextView>(ViewIds.tvNum)
            var count = tvNum.text.toString().toInt()
            // The count never goes below 1.
            if (count > 1) {
                buyCount = count - 1
                tvNum.text = buyCount.toString()
                resetSelect()
            }
        }
        dialog.contentView.findViewById<MaxHeightRecyclerView>(ViewIds.rvPropertList).apply {
            layoutManager = FlexboxLayoutManager(this@GoodDetailActivity).apply {
                flexDirection = FlexDirection.ROW
                flexWrap = FlexWrap.WRAP
            }
            adapter = skuAdapter
        }
        // The listener is set again on each dialog so it applies to the adapter now attached.
        skuAdapter.setOnItemClickListener { _, _, i ->
            val sku = skuAdapter.getItem(i)
            if (sku.quantity > 0) {
                onSkuSelected(sku)
            }
        }
        dialog.contentView.findViewById<TextView>(ViewIds.tvLJBuy).setOnClickListener {
            // Confirming needs a chosen SKU; after a SKU is chosen, the dialog closes and the
            // action runs.
            if (curSku == null) {
                ToastUtil.toastShortMessage("请选择商品规格")
                return@setOnClickListener
            }
            goodPropDialog?.dismiss()
            if (action == SkuDialogAction.ADD_CART) {
                addCurrentSkuToCart()
            } else {
                startBuyCurrentSku()
            }
        }
        // Loads the filtered list only after the listeners are in place, then keeps the dialog for
        // onSkuSelected.
        skuAdapter.setNewInstance(validSkus)
        goodPropDialog = dialog
        dialog.show()
    }

    /**
     * Updates curSku and rebinds the adapter so the highlight moves. If the dialog is open, its
     * picture, price and count follow the new SKU. The count resets only when the SKU actually
     * changes.
     */
    private fun onSkuSelected(sku: GoodsSku) {
        val isSameSku = curSku?.id == sku.id
        curSku = sku
        skuAdapter.notifyDataSetChanged()
        goodPropDialog?.takeIf { it.isShowing }?.let { dialog ->
            dialog.contentView
                ?.findViewById<ShadeImageView>(ViewIds.ivPic)
                ?.apply {
                    GlideEngine.loadImage(this, curSku?.skuPicUrl?.toHttpStr())
                }
            dialog.contentView?.findViewById<TextView>(ViewIds.tvMoney)?.let {
                setMoneyStr(curSku?.sellPrice ?: "", it)
            }
            if (!isSameSku) {
                buyCount = 1
            }
            dialog.contentView?.findViewById<TextView>(ViewIds.tvNum)?.text = buyCount.toString()
        }
        resetSelect()
    }

    /**
     * Builds the page's selection label from curSku. The value texts are joined with no separator,
     * so Red and L with a count of 2 show "RedL" followed by "*2". Nothing changes while curSku is
     * null.
     */
    private fun resetSelect() {
        curSku?.let {
            val skuLabel = StringBuffer()
            if (it.skuPvs.isNotEmpty()) {
                it.skuPvs.split(";").forEach { pv ->
                    val parts = pv.split(":")
                    if (parts.size != 2) return@forEach
                    val pid = parts[0]
                    val vid = parts[1]
                    goodDetail?.skuProperties?.firstOrNull { it.id == pid }?.let { property ->
                        property.values?.firstOrNull { it.id == vid }?.text?.let { value ->
                            skuLabel.append(value)
                        }
                    }
                }
            }
            findViewById<TextView>(ViewIds.tvSelect).text = "已选 $skuLabel *$buyCount"
        }
    }

    /**
     * Without a chosen SKU this opens the dialog in buy mode, whose confirm calls back here.
     * Otherwise the SKU, count, address (possibly null) and product fields go to the order screen
     * as the "bobData" extra.
     */
    private fun startBuyCurrentSku() {
        goodDetail?.let { good ->
            val currentSku = curSku
            if (currentSku == null) {
                showGoodPropDialog(SkuDialogAction.BUY)
                return
            }
            val orderParam = OrderParam(
                currentSku,
                buyCount,
                curAddress,
                good.name,
                good.mainPicUrl,
                good.id,
                null,
            )
            val intent = Intent(this, SureGoodOrderActivity::class.java)
            intent.putExtra("bobData", orderParam)
            startActivity(intent)
        }
    }

    /**
     * Builds the preview in banner order: a video entry with its cover first when both URLs exist,
     * then one entry per image, so a banner index opens the matching media.
     */
    private fun startPreView(position: Int) {
        goodDetail?.let { good ->
            val medias = arrayListOf<LocalMedia>()
            if (!good.videoUrl.isNullOrEmpty() && !good.videoPicUrl.isNullOrEmpty()) {
                val localMedia = LocalMedia().apply {
                    path = good.videoUrl?.toHttpStr()
                    videoThumbnailPath = good.videoPicUrl?.toHttpStr()
                    mimeType = "video/mp4"
                }
                medias.add(localMedia)
            }
            good.images.forEach {
                val localMedia = LocalMedia().apply {
                    path = it.toHttpStr()
                    mimeType = "image/jpeg"
                }
                medias.add(localMedia)
            }
            startPreview(this, medias, position)
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_good_detail
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // After an address is added or edited, it reloads the list; the addressListLV observer
        // then shows or refreshes the dialog.
        if (resultCode == Activity.RESULT_OK && requestCode == 126) {
            showProgress()
            meViewModel.getAddressList()
        }
        if (requestCode == FORWARD_SELECT_REQUEST_CODE && data != null) {
            // Each key is a conversation id and each value tells whether it is a group; a product
            // message is sent for every entry.
            val selectedMap = data.getSerializableExtra("forward_select_conversation_key") as? HashMap<String, Boolean>
            if (!selectedMap.isNullOrEmpty()) {
                // entry.key 是会话ID, entry.value 是 isGroup
                selectedMap.forEach { (chatId, isGroup) ->
                    // 动态添加自定义数据，例如商品id，商品详情，金额和商品名称
                    val customData = hashMapOf<String, Any?>(
                        "chatId" to chatId,
                        "isGroup" to isGroup
                    )
                    // Product fields are added only when the detail has loaded; otherwise only the
                    // chat fields are sent.
                    goodDetail?.let {
                        customData["goodId"] = it.id
                        customData["goodDesc"] = it.desc
                        customData["goodMoney"] = it.minSellPrice
                        customData["goodName"] = it.name
                        customData["goodPcture"] = it.mainPicUrl
                    }
                    TUICore.callService(
                        "TUIChatService",
                        "sendGoodMessage",
                        customData
                    )
                }
                ToastUtil.toastShortMessage("发送成功")
            }
        }
        // Names are paired with ids by index, so friendNameList needs at least as many entries as
        // friendIdList or the lookup throws.
        if (requestCode == 1011 && resultCode == 3 && data != null) {
            val friendIdList = data.getStringArrayListExtra("friendIdList")
            val friendNameList = data.getStringArrayListExtra("friendNameList")
            data.getStringArrayListExtra("friendHeadList")
            if (!friendIdList.isNullOrEmpty() && !friendNameList.isNullOrEmpty()) {
                friendIdList.forEachIndexed { index, friendId ->
                    val name = friendNameList[index]
                    // 这里可以动态添加自定义数据
                    val customData = hashMapOf<String, Any?>(
                        "chatId" to friendId,
                        "chatName" to name
                    )
                    goodDetail?.let {
                        customData["goodId"] = it.id
                        customData["goodDesc"] = it.desc
                        customData["goodMoney"] = it.minSellPrice
                        customData["goodName"] = it.name
                        customData["goodPcture"] = it.mainPicUrl
                    }
                    TUICore.callService(
                        "TUIChatService",
                        "sendGoodMessage",
                        customData
                    )
                }
            }
        }

    }

    /**
     * Matches the clicked view by comparing it with each looked-up view in turn.
     */
    override fun onClick(v: View?) {
        when (v) {
            // Only the request is made here; the addressListLV observer opens the dialog when the
            // list arrives.
            findViewById<TextView>(ViewIds.tvSendTo) -> {
                meViewModel.getAddressList()
            }

            // Opens the dialog in its default buy mode.
            findViewById<TextView>(ViewIds.tvSelect) -> {
                showGoodPropDialog()
            }

            findViewById<TextView>(ViewIds.tvAddCart) -> {
                showGoodPropDialog(SkuDialogAction.ADD_CART)
            }

            findViewById<TextView>(ViewIds.tvBuy) -> {
                startBuyCurrentSku()
            }

            // The sheet has one entry; index 0 opens the chat forward selector, and its result
            // comes back through FORWARD_SELECT_REQUEST_CODE.
            findViewById<TextView>(ViewIds.tvShare) -> {CustomDialogUtils.getInstance().showSheetDialog(this,mutableListOf<String>().apply {
                add(getString(R.string.share_good_to_friend))
            }) {
                when(it){
                    0->{
                        // 创建目标页面的 Intent
                        val selectForwardIntent = Intent()
                        selectForwardIntent.setClassName(this, "com.tencent.qcloud.tuikit.tuiconversation.classicui.page.TUIForwardSelectActivity")
                        startActivityForResult(selectForwardIntent, FORWARD_SELECT_REQUEST_CODE)
                    }
                }
                }

            }
            // Asks for confirmation before the distribution request; the distributionGoodLV
            // observer hides the button when it succeeds.
            findViewById<TextView>(ViewIds.tvDistribution) -> {
                TUIKitDialog(this).builder()
                    .setCancelable(true)
                    .setCancelOutside(true)
                    .setTitle(getString(R.string.notify))
                    .setDialogWidth(0.75f)
                    .setContent(getString(R.string.distribution_hint))
                    .setPositiveButton(getString(R.string.distribution_now)) {
                        goodDetail?.let {
                            viewModel.distributionGood(it.id)
                        }
                    }
                    .setNegativeButton(getString(R.string.cancel),null)
                    .show()
            }
        }
    }

    /**
     * Wires listeners, WebView settings and observers first, then starts the detail and
     * default-address requests, so their results always find an observer in place.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        goodId = intent.getLongExtra("goodId", -1)
        getTopBar().setTitle("商品详情")
            .setBackgroundResource(R.drawable.color_fcdea1_to_ffffff)
        setTopBarHeight(248f)
        findViewById<TextView>(ViewIds.tvDistribution).setOnClickListener(this)
        findViewById<TextView>(ViewIds.tvShare).setOnClickListener(this)
        findViewById<TextView>(ViewIds.tvAddCart).setOnClickListener(this)
        findViewById<TextView>(ViewIds.tvBuy).setOnClickListener(this)
        findViewById<TextView>(ViewIds.tvSendTo).setOnClickListener(this)
        findViewById<TextView>(ViewIds.tvSelect).setOnClickListener(this)

        
        // 配置 WebView 显示富文本
        val webView = findViewById<android.webkit.WebView>(ViewIds.webView)
        // JavaScript and file and content access are off, and caching is disabled, so the
        // description is loaded fresh every time.
        webView.settings.apply {
            javaScriptEnabled = false
            useWideViewPort = true
            loadWithOverviewMode = true
            setSupportZoom(true)
            layoutAlgorithm = android.webkit.WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
            allowFileAccess = false
            allowContentAccess = false
            loadsImagesAutomatically = true
            defaultTextEncodingName = "utf-8"
            domStorageEnabled = true
            cacheMode = android.webkit.WebSettings.LOAD_NO_CACHE
            
            javaScriptCanOpenWindowsAutomatically = true
            setSupportMultipleWindows(true)
        }
        webView?.apply {
            // A plain WebViewClient keeps link navigation inside this WebView rather than handing
            // it to another app.
            webViewClient = android.webkit.WebViewClient()
            isHorizontalScrollBarEnabled = false
            isVerticalScrollBarEnabled = false
        }
        viewModel.goodDetailLV.observe(this) {
            hideProgress()
            goodDetail = it
            // The points figure comes from the first SKU as received, before the out-of-stock
            // entries are removed below.
            findViewById<TextView>(ViewIds.tvIntegral).text = "分销获得"+ goodDetail?.goodsSkuList?.firstOrNull()?.integral+"积分"

            findViewById<TextView>(ViewIds.tvDetailFreeShipping)?.apply {
                visibility = if(goodDetail?.freeShipping ==1) View.VISIBLE else View.GONE
            }
            it?.let { good ->
                for (i in  good.goodsSkuList.size-1 downTo 0 ){
                    val item = good.goodsSkuList[i]
                    if(item.quantity<=0){
                        good.goodsSkuList.remove(item)
                    }
                }
                intGoodInfo(good)
            }
        }
        viewModel.distributionGoodLV.observe(this) {
            if (it.first) {
                ToastUtil.toastShortMessage("分销成功")

                findViewById<TextView>(ViewIds.tvDistribution).apply {
                    visibility = View.INVISIBLE
                }
            }
        }
        viewModel.addGoodCartLV.observe(this) {
            hideProgress()
            if (it.first) {
                ToastUtil.toastShortMessage(it.second?.takeIf { it.isNotEmpty() }
                    ?: "加入购物车成功")
            }
        }
        showProgress()
        viewModel.getGoodDetail(goodId)
        // Opens a new address dialog unless one is already showing, in which case only its list is
        // replaced.
        meViewModel.addressListLV.observe(this) {
            hideProgress()
            allAddress = it
            if (deliveryAddressDialog == null || !deliveryAddressDialog!!.isShowing) {
                showDeliveryAddressDialog()
            } else {
                addressAdapter?.setList(it)
            }
        }
        // On success this sets the default address for orders and shows it in the send-to row.
        meViewModel.getDefalutAddressLV.observe(this) {
            if (it.first) {
                curAddress = it.second
                findViewById<TextView>(ViewIds.tvSendTo).text = curAddress?.address
            }
        }
        meViewModel.getDefalutAddress()

        findViewById<TextView>(ViewIds.tvCustomer).apply {
            // The customer-service entry is hidden when the stored "showCustomer" value is 2.
            visibility = if (AppSPUtils.getInstance().getInt("showCustomer") == 2) View.GONE else View.VISIBLE
        }
        findViewById<TextView>(ViewIds.tvCustomer).setOnClickListener {
            // Only a logged-in user opens the service page; the URL carries the user id and the
            // URL-encoded avatar.
            UserManager.getLocalUser()?.let {
                val url = "https://kefu.example/chat/pc?uid=${it.id}&avatar=${URLEncoder.encode(it.headImage)}&token=YOUR_SERVICE_TOKEN&kefu_id=11"
                val intent = Intent(this,WebActivity::class.java)
                intent.putExtra("title","客服")
                intent.putExtra("bobData",url)
                startActivity(intent)
            }
        }
    }

    /**
     * Picks length characters at random from letters and digits. The default gives 4, and a length
     * of 0 or less gives an empty string.
     */
    fun randomSuffix(length: Int = 4): String {
        return (1..length).map {
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".random(Random.Default)
        }.joinToString("")
    }
}
