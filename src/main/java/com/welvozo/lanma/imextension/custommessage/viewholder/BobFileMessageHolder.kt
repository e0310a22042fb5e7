/*
 * Renders a custom chat message that shares a folder, and opens that folder when tapped.
 * layoutVariableViews fills the icon, the name and an optional location line from bobFileMessage.
 * It also sets a click handler that passes the folder's details in a Bundle to
 * FileFolderDetailActivity through TUICore. getVariableLayout supplies the layout whose views are
 * looked up when the holder is built.
 */
package com.welvozo.lanma.imextension.custommessage.viewholder

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.melmezo.lanma.R
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder
import com.tencent.qcloud.tuikit.tuichat.bean.message.BobFileMessageBean
import com.welvozo.common.component.imageEngine.impl.GlideEngine
import com.welvozo.common.util.visibilty

class BobFileMessageHolder(itemView: View) :
    MessageContentHolder<BobFileMessageBean>(itemView) {
    private val ivHead: ImageView = itemView.findViewById(R.id.ivHead)
    private val tvName: TextView = itemView.findViewById(R.id.tvName)

    private val tvLocation:TextView = itemView.findViewById(R.id.tvLocation)

    override fun layoutVariableViews(msg: BobFileMessageBean?, position: Int) {
        if(msg == null)return

        // Only the sender's own messages get the white right bubble; others keep their default
        // background.
        if (msg.isSelf) {
            msgArea.setBackgroundResource(R.drawable.message_right_bubble_white)
        }

        // With no folder payload, the click handler is not set and the views are not filled.
        val bob = msg.bobFileMessage ?: return
        msgContentFrame.setOnClickListener {
            try {
                val bundle = Bundle()
                
                // 传递文件夹数据给详情页
                val folderId = bob.folderId.toLongOrNull() ?: 0L
                
                // A non-numeric id falls back to 0: "42" becomes 42, and "abc" becomes 0.
                bundle.putLong("folderId", folderId)
                bundle.putString("shareFolderId", "2")
                // The same userId is passed under both keys.
                bundle.putString("userId", bob.userId)
                bundle.putString("shareFolderUserId", bob.userId)
                bundle.putBoolean("isMessage", true)
                
                // 跳转到 FileFolderDetailActivity
                TUICore.startActivity("FileFolderDetailActivity", bundle)
            } catch (e: Exception) {
                // A failure while building the bundle or launching the screen is only logged, so
                // the tap does nothing.
                e.printStackTrace()
            }
        }
        
        // Wrapped so that a failure while binding only logs and doesn't escape into list
        // rendering.
        try {
            // 加载文件夹图标
            GlideEngine.loadImage(ivHead, bob.imgUrl, R.drawable.icon_folder)
            // A null name shows as blank text.
            tvName.text = bob.folderName ?: ""
            // Hidden when the address is empty, although the text is still assigned.
            tvLocation.visibilty(bob.address.length>0)
            tvLocation.text = bob.address
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getVariableLayout(): Int {
        return R.layout.message_adapter_content_bob_file
    }
}
