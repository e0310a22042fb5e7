/*
 * Connects screens to the circle and member endpoints. Each public method either wraps its
 * arguments, together with the view model itself, into a request object passed to retrofit, or,
 * for the four configuration lookups, builds the call inline with success and failure handlers.
 * Results come back only through the public MutableLiveData fields declared at the top, and
 * nothing in this class writes to them directly; the request objects and handlers receive the view
 * model and can reach those fields. Every method returns Unit, so a screen learns the outcome only
 * by observing the matching field. LiveData hands its latest value to an observer that attaches
 * later.
 */
package com.welvozo.lanma.buinessgroup

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.welvozo.common.bean.PostCoin
import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.component.bean.PageDataResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.retrofit
import com.welvozo.lanma.bean.ApplyJoinBuinessGroupInvite
import com.welvozo.lanma.bean.Area
import com.welvozo.lanma.bean.AreaRender
import com.welvozo.lanma.bean.BuinessApplyBean
import com.welvozo.lanma.bean.BuinessGroupMember
import com.welvozo.lanma.bean.BuinessGroupPost
import com.welvozo.lanma.bean.BusinessConfigBean
import com.welvozo.lanma.bean.BusinessGroupBean
import com.welvozo.lanma.bean.CreateGroupRender
import com.welvozo.lanma.bean.NewArea
import com.welvozo.lanma.utils.LanmaApiService
import java.math.BigDecimal
import java.util.HashMap

/**
 * Extends ViewModel, so the LiveData fields outlive configuration changes of the screen that owns
 * this instance, and pending calls can still reach them.
 */
class BusinessGroupViewModel : ViewModel() {

    /**
     * Every field is a public MutableLiveData, so any holder of the view model can observe it and
     * also post to it. The Boolean, Int and nullable parts of each Pair or Triple are filled in by
     * the request objects, not by this class.
     */
    val createLV = MutableLiveData<Pair<Boolean, String?>>()
    val selfBuinessGroupLV = MutableLiveData<Pair<Int, PageDataResult<BusinessGroupBean>?>>()
    val modifyMessageStateLV = MutableLiveData<Pair<Boolean, BusinessGroupBean>>()
    val modifyBlackListLV = MutableLiveData<Triple<Boolean, Boolean, BuinessGroupMember?>>()
    val modifyAdminListLV = MutableLiveData<Boolean>()
    val groupMembersLV =
        MutableLiveData<Triple<Int, String?, PageDataResult<BuinessGroupMember>?>>()
    val deleteMemberLV = MutableLiveData<Pair<Boolean, BuinessGroupMember>>()
    val dismissGroupLV = MutableLiveData<Boolean>()
    val blackListLV = MutableLiveData<Pair<Int, PageDataResult<BuinessGroupMember>?>>()
    val buinessGroupDetailLV = MutableLiveData<Pair<Boolean, PostCoin?>>()
    val groupPostListLV = MutableLiveData<Pair<Int, PageDataResult<BuinessGroupPost>?>>()
    val transferGroupLV = MutableLiveData<Boolean>()
    val attentionGroupListLV = MutableLiveData<Pair<Int, PageDataResult<BusinessGroupBean>?>>()
    val cancelBuinessGroupLV = MutableLiveData<Pair<Boolean, BusinessGroupBean?>>()
    val exitBuinessGroupLV = MutableLiveData<Boolean>()

    val applyListLV =
        MutableLiveData<Pair<Int, PageDataResult<ApplyJoinBuinessGroupInvite>?>>()
    val agreeLV = MutableLiveData<Pair<Boolean, ApplyJoinBuinessGroupInvite?>>()

    val publicGroupListLV = MutableLiveData<Pair<Boolean, List<BusinessGroupBean>?>>()

    val cityDataLV = MutableLiveData<Pair<Boolean, List<NewArea>?>>()
    val saveAttentionCityLV = MutableLiveData<Boolean>()
    val attentionAreaListLV = MutableLiveData<Pair<Boolean, List<Area>?>>()
    val modifyBuinessGroupLV = MutableLiveData<Boolean>()
    val createGroupRenderLV =
        MutableLiveData<Triple<Boolean?, CreateGroupRender?, String?>>()
    val areaRenderLV = MutableLiveData<Pair<Boolean?, AreaRender?>>()
    val circleMemberStateLV = MutableLiveData<List<PostCoin>?>()
    val circleApplyStateLV = MutableLiveData<List<BuinessApplyBean>?>()

    val circleConfigLV = MutableLiveData<BusinessConfigBean?>()

    val openCircleDeepCheckLV = MutableLiveData<Boolean>()
    val addCircleDeepBlackLV = MutableLiveData<Boolean>()
    val updateFollowPriceLV = MutableLiveData<Triple<Boolean, BigDecimal?, String?>>()

