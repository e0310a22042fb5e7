package com.welvozo.common.util.net.user

/**
 * Hands UserViewModel the request of each call: the call and its handlers live in the small
 * classes of this package, which write the results into the view model's LiveData.
 */
internal object UserRepository {

    fun addContactBlackRequest(ids: List<String>, model: UserViewModel) = AddContactBlackRequest(ids, model)

    fun addFriendRequest(toUserId: String, addSource: String, model: UserViewModel) =
        AddFriendRequest(toUserId, addSource, model)

    suspend fun getFriendMomentImagesRequest(userId: String, model: UserViewModel) =
        loadFriendMomentImages(userId, model)

    fun deleteFriendRequest(toUserId: String, userId: String, model: UserViewModel) =
        DeleteFriendRequest(toUserId, userId, model)

    fun getFriendRemarkInfoRequest(targetUserId: String, model: UserViewModel) =
        FriendRemarkInfoRequest(targetUserId, model)

    fun deleteFriendsRequest(ids: List<String>, model: UserViewModel) = DeleteFriendsRequest(ids, model)

    fun getShopCustomerRelationRequest(customerId: String, model: UserViewModel) =
        CustomerRelationRequest(customerId, model)

    fun deleteCustomerRequest(ids: List<String>, model: UserViewModel) = DeleteCustomerRequest(ids, model)

    fun deleteContactBlackRequest(ids: List<String>, model: UserViewModel) = DeleteContactBlackRequest(ids, model)

    suspend fun uploadRemarkInfoContinuation(
        files: List<String>?, addSource: String?, describe: String?, groupName: List<String>?,
        mobile: String?, remark: String?, toUserId: String, userId: String
    ) = UploadRemarkInfoContinuation(files, addSource, describe, groupName, mobile, remark, toUserId, userId)

    /**
     * The friend update always sends groupName, so a missing list goes out empty.
     */
    suspend fun uploadFriendRemarkInfoContinuation(
        files: List<String>?, addSource: String?, describe: String?, groupName: List<String>?,
        mobile: String?, remark: String?, toUserId: String, userId: String
    ) = uploadAndUpdateFriendRemarkInfo(files, addSource, describe, groupName.orEmpty(), mobile, remark, userId, toUserId)

    fun getUserInfoRequest(userId: String, model: UserViewModel) = GetUserInfoDsl(userId, model)

    fun getUserByIdOrPhoneRequest(value: String, model: UserViewModel) = UserByIdOrPhoneRequest(value, model)

    fun inviteUserLineRequest(userId: String, model: UserViewModel) = InviteUserLineDsl(userId, model)

    fun getInviteTextOnSuccess(model: UserViewModel) = InviteTextSuccessHandler(model)

    fun getInviteTextOnFail(model: UserViewModel) = InviteTextFailHandler(model)

    fun getUserInfoOnSuccess(model: UserViewModel) = MeInfoSuccessHandler(model)

    fun getUserInfoOnFail(model: UserViewModel) = MeInfoFailHandler(model)

    fun getCustomerBlackRequest(customerId: String, shopUserId: String, model: UserViewModel) =
        GetCustomerBlackRequest(customerId, shopUserId, model)

    fun updateFriendSharedPostsSettingRequest(
        friendUserId: String, canReceiveFriendSharedPosts: Boolean?, canSendSharedPostsToFriend: Boolean?,
        model: UserViewModel
    ) = UpdateFriendSharedPostsSettingDsl(friendUserId, canReceiveFriendSharedPosts, canSendSharedPostsToFriend, model)

    fun getDeepBlacklistStatusRequest(userId: String, model: UserViewModel) =
        GetDeepBlacklistStatusRequest(userId, model)

    fun deepBlacklistRequest(userId: String, model: UserViewModel) = DeepBlacklistRequest(userId, model)

    fun getCommonGroupRequest(targetUserId: String, model: UserViewModel) = GetCommonGroupRequest(targetUserId, model)
}
