/*
 * Shows a paged list of goods for one category inside DistributionChooseActivity, reading that
 * activity's refresh layout, search key, sort flags and current fragment on each use. initView
 * binds the adapter and click handlers, subscribes to three StoreViewModel LiveData results, and
 * then calls onrefresh to request page one. onrefresh and onLoadMore both request pages through
 * getDistributionGoods; the page observer replaces the list for page 1 and appends for later
 * pages. A good leaves the list after a successful distribution here, or when the detail screen
 * returns RESULT_OK with its id under request code 133.
 */
package com.welvozo.lanma.store

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melmezo.lanma.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.welvozo.common.component.activities.KtBaseFragment
import com.welvozo.common.component.dialog.TUIKitDialog
import com.welvozo.common.component.gatherimage.ShadeImageView
import com.welvozo.common.component.imageEngine.impl.GlideEngine
import com.welvozo.common.util.ToastUtil
import com.welvozo.common.util.toHttpStr
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.bean.Good
import com.welvozo.lanma.bean.GoodCategory

/**
 * The category may be null; requests then carry a null categoryId, and the page observer accepts
 * only results whose categoryId is also null.
 */
class DistributionChooseItemFragmentKt(val category: GoodCategory?): KtBaseFragment() {
    /**
     * True while the server's total exceeds the number of items held; recomputed after each
     * successful page.
     */
    private var isLoadEnable = false
    private val pageSize=20
    /**
     * The 1-based page last requested, shared by onrefresh, onLoadMore and the page observer.
     */
    private var pageNum=1

    private val adapter:BaseQuickAdapter<Good,BaseViewHolder> by lazy {
        @SuppressLint("SetTextI18n")
        object :BaseQuickAdapter<Good,BaseViewHolder>(R.layout.item_distribution_choose_order){
            /**
             * The image URL goes through toHttpStr, and the default picture drawable is passed as
             * the fallback.
             */
            override fun convert(holder: BaseViewHolder, item: Good) {
                holder.setText(R.id.tvName,item.name)
                    .setText(R.id.tvMoney,"价格：¥"+item.minSellPrice)
                    .setText(R.id.tvIntegral,"可得积分："+item.minPoint)
                GlideEngine.loadImage(
                    holder.itemView.findViewById<ShadeImageView>(ViewIds.ivImage),
                    item.mainPicUrl.toHttpStr(),
                    R.drawable.icon_defalut_picture
                )
            }

        }
    }
    private val viewModel by lazy {  createViewModel(StoreViewModel::class.java)}
    /**
     * These getters resolve the host on every call, so they yield null when the fragment is not
     * hosted by DistributionChooseActivity; requests then pass a null search key.
     */
    private val refresh:SmartRefreshLayout? get() = (activity as?DistributionChooseActivity)?.refreshLayout
    private val searchKey get() = (activity as?DistributionChooseActivity)?.searchKey
    /**
     * Only the fragment the activity marks as current touches the shared refresh layout, so a
     * background page finishing a load leaves the header, footer and load-more state alone.
     */
    private val currentIsSelf get() = (activity as? DistributionChooseActivity)?.currentFragment == this

    override fun getContentLayoutId(): Int= R.layout.fragment_distribution_item

