/*
 * Extends the classic chat UI in two separate ways: one call maps the "folder_file" custom message
 * type to its bean and view holder, and the other installs a data source that builds four extra
 * actions for the chat input's "more" panel. The data source lambda receives a chatInfo, and each
 * item's onAction closes over it, so anything sent later goes to that conversation's id and type.
 * Every action launches from whatever activity is on top when it is tapped, and two of them cast
 * it to ComponentActivity, so a chat screen is expected in the foreground. Neither setting takes
 * effect until its function is called.
 */
package com.welvozo.lanma.imextension

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultCallback
import com.blankj.utilcode.util.ActivityUtils
import com.melmezo.lanma.R
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuicore.util.ToastUtil
import com.tencent.qcloud.tuikit.tuichat.TUIChatService
import com.tencent.qcloud.tuikit.tuichat.bean.BobFileMessage
import com.tencent.qcloud.tuikit.tuichat.bean.FolderBean
import com.tencent.qcloud.tuikit.tuichat.bean.InputMoreItem
import com.tencent.qcloud.tuikit.tuichat.bean.message.BobFileMessageBean
import com.tencent.qcloud.tuikit.tuichat.classicui.page.redpacket.page.SendRedpacketActivity
import com.tencent.qcloud.tuikit.tuichat.config.classicui.TUIChatConfigClassic
import com.welvozo.common.util.PermissionUtil
import com.welvozo.lanma.foldercollection.bean.Collect
import com.welvozo.lanma.friendgroup.activity.ChooseMapAddressActivity
import com.welvozo.lanma.imextension.custommessage.viewholder.BobFileMessageHolder
import com.welvozo.lanma.utils.FolderMessageFactory

