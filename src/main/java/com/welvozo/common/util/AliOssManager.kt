/*
 * Keeps one process-wide Alibaba Cloud OSS client and uploads local files to a fixed bucket with
 * it. initOSSContext must be called first, because the client is built lazily from endpoint and
 * STS URL string resources, using a custom credential provider. Each upload runs on the IO
 * dispatcher. It creates the client if missing, rebuilds it once 25 minutes have passed since the
 * last build, then sends a single put or a multipart request.
 */
package com.welvozo.common.util

import android.content.Context
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.welvozo.common.R
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AliOssManager private constructor() {
    companion object {
        @Volatile
        private var INSTANCE: AliOssManager? = null
        val instance: AliOssManager
            get() = INSTANCE ?: synchronized(this) {
                INSTANCE ?: AliOssManager().also { INSTANCE = it }
            }
        /**
         * On the JVM the instance property already compiles to getInstance, so this function is
         * renamed instanceOf to avoid a clashing signature.
         */
        @JvmName("instanceOf") fun getInstance() = instance

        private const val TAG = "OssManager"

        const val BUCKET_URL = "https://sample-bucket.oss.example"
        const val BUCKET_NAME = "sample-bucket"
        const val ENDPOINT = "oss-cn-chengdu.aliyuncs.com"
    }

    private var oss: OSS? = null
    private var context: Context? = null

    private var lastRefreshTime: Long = 0
    private val refreshInterval = (25 * 60 * 1000L) // 25分钟
    private var STS_SERVER_URL: String = ""

    internal fun checkAndRefreshCredential() {
        // The interval is 25 × 60 × 1000 = 1,500,000 ms. A client built at time T is rebuilt by a
        // call at T + 1,500,001 ms, but not at exactly T + 1,500,000, since the test is strictly
        // greater.
        if (System.currentTimeMillis() - lastRefreshTime > refreshInterval) {
            refreshCredential()
        }
    }

    internal fun checkOSSInitialized() {
        if (oss == null) {
            // If context is null, an empty URL is passed and initOSS then throws, so getOSS and
            // uploads fail until initOSSContext has run.
            initOSS(context?.getString(R.string.oss_sts_url).orEmpty())
        }
    }

    private fun initOSS(url: String) {
        STS_SERVER_URL = url
        val ctx = context ?: throw IllegalStateException("context is null")
        val credentialProvider = CustomOSSCredentialProvider(STS_SERVER_URL)
        val conf = ClientConfiguration().apply {
            connectionTimeout = 15000
            socketTimeout = 15000
            maxConcurrentRequest = 5
            maxErrorRetry = 2
        }
        oss = OSSClient(ctx, ctx.getString(R.string.oss_endpoint), credentialProvider, conf)
        lastRefreshTime = System.currentTimeMillis()
    }

    private fun refreshCredential() {
        val ctx = context ?: return
        // Any exception is swallowed, so the old client and old timestamp stay and the next check
        // tries again.
        try {
            val credentialProvider = CustomOSSCredentialProvider(STS_SERVER_URL)
            val conf = ClientConfiguration().apply {
                connectionTimeout = 15000
                socketTimeout = 15000
                maxConcurrentRequest = 5
                maxErrorRetry = 2
            }
            oss = OSSClient(ctx, ctx.getString(R.string.oss_endpoint), credentialProvider, conf)
            lastRefreshTime = System.currentTimeMillis()
        } catch (e: Exception) {
        }
    }

    fun generateOssObjectKey(file: File): String {
        val extension = file.name.let {
            // Takes everything from the last dot on: "clip.m4a" gives ".m4a", "a.tar.gz" gives
            // ".gz", and a name without a dot gives an empty extension.
            if (it.contains(".")) it.substring(it.lastIndexOf(".")) else ""
        }
        val dateFolder = SimpleDateFormat("yyyy_MM_dd", Locale.getDefault()).format(Date())
        val timestamp = System.currentTimeMillis()
        val random = UUID.randomUUID()
        // Key layout is android/<yyyy_MM_dd>/<millis>_<uuid><ext>; the random UUID keeps keys
        // distinct even within the same millisecond.
        return "android/$dateFolder/${timestamp}_$random$extension"
    }

    fun getOSS(): OSS {
        checkOSSInitialized()
        // The assertion holds because checkOSSInitialized either sets oss or throws.
        return oss!!
    }

    fun initOSSContext(context: Context) {
        // Keeping only the application context stops this singleton from holding a shorter-lived
        // Activity.
        this.context = context.applicationContext
    }

    /**--------------------------------- OSS 上传 ---------------------------------*/

    @Throws(ClientException::class, ServiceException::class)
    suspend fun uploadFileSync(objectKey: String, localFilePath: String): PutObjectResult {
        "objectKey: $objectKey,\nlocalFilePath: $localFilePath".logi(TAG)
        // The blocking SDK call runs on the IO dispatcher, so callers may suspend from the main
        // thread.
        return withContext(Dispatchers.IO) {
            checkOSSInitialized()
            // Initialization must come first, since it stores the STS URL that a refresh reuses.
            checkAndRefreshCredential()

            // 2. 构造上传请求
            val put = PutObjectRequest(
                BUCKET_NAME,
                objectKey,
                localFilePath
            )

            // 4. 执行上传
            val result = oss?.putObject(put)

            result ?: throw IllegalStateException("OSS客户端未初始化")

            result
        }
    }

    //使用分段上传
    @Throws(ClientException::class, ServiceException::class)
    suspend fun multipartUploadSync(
        objectKey: String,
        localFilePath: String
    ): CompleteMultipartUploadResult {
        return withContext(Dispatchers.IO) {
            "objectKey: $objectKey,\nlocalFilePath: $localFilePath".logi(TAG)
            checkOSSInitialized()
            checkAndRefreshCredential()

            // 2. 构造上传请求
            val put = MultipartUploadUtil().getMultipartUploadRequest(
                BUCKET_NAME,
                objectKey,
                localFilePath
            )

            // 4. 执行上传
            val result = oss?.multipartUpload(put)

            result ?: throw IllegalStateException("OSS客户端未初始化")

            result
        }
    }
}
