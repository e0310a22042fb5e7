/*
 * Fetches business-circle posts, follow state and posting costs through the shared retrofit
 * helper, and publishes each result to a MutableLiveData that observers read. Each method builds
 * one LanmaApiService call with Net.create, then writes to its LiveData in both the success and
 * failure callbacks. A failure is reported as null, false or -1; clearBusinessGroupNotRead is the
 * exception and publishes nothing. Paged results are paired with the requested pageNum or a
 * continueLoading flag, so observers can decide whether to replace or append a list. deleteLV and
 * postCoinLV are each written by two methods, so their observers cannot tell which call produced a
 * value.
 */
package com.welvozo.lanma.buinessgroup

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tencent.qcloud.tuicore.TUICore
import com.welvozo.common.bean.PostCoin
import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.component.bean.PageDataResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.retrofit
import com.welvozo.lanma.bean.BuinessGroupPost
import com.welvozo.lanma.bean.RecommendBuiness
import com.welvozo.lanma.utils.LanmaApiService

//商圈动态页面ViewModel
class BuinessGroupPostViewModel : ViewModel() {
    //动态大厅数据
    val hallPostListLV = MutableLiveData<Pair<PageDataResult<BuinessGroupPost>?, Boolean>>()
    //商圈全部动态数据
    val myPostListLV = MutableLiveData<Pair<Int,PageDataResult<BuinessGroupPost>?>>()
    //我的动态数据
    val myPushListLV = MutableLiveData<Pair<Int,List<BuinessGroupPost>?>>()
    //推荐商圈数据
    val recommendBusinessListLV = MutableLiveData<Pair<Int,PageDataResult<RecommendBuiness>?>>()
    //删除动态，第一个参数是删除结果是否成功
    val deleteLV = MutableLiveData<Pair<Boolean, BuinessGroupPost>>()
    //动态的币消耗数
    val postCoinLV = MutableLiveData<PostCoin?>()
    //关注状态，第一个参数是接口访问状态，第二个参数是关注状态
    val followStateLV = MutableLiveData<Pair<Boolean, Boolean>>()
    //动态位置
    val postingLocationLV = MutableLiveData<Int?>()

    /**
     * The page size is always 20. continueLoading is echoed back unchanged on both success and
     * failure, so the observer gets the flag even when the page is null.
     */
    fun getPostHall(pageNum : Int, continueLoading : Boolean = false){
        retrofit(this) {
            setApi(Net.create(LanmaApiService::class.java).listHallPostings(mapOf(
                Pair("pageSize", 20),
                Pair("pageNum",pageNum))))
            onSuccess {
                hallPostListLV.value = Pair(it, continueLoading)
            }
            onFail { _: String, _: Int ->
                hallPostListLV.value = Pair(null, continueLoading)
            }
        }
    }

    /**
     * The whole page result is paired with pageNum. For example, a failed request for page 3
     * yields (3, null).
     */
    fun allPosting(circleId:String,pageNum : Int,pageSize:Int){
        retrofit(this) {

            setApi(Net.create(LanmaApiService::class.java).listAllPostings(mapOf(
                Pair("circleId", circleId),
                Pair("pageNum",pageNum),
                Pair("pageSize", pageSize))))
            onSuccess {
                myPostListLV.value = Pair(pageNum,it)
            }
            onFail { _: String, _: Int ->
                myPostListLV.value = Pair(pageNum,null)
            }
        }
    }

    /**
     * On success this posts a TUICore event that marks the business-group unread count as cleared.
     * On failure nothing is published.
     */
    fun clearBusinessGroupNotRead(){
        retrofit<BaseResult<Any>>(this) {
            setApi(Net.create(LanmaApiService::class.java).clearBusinessGroupNotRead())
            onSuccess {
                TUICore.notifyEvent("eventUnreadCount", "business_group_unread_count", hashMapOf("cleared" to true))

            }
            onFail { _: String, _: Int ->
            }
        }
    }