    val groupAdminsLV = MutableLiveData<List<BuinessGroupMember>>()

    /**
     * Unlike the fields above it, this is a var. Assigning a new MutableLiveData leaves observers
     * on the old instance, and they will see no further values.
     */
    var createBusinessCircleVL = MutableLiveData<Boolean>()

    /**
     * 发布原圈子
     * content: 圈子内容
     */
    fun createBusinessGroup(name: String, content: String, isOpen: Boolean) {
        retrofit(CreateBusinessGroupRequest(name, content, isOpen, this))
    }

    /**
     * 更新圈子价格
     */
    fun updateFollowPrice(circleId: String, followPrice: BigDecimal) {
        retrofit(UpdateFollowPriceRequest(circleId, followPrice, this))
    }

    /**
     * 移出圈子黑名单
     */
    fun delBlackList(id: String) {
        retrofit(DelBlackListRequest(id, this))
    }

    /**
     * 添加圈子黑名单
     */
    fun addBlackList(accountId: String, circleId: String) {
        retrofit(AddBlackListRequest(accountId, circleId, this))
    }

    /**
     *  查询圈子列表
     *  userId: 用户id
     */
    fun getPublicGroupList(userId: String) {
        retrofit(PublicGroupListRequest(userId, this))
    }

    /**
     *  保存关注单列表
     */
    fun saveAttentionCity(ids: List<Long?>) {
        // Null ids are dropped: the endpoint takes a list of numbers.
        retrofit(SaveAttentionCityRequest(ids.filterNotNull().toMutableList(), this))
    }


    /**
     * 获取省市区
     * @param level 行政区划级别
     */
    fun getCityData(level: Int = 2) {
        // With the default, getCityData() sends level 2, and callers pass another level only to
        // change it.
        retrofit(CityDataRequest(level, this))
    }

    /**
     * 查询用户圈子列表根据用户id
     */
    fun findUserCircleListByUserId(
        pageNum: Int, pageSize: Int,
        filterApproved: Boolean = false
    ) {
        // Only the paging values and filterApproved are sent, with no user id. Calling without the
        // last argument sends false.
        retrofit(FindUserCircleListByUserIdRequest(
            pageNum, pageSize, filterApproved, this))
    }

    /**
     * 删除圈子
     */
    fun disbandUserCircle(id: String) {
        retrofit(DisbandUserCircleRequestBuilder(id, this))
    }

    /**
     * 转让圈子
     */
    fun transferUserCircle(friendId: String, id: String) {
        retrofit(TransferUserCircleRequest(friendId, id, this))
    }

    /**
     * 查询圈子详情
     */
    fun getBusinessGroupDetail(circleId: String) {
        retrofit(BusinessGroupDetailRequest(circleId, this))
    }

    /**
     * 更新圈子信息
     */
    fun updateUserCircle(
        headImg: String? = null,
        introduce: String? = null,
        name: String? = null,
        articleEnabled: String? = null,
        circleEnabled: String? = null,
        circlePostingPrice: String? = null,
        id: String,
        isVerify: Boolean? = null,
        userVipLevel: String? = null,
        cityConcernType: Int? = null
    ) {
        // The request constructor takes these values in a different order from this method's
        // parameters: id comes before isVerify, and circlePostingPrice comes after userVipLevel.
        // Any change to either signature must keep this mapping, or fields of the same String type
        // will swap silently.
        retrofit(UpdateUserCircleRequest(
            headImg, introduce, name, articleEnabled, circleEnabled, id,
            isVerify, userVipLevel, circlePostingPrice, cityConcernType, this))
    }

    /**
     * 添加管理员/取消管理员
     */
    fun updateIsAdmin(id: String, isAdmin: Boolean) {
        retrofit(UpdateIsAdminRequest(id, isAdmin, this))
    }

    /**
     *  加入申请列表
     */
    fun getApplyJoinList(circleId: String, pageNum: Int, pageSize: Int) {
        retrofit(GetApplyJoinListRequest(circleId, pageNum, pageSize, this))
    }

    /**
     * 通过删除
     */
    fun confirmApply(id: String, status: String) {
        retrofit(ConfirmApplyRequest(id, status, this))
    }

    /**
     * 用户退出圈子
     */
    fun exitBuinessGroup(id: String) {
        retrofit(ExitGroupRequestBuilder(id, this))
    }


    /**
     * 删除成员
     */
    fun deleteMember(id: String) {
        retrofit(DeleteCircleMemberRequestBuilder(id, this))
    }

    /**
     * 用户圈子列表查询用户圈子成员列表
     */
    fun listUserCircleMember(pageNum: Int, pageSize: Int, circleId: String) {
        retrofit(CircleMemberListRequest(circleId, pageNum, pageSize, this))
    }

