/*
 * Renders group members in a RecyclerView as two sections, owner/admin roles (300 and 400) and
 * everyone else, each preceded by a header row that shows its count, with members sorted by role
 * in descending order. The adapter sorts and appends to the constructor's list in place, so that
 * list must be a MutableList at runtime. A non-blank search key switches rendering from members to
 * searchDatas, filtered by nickname, group card, friend remark or a cached accountId. AccountIds
 * arrive through asynchronous lookups whose callbacks rerun the filter, guarded by a version
 * counter. In check mode only role-200 rows show a checkbox, and checked items collect in
 * checkDatas until check mode is turned off.
 */
package com.welvozo.lanma.imextension.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.melmezo.lanma.R
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.qcloud.tuikit.tuicontact.bean.GroupMemberInfo
import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.component.bean.UserDetailBean
import com.welvozo.common.component.bean.UserInfo
import com.welvozo.common.component.imageEngine.impl.GlideEngine
import com.welvozo.common.util.BaseViewHolder
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.api.UserApi
import com.welvozo.lanma.ViewIds

import java.util.concurrent.ConcurrentHashMap

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// 群成员列表，按群主/管理员与普通成员分组显示，支持搜索与多选
class BobGroupMemberAdapter(
    private val members: List<GroupMemberInfo>,
    private val listener: OnItemClickListener
) : RecyclerView.Adapter<BaseViewHolder>() {
    /**
     * View type of member rows; onCreateViewHolder inflates the member layout for this value and
     * the header layout for any other value.
     */
    private var TYPE_NORMAL = 0
    private val TYPE_HEAD = 1
    /**
     * When true, role-200 rows show a checkbox and row taps toggle selection instead of reaching
     * the listener.
     */
    private var isCheckMode = false
    /**
     * Section sizes of the full members list, kept in step by recalculateCounts and used only
     * while no search is active.
     */
    private var adaminCount = 0
    private var memberCount = 0

    // 已选择的成员
    val checkDatas: MutableList<GroupMemberInfo> by lazy { mutableListOf() }

    // 由于带有搜索功能，设置一个初始列表与过滤列表
    private val searchDatas: MutableList<GroupMemberInfo> by lazy { mutableListOf() }

    /**
     * Stored trimmed and lowercased; a blank value means no search, so members is shown instead of
     * searchDatas.
     */
    private var searchKey: String = ""
    // 搜索条件匹配版本号，避免异步回调把过期搜索结果刷回当前列表
    private var accountIdSearchVersion = 0

    // 异步补充的 accountId 缓存及正在加载的 userId，使 accountId 也能参与搜索
    private val accountIdCache = ConcurrentHashMap<String, String>()
    /**
     * Keys are userIds with a getUserInfo request in flight, so overlapping searches don't request
     * the same user twice.
     */
    private val accountIdLoadingMap = ConcurrentHashMap<String, Boolean>()

    /**
     * Sorting must come before any binding: the position math assumes every admin sits at the
     * front of the list.
     */
    init {
        sortMembers()
        recalculateCounts()
    }

    interface OnItemClickListener {
        fun onItemClick(info: GroupMemberInfo)
    }

    // 增量加入新成员，按 userId 去重后重新排序、统计并刷新
    fun addMembers(newMembers: List<GroupMemberInfo>) {
        if (newMembers.isEmpty()) return
        // Seeded from current members, so both existing ids and repeats inside newMembers are
        // rejected; members without a userId are skipped entirely.
        val existingMemberIds = members.mapNotNull { it.userId }.toMutableSet()
        var hasAddedMember = false
        newMembers.forEach { member ->
            val userId = member.userId
            if (userId.isNullOrEmpty()) return@forEach
            if (existingMemberIds.add(userId)) {
                (members as MutableList<GroupMemberInfo>).add(member)
                hasAddedMember = true
            }
        }
        if (!hasAddedMember) return
        sortMembers()
        recalculateCounts()
        // While searching, the filter is rebuilt and accountIds are looked up again for the new
        // members; that lookup bumps the version, so refreshes from older lookups are dropped.
        if (searchKey.isNotEmpty()) {
            applySearchFilter()
            loadAccountIdsForSearch(searchKey)
        } else {
            notifyDataSetChanged()
        }
    }

    override fun getItemViewType(position: Int): Int {
        // 没有群主和管理员则列表第一条为群成员
        // 有群主或者有管理员则列表第一条为群主和管理员，如果有群成员则列表会有两个title显示
        val currentAdminCount = getCurrentAdminCount()
        val currentMemberCount = getCurrentMemberCount()
        // Layout example: 2 admins and 3 members give position 0 header, 1–2 admins, 3 header, 4–6
        // members, 7 items in all.
        if (currentAdminCount == 0) {
            return if (currentMemberCount > 0 && position == 0) {
                TYPE_HEAD
            } else {
                TYPE_NORMAL
            }
        }
        // Admins only: just the admin header at position 0, no member header.
        if (currentMemberCount == 0) {
            return if (position == 0) {
                TYPE_HEAD
            } else {
                TYPE_NORMAL
            }
        }
        if (position == 0) {
            return TYPE_HEAD
        }
        // The member header follows the admin header plus every admin row.
        if (position == currentAdminCount + 1) {
            return TYPE_HEAD
        }
        return TYPE_NORMAL
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val layoutId =
            if (viewType == TYPE_NORMAL) R.layout.item_new_group_member else R.layout.item_new_group_member_head
        val holder = BaseViewHolder(
            LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        )
        return holder
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        if (viewType == TYPE_NORMAL) {
            // Same source choice as getItemCount, so the index refers to the list actually
            // counted.
            val data = if (searchKey.isEmpty()) members else searchDatas

            val memberIndex = getRealDataIndex(position)
            if (memberIndex < 0 || memberIndex >= data.size) return

            val item = data[memberIndex]

            GlideEngine.loadUserIcon(
                holder.itemView.findViewById<ImageView>(ViewIds.ivHead),
                item.faceUrl,
                5f
            )

            val context: Context = holder.itemView.context
            // Role 400 gets the owner tag, with an extra self marker for the logged-in user; other
            // rows reset the tag explicitly because holders are recycled.
            if (item.role == 400) {
                holder.itemView.findViewById<TextView>(ViewIds.tvMemberTag)
                    .setText(if (V2TIMManager.getInstance().loginUser == item.userId) "(群主)(我)" else "(群主)")
                holder.itemView.findViewById<TextView>(ViewIds.tvMemberTag)
                    .setTextColor(ContextCompat.getColor(context, R.color.color_00c8ff))
            } else if(V2TIMManager.getInstance().loginUser == item.userId){
                holder.itemView.findViewById<TextView>(ViewIds.tvMemberTag)
                    .setText("(我)")
                holder.itemView.findViewById<TextView>(ViewIds.tvMemberTag)
                    .setTextColor(ContextCompat.getColor(context, R.color.color_666666))
            }else{
                holder.itemView.findViewById<TextView>(ViewIds.tvMemberTag)
                    .setText("")
            }
            holder.itemView.findViewById<TextView>(ViewIds.tvName)
                .setText(item.displayName)

            val checkbox = holder.itemView.findViewById<CheckBox>(ViewIds.checkbox)
            // Only role-200 members can be selected, matching the role filter in
            // getCheckedMemberIds.
            checkbox.visibility = if (isCheckMode && item.role == 200) View.VISIBLE else View.GONE

            // Detaching the old listener first stops the isChecked assignment from firing a
            // listener still bound to the item this recycled holder showed before.
            checkbox.setOnCheckedChangeListener(null)
            checkbox.isChecked = checkDatas.contains(item)

            checkbox.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    if (!checkDatas.contains(item)) {
                        checkDatas.add(item)
                    }
                } else {
                    checkDatas.remove(item)
                }
            }

            // In check mode, taps on rows other than role 200 are ignored; otherwise the selection
            // toggles and the row is rebound with a payload so its checkbox reflects checkDatas.
            holder.itemView.setOnClickListener {
                if (isCheckMode) {
                    if (item.role != 200) return@setOnClickListener

                    if (checkDatas.contains(item)) {
                        checkDatas.remove(item)
                    } else {
                        checkDatas.add(item)
                    }
                    notifyItemChanged(position, 0)
                } else {
                    listener.onItemClick(item)
                }
            }
        } else {
            // 显示标题
            val currentAdminCount = getCurrentAdminCount()
            val currentMemberCount = getCurrentMemberCount()
            // Only a header at position 0 with admins present is the admin header; every other
            // header is the member header.
            val isFirstHead = currentAdminCount > 0 && position == 0
            holder.itemView.findViewById<TextView>(ViewIds.tvCount)
                .setText(if (isFirstHead) "群主、管理员(${currentAdminCount})人" else "普通成员(${currentMemberCount})人")
            holder.itemView.findViewById<ImageView>(ViewIds.ivCorner).visibility =
                View.GONE
        }
    }

    override fun getItemCount(): Int {
        val adminCount = getCurrentAdminCount()
        val memberCount = getCurrentMemberCount()
        val data = if (searchKey.isEmpty()) members else searchDatas
        // One header per non-empty section; for example, 2 admins and 3 members give 5 + 2 = 7,
        // and an empty list gives 0.
        var extra = 0
        if (adminCount > 0) extra++
        if (memberCount > 0) extra++
        return data.size + extra
    }

    fun setIsCheck(isCheck: Boolean) {
        isCheckMode = isCheck
        // Leaving check mode discards all selections; entering it keeps any existing ones.
        if (!isCheck) {
            checkDatas.clear()
        }
        // Rebinds every row with a payload so checkbox visibility follows the new mode.
        notifyItemRangeChanged(0, itemCount, 0)
    }

    fun getMembers(): List<GroupMemberInfo> {
        return members
    }

    // 不使用群主、管理员，只选择群成员
    fun getCheckedMemberIds(): List<String> {
        // The role filter drops owners and admins even if they are in checkDatas; null and empty
        // ids are removed and duplicates collapsed.
        return checkDatas
            .filter { it.role == 200 }
            .mapNotNull { it.userId }
            .filter { it.isNotEmpty() }
            .distinct()
    }

    // 设置搜素词
    fun setSearchKey(key: String) {
        // Normalized once here; containsSearchKey lowercases each field, so matching ignores case,
        // e.g. " Ab " matches a nickname "CAB".
        searchKey = key.trim().lowercase()

        applySearchFilter()

        // The filter already ran with whatever accountIds are cached; the lookup can widen results
        // later.
        if (searchKey.isNotEmpty()) {
            loadAccountIdsForSearch(searchKey)
        }
    }

    // 排序，角色大的排在前面
    private fun sortMembers() {
        (members as MutableList<GroupMemberInfo>).sortWith(Comparator { a, b ->
            b.role - a.role
        })
    }

    // 统计人数
    private fun recalculateCounts() {
        // Roles 300 and 400 form the admin section; every other role counts as an ordinary member.
        adaminCount = members.count { it.role == 300 || it.role == 400 }
        memberCount = members.size - adaminCount
    }

    private fun getCurrentAdminCount(): Int {
        return if (searchKey.isNotEmpty()) getSearchAdminCount() else adaminCount
    }

    private fun getCurrentMemberCount(): Int {
        // Derived from the filtered list, so header counts and positions follow the search result.
        return if (searchKey.isNotEmpty()) searchDatas.size - getSearchAdminCount() else memberCount
    }

    private fun getMemberHeaderIndex(): Int {
        val currentAdminCount = getCurrentAdminCount()
        val currentMemberCount = getCurrentMemberCount()
        if (currentMemberCount == 0) {
            return -1
        }
        // Returns -1 when there is no member section; with admins it sits after their header and
        // rows, e.g. 2 admins give index 3.
        return if (currentAdminCount == 0) 0 else currentAdminCount + 1
    }

    private fun getRealDataIndex(position: Int): Int {
        val currentAdminCount = getCurrentAdminCount()
        val currentMemberCount = getCurrentMemberCount()
        val memberHeaderIndex = getMemberHeaderIndex()
        // With both sections, rows before the member header skip one header and rows after it skip
        // two; e.g. with 2 admins, position 4 maps to index 2, the first ordinary member. With one
        // section, a single header precedes everything.
        return when {
            currentAdminCount == 0 -> position - 1
            currentMemberCount == 0 -> position - 1
            position > memberHeaderIndex -> position - 2
            else -> position - 1
        }
    }

    private fun getSearchAdminCount(): Int {
        return searchDatas.count { it.role == 300 || it.role == 400 }
    }

    private fun applySearchFilter() {
        if (searchKey.isNotEmpty()) {
            // Rebuilt from scratch in members order, so results keep the role sorting.
            searchDatas.clear()
            members.forEach { member ->
                if (matchesSearch(member)) {
                    searchDatas.add(member)
                }
            }
        } else {
            searchDatas.clear()
        }
        // Full refresh because header counts and every position can change.
        notifyDataSetChanged()
    }

    // accountId 是异步补入的，补到后重新执行当前搜索词，才能把真正包含秀号的结果展示出来
    private fun refreshFilterForCurrentKeyword() {
        if (searchKey.isNotEmpty()) {
            applySearchFilter()
        }
    }

    private fun refreshFilterIfCurrent(version: Int, keyword: String) {
        // Drops refreshes from an older lookup or from a keyword that has since changed.
        if (version != accountIdSearchVersion || searchKey != keyword) return
        applySearchFilter()
    }

    // 搜索群成员时额外查一次 accountId，保证详情页秀号和群名片/备注一样参与搜索
    private fun loadAccountIdsForSearch(keyword: String) {
        // Each lookup takes a new version, invalidating guarded refreshes from earlier lookups.
        val version = ++accountIdSearchVersion
        Net.create(UserApi::class.java)
            .getUserByIdOrPhone(keyword)
            .enqueue(object : Callback<BaseResult<List<UserDetailBean>>> {
                override fun onResponse(
                    call: Call<BaseResult<List<UserDetailBean>>>,
                    response: Response<BaseResult<List<UserDetailBean>>>
                ) {
                    val result = response.body()
                    // Accepts users from either data or rows in the result body.
                    val users = result?.data ?: result?.rows
                    users?.forEach { user ->
                        if (user.id.isNotEmpty() && user.accountId.isNotEmpty() && hasMember(user.id)) {
                            if (user.accountId.lowercase().contains(keyword)) {
                                accountIdCache[user.id] = user.accountId
                            }
                        }
                    }
                    // The first refresh runs for any current keyword, the second only if this
                    // lookup is still the latest; afterwards members still missing an accountId
                    // are fetched one by one.
                    refreshFilterForCurrentKeyword()
                    refreshFilterIfCurrent(version, keyword)
                    loadMissingAccountIds(keyword, version)
                }

                override fun onFailure(call: Call<BaseResult<List<UserDetailBean>>>, t: Throwable) {
                    // A failed keyword lookup still falls through to per-member fetching.
                    loadMissingAccountIds(keyword, version)
                }
            })
    }

    private fun hasMember(userId: String): Boolean = members.any { it.userId == userId }

    // 对尚未缓存 accountId 的成员，逐个按 userId 查询用户详情补齐
    private fun loadMissingAccountIds(keyword: String, version: Int) {
        var hasPendingRequest = false
        members.forEach { member ->
            val userId = member.userId ?: return@forEach
            // Members already cached or being fetched are skipped; the cache persists across
            // keywords, so later searches fetch only uncached users.
            if (userId.isEmpty() || accountIdCache.containsKey(userId) || accountIdLoadingMap.containsKey(
                    userId
                )
            ) {
                return@forEach
            }
            hasPendingRequest = true
            accountIdLoadingMap[userId] = true
            Net.create(UserApi::class.java)
                .getUserInfo(userId)
                .enqueue(object : Callback<BaseResult<UserInfo>> {
                    override fun onResponse(
                        call: Call<BaseResult<UserInfo>>,
                        response: Response<BaseResult<UserInfo>>
                    ) {
                        // Cleared first on both paths, so a later search can request this user
                        // again.
                        accountIdLoadingMap.remove(userId)
                        val accountId = response.body()?.data?.accountId
                        if (!accountId.isNullOrEmpty()) {
                            // Cached whatever the keyword, since matchesSearch compares it against
                            // whichever key is current.
                            accountIdCache[userId] = accountId
                            refreshFilterForCurrentKeyword()
                        }
                        refreshFilterIfCurrent(version, keyword)
                    }

                    override fun onFailure(call: Call<BaseResult<UserInfo>>, t: Throwable) {
                        accountIdLoadingMap.remove(userId)
                        refreshFilterIfCurrent(version, keyword)
                    }
                })
        }
        // With nothing left to fetch, one guarded refresh still runs so the list reflects the
        // cache.
        if (!hasPendingRequest) {
            refreshFilterIfCurrent(version, keyword)
        }
    }

    // 昵称、群名片、备注或已缓存的 accountId 任一包含搜索词即命中
    private fun matchesSearch(member: GroupMemberInfo): Boolean {
        val userId = member.userId ?: ""
        val accountId = accountIdCache[userId]
        val matchedFields: MutableList<String> = mutableListOf()
        // Any single field containing the key is enough for a match; null fields never match.
        if (containsSearchKey(member.nickName)) matchedFields.add("nickName")
        if (containsSearchKey(member.nameCard)) matchedFields.add("nameCard")
        if (containsSearchKey(member.friendRemark)) matchedFields.add("friendRemark")
        if (containsSearchKey(accountId)) matchedFields.add("accountId")
        return matchedFields.isNotEmpty()
    }

    /**
     * A null value yields false instead of matching.
     */
    private fun containsSearchKey(value: String?): Boolean =
        value?.lowercase()?.contains(searchKey) == true
}
