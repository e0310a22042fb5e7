/*
 * Receives the IM SDK's profile lookup, picks the entry whose userID matches the id held in
 * model.userInfoLV, and compares its custom-info VIP end time, level and flag with the values in
 * the UserBean. Each value is compared and stored as the UTF-8 bytes of its text form. A missing
 * or differing entry is replaced in that profile's customInfo map. setSelfInfo sends the profile
 * back, with a SelfInfoCallback, only when at least one entry changed, so an unchanged profile
 * causes no write.
 */
package com.welvozo.lanma.me

import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.welvozo.common.component.bean.UserBean
import java.util.Arrays

internal class ImUserInfoCallback(private val model: MeViewModel, private val bean: UserBean) :
    V2TIMValueCallback<List<V2TIMUserFullInfo>> {

    /**
     * A null list is skipped by the safe call, so nothing is written.
     */
    override fun onSuccess(imUserInfoList: List<V2TIMUserFullInfo>?) {
        imUserInfoList?.forEach {
            if (it.userID == model.userInfoLV.value?.id) {
                val customInfo = it.customInfo

                // For example, vipLevel 3 becomes the bytes of "3", so each check below is a test
                // of text equality.
                val vipTime = (bean.vipEndTime.toString()).toByteArray(Charsets.UTF_8)
                val vipLevel = (bean.vipLevel.toString()).toByteArray(Charsets.UTF_8)
                val vipFlag = bean.vipFlag.orEmpty().toByteArray(Charsets.UTF_8)

                val imVipTime = customInfo["vipTime"]
                val imVipLevel = customInfo["vipLevel"]
                val imVipFlag = customInfo["vipFlag"]


                // Only push the profile back to IM when one of the VIP fields changed
                var needMod = false

                if (customInfo.containsKey("vipTime")) {
                    // Arrays.equals compares the byte contents; == on two ByteArray values would
                    // compare references and flag a change every time.
                    if (!Arrays.equals(
                            customInfo["vipTime"],
                            (vipTime)
                        )
                    ) {
                        customInfo.put("vipTime", vipTime)
                        needMod = true
                    }
                } else {
                    // A missing key counts as a change, so a profile that lacks any of the three
                    // fields is always written back.
                    customInfo.put("vipTime", vipTime)
                    needMod = true
                }

                if (customInfo.containsKey("vipLevel")) {
                    if (!Arrays.equals(
                            customInfo["vipLevel"],
                            vipLevel
                        )
                    ) {
                        customInfo.put("vipLevel", vipLevel)
                        needMod = true
                    }
                } else {
                    customInfo.put("vipLevel", vipLevel)
                    needMod = true
                }

                if (customInfo.containsKey("vipFlag")) {
                    if (!Arrays.equals(
                            customInfo["vipFlag"],
                            vipFlag
                        )
                    ) {
                        customInfo.put("vipFlag", vipFlag)
                        needMod = true
                    }
                } else {
                    customInfo.put("vipFlag", vipFlag)
                    needMod = true
                }


                // it.customInfo is reassigned before setSelfInfo so that the outgoing profile
                // carries the updated map.
                if (needMod) {
                    it.customInfo = customInfo
                    V2TIMManager.getInstance().setSelfInfo(it, SelfInfoCallback())
                }
            }
        }
    }

    override fun onError(code: Int, desc: String?) {

    }
}
