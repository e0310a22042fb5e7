/*
 * Binds one business-group post to a list row and wires its clicks. convert fills the author
 * header, the name colour and badge from vipFlag and vipLevel, the linked order or folder card,
 * the content and the time. It then decides delete visibility from the logged-in IM user and the
 * holder's flags. The group name, delete button, avatar and name forward their clicks to the
 * shared listener, while the card opens a detail screen itself. Subclasses call convert first and
 * then overwrite or add views, so every view here is rebound on each call for recycled rows.
 */
package com.welvozo.lanma.buinessgroup.viewholder

import textlink.TextLinkHelper
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.group.listener.BusinessGroupClickListener
import com.melmezo.lanma.R
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.qcloud.tuikit.timcommon.util.DateTimeUtil
import com.welvozo.common.component.gatherimage.ShadeImageView
import com.welvozo.common.component.imageEngine.impl.GlideEngine
import com.welvozo.common.constanst.Constant
import com.welvozo.common.util.SupplierManager
import com.welvozo.common.util.visibilty
import com.welvozo.common.widget.IconAnimationHelper
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.bean.BuinessGroupPost
import com.welvozo.lanma.foldercollection.FileFolderDetailActivity
import com.welvozo.lanma.store.GoodDetailActivity

open class BaseViewHolder(itemView: View, val showDelete: Boolean = false, val listener: BusinessGroupClickListener?, val onlyDeleteSelf: Boolean = false) : RecyclerView.ViewHolder(itemView) {
    open fun convert(position: Int, buinessGroupPost: BuinessGroupPost?) {
        buinessGroupPost?.let {

            GlideEngine.loadUserIcon(itemView.findViewById<ShadeImageView>(ViewIds.ivHead), it.userHeadImage ?: "")
            itemView.findViewById<TextView>(ViewIds.tvName).text = it.showName()
            
            // A vipFlag of "1" means VIP, and any other non-empty value besides "0" counts as
            // business: "2" gives isBusiness true, while null, "" or "0" give neither. Either case
            // makes the post enterprise, which picks the first name colour and shows ivVip.
            val isVip = "1" == it.vipFlag
            val isBusiness = !it.vipFlag.isNullOrEmpty() && it.vipFlag != "0" && it.vipFlag != "1"
            val isEnterprise = isVip || isBusiness
            val nameColor = if (isEnterprise) R.color.color_FA3333 else R.color.color_576B94
            itemView.findViewById<TextView>(ViewIds.tvName).setTextColor(ContextCompat.getColor(itemView.context, nameColor))

            // jumpType 0 is a goods card that shows "¥" plus orderPrice. Any other value is a
            // folder card that reuses the price view for location, in grey.
            if (it.jumpType == 0) {
                GlideEngine.loadImage(itemView.findViewById<ImageView>(ViewIds.iv_goods_url), it.orderImage, 6f)
                itemView.findViewById<TextView>(ViewIds.iv_goods_title).text = it.orderName
                itemView.findViewById<TextView>(ViewIds.tv_goods_price).let { tv ->
                    tv.text = "¥${it.orderPrice}"
                    tv.setTextColor(ContextCompat.getColor(itemView.context, R.color.read_dot_bg))
                }
            } else {
                GlideEngine.loadFolderIcon(itemView.findViewById<ImageView>(ViewIds.iv_goods_url), it.orderImage, 6f)
                itemView.findViewById<TextView>(ViewIds.iv_goods_title).text = it.orderName
                itemView.findViewById<TextView>(ViewIds.tv_goods_price).let { tv ->
                    tv.text = it.location
                    tv.setTextColor(ContextCompat.getColor(itemView.context, R.color.color_999999))
                }
            }

            itemView.findViewById<TextView>(ViewIds.tvContent).text = it.content
            // Runs after the text is set, because it works on the view's current text.
            TextLinkHelper.linkify(itemView.findViewById<TextView>(ViewIds.tvContent))
            // Prefers the ready-made createTimeStr, falls back to formatting createTime, and shows
            // an empty string when both are null or empty.
            itemView.findViewById<TextView>(ViewIds.tvTime).text = when{
                !it.createTimeStr.isNullOrEmpty() -> it.createTimeStr
                !it.createTime.isNullOrEmpty() -> DateTimeUtil.getDateFromString(it.createTime)
                else -> ""
            }

            val ivVip = itemView.findViewById<ImageView>(ViewIds.ivVip)
            ivVip.visibilty(isEnterprise)
            // A vipFlag that is null or not an integer is passed as 0, so "1" gives 1 and "x"
            // gives 0.
            ivVip.setImageResource(Constant.getVipIcon(it.vipLevel, it.vipFlag?.toIntOrNull() ?: 0))
            
            // 动画控制：VIP8（靓号）与其他等级使用不同效果
            if (isEnterprise && it.vipLevel > 0) {
                if (it.vipLevel == 8) {
                    // VIP8：靓号专属动画
                    IconAnimationHelper.startLianghaoEffect(ivVip)
                } else {
                    // 其他等级：VIP 动画
                    IconAnimationHelper.startVipEffect(ivVip)
                }
            } else {
                // Stops the effects on rows that are not animated, so an effect started for a
                // previously bound post does not keep running on this recycled view.
                IconAnimationHelper.stopAllEffects(ivVip)
            }
            
            // 企业认证徽章处理
            val enterpriseBadgeLayout = itemView.findViewById<LinearLayout>(R.id.enterprise_badge_layout)
            val enterpriseNameText = itemView.findViewById<TextView>(R.id.enterprise_name_text)
            // The tag is written even when userId is null, so a lookup still pending for an
            // earlier post no longer matches and is ignored.
            enterpriseBadgeLayout?.tag = it.userId
            if (enterpriseBadgeLayout != null && !it.userId.isNullOrEmpty()) {
                SupplierManager.getSupplierName(it.userId) { enterpriseName ->
                    if (enterpriseBadgeLayout.tag != it.userId) return@getSupplierName
                    if (enterpriseName.isNotEmpty()) {
                        enterpriseBadgeLayout.visibility = View.VISIBLE
                        enterpriseNameText?.text = enterpriseName
                    } else {
                        enterpriseBadgeLayout.visibility = View.GONE
                    }
                }
            }
            itemView.findViewById<TextView>(ViewIds.tvBuinessGroupName).text = it.showCircleNameName()
            itemView.findViewById<TextView>(ViewIds.tvLocation).let { tv -> 
                tv.text = it.areaName
                tv.visibility = if (!it.areaName.isNullOrEmpty()) View.VISIBLE else View.GONE
            }
            // With onlyDeleteSelf, only the author, compared with the logged-in IM user, gets the
            // delete button. Otherwise admins, owners and the showDelete flag also enable it.
            // INVISIBLE keeps the button's space in the layout.
            val potentialDelete = if(onlyDeleteSelf){
                V2TIMManager.getInstance().loginUser == it.userId
            }else{
                V2TIMManager.getInstance().loginUser == it.userId || it.isAdmin || it.isOwner || showDelete
            }
            itemView.findViewById<TextView>(ViewIds.tvDelete).visibility = if(potentialDelete) View.VISIBLE else View.INVISIBLE

            // Goods cards open GoodDetailActivity with goodId, and folder cards open
            // FileFolderDetailActivity with folderId and isMessage true. Both IDs come from
            // orderNumber parsed as a Long.
            itemView.findViewById<RelativeLayout>(ViewIds.ll_goods_info).setOnClickListener { _ ->
                if (it.jumpType==0){
                    itemView.context.startActivity(Intent(itemView.context, GoodDetailActivity::class.java)
                        .apply {
                            putExtra("goodId", it.orderNumber?.toLong())
                        })
                }else{
                    itemView.context.startActivity(Intent(itemView.context, FileFolderDetailActivity::class.java)
                        .apply {
                            putExtra("folderId", it.orderNumber?.toLong())
                            putExtra("isMessage",true)
                        })
                }

            }
        }
        // These listeners are set outside the null check, so they are registered even for a null
        // post and pass null on. The avatar and the name both report onSecondaryClick.
        itemView.findViewById<TextView>(ViewIds.tvBuinessGroupName).setOnClickListener {
            listener?.onTertiaryClick(it, buinessGroupPost)
        }

        itemView.findViewById<TextView>(ViewIds.tvDelete).setOnClickListener {
            listener?.onPrimaryClick(it, buinessGroupPost)
        }

        itemView.findViewById<ShadeImageView>(ViewIds.ivHead).setOnClickListener {
            listener?.onSecondaryClick(it, buinessGroupPost)
        }

        itemView.findViewById<TextView>(ViewIds.tvName).setOnClickListener {
            listener?.onSecondaryClick(it, buinessGroupPost)
        }

    }
}
