/*
 * Binds each CommunityApplyVo to one application row. Null or blank text fields are replaced with
 * placeholder strings before being put into the labelled format strings. The activity supplies all
 * strings and the status styling through bindStatus, and the avatar is loaded through GlideEngine
 * with a default drawable.
 */
package com.welvozo.lanma.community

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melmezo.lanma.R
import com.welvozo.common.component.bean.CommunityApplyVo
import com.welvozo.common.component.imageEngine.impl.GlideEngine

class MyCommunityAdapter(
    private val activity: MyCommunityActivity
) : BaseQuickAdapter<CommunityApplyVo, BaseViewHolder>(R.layout.item_my_community_application) {

    override fun convert(holder: BaseViewHolder, item: CommunityApplyVo) {
        // takeIf with isNotBlank sends null, empty and whitespace-only values to the placeholder,
        // so a name of "  " shows the unnamed text.
        val communityName = item.name?.takeIf { it.isNotBlank() }
            ?: activity.getString(R.string.community_application_unnamed)
        // A missing group id shows its own placeholder instead of the generic empty value used for
        // remark and times.
        val communityId = item.groupId?.takeIf { it.isNotBlank() }
            ?: activity.getString(R.string.community_application_group_id_pending)
        val remark = item.remark?.takeIf { it.isNotBlank() }
            ?: activity.getString(R.string.community_application_empty_value)
        val createTime = item.createTime?.takeIf { it.isNotBlank() }
            ?: activity.getString(R.string.community_application_empty_value)
        val auditTime = item.auditTime?.takeIf { it.isNotBlank() }
            ?: activity.getString(R.string.community_application_empty_value)

        holder.setText(R.id.tv_community_name, communityName)
            .setText(R.id.tv_community_id, activity.getString(R.string.community_application_group_id_format, communityId))
            .setText(R.id.tv_audit_remark, activity.getString(R.string.community_application_remark_format, remark))
            .setText(R.id.tv_create_time, activity.getString(R.string.community_application_create_time_format, createTime))
            .setText(R.id.tv_audit_time, activity.getString(R.string.community_application_audit_time_format, auditTime))

        // Status color and text come from the activity, so the row and the tabs share one
        // status-code mapping.
        activity.bindStatus(holder.getView(R.id.tv_audit_status), item.auditStatus)

        // faceUrl is passed without the blank check used for the text fields, so a missing URL is
        // handled inside GlideEngine.
        GlideEngine.loadUserIcon(
            holder.getView<ImageView>(R.id.iv_community_avatar),
            item.faceUrl,
            R.drawable.friend_my_community,
            8f
        )
    }
}
