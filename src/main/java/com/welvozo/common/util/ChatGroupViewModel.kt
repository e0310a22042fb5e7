/*
 * Wraps chat, zone and group-admin network calls behind LiveData fields so a UI layer can observe
 * their results. Each method builds a request through Net.create(IMNetApi) inside the retrofit
 * block, registers onSuccess and onFail callbacks, and writes the outcome into its own LiveData
 * field. Callers start a request by calling a method, then read the answer from the matching field
 * rather than from a return value. For the two cost requests, failure posts an empty string, so
 * observers can tell it apart from a cost of "0".
 */
package com.welvozo.common.util

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.component.bean.SendGroupBean
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.retrofit
import com.welvozo.common.util.net.api.IMNetApi
import java.util.regex.Pattern

class ChatGroupViewModel : ViewModel() {
    /**
     * Holds the success flag, the code the caller passed in, and the server's data (null on
     * failure).
     */
    val zoneQuestionLV = MutableLiveData<Triple<Boolean, Int, String?>>()
    val saveZonePhotoLV = MutableLiveData<Boolean>()
    val saveZoneCategoryLV = MutableLiveData<Boolean>()
    val sendResult = MutableLiveData<Boolean>()
    val sendCostResult = MutableLiveData<String>()
    val sendGroupCostResult = MutableLiveData<String>()
    val upDataGroupAdminResult = MutableLiveData<Boolean>()

    fun getByGroupChat(groupIds: List<String>, userids: List<String>) {
        retrofit<BaseResult<Any>> {
            val map = hashMapOf(
                "groupIds" to groupIds,
                "userids" to userids
            )
            // The request body is one map holding both id lists under the keys groupIds and
            // userids.
            setApi(Net.create(IMNetApi::class.java).getByGroupChat(map))
            onSuccess {
                // Mirrors the server's own success flag, so a delivered response can still post
                // false.
                sendResult.value = it.success
            }
            onFail { _, _ ->
                sendResult.value = false
            }
        }
    }

    fun getSendMsgCost(id: String) {
        retrofit<BaseResult<SendGroupBean>> {
            setApi(Net.create(IMNetApi::class.java).getByUserChat())
            onSuccess {
                // Takes the digits after the first "|" in number, so "a|25|7" gives "25".
                val matcher = Pattern.compile("\\|([0-9]+)").matcher(it.data.number)
                if (matcher.find()) {
                    val matchedContent = matcher.group(1) // 获取第一个捕获组的内容
                    sendCostResult.value = matchedContent
                } else {
                    // With no "|" followed by digits, the cost falls back to "0".
                    println("未匹配到任何内容")
                    sendCostResult.value = "0"
                }
            }
            onFail { _, _ ->
                sendCostResult.value = ""
            }
        }
    }

    fun getSendMsgGroupCost(id: String) {
        retrofit<BaseResult<SendGroupBean>> {
            setApi(Net.create(IMNetApi::class.java).getByGroupChat())
            onSuccess {
                // Unlike the per-user cost, the group cost passes number through unparsed, and a
                // null number becomes "0".
                sendGroupCostResult.value = it.data.number ?: "0"
            }
            onFail { _, _ ->
                sendGroupCostResult.value = ""
            }
        }
    }

    fun saveZoneCategoryToZone(categoryId: String) {
        retrofit<BaseResult<Any>> {
            setApi(Net.create(IMNetApi::class.java).saveZoneCategoryToZone(categoryId))
            onSuccess {
                saveZoneCategoryLV.value = true
            }
            onFail { _, _ ->
                saveZoneCategoryLV.value = false
            }
        }
    }

    //保存到相册
    fun saveZonePhotoToZone(albumCategoryId: String, id: String) {
        retrofit<BaseResult<Any>> {
            setApi(
                Net.create(IMNetApi::class.java).saveZonePhotoToZone(
                    mapOf(
                        "albumCategoryId" to albumCategoryId,
                        "id" to id
                    )
                )
            )
            onSuccess {
                saveZonePhotoLV.value = true
            }
            onFail { _, _ ->
                saveZonePhotoLV.value = false
            }
        }
    }

    //解除管理员
    fun syncImDeleteGroupconservator(userId: String, groupId: String) {
        retrofit<BaseResult<String>> {
            setApi(
                Net.create(IMNetApi::class.java).syncImDeleteGroupconservator(
                    mapOf(
                        "conservator" to userId,
                        "groupId" to groupId
                    )
                )
            )
            onSuccess {
                upDataGroupAdminResult.value = true
            }
            onFail { _, _ ->
                upDataGroupAdminResult.value = false
            }
        }
    }

    /**
     * The code is only echoed into zoneQuestionLV, which lets the observer tell which request the
     * answer belongs to.
     */
    fun userPrivateAnswerIsSet(userId: String, code: Int) {
        retrofit<BaseResult<String>> {
            setApi(Net.create(IMNetApi::class.java).userPrivateAnswerIsSet(userId))
            onSuccess {
                // it.data is passed on as-is and may be any string the server returns.
                zoneQuestionLV.value = Triple(true, code, it.data)
            }
            onFail { _, _ ->
                zoneQuestionLV.value = Triple(false, code, null)
            }
        }
    }
}
