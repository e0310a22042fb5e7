/*
 * Loads city data for a circle and saves which cities it follows and which one is its default,
 * publishing every outcome through a LiveData field. Each method makes one `retrofit` call. Fetch
 * methods post the response data on success and null on failure. Save methods post true or false.
 * Clearing and setting the default city both write to `dateDefaultCityLV`, so an observer cannot
 * tell which call produced a value.
 */
package com.welvozo.lanma.buinessgroup.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.retrofit
import com.welvozo.lanma.buinessgroup.bean.AreaBean
import com.welvozo.lanma.buinessgroup.bean.HotCityBean
import com.welvozo.lanma.utils.LanmaApiService
import com.welvozo.lanma.utils.UserApiService

class BusinessCityViewModel : ViewModel() {

    /**
     * Fed by `getListTreeCity` with a list of `AreaBean` from the area tree endpoint, or null on
     * failure.
     */
    val treeCityListLV = MutableLiveData<List<AreaBean>?>()

    val hotCityLV = MutableLiveData<List<HotCityBean>?>()

    /**
     * Receives the result of `updateConcernCity`: true on success, false on failure.
     */
    val concernCityLV =MutableLiveData<Boolean>()

    /**
     * Shared by `clearDefaultCity` and `updateDefaultCity`.
     */
    val dateDefaultCityLV =MutableLiveData<Boolean>()

    //清除默认城市(提交空城市)
    fun clearDefaultCity(circleId: String?) {
        // A null or empty id returns at once and posts nothing, so observers waiting on
        // `dateDefaultCityLV` get no value.
        if (circleId == null || circleId?.isEmpty() == true)
            return
        retrofit<BaseResult<Any>> {
            // The default is cleared by sending a freshly constructed `HotCityBean` through the
            // same endpoint `updateDefaultCity` uses.
            setApi(Net.create(LanmaApiService::class.java).setDefaultCity(circleId, HotCityBean()))
            onSuccess {
                dateDefaultCityLV.value = true
            }
            onFail { msg, code ->
                dateDefaultCityLV.value = false
            }
        }
    }

    val cityListLV = MutableLiveData<List<HotCityBean>?>()

    fun getCityList() {
        retrofit<BaseResult<List<HotCityBean>>> {
            setApi(Net.create(UserApiService::class.java).getCityList())
            onSuccess {
                // `it.data` may itself be null, so a null value here can also follow a successful
                // call.
                cityListLV.value = it.data
            }
            onFail { msg, code ->
                cityListLV.value = null
            }
        }

    }

    fun getHotCity() {
        retrofit<BaseResult<List<HotCityBean>>> {
            setApi(Net.create(UserApiService::class.java).getHotCities())
            onSuccess {
                hotCityLV.value = it.data
            }
            onFail { msg, code ->
                hotCityLV.value = null
            }
        }
    }

    fun getListTreeCity() {
        retrofit<BaseResult<List<AreaBean>>> {
            setApi(Net.create(LanmaApiService::class.java).getAreaBeanTree(2))
            onSuccess {
                treeCityListLV.value = it.data
            }
            onFail { msg, code ->
                treeCityListLV.value = null
            }
        }
    }

    fun updateConcernCity(circleId: String, selectFollowList: List<HotCityBean>) {
        retrofit<BaseResult<Any>> {
            // Sends the whole selected list in one request.
            setApi(Net.create(LanmaApiService::class.java).concernCities(circleId, selectFollowList))
            onSuccess {
                concernCityLV.value = true
            }
            onFail { msg, code ->
                concernCityLV.value = false
            }

        }
    }
    //设置默认城市
    fun updateDefaultCity(circleId: String?,defaultCity: HotCityBean?) {
        // Returns without posting if either argument is null.
        if (circleId == null || defaultCity == null)
            return
        retrofit<BaseResult<Any>> {
            setApi(Net.create(LanmaApiService::class.java).setDefaultCity(circleId, defaultCity))
            onSuccess {
                dateDefaultCityLV.value = true
            }
            onFail { msg, code ->
                dateDefaultCityLV.value = false
            }
        }
    }
}