class IMExtensionRegistrar {
    companion object {
        /**
         * Binds the "folder_file" id to BobFileMessageBean for the message data and
         * BobFileMessageHolder for how it is shown in the chat.
         */
        fun registerCustomMessage() {
            TUIChatConfigClassic.registerCustomMessage(
                "folder_file",
                BobFileMessageBean::class.java,
                BobFileMessageHolder::class.java,
                false
            )
        }

        fun registerInputMoreExtensions() {
            // The lambda acts as a factory: given the current chatInfo it returns a fresh list of
            // items, each capturing that chatInfo for its later sends.
            TUIChatConfigClassic.setChatInputMoreDataSource { chatInfo ->
                val list = ArrayList<InputMoreItem>()

                val item = object : InputMoreItem() {
                    override fun onAction(id: String?, chatType: Int) {
                        val bundle = Bundle()
                        bundle.putBoolean("isChat", true)
                        // Opens the screen registered as "FileHomeActivity" with isChat=true and
                        // handles the pick in the callback; if the top activity is not a
                        // ComponentActivity the cast throws ClassCastException.
                        TUICore.startActivityForResult(ActivityUtils.getTopActivity() as ComponentActivity, "FileHomeActivity",
                            bundle,
                            ActivityResultCallback {
                                // A cancelled pick with no result data sends nothing.
                                if (it.data == null) return@ActivityResultCallback
                                // The "bobData" extra may hold a single BobFileMessage or an
                                // array, and the branches below dispatch on its runtime type.
                                val contentFolder = it.data?.getSerializableExtra("bobData")
                                if (contentFolder is BobFileMessage) {
                                    TUIChatService.getInstance().sendMessage(
                                        FolderMessageFactory.createFolderMessage(
                                            contentFolder
                                        ), chatInfo.id, chatInfo.type, false
                                    )
                                } else if (contentFolder is Array<*>) {
                                    // Java arrays keep their element type at run time, so
                                    // isInstance on Array<FolderBean>::class.java tells a
                                    // FolderBean[] apart from a Collect[] or BobFileMessage[],
                                    // which `is Array<*>` alone cannot; an array of any other
                                    // element type matches no branch and nothing is sent.
                                    if (contentFolder is Array<*> && Array<FolderBean>::class.java.isInstance(contentFolder)) {
                                        // 处理选中文件夹的逻辑
                                        for (folder in contentFolder as Array<FolderBean>) {
                                            // Rebuilds each folder as a BobFileMessage: an empty
                                            // collectImg becomes "", the two address fields are
                                            // concatenated, and the current login user is passed
                                            // in; this name hides the outer contentFolder only
                                            // inside the loop.
                                            val contentFolder = BobFileMessage(
                                                folder.id.toString(),
                                                if (TextUtils.isEmpty(folder.collectImg)) "" else folder.collectImg,
                                                folder.name,
                                                folder.uploadAddress + folder.uploadAreaAddress,
                                                V2TIMManager.getInstance().loginUser,
                                                folder.description
                                            )
                                            // Each folder becomes its own message, sent in array
                                            // order.
                                            TUIChatService.getInstance()
                                                .sendMessage(
                                                    FolderMessageFactory.createFolderMessage(
                                                        contentFolder
                                                    ), chatInfo.id, chatInfo.type, false
                                                )
                                        }

                                    }else if (contentFolder is Array<*> && Array<Collect>::class.java.isInstance(contentFolder)) {
                                        // 处理选中收藏的逻辑
                                        val collects = contentFolder as Array<Collect>
                                        // An empty collect array skips the conversion entirely.
                                        if (collects.isNotEmpty()){
                                            // The presenter converts the collects and hands back
                                            // the messages through a callback, and each one is
                                            // then sent to the captured chat.
                                            ImSendMessagePresenter().collectToMessages(collects) { messages ->
                                                for (message in messages){
                                                    TUIChatService.getInstance().sendMessage(
                                                        message, chatInfo.id, chatInfo.type, false
                                                    )
                                                }
                                            }
                                        }

                                    }else if (contentFolder is Array<*> && Array<BobFileMessage>::class.java.isInstance(contentFolder)) {
                                        // 处理选中文件的逻辑
                                        for (file in contentFolder as Array<BobFileMessage>) {
                                            // Files already arrive as BobFileMessage, so they go
                                            // straight to the factory without being rebuilt.
                                            TUIChatService.getInstance()
                                                .sendMessage(
                                                    FolderMessageFactory.createFolderMessage(
                                                        file
                                                    ), chatInfo.id, chatInfo.type, false
                                                )
                                        }
                                    }
                                }
                            })
                    }
                }
                // Of the four priorities set here, 700 on this item is the highest and 100 on the
                // card item the lowest.
                item.iconResId = R.drawable.icon_more_collect_bg
                item.name = "收藏"
                item.actionId = 1
                item.priority = 700
                list.add(item)

                val item2 = object : InputMoreItem() {
                    override fun onAction(id: String?, chatType: Int) {
                        val bundle = Bundle()
                        // Opens "ChooseContactActivity" with isSingle=true and request code 1011;
                        // no result callback is attached here.
                        bundle.putBoolean("isSingle", true)
                        TUICore.startActivity(
                            ActivityUtils.getTopActivity() as ComponentActivity,
                            "ChooseContactActivity",
                            bundle,
                            1011
                        )
                    }
                }
                item2.iconResId = R.drawable.icon_more_card_bg
                item2.name = "名片"
                item2.actionId = 2
                item2.priority = 100
                list.add(item2)

                val item3 = object : InputMoreItem() {
                    override fun onAction(chatInfoId: String?, chatType: Int) {
                        // Unlike the other items, this one runs the base onAction before its own
                        // logic.
                        super.onAction(chatInfoId, chatType)
                        val permissionUtil = PermissionUtil(object : PermissionUtil.OnPermissionListener{
                            override fun onFail(
                                requestCode: Int,
                                failPermissions: List<String>,
                                extras: Any?
                            ) {
                                // Any refused location permission ends here with a short toast
                                // asking the user to enable it manually.
                                ToastUtil.toastShortMessage("缺少权限，请手动打开权限")
                            }

                            override fun onSuccess(requestCode: Int, extras: Any?) {
                                // Only the request made below with code 1000 opens the picker;
                                // results for other codes do nothing.
                                if (requestCode == 1000){
                                    val intent = Intent(ActivityUtils.getTopActivity(), ChooseMapAddressActivity::class.java)
                                    // The picker starts with request code 121, and this listener
                                    // does not read its result.
                                    ActivityUtils.getTopActivity().startActivityForResult(intent, 121)
                                }
                            }

                        })
                        // 已有定位权限时直接打开选点页面，否则先申请权限
                        if (permissionUtil.checkPermissions(ActivityUtils.getTopActivity(),
                                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
                            // Repeats the launch from onSuccess so users who already granted
                            // location skip the permission request.
                            val intent = Intent(ActivityUtils.getTopActivity(), ChooseMapAddressActivity::class.java)
                            ActivityUtils.getTopActivity().startActivityForResult(intent, 121)
                        } else {
                            // Asks for coarse and fine location together under code 1000 with no
                            // extras, so a grant comes back through onSuccess with the matching
                            // code.
                            permissionUtil.requestPermissions(ActivityUtils.getTopActivity(),
                                1000, null,
                                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
                        }

                    }
                }
                item3.iconResId = R.drawable.icon_more_location_bg
                item3.name = "位置"
                item3.actionId = 3
                item3.priority = 600
                list.add(item3)

                // SendRedpacketActivity reads the chat from "chatInfo" and sends the packet message itself.
                val item4 = object : InputMoreItem() {
                    override fun onAction(chatInfoId: String?, chatType: Int) {
                        // The chatInfo passed on is the data source's argument, not the chatInfoId
                        // parameter, which this item does not use.
                        val activity = ActivityUtils.getTopActivity()
                        activity.startActivity(Intent(activity, SendRedpacketActivity::class.java).putExtra("chatInfo", chatInfo))
                    }
                }
                item4.iconResId = R.drawable.icon_more_redpacket_bg
                item4.name = "礼包"
                item4.actionId = 4
                item4.priority = 500
                list.add(item4)

                // Items are returned in the order they were added.
                return@setChatInputMoreDataSource list
            }
        }
    }
}
