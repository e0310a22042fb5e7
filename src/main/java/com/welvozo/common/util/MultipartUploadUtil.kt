package com.welvozo.common.util

import com.alibaba.sdk.android.oss.model.MultipartUploadRequest

/**
 * Builds the request AliOssManager hands to OSS.multipartUpload: the file goes up in 1 MB parts.
 */
class MultipartUploadUtil {

    fun getMultipartUploadRequest(
        bucketName: String,
        objectKey: String,
        localFilePath: String
    ): MultipartUploadRequest<*> {
        val request = MultipartUploadRequest<MultipartUploadRequest<*>>(bucketName, objectKey, localFilePath)
        request.partSize = PART_SIZE
        return request
    }

    private companion object {
        const val PART_SIZE = 1024 * 1024L
    }
}
