/*
 * Fills the form from getAddressLV when editing. It collects the region through a bottom-sheet
 * picker built from the area tree, then sends the form to addAddress or modifyAddress, whose
 * result arrives on modifyAddressLV. The area tree is fetched on the first picker open and kept in
 * areaTree. pickedAreas is the single holder of the chosen region: showAddress and the picker
 * write it, and save reads it.
 */
package com.welvozo.lanma.me.activity

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melmezo.lanma.R
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.component.dialog.CustomDialog
import com.welvozo.common.util.ScreenUtil
import com.welvozo.common.util.ToastUtil
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.retrofit
import com.welvozo.lanma.bean.Address
import com.welvozo.lanma.bean.NewArea
import com.welvozo.lanma.databinding.DialogChooseAreaFourLevelBinding
import com.welvozo.lanma.me.MeViewModel
import com.welvozo.lanma.utils.LanmaApiService

/**
 * Adds a delivery address, or edits the one whose id comes in the extra addressId. The region is
 * picked level by level (province, city, district, street) from the area tree. A save answers
 * RESULT_OK so the opening list reloads.
 */
class AddAddressActivity : BaseActivity() {

    companion object {
        /**
         * Used three ways: as the depth asked of getNewAreaTree, as the length of the id list
         * built in save, and as the depth at which picking stops.
         */
        private const val AREA_LEVELS = 4
    }

    private val viewModel by lazy { createViewModel(MeViewModel::class.java) }

    /**
     * -1 marks a new address. Only a value above 0 switches the title, the initial load and save
     * into edit mode, so an id of 0 is treated as new too.
     */
    private var addressId = -1L

    /** The picked region, from province down; its ids go out as provinceId, cityId, areaId, streetId. */
    private val pickedAreas = mutableListOf<NewArea>()
    /**
     * Stays null until a load returns a non-empty tree. After that, later picker opens reuse it
     * without a request.
     */
    private var areaTree: List<NewArea>? = null
    /**
     * Holds the last dialog shown so onDestroy can dismiss it.
     */
    private var areaDialog: CustomDialog? = null

    override fun getContentLayoutId(): Int = R.layout.activity_add_address

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addressId = intent.getLongExtra("addressId", -1L)
        topBar.setTitle(if (addressId > 0) "编辑收货地址" else "新增收货地址")

        viewModel.getAddressLV.observe(this) { address ->
            hideProgress()
            // A null value leaves the form as it is.
            address?.let { showAddress(it) }
        }
        // Only true closes the screen. False keeps the form so the user can try again.
        viewModel.modifyAddressLV.observe(this) { success ->
            hideProgress()
            if (success) {
                ToastUtil.toastShortMessage("保存成功")
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                ToastUtil.toastShortMessage("保存失败")
            }
        }

        findViewById<TextView>(R.id.tvArea).setOnClickListener { openAreaPicker() }
        findViewById<TextView>(R.id.tvSave).setOnClickListener { save() }

