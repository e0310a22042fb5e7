/*
 * Collects a phone number, an SMS code and three images for a supplier application, submits them
 * for automatic review, and marks rejected fields in red. The two adapters' data lists act as the
 * form model. Text watchers write typed text into the base items, the picture picker writes chosen
 * paths into the picture items, and the submit button reads both back. onCreate reads optional
 * prefill data from the intent, builds the lists, registers the observers, and only then fills the
 * lists and requests fresh data, so a reply always finds rows and an observer.
 */
package com.welvozo.lanma.supplier

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melmezo.lanma.R
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.component.gatherimage.CustomeCornerImageView
import com.welvozo.common.component.imageEngine.impl.GlideEngine
import com.welvozo.common.component.imageEngine.impl.GlideEngine2
import com.welvozo.common.util.ToastUtil
import com.welvozo.common.util.isPhoneNum
import com.welvozo.common.util.showCountDown
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.bean.ApplySupplierInfo
import com.welvozo.lanma.bean.SupplierAutoApplyFailItem
import com.welvozo.lanma.bean.SupplierPicture
import com.welvozo.lanma.me.MeViewModel

import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener

import java.io.File

/** desc: 供应商注册页 */
class RegisterSupplierActivity : BaseActivity() {

	/**
	 * Prefill data from the intent extra, later replaced by the server reply in
	 * applySupplierInfoLV.
	 */
	private var supplierInfo: ApplySupplierInfo? = null

