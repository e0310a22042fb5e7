/*
 * Uploads local files to OSS storage and reports each outcome through one LiveData as a success
 * flag plus uploaded entries. A single file gets an object key from the OSS manager and a public
 * URL made by prefixing the configured base string. Several files go through the upload utility on
 * the IO dispatcher. Both paths set the value from the main dispatcher.
 */
package com.welvozo.common.util.net.core

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.blankj.utilcode.util.Utils
import com.welvozo.common.R
import com.welvozo.common.component.bean.UploadData
import com.welvozo.common.util.AliOssManager
import com.welvozo.common.util.ToastUtil
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class FileViewModel : ViewModel() {
    /**
     * The second element is null only when the single-file path sets the failure pair; otherwise
     * it holds the uploaded entries.
     */
    val uploadLV = MutableLiveData<Pair<Boolean, List<UploadData>?>>()

    /**
     * 生成OSS文件的完整URL
     * @param objectKey OSS中的对象键（路径）
     * @return 完整的OSS URL
     */
    internal fun generateOssUrl(objectKey: String): String {
        // 格式: {oss_public_url}{objectKey}
        return Utils.getApp().getString(R.string.oss_public_url) + objectKey
    }

    fun uploadFile(path: String) {
        val file = File(path)
        // A missing path or a directory stops here after a toast, and uploadLV is not set, so
        // observers receive nothing.
        if (!(file.isFile && file.exists())) {
            ToastUtil.toastShortMessage("文件不存在")
            return
        }
        viewModelScope.launch(Dispatchers.Main) {
            try {
                // 使用阿里云OSS SDK上传文件
                val objectKey = AliOssManager.getInstance().generateOssObjectKey(file)
                val result = AliOssManager.getInstance().uploadFileSync(objectKey, path)
                
                val ossUrl = generateOssUrl(objectKey)
                
                // If the result is not a PutObjectResult, the cast throws and the catch below
                // publishes the failure pair.
                val eTag = (result as PutObjectResult).eTag
                
                // 创建UploadData对象，无eTag时使用随机UUID
                val uploadData = UploadData(eTag ?: UUID.randomUUID().toString(), ossUrl)
                
                // 发送成功结果
                uploadLV.value = Pair(true, mutableListOf(uploadData))
            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtil.toastShortMessage("上传失败: ${e.message}")
                uploadLV.value = Pair(false, null)
            }
        }
    }

    /**
     * 上传多个文件
     * @param paths 文件路径列表
     */
    fun uploadFiles(paths: List<String>) {
        viewModelScope.launch(Dispatchers.Main) {
            // 在IO线程池中执行上传
            val deferred = viewModelScope.async(Dispatchers.IO) {
                FileUploadUtil.uploadFiles(paths)
            }
            
            // 等待结果并发布到主线程
            val result = deferred.await()
            // The flag is set to true with whatever list the utility returns, even an empty one.
            uploadLV.value = Pair(true, result)
        }
    }
}
