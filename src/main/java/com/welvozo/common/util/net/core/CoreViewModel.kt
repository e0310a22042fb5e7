package com.welvozo.common.util.net.core

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.component.bean.BobTagGroup
import com.welvozo.common.component.bean.Dic
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.api.CoreNetApi
import com.welvozo.common.util.net.retrofit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Requests shared by several screens: complaint reasons (dictionary entries), complaints, the
 * user's tag groups and clearing the unread moments.
 */
class CoreViewModel : ViewModel() {

    /**
     * Entries of the asked dictionary type; a failed request posts nothing.
     */
    val complaintTypeLV = MutableLiveData<List<Dic>?>()

    /**
     * True once the complaint is filed; false when an image upload or the request failed.
     */
    val complaintLV = MutableLiveData<Boolean>()

    /**
     * The user's tag groups, or null when the request failed.
     */
    val tagGroupsLV = MutableLiveData<List<BobTagGroup>?>()
    val clearMomentsUnreadLV = MutableLiveData<Boolean>()

    // Some screens read the LiveData in getter form.
    @JvmName("complaintTypeLiveData")
    fun getComplaintTypeLV() = complaintTypeLV

    @JvmName("complaintLiveData")
    fun getComplaintLV() = complaintLV

    /**
     * @param type the dictionary type, e.g. "user_circle_complaint" or "order_refund_reason"
     */
    fun getComplaintTypes(type: String) {
        retrofit<BaseResult<List<Dic>>> {
            setApi(Net.create(CoreNetApi::class.java).getDic(type))
            onSuccess { complaintTypeLV.value = it.data }
        }
    }

    /**
     * Uploads the images, then files the complaint against targetId; a community group's
     * complaint goes to the community endpoint.
     *
     * @param type 0 a moment, 1 a user, 2 a group
     */
    fun complaint(
        content: String,
        images: List<String>,
        reason: String,
        targetId: String,
        type: Int,
        isCommunityComplaint: Boolean = false
    ) {
        viewModelScope.launch(Dispatchers.Main) {
            val uploaded = withContext(Dispatchers.IO) { FileUploadUtil.uploadFiles(images) }
            // Every image must be uploaded, or the complaint is not sent.
            if (uploaded.size != images.size) {
                complaintLV.value = false
                return@launch
            }
            val params = hashMapOf<String, Any>(
                "content" to content,
                "images" to uploaded.map { it.url },
                "reason" to reason,
                "targetId" to targetId,
                "type" to type
            )
            val api = Net.create(CoreNetApi::class.java)
            retrofit<BaseResult<Any>> {
                setApi(if (isCommunityComplaint) api.submitCommunityComplaint(params) else api.compalint(params))
                onSuccess { complaintLV.value = true }
                onFail { _, _ -> complaintLV.value = false }
            }
        }
    }

    fun getTagGroupData() {
        retrofit<BaseResult<List<BobTagGroup>>> {
            setApi(Net.create(CoreNetApi::class.java).getTagGroupData())
            onSuccess { tagGroupsLV.value = it.data }
            onFail { _, _ -> tagGroupsLV.value = null }
        }
    }

    fun clearMomentsUnreadMessage() {
        retrofit<BaseResult<Any>> {
            setApi(Net.create(CoreNetApi::class.java).clearMomentsUnreadMessage())
            onSuccess { clearMomentsUnreadLV.value = true }
            onFail { _, _ -> clearMomentsUnreadLV.value = false }
        }
    }
}