        if (addressId > 0) {
            showProgress()
            viewModel.getAddress(addressId)
        }
    }

    private fun showAddress(address: Address) {
        findViewById<EditText>(R.id.etName).setText(address.name)
        findViewById<EditText>(R.id.etPhone).setText(address.phone)
        // detailAddress wins whenever it is non-null, even if empty. address is used only when
        // detailAddress is null.
        findViewById<EditText>(R.id.etAddress).setText(address.detailAddress ?: address.address)
        findViewById<CheckBox>(R.id.cbDefault).isChecked = address.isDefault
        pickedAreas.clear()
        // Levels whose id is 0 or less are dropped. For example, ids 5, 7, 0, 0 give two picked
        // entries shown as "province city".
        listOf(
            address.provinceId to address.provinceName,
            address.cityId to address.cityName,
            address.areaId to address.areaName,
            address.streetId to address.streetName
        ).filter { it.first > 0 }.forEach { (id, name) -> pickedAreas.add(NewArea(null, id, name.orEmpty())) }
        showAreaText()
    }

    private fun showAreaText() {
        findViewById<TextView>(R.id.tvArea).text = pickedAreas.joinToString(" ") { it.label }
    }

    private fun save() {
        val name = findViewById<EditText>(R.id.etName).text.toString().trim()
        val phone = findViewById<EditText>(R.id.etPhone).text.toString().trim()
        val detail = findViewById<EditText>(R.id.etAddress).text.toString().trim()
        // Fields are checked in order, and only the first empty one is reported. The region is not
        // checked, so saving without a region sends zeros.
        when {
            name.isEmpty() -> return ToastUtil.toastShortMessage("请输入收货人")
            phone.isEmpty() -> return ToastUtil.toastShortMessage("请输入手机号码")
            detail.isEmpty() -> return ToastUtil.toastShortMessage("请输入详细地址")
        }
        // Pads to four ids. With only province 5 and city 7 picked, ids is [5, 7, 0, 0].
        val ids = (0 until AREA_LEVELS).map { pickedAreas.getOrNull(it)?.id ?: 0L }
        val isDefault = findViewById<CheckBox>(R.id.cbDefault).isChecked
        showProgress()
        if (addressId > 0) {
            // Levels are passed in the order third, second, first, fourth, matching the view
            // model's parameters.
            viewModel.modifyAddress(name, phone, detail, ids[2], ids[1], ids[0], ids[3], addressId, isDefault)
        } else {
            viewModel.addAddress(name, phone, detail, ids[2], ids[1], ids[0], ids[3], isDefault)
        }
    }

    private fun openAreaPicker() {
        // Copied to a local so the null check smart-casts.
        val tree = areaTree
        if (tree != null) {
            showAreaDialog(tree)
            return
        }
        showProgress()
        viewModel.retrofit<BaseResult<MutableList<NewArea>>> {
            api = Net.create(LanmaApiService::class.java).getNewAreaTree(AREA_LEVELS)
            onSuccess {
                hideProgress()
                // Null data counts as empty. An empty result is not cached, so the next tap asks
                // again.
                val data = it.data.orEmpty()
                if (data.isEmpty()) {
                    ToastUtil.toastShortMessage("暂无地区数据")
                } else {
                    areaTree = data
                    showAreaDialog(data)
                }
            }
            // Failure only hides the progress. areaTree stays null, so the next tap retries the
            // request.
            onFail { _, _ -> hideProgress() }
        }
    }

    /**
     * The upper list holds the levels picked so far (a tap goes back to that level); the lower one
     * the choices of the current level. Picking an area without children, or at the fourth level,
     * ends the choice.
     */
    private fun showAreaDialog(tree: List<NewArea>) {
        // A new dialog is built on every open. Its path starts empty, so picking always begins at
        // the top level, not at the current pickedAreas.
        val dialog = CustomDialog.Builder(this)
            .setContentView(R.layout.dialog_choose_area_four_level)
            .setWidth(ScreenUtil.getScreenWidth(this))
            .setGravity(Gravity.BOTTOM)
            .build()
        areaDialog = dialog
        val binding = DialogChooseAreaFourLevelBinding.bind(dialog.contentView)
        binding.tvTitle.text = "所在地区"
        binding.ivClose.setImageResource(R.drawable.icon_black_close)
        binding.ivClose.setOnClickListener { dialog.dismiss() }

        // Picks made inside this dialog. pickedAreas is replaced only when a pick completes, so
        // closing the dialog midway keeps the earlier region.
        val path = mutableListOf<NewArea>()
        val pathAdapter = AreaAdapter()
        val choiceAdapter = AreaAdapter()
        fun showLevel() {
            val choices = if (path.isEmpty()) tree else path.last().children.orEmpty()
            // The "请选择" placeholder (id -1) is always the last tab. Tapping it has position equal
            // to path.size, so nothing is removed.
            pathAdapter.setList(path + NewArea(null, -1L, "请选择"))
            choiceAdapter.setList(choices)
        }
        pathAdapter.setOnItemClickListener { _, _, position ->
            while (path.size > position) path.removeAt(path.size - 1)
            showLevel()
        }
        choiceAdapter.setOnItemClickListener { _, _, position ->
            val area = choiceAdapter.getItem(position)
            path.add(area)
            // Ends at a leaf or at the fourth pick, whichever comes first. A deeper area's
            // children are never offered.
            if (area.children.isNullOrEmpty() || path.size >= AREA_LEVELS) {
                pickedAreas.clear()
                pickedAreas.addAll(path)
                showAreaText()
                dialog.dismiss()
            } else {
                showLevel()
            }
        }
        binding.rvChooseList.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.rvChooseList.adapter = pathAdapter
        binding.rvList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.rvList.adapter = choiceAdapter
        showLevel()
        dialog.show()
    }

    override fun onDestroy() {
        // Dismissing here keeps an open dialog from outliving its window when the activity is
        // destroyed.
        areaDialog?.dismiss()
        super.onDestroy()
    }

    private class AreaAdapter : BaseQuickAdapter<NewArea, BaseViewHolder>(R.layout.item_choose_area) {
        override fun convert(holder: BaseViewHolder, item: NewArea) {
            holder.setText(R.id.tvAreaName, item.label)
        }
    }
}