	override fun getContentLayoutId() = R.layout.activity_register_supplier
	private val baseAdapter by lazy { BaseItemAdapter() }
	private val pictureAdapter by lazy { PictureAdapter() }
	private val viewModel by lazy { createViewModel(MeViewModel::class.java) }

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		supplierInfo = intent.getSerializableExtra("bobData") as? ApplySupplierInfo
		// Must run before loadCacheData: fillSupplierInfo writes into rows that only exist after
		// setNewInstance here.
		initAdapter()
		initDataObserver()
		loadCacheData()
	}

	/**
	 * Only when the intent carried data is the latest info also fetched; without the extra the
	 * form starts empty.
	 */
	private fun loadCacheData() {
		supplierInfo?.let {
			fillSupplierInfo(it)
			viewModel.getApplySupplierInfo()
		}
	}

	/**
	 * Row positions are fixed by initAdapter: base row 0 is the phone, and picture rows 0, 1 and 2
	 * are front, back and license. getOrNull makes each write a no-op on empty lists. The SMS code
	 * row is never filled.
	 */
	private fun fillSupplierInfo(it: ApplySupplierInfo) {
		baseAdapter.data.getOrNull(0)?.value = it.mobile
		baseAdapter.notifyDataSetChanged()
		pictureAdapter.data.getOrNull(0)?.picPath = it.idImageFront
		pictureAdapter.data.getOrNull(1)?.picPath = it.idImageBack
		pictureAdapter.data.getOrNull(2)?.picPath = it.license
		pictureAdapter.notifyDataSetChanged()
	}

	/**
	 * Returns the trimmed text, or an empty string when the row is absent.
	 */
	private fun getBaseValue(index: Int): String {
		return baseAdapter.data.getOrNull(index)?.value?.trim() ?: ""
	}

	/** 自动审批失败: 把 failedItems 分别写入对应字段的 errorMsg, 并刷新 */
	private fun applyFailedItems(failedItems: List<SupplierAutoApplyFailItem>) {
		// Maps server field keys to row indices. For example, "license" goes to picture row 2. A
		// key found in neither map, or an item with a null field or message, is skipped.
		val baseFieldIndex = mapOf("mobile" to 0, "smsCode" to 1)
		val pictureFieldIndex = mapOf("idImageFront" to 0, "idImageBack" to 1, "license" to 2)
		failedItems.forEach { item ->
			val field = item.field ?: return@forEach
			val msg = item.message ?: return@forEach
			baseFieldIndex[field]?.let { baseAdapter.data.getOrNull(it)?.errorMsg = msg }
			pictureFieldIndex[field]?.let { pictureAdapter.data.getOrNull(it)?.errorMsg = msg }
		}
		baseAdapter.notifyDataSetChanged()
		pictureAdapter.notifyDataSetChanged()
	}

	/** 提交前清空上一轮失败提示 */
	private fun clearErrors() {
		baseAdapter.data.forEach { it.errorMsg = null }
		baseAdapter.notifyDataSetChanged()
		pictureAdapter.data.forEach { it.errorMsg = null }
		pictureAdapter.notifyDataSetChanged()
	}

	private fun initDataObserver() {
		// 获取手机验证码
		viewModel.sendSupplierSmsCodeLV.observe(this) {
			hideProgress()
			if (it) {
				// Reaches the button through base row 0's view; if that row is not laid out the
				// lookup yields null and no countdown starts.
				val tvGetCode = findViewById<RecyclerView>(ViewIds.rvBaseList).layoutManager?.findViewByPosition(0)?.findViewById<TextView>(R.id.tvGetCode)
				tvGetCode?.showCountDown(60 * 1000)
			}
		}
		viewModel.applySupplierLV.observe(this) {
			hideProgress()
			// A false result only hides progress, leaving the page open.
			if (it) {
				ToastUtil.toastShortMessage("提交成功")
				finish()
			}
		}
		// 自动审核: 通过则关页; 有失败项则按 failedItems 标红并停留页面
		viewModel.applySupplierAutoLV.observe(this) {
			hideProgress()
			val isSuccess = it.first
			val result = it.second
			// Full pass closes the page. Any failed items are marked even when isSuccess is false.
			// Otherwise a successful call still closes it; for example, isSuccess=true, status=1
			// and no failed items reaches the last branch. A failed call without items stays
			// silent.
			if (isSuccess && result?.status == 2) {
				// 完全通过: 接口成功 + status=2, 直接关页
				ToastUtil.toastShortMessage("审核通过")
				finish()
			} else if (result != null && !result.failedItems.isNullOrEmpty()) {
				// 有失败项: 按失败子项标红, 不退出
				applyFailedItems(result.failedItems)
			} else if (isSuccess) {
				// 成功请求 + 无失败项兜底, 关页
				ToastUtil.toastShortMessage("提交成功")
				finish()
			}
		}
		viewModel.applySupplierInfoLV.observe(this) {
			// The refill overwrites row 0's value, replacing any number already typed.
			if (it.first && it.second!=null) {
				supplierInfo = it.second!!
				fillSupplierInfo(supplierInfo!!)
			}
		}
	}

	private fun initAdapter() {
		topBar.setTitle("供应商注册").setBackgroundColor(Color.WHITE)
		findViewById<TextView>(ViewIds.tvSure).text = "提交审核"
		findViewById<RecyclerView>(ViewIds.rvBaseList).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
		findViewById<RecyclerView>(ViewIds.rvPictureList).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
		findViewById<RecyclerView>(ViewIds.rvBaseList).adapter = baseAdapter
		findViewById<RecyclerView>(ViewIds.rvPictureList).adapter = pictureAdapter
		baseAdapter.setNewInstance(
			mutableListOf(
				SupplierBaseItem("手机号：", "请输入手机号", maxLength = 11, inputType = InputType.TYPE_CLASS_NUMBER),
				SupplierBaseItem("验证码：", "请输入验证码", maxLength = 10, inputType = InputType.TYPE_CLASS_NUMBER),
			)
		)
		// Only row 0 shows this button (convert hides it elsewhere), so the position is not
		// checked.
		baseAdapter.addChildClickViewIds(R.id.tvGetCode)
		baseAdapter.setOnItemChildClickListener { adapter, view, position ->
			when (view.id) {
				// 获取手机验证码
				R.id.tvGetCode -> {
					val phone = getBaseValue(0)
					if (phone.isNotEmpty() && phone.isPhoneNum()) {
						showProgress()
						viewModel.sendSupplierSmsCode(phone)
					} else {
						ToastUtil.toastShortMessage("请输入正确手机号")
					}
				}
			}
		}
		pictureAdapter.setNewInstance(
			mutableListOf(
				SupplierPicture("身份证正面"),
				SupplierPicture("身份证反面"),
				SupplierPicture("营业执照"),
			)
		)
		// The tapped position is captured in the listener so the chosen image lands in that row.
		pictureAdapter.setOnItemClickListener { adapter, view, position ->
			PictureSelector.create(this)
				.openGallery(SelectMimeType.ofImage())
				.setImageEngine(GlideEngine2.createGlideEngine())
				.setMaxSelectNum(1)
				// 只选单张图片, 并限制文件大小
				.setFilterMaxFileSize((1024 * 10).toLong())
				.setCompressEngine(CompressFileEngine { context, source, call -> Luban.with(context).load(source).ignoreBy(100).setCompressListener(CompressCallback(call)).launch() })
				.forResult(PictureResultListener(this, position))
		}
		findViewById<TextView>(ViewIds.tvSure).setOnClickListener {
			// 提交前清空上一轮失败提示
			clearErrors()
			// Counts only non-empty paths, so any missing image blocks submission before the phone
			// and code are checked.
			val picList = pictureAdapter.getPicPaths()
			if (picList.size < 3) {
				ToastUtil.toastShortMessage("请上传完整的附件资料")
				return@setOnClickListener
			}
			val phone = getBaseValue(0)
			val code = getBaseValue(1)
			if (phone.isEmpty() || !phone.isPhoneNum()) {
				ToastUtil.toastShortMessage("请输入正确的手机号")
				return@setOnClickListener
			}
			if (code.isEmpty()) {
				ToastUtil.toastShortMessage("请输入验证码")
				return@setOnClickListener
			}
			showProgress()
			// The path list keeps row order: front, back, license.
			viewModel.applyRegisterSupplierAuto(phone, code, picList)
		}
	}

	/**
	 * value is mutated by the text watcher, and a non-empty errorMsg shows tvError.
	 */
	data class SupplierBaseItem(val name: String, val hint: String, var value: String = "", val maxLength: Int = 30, val inputType: Int = InputType.TYPE_CLASS_TEXT, var errorMsg: String? = null)

	class BaseItemAdapter : BaseQuickAdapter<SupplierBaseItem, BaseViewHolder>(R.layout.item_register_supplier_base) {

		override fun convert(holder: BaseViewHolder, item: SupplierBaseItem) {
			holder.setText(R.id.tvName, item.name).setGone(R.id.tvGetCode, holder.absoluteAdapterPosition != 0)
			holder.itemView.findViewById<EditText>(ViewIds.editContent)?.let {
				it.hint = item.hint
				it.inputType = item.inputType
				// 复用 ViewHolder 时先移除上一次绑定的监听
				(it.getTag(R.id.editContent) as? TextWatcher)?.let { textWatcher ->
					it.removeTextChangedListener(textWatcher)
				}
				it.filters = arrayOf(InputFilter.LengthFilter(item.maxLength))
				// Skips setText when the view already shows the value, so unchanged rows are not
				// rewritten.
				if (it.text?.toString()!=item.value) {
					it.setText(item.value)
				}
				// The new watcher is stored in the tag so the next bind can remove it.
				val textChange = BaseItemTextWatcher(item)
				it.addTextChangedListener(textChange)
				it.setTag(R.id.editContent, textChange)
			}
			holder.itemView.findViewById<TextView>(R.id.tvError)?.let {
				if (!item.errorMsg.isNullOrEmpty()) {
					it.text = item.errorMsg
					it.visibility = View.VISIBLE
				} else {
					it.visibility = View.GONE
				}
			}
		}

		class BaseItemTextWatcher(private val item: SupplierBaseItem) : TextWatcher {

			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
				// Every change is copied into the item, so getBaseValue always sees the current
				// text.
				item.value = s?.toString() ?: ""
			}

			override fun afterTextChanged(s: Editable?) {}
		}

	}

	class PictureAdapter : BaseQuickAdapter<SupplierPicture, BaseViewHolder>(R.layout.item_register_supplier_picture) {

		fun getPicPaths(): List<String> {
			// Null and empty paths are dropped, so the size equals the number of filled rows.
			return data.mapNotNull { it.picPath.takeIf { p -> !p.isNullOrEmpty() } }
		}

		override fun convert(holder: BaseViewHolder, item: SupplierPicture) {
			holder.setText(R.id.tvName, item.name)
			if (item.picPath.isNullOrEmpty()) {
				// Clearing the image stops a recycled view from showing another row's picture.
				holder.itemView.findViewById<CustomeCornerImageView>(ViewIds.ivPic).setImageBitmap(null)
			} else {
				GlideEngine.loadImage(holder.itemView.findViewById<CustomeCornerImageView>(ViewIds.ivPic), item.picPath)
			}
			holder.itemView.findViewById<TextView>(R.id.tvError)?.let {
				if (!item.errorMsg.isNullOrEmpty()) {
					it.text = item.errorMsg
					it.visibility = View.VISIBLE
				} else {
					it.visibility = View.GONE
				}
			}
		}
	}

	class PictureResultListener(private val activity: RegisterSupplierActivity, private val position: Int) : OnResultCallbackListener<LocalMedia> {
		override fun onCancel() {}
		override fun onResult(result: ArrayList<LocalMedia>?) {
			if (!result.isNullOrEmpty()) {
				// Prefers the compressed file, falls back to the real path.
				val picPath = result[0]?.compressPath ?: result[0]?.realPath
				if (!picPath.isNullOrEmpty()) {
					// Clearing the error makes the row's red message disappear after a new pick.
					activity.pictureAdapter.data[position].picPath = picPath
					activity.pictureAdapter.data[position].errorMsg = null
					activity.pictureAdapter.notifyItemChanged(position)
				} else {
					ToastUtil.toastShortMessage("图片无法获取")
				}
			}
		}
	}

	class CompressCallback(private val listener: OnKeyValueResultCallbackListener?) : OnNewCompressListener {
		override fun onStart() {
		}

		override fun onSuccess(source: String?, compressFile: File?) {
			// Reports the compressed file's absolute path keyed by the source.
			listener?.onCallback(source, compressFile?.absolutePath)
		}

		override fun onError(source: String?, e: Throwable?) {
			// On failure the source is reported with a null path.
			listener?.onCallback(source, null)
		}

	}

}
