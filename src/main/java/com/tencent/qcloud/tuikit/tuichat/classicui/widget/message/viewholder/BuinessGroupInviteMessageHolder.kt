/*
 * Renders a chat bubble for a circle invite message, showing the circle name and avatar.
 * layoutVariableViews tags the avatar with the circle id. It then uses cached circle details if
 * present. Otherwise it loads a placeholder and calls fetchCircleDetail. That call runs
 * asynchronously, stores the result in a cache shared by every instance, and applies it only if
 * the avatar's tag still holds that id.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder
import com.tencent.qcloud.tuikit.tuichat.R
import com.tencent.qcloud.tuikit.tuichat.bean.message.BuinessGroupInviteMessageBean
import com.welvozo.common.bean.PostCoin
import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.component.imageEngine.impl.GlideEngine
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.api.UserApi
import com.welvozo.common.util.visibilty

import java.util.concurrent.ConcurrentHashMap

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BuinessGroupInviteMessageHolder(itemView: View) :
    MessageContentHolder<TUIMessageBean>(itemView) {

    /**
     * Besides showing the image, this view's tag records which circle the recycled holder
     * currently displays.
     */
    private val ivAvatar: ImageView = itemView.findViewById(R.id.ivCircleAvatar)
    private val tvName: TextView = itemView.findViewById(R.id.tvName)
    private val tvDesc: TextView = itemView.findViewById(R.id.tvDesc)
    private val vLine: View = itemView.findViewById(R.id.vLine)

    override fun getVariableLayout(): Int {
        return R.layout.message_adapter_buiness_group_invite
    }

    /**
     * Hides vLine on every bind, and sets the click listener even when the payload is null.
     */
    override fun layoutVariableViews(msg: TUIMessageBean, position: Int) {
        if (msg.isSelf) {
            msgArea.setBackgroundResource(com.welvozo.common.R.drawable.message_right_bubble_white)
        }
        this.msgContentFrame.setOnClickListener { v -> onItemClickListener?.onMessageClick(itemView, msg) }

        // The cast assumes the adapter only routes BuinessGroupInviteMessageBean here; any other
        // subtype throws ClassCastException.
        val bean = msg as BuinessGroupInviteMessageBean
        val message = bean.buinessGroupInviteMessage
        visibilty(vLine, false)
        // A null payload stops binding here, so the name, description and avatar are not touched.
        if (message == null) {
            return
        }

        // Forward mode shows only the extra text and clears the bubble background to color 0,
        // which is fully transparent.
        if (isForwardMode) {
            tvName.text = bean.extra
            visibilty(tvDesc, false)
            visibilty(ivAvatar, false)
            msgArea.setBackgroundColor(0)
        } else {
            visibilty(ivAvatar, true)
            visibilty(tvDesc, true)
            tvName.setText(message.circleName)
            tvDesc.setText("已发送圈子邀请")

            val circleId = message.circleId
            // The tag is set before any fetch starts, so a callback for an older circle id fails
            // the tag check in onResponse.
            ivAvatar.tag = circleId
            // An empty circle id skips both the cache and the network, leaving the placeholder
            // avatar shown.
            val cached = if (circleId.isNotEmpty()) circleDetailCache[circleId] else null
            if (cached != null) {
                applyCircleDetail(cached)
            } else {
                GlideEngine.loadUserIcon(ivAvatar, "", 21f)
                if (circleId.isNotEmpty()) {
                    fetchCircleDetail(circleId)
                }
            }
        }
    }

    private fun applyCircleDetail(detail: PostCoin) {
        // An empty name from the server keeps the circleName already taken from the message.
        if (detail.name.isNotEmpty()) {
            tvName.setText(detail.name)
        }
        GlideEngine.loadUserIcon(ivAvatar, detail.headImg, 21f)
    }

    private fun fetchCircleDetail(circleId: String) {
        try {
            val api = Net.create(UserApi::class.java)
            // On failure nothing changes, so the placeholder avatar stays until a later bind
            // retries the fetch.
            api.userCircleDetail(circleId).enqueue(object : Callback<BaseResult<PostCoin>> {
                override fun onFailure(call: Call<BaseResult<PostCoin>>, t: Throwable) {
                }

                override fun onResponse(
                    call: Call<BaseResult<PostCoin>>,
                    response: Response<BaseResult<PostCoin>>
                ) {
                    val body = response.body() ?: return
                    val detail = body.data ?: return
                    // The result is cached even if the holder was rebound, so the next bind of
                    // that circle shows it without a request.
                    circleDetailCache[circleId] = detail
                    // Only apply if the view is still bound to the same circle id
                    if (ivAvatar.tag == circleId) {
                        applyCircleDetail(detail)
                    }
                }
            })
        } catch (e: Exception) {
        }
    }

    companion object {
        /**
         * Keyed by circle id and held at class level, so it outlives individual holders; no entry
         * is ever removed here.
         */
        private val circleDetailCache = ConcurrentHashMap<String, PostCoin>()
    }
}