    override fun initView() {
        view!!.findViewById<RecyclerView>(ViewIds.rvList).layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        view!!.findViewById<RecyclerView>(ViewIds.rvList).adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            val item=adapter.getItem(position)
            val intent= Intent(activity,DistributionChooseGoodDetailActivity::class.java)
            intent.putExtra("goodId",item.id)
            // onActivityResult matches this request code to remove the good that the detail screen
            // reports back.
            startActivityForResult(intent,133)
        }
        // Taps on these two child views reach the child click listener below only after they are
        // registered here.
        adapter.addChildClickViewIds(R.id.tvDistribution,R.id.tvSave)
        adapter.setOnItemChildClickListener { _, view, position ->
            val item=adapter.getItem(position)
            when(view.id){
                R.id.tvDistribution->{
                    // Distributing needs confirmation first, while saving runs at once; each shows
                    // progress that its own observer hides.
                    TUIKitDialog(requireContext()).builder()
                        .setCancelable(true)
                        .setCancelOutside(true)
                        .setTitle(getString(R.string.notify))
                        .setDialogWidth(0.75f)
                        .setContent(getString(R.string.distribution_hint))
                        .setPositiveButton(getString(R.string.distribution_now)) {
                            showProgress()
                            viewModel.distributionGood(item.id)
                        }
                        .setNegativeButton(getString(R.string.cancel), null).show()
                }
                R.id.tvSave->{
                    showProgress()
                    viewModel.collectionCommodity(item.id)
                }
            }
        }
        // The pair holds a success flag and a good id; return@observe stops the loop right after
        // the removal, so iteration does not continue over the changed list.
        viewModel.distributionGoodLV.observe(this){
            hideProgress()
            if(it.first){
                ToastUtil.toastShortMessage("分销成功")
                adapter.data.forEachIndexed { i,it2->
                    if(it2.id==it.second){
                        adapter.data.remove(it2)
                        adapter.notifyItemRemoved(i)
                        return@observe
                    }
                }
            }
        }
        viewModel.saveGoodLV.observe(this){
            hideProgress()
            if(it.first){
                ToastUtil.toastShortMessage("保存成功")
            }
        }
        viewModel.distributionGoodsLV.observe(this){
            // ignore results that belong to another category's page
            if(it.categoryId!=category?.categoryId){
                return@observe
            }
            hideProgress()
            if(currentIsSelf){
                refresh?.closeHeaderOrFooter()
            }
            val pageNum = it.pageNum
            val data = it.data
            val rows = data?.rows
            if(data!=null&&rows!=null){
                // Page 1 comes from onrefresh, so a reload discards the old rows instead of
                // appending to them.
                if(pageNum==1){
                    adapter.setList(rows)
                }else{
                    adapter.addData(rows)
                }
                // Example: with a total of 45, page 1 holds 20, so load-more stays on; after page
                // 3 the list holds 45 and it turns off.
                isLoadEnable = data.total>adapter.data.size
                if(currentIsSelf){
                    refresh?.setEnableLoadMore(isLoadEnable)
                }
            }
            // a failed load gives the page number back
            if(data==null&&this.pageNum>1){
                this.pageNum--
            }
        }
        onrefresh()
    }
    
    /**
     * Both flags read false when the host is not a DistributionChooseActivity.
     */
    fun isPriceOrder()= (activity as?DistributionChooseActivity)?.isPriceOrder==true
    fun isSalesVolumeOrder()= (activity as?DistributionChooseActivity)?.isSalesVolumeOrder==true

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(resultCode== Activity.RESULT_OK){
            if (requestCode==133){
                val goodId=data?.getLongExtra("goodId",-1L)
                // Removes only the first row whose id matches, then leaves the method.
                if(goodId!=-1L){
                    adapter.data.forEachIndexed { i,it2->
                        if(it2.id==goodId){
                            adapter.data.remove(it2)
                            adapter.notifyItemRemoved(i)
                            return
                        }
                    }
                }
            }
        }
    }

    /**
     * The counter rises before the request so the next page is fetched; the observer lowers it
     * again if that load returns no data.
     */
    fun onLoadMore() {
        pageNum++
        viewModel.getDistributionGoods(pageNum,pageSize,isPriceOrder(),isSalesVolumeOrder(),searchKey,category?.categoryId)
    }

    /**
     * Load-more is marked disabled until the page-1 response recomputes it from the server total.
     */
    fun onrefresh() {
        isLoadEnable=false
        pageNum=1
        viewModel.getDistributionGoods(pageNum,pageSize,isPriceOrder(),isSalesVolumeOrder(),searchKey,category?.categoryId)
    }
}