    /**
     *  圈子成员列表群成员置顶黑名单弹窗
     */
    fun updateCircleMember(
        circleId: String = "",
        id: String = "",
        isBlockPosts: Boolean = false,
        isBlockReminderPosts: Boolean = false,
        isBlockSeenPosts: Boolean = false,
        isNewPostNotice: Boolean = false, // 接收新帖子提醒
        isReminderWord: Boolean = false,
        reminderWord: List<String?>?,
        lookMyPost: String? = "",
        userId: String = "",
        remarks: String? = ""
    ) {
        // The body is built as a map so that optional keys can be left out. The value type is
        // non-null Any, so a null can never be stored in it.
        var mapParams: HashMap<String, Any> = HashMap()
        mapParams["circleId"] = circleId
        mapParams["id"] = id
        mapParams["isBlockPosts"] = isBlockPosts
        mapParams["isBlockReminderPosts"] = isBlockReminderPosts
        mapParams["isBlockSeenPosts"] = isBlockSeenPosts
        mapParams["isNewPostNotice"] = isNewPostNotice
        mapParams["isReminderWord"] = isReminderWord
        // These three keys are added only when the value is non-null, because the map cannot hold
        // null. For example, passing remarks = null omits the "remarks" key entirely. Leaving the
        // argument out instead sends its default value. reminderWord has no default, so every
        // caller must pass it, even if only as null.
        if (reminderWord != null) mapParams["reminderWord"] = reminderWord
        if (lookMyPost != null) mapParams["lookMyPost"] = lookMyPost
        if (remarks != null) mapParams["remarks"] = remarks
        // userId and the seven flags are always present in the body. A flag the caller did not
        // pass is sent as false.
        mapParams["userId"] = userId
        retrofit(UpdateCircleMemberRequest(mapParams, this))
    }


    /**
     * 用户圈子列表查询用户圈子后台管理员列表
     */
    fun userCircleAppMemberAdminList(circleId: String, searchStr: String = "") {
        retrofit(CircleMemberAdminListRequest(circleId, searchStr, this))
    }

    /**
     *  用户圈子详情查询准入用户准入用户列表
     */
    fun getCircleMember(circleId: String) {
        retrofit(CircleMemberRequest(circleId, this))
    }

    fun getCostCoinCirclePosting() {
        // Inside this builder block, a bare this refers to the builder, so the handlers must be
        // given this@BusinessGroupViewModel explicitly. api is assigned before the handlers are
        // attached, and the same pattern is repeated in the three lookups below.
        retrofit<BaseResult<BusinessConfigBean>> {
            api = Net.create(LanmaApiService::class.java).getCircleCostConfig()
            onSuccess(CostCoinPostingSuccess(this@BusinessGroupViewModel))
            onFail(CostCoinPostingFail(this@BusinessGroupViewModel))
        }
    }

    /**
     * 圈子成员/舍友圈-管理员/里程碑圈管理员/助享圈
     */
    fun getMembers(
        circleId: String,
        pageNum: Int,
        pageSize: Int,
        memberName: String? = null
    ) {
        retrofit(MembersRequest(circleId, pageNum, pageSize, memberName, this))
    }

    /**
     * This overload is picked when a BuinessGroupMember is passed instead of a String id. It goes
     * through a different builder from deleteMember(id), so the two can report to different
     * fields.
     */
    fun deleteMember(member: BuinessGroupMember) {
        retrofit(DeleteMemberRequestBuilder(member, this))
    }

    /**
     *  转让
     */
    fun transferGroupOwner(circleId: String, userId: String) {
        // The request receives userId before circleId, the reverse of this method's parameter
        // order. Both are Strings, so reordering either signature would compile and swap the
        // values without any error.
        retrofit(TransferGroupOwnerRequest(userId, circleId, this))
    }

    /**
     *  圈子详情所有者用户圈子公开单准入关闭
     */
    fun Owner(circleId: String, memberName: String = "") {
        // When memberName is left out, its default value is forwarded, so the request always
        // receives a non-null name.
        retrofit(OwnerListRequest(circleId, memberName, this))
    }

    /**
     *  获取重点关注城市列表
     */
    fun getAttentionAreaList() {
        retrofit<BaseResult<List<Area>>> {
            api = Net.create(LanmaApiService::class.java).getMyAreas()
            onSuccess(GetAttentionAreaListSuccess(this@BusinessGroupViewModel))
            onFail(GetAttentionAreaListFail(this@BusinessGroupViewModel))
        }
    }

    /**
     * 获取创建圈子的配置
     */
    fun createGroupRender() {
        retrofit<BaseResult<CreateGroupRender>> {
            api = Net.create(LanmaApiService::class.java).getCreateGroupRender()
            onSuccess(CreateGroupRenderSuccess(this@BusinessGroupViewModel))
            onFail(CreateGroupRenderFailure(this@BusinessGroupViewModel))
        }
    }

