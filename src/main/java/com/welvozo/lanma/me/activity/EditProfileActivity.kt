/*
 * Loads the profile into the avatar and three rows, then handles three edits. The avatar is picked
 * in PictureSelector and uploaded off the main thread. The nickname and signature come back from
 * ModifyTextActivity under their request codes. Every edit ends in modifyUserInfo with one named
 * field. A true modifyUserInfoLV triggers getUserInfo, whose userInfoLV update redraws the screen.
 * The text editors are seeded from the last loaded userInfoLV value.
 */
package com.welvozo.lanma.me.activity

import android.app.Activity
import android.content.Intent
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.welvozo.common.base.BaseVBActivity
import com.welvozo.common.component.imageEngine.impl.GlideEngine
import com.welvozo.common.component.imageEngine.impl.GlideEngine2
import com.welvozo.common.util.ToastUtil
import com.welvozo.common.util.net.core.FileUploadUtil
import com.welvozo.lanma.ModifyTextActivity
import com.welvozo.lanma.databinding.ActivityEditProfileBinding
import com.welvozo.lanma.me.MeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 编辑资料: the avatar is picked from the gallery and uploaded, the nickname and the signature are
 * edited in ModifyTextActivity; each change is saved through modifyUserInfo and the profile is
 * loaded again.
 */
class EditProfileActivity : BaseVBActivity<ActivityEditProfileBinding>() {
    private val viewModel by lazy { createViewModel(MeViewModel::class.java) }

    override fun getViewBinding(): ActivityEditProfileBinding {
        return ActivityEditProfileBinding.inflate(layoutInflater)
    }

    override fun initView() {
        titleBar?.setTitle("编辑资料")
        mViewBinding?.tagAccount?.setLeftText("账号ID")
        mViewBinding?.tagName?.setLeftText("昵称")
        mViewBinding?.tagName?.setIsClick(true)
        mViewBinding?.tagSign?.setLeftText("个性签名")
        mViewBinding?.tagSign?.setIsClick(true)

        viewModel.userInfoLV.observe(this) {
            hideProgress()
            if (it != null) {
                GlideEngine.loadUserIcon(mViewBinding?.ivHead, it.headImage)
                mViewBinding?.tagAccount?.setRightText(it.accountId)
                mViewBinding?.tagName?.setRightText(it.nickName)
                // A null signature shows as an empty right text.
                mViewBinding?.tagSign?.setRightText(it.personalSignature ?: "")
            }
        }
        viewModel.modifyUserInfoLV.observe(this) {
            hideProgress()
            // On false only the progress hides, with no message.
            if (it) {
                ToastUtil.toastShortMessage("修改成功")
                viewModel.getUserInfo()
            }
        }

        mViewBinding?.ivHead?.setOnClickListener { pickAvatar() }
        mViewBinding?.ivClickTag?.setOnClickListener { pickAvatar() }
        mViewBinding?.tagName?.setOnClickListener {
            // The current nickname is read at tap time. Before the first load it is null, so the
            // editor opens with an empty value.
            editText(REQ_NICK_NAME, "昵称", viewModel.userInfoLV.value?.nickName)
        }
        mViewBinding?.tagSign?.setOnClickListener {
            editText(REQ_SIGNATURE, "个性签名", viewModel.userInfoLV.value?.personalSignature)
        }

        showProgress()
        viewModel.getUserInfo()
    }

    /**
     * name serves as title, field name and hint suffix. A null nowName is sent as an empty string.
     */
    private fun editText(requestCode: Int, name: String, nowName: String?) {
        startActivityForResult(Intent(this, ModifyTextActivity::class.java).apply {
            putExtra("title", name)
            putExtra("name", name)
            putExtra("hint", "请输入$name")
            putExtra("nowName", nowName ?: "")
        }, requestCode)
    }

    private fun pickAvatar() {
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(GlideEngine2.createGlideEngine())
            .setMaxSelectNum(1)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    val media = result.firstOrNull() ?: return
                    // Uses realPath when non-empty and path otherwise. If both are missing,
                    // nothing happens and no progress is shown.
                    val path = media.realPath?.takeIf { it.isNotEmpty() } ?: media.path ?: return
                    uploadAvatar(path)
                }

                override fun onCancel() = Unit
            })
    }

    /**
     * Uploads the picked picture and saves its URL as the new head image. A failed upload leaves
     * the profile as it was.
     */
    private fun uploadAvatar(path: String) {
        showProgress()
        // The upload runs on the IO dispatcher. The rest resumes on Main, so toasts and view model
        // calls run on the UI thread.
        CoroutineScope(Dispatchers.Main).launch {
            val url = withContext(Dispatchers.IO) {
                // Only the first uploaded file's url counts. An empty upload result gives null and
                // ends in the failure toast.
                FileUploadUtil.uploadFiles(listOf(path)).firstOrNull()?.url
            }
            if (url.isNullOrEmpty()) {
                hideProgress()
                ToastUtil.toastShortMessage("头像上传失败")
                return@launch
            }
            // The progress stays until modifyUserInfoLV answers.
            viewModel.modifyUserInfo(headImage = url)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled editor or a missing value changes nothing.
        if (resultCode != Activity.RESULT_OK) return
        val value = data?.getStringExtra("value") ?: return
        when (requestCode) {
            REQ_NICK_NAME -> {
                // A blank nickname is refused. A blank signature is accepted, so the signature can
                // be cleared.
                if (value.isBlank()) {
                    ToastUtil.toastShortMessage("请输入昵称")
                    return
                }
                showProgress()
                viewModel.modifyUserInfo(nickName = value)
            }
            REQ_SIGNATURE -> {
                showProgress()
                viewModel.modifyUserInfo(personalSignature = value)
            }
        }
    }

    companion object {
        private const val REQ_NICK_NAME = 201
        private const val REQ_SIGNATURE = 202
    }
}