    /**
     * This calls deletePostings, while deletePost calls deletePosting. Both report to deleteLV as
     * (success, post), so one observer can remove that post when the first value is true.
     */
    fun delUserCirclePosting(post: BuinessGroupPost){
        retrofit(this) {
            setApi(Net.create(LanmaApiService::class.java).deletePostings(post.id.toString()))
            onSuccess {
                deleteLV.value = Pair(true, post)
            }
            onFail { _: String, _: Int ->
                deleteLV.value = Pair(false, post)
            }
        }
    }

    fun deletePost(post: BuinessGroupPost){
        retrofit(this) {
            setApi(Net.create(LanmaApiService::class.java).deletePosting(post.id.toString()))
            onSuccess {
                deleteLV.value = Pair(true, post)
            }
            onFail { _: String, _: Int ->
                deleteLV.value = Pair(false, post)
            }
        }
    }

    /**
     * isFollow is the current state: true leaves the circle, and false applies to join it with
     * inviterId. On success the state flips, so isFollow=false publishes (true, true). On failure
     * the old state is kept, publishing (false, isFollow).
     */
    fun followBuiness(circleId : String, inviterId : String, isFollow: Boolean){
        retrofit(this) {
            setApi(
                if(isFollow){
                    Net.create(LanmaApiService::class.java).deleteGroupMembers(circleId)
                } else {
                    Net.create(LanmaApiService::class.java).applyJoinGroup(mapOf(
                        Pair("circleId", circleId),
                        Pair("inviterId", inviterId)))
                }
            )
            onSuccess {
                followStateLV.value = Pair(true, !isFollow)
            }
            onFail { _: String, _: Int ->
                followStateLV.value = Pair(false, isFollow)
            }
        }
    }

    /**
     * Publishes the response's data field, which may be null, and publishes null on failure.
     */
    fun getBuinessGroupPostCoin(){
        retrofit(this) {
            setApi(Net.create(LanmaApiService::class.java).getCirclePostingCost())
            onSuccess {
                postCoinLV.value = it.data
            }
            onFail { _: String, _: Int ->
                postCoinLV.value = null
            }
        }
    }

    /**
     * Unlike allPosting, only the page's rows are published, paired with pageNum, so paging totals
     * are not passed on.
     */
    fun getMyPostList(pageNum: Int, pageSize: Int){
        retrofit(this) {
            setApi(Net.create(LanmaApiService::class.java).listMyPostings(mapOf(
                Pair("pageSize", pageSize),
                Pair("pageNum",pageNum))))
            onSuccess {
                myPushListLV.value = Pair(pageNum,it.rows)
            }
            onFail { _: String, _: Int ->
                myPushListLV.value = Pair(pageNum,null)
            }
        }
    }

    /**
     * The posting id is sent together with a page size of 20. Failure publishes -1, which
     * observers must handle separately from a null data value on success.
     */
    fun postingLocation(postingId: String){
        retrofit(this){
            setApi(Net.create(LanmaApiService::class.java).getPostingLocation(postingId,20))
            onSuccess {
                postingLocationLV.value = it.data
            }
            onFail { _, _ ->
                postingLocationLV.value = -1
            }
        }
    }

    /**
     * Uses a fixed page size of 20, like getPostHall. Failure publishes (pageNum, null).
     */
    fun recommendCircle(pageNum: Int) {
        retrofit(this){
            setApi(Net.create(LanmaApiService::class.java).listRecommendGroups(mapOf(
                Pair("pageSize", 20),
                Pair("pageNum",pageNum))))
            onSuccess {
                recommendBusinessListLV.value = Pair(pageNum,it)
            }
            onFail { _, _ ->
                recommendBusinessListLV.value = Pair(pageNum,null)
            }
        }
    }

    /**
     * The circle detail's data is written into postCoinLV, the same LiveData that
     * getBuinessGroupPostCoin fills, so one observer receives both results.
     */
    fun userCircleDetail(circleId: String){
        retrofit(this){
            setApi(Net.create(LanmaApiService::class.java).userCircleDetail(circleId))
            onSuccess {
                postCoinLV.value = it.data
            }
            onFail { _, _ ->
                postCoinLV.value = null
            }
        }
    }
}