    /**
     * 点亮城市重点关注对应区
     */
    fun areaRender() {
        retrofit<BaseResult<AreaRender>> {
            api = Net.create(LanmaApiService::class.java).getAreasRender()
            onSuccess(AreaRenderSuccess(this@BusinessGroupViewModel))
            onFail(AreaRenderFailure(this@BusinessGroupViewModel))
        }
    }

    /**
     * Unlike createBusinessGroup, this overload takes a city concern type and a price. Callers
     * that omit followPrice send BigDecimal.ZERO rather than no price.
     */
    fun createUserCircle(
        headImg: String,
        introduce: String,
        name: String,
        cityConcernType: Int,
        followPrice: BigDecimal = BigDecimal.ZERO
    ) {

        retrofit(CreateUserCircleRequest(
            headImg, introduce, name, cityConcernType, followPrice, this))
    }

    /**
     * 开启圈子深度校验
     */
    fun openCircleDeepCheck(circleId: String) {
        retrofit(OpenCircleDeepCheckRequest(circleId, this))
    }

    /**
     *  进黑名单
     */
    fun addCircleDeepBlack(circleId: String, accountId: String) {
        retrofit(AddCircleDeepBlackRequest(circleId, accountId, this))
    }


    /**
     *  关注圈子
     */
    fun getMyAttentionGroupList(pageNum: Int, pageSize: Int) {
        retrofit(AttentionGroupListRequest(pageNum, pageSize, this))
    }

    /**
     *  我的圈子列表
     */
    fun getMyBuinessGroup(pageNum: Int, pageSize: Int) {
        retrofit(MyBuinessGroupRequest(pageNum, pageSize, this))
    }

    /**
     * 取消关注圈子
     */
    fun cancelAttention(groupBean: BusinessGroupBean) {
        retrofit(CancelAttentionRequest(groupBean, this))
    }

    /**
     *  接受或拒绝圈子成员申请
     */
    fun agreeApply(invite: ApplyJoinBuinessGroupInvite) {
        retrofit(AgreeApplyRequest(invite, this))
    }

    /**
     *  圈子申请列表
     */
    fun applyList(circleId: String, pageNum: Int, pageSize: Int) {
        retrofit(ApplyListRequest(circleId, pageNum, pageSize, this))
    }

    /**
     *  设置舍友圈消息免打扰
     */
    fun modifyBuinessGroupMessageState(selfBuinessGroup: BusinessGroupBean, isCheck: Boolean) {
        retrofit(ModifyMessageStateRequest(selfBuinessGroup, isCheck, this))
    }

    /**
     *  黑名单列表
     */
    fun blackList(circleId: String, pageNum: Int, pageSize: Int, name: String) {
        retrofit(BlackListRequest(circleId, pageNum, pageSize, name, this))
    }

    /**
     *  增加/删除黑名单
     */
    fun modifyBlackList(
        member: BuinessGroupMember,
        circleId: String,
        isAdd: Boolean
    ) {
        // The request takes isAdd first, then the member and circle. modifyAdmin below passes the
        // member before isAdd, so each request's own constructor order has to be checked when
        // editing either call.
        retrofit(ModifyBlackListRequest(isAdd, member, circleId, this))
    }

    /**
     *  黑名单列表
     */
    fun getBlackList(circleId: String, pageNum: Int, pageSize: Int, key: String) {
        // Paging values come before circleId here, while blackList above passes circleId first to
        // a different request type. Keep each call aligned with its own constructor.
        retrofit(GetBlackListRequest(pageNum, pageSize, circleId, key, this))
    }

    /**
     *  增加/删除管理员
     */
    fun modifyAdmin(isAdd: Boolean, member: BuinessGroupMember) {
        // member comes first and isAdd second, the reverse of this method's parameters.
        retrofit(ModifyAdminRequest(member, isAdd, this))
    }

    /**
     *  舍友圈管理员列表
     */
    fun getAdminDatas(circleId: String) {
        // Only the circle id is sent, with no paging. userCircleAppMemberAdminList is a separate
        // call that also takes a search string.
        retrofit(GetAdminDatasRequest(circleId, this))
    }

    /**
     *  圈子帖子列表
     */
    fun getBuinessGroupPostList(circleId: String, pageNum: Int, pageSize: Int) {
        retrofit(GetBuinessGroupPostListRequest(circleId, pageNum, pageSize, this))
    }

    /**
     *  解散舍友圈
     */
    fun dismissBuinessGroup(circleId: String) {
        // Takes a circle id and uses its own builder, separate from disbandUserCircle, which also
        // takes a single id.
        retrofit(DismissGroupRequestBuilder(circleId, this))
    }

}
