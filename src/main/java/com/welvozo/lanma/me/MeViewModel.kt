/*
 * Turns account, wallet, address, VIP, payment, help and settings actions into network calls, and
 * publishes each outcome on a MutableLiveData field that screens observe. Each public method takes
 * one of three routes. It may open a retrofit{} block that sets api from Net.create and maps the
 * result in onSuccess and onFail lambdas or handler objects. It may build a request object from
 * its arguments plus this ViewModel and pass it to retrofit. Or it may start a viewModelScope
 * coroutine that runs an upload or poll on Dispatchers.IO, awaits it and sets the LiveData from
 * the main dispatcher. The LiveData fields are the only state, and a field can be set from more
 * than one place, so an observer sees whichever write came last.
 */
package com.welvozo.lanma.me

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.tencent.qcloud.tuicore.ServiceInitializer
import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.component.bean.PageDataResult
import com.welvozo.common.component.bean.PayInfo
import com.welvozo.common.component.bean.UserBean
import com.welvozo.common.util.BobFileUtils
import com.welvozo.common.util.ToastUtil
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.NetCode
import com.welvozo.common.util.net.api.UserApi
import com.welvozo.common.util.net.retrofit
import com.welvozo.lanma.bean.Address
import com.welvozo.lanma.bean.AppCoinPkg
import com.welvozo.lanma.bean.ApplySupplierInfo
import com.welvozo.lanma.bean.CoinRecord
import com.welvozo.lanma.bean.ContactInformationBean
import com.welvozo.lanma.bean.CustomCoinRechargeRatio
import com.welvozo.lanma.bean.ExchangeCoinRender
import com.welvozo.lanma.bean.FriendGreetingBean
import com.welvozo.lanma.bean.IntegralRecord
import com.welvozo.lanma.bean.LeisureSsoAuthorizeBean
import com.welvozo.lanma.bean.OrderState
import com.welvozo.lanma.bean.PcAddressBean
import com.welvozo.lanma.bean.PointRecord
import com.welvozo.lanma.bean.ProtrolConfig
import com.welvozo.lanma.bean.SecurityAllDataBen
import com.welvozo.lanma.bean.SecurityProblemBean
import com.welvozo.lanma.bean.SessionBean
import com.welvozo.lanma.bean.SupplierAutoApplyResult
import com.welvozo.lanma.bean.SysHelp
import com.welvozo.lanma.bean.SystemMessage
import com.welvozo.lanma.bean.UserExtraBean
import com.welvozo.lanma.bean.VipInfoItem
import com.welvozo.lanma.bean.VipMeal
import com.welvozo.lanma.bean.WithdrawPointRender
import com.welvozo.lanma.utils.LanmaApiService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds no data of its own beyond the LiveData fields below; every method fires a request and
 * returns at once, and its outcome arrives later on a field.
 */
class MeViewModel : ViewModel() {

    /**
     * In the retrofit{} blocks of this class, a Boolean outcome is true only when the result is
     * non-null and its code equals NetCode.ERROR_CODE_OK; a null result or an onFail gives false.
     */
    val withdrawLV = MutableLiveData<Boolean>()
    val userInfoLV = MutableLiveData<UserBean>()
    /**
     * The first value is the success flag. The second is the result's data, which
     * getContactInformation passes on even when the flag is false.
     */
    val contactInformationLV = MutableLiveData<Pair<Boolean, List<ContactInformationBean>?>>()
    val addRegisterDataLV = MutableLiveData<Boolean>()
    val securityProblemListLV = MutableLiveData<List<SecurityProblemBean>>()
    val modifySecurityProblemLV = MutableLiveData<Boolean>()
    val mySecurityAllDataBenLV = MutableLiveData<Pair<Boolean, SecurityAllDataBen?>>()
    val validateSecurityProblemLV = MutableLiveData<Boolean>()
    val modifyUserInfoLV = MutableLiveData<Boolean>()
    val modifyLoginPwdLV = MutableLiveData<Boolean>()
    /**
     * The Int is the data of getVipUpdateDays, set beside the success flag; it is null when the
     * call fails.
     */
    val modifyAccountTimeLV = MutableLiveData<Pair<Boolean, Int?>>()
    val modifyStoreLV = MutableLiveData<Boolean>()
    val giveCoinLV = MutableLiveData<Boolean>()
    val coinHistoryLV = MutableLiveData<Triple<Boolean, Int, PageDataResult<CoinRecord>?>>()
    val deleteCoinHistoryLV = MutableLiveData<Pair<Boolean, Long>>()
    val exchangeCoinLV = MutableLiveData<Boolean>()
    val integralHistoryLV = MutableLiveData<Triple<Boolean, Int, PageDataResult<IntegralRecord>?>>()
    val applyIntegralWithdrawLV = MutableLiveData<Boolean>()
    val addressListLV = MutableLiveData<List<Address>>()
    /**
     * Carries back the same Address object that was passed to deleteAddress, so an observer knows
     * which item the flag refers to even when several deletes overlap.
     */
    val deleteAddressLV = MutableLiveData<Pair<Boolean, Address>>()
    val modifyAddressLV = MutableLiveData<Boolean>()
    val getAddressLV = MutableLiveData<Address>()
    /**
     * Pairs the success flag with the address data. On onFail the data is null, but when the code
     * is not OK it can still hold whatever the server sent.
     */
    val getDefalutAddressLV = MutableLiveData<Pair<Boolean, Address?>>()
    val bindAliPayLV = MutableLiveData<Boolean>()
    val bindWechatLV = MutableLiveData<Boolean>()
    val vipMealListLV = MutableLiveData<List<VipMeal>>()
    val svipMealListLV = MutableLiveData<List<VipMeal>>()
    val vipExperienceMealListLV = MutableLiveData<List<VipMeal>>()
    val createVipOrderLV = MutableLiveData<Boolean>()
    val appCoinPkgLV = MutableLiveData<List<AppCoinPkg>>()
    val customCoinRechargeRatioLV = MutableLiveData<CustomCoinRechargeRatio>()
    val createCoinOrderLV = MutableLiveData<Pair<String?, Int>>()
    val payOrderLV = MutableLiveData<Triple<Boolean, String, PayInfo?>>()
    val queryOrderStateLV = MutableLiveData<Pair<String, OrderState?>>()
    val sysMessageListLV = MutableLiveData<Triple<Boolean, Int, PageDataResult<SystemMessage>?>>()
    val exchangeCoinRenderLV = MutableLiveData<ExchangeCoinRender>()
    val withdrawPointRenderLV = MutableLiveData<WithdrawPointRender>()
    val pointsDetailsLV = MutableLiveData<Triple<Boolean, Int, PageDataResult<PointRecord>?>>()
    val shopUriLV = MutableLiveData<String>()
    val wxShortLinkLV = MutableLiveData<String>()
    val wxQrLinkLV = MutableLiveData<String>()
    val applySupplierInfoLV = MutableLiveData<Pair<Boolean, ApplySupplierInfo?>>()
    val sendSupplierSmsCodeLV = MutableLiveData<Boolean>()
    val applySupplierLV = MutableLiveData<Boolean>()
    val deleteAllMomentLV = MutableLiveData<Boolean>()
    val submitFeedbackLV = MutableLiveData<Boolean>()
    val getSysHelpLV = MutableLiveData<Triple<Boolean, Int, PageDataResult<SysHelp>?>>()
    val getSysHelpDetailLV = MutableLiveData<Pair<Boolean, SysHelp?>>()
    val sendModifyPhoneSmsCodeLV = MutableLiveData<Boolean>()
    val oldPhoneTagLV = MutableLiveData<Pair<Boolean, String?>>()
    val modifyPhoneLV = MutableLiveData<Boolean>()
    val updateInviteGroupLV = MutableLiveData<Boolean>()
    val clearCacheLV = MutableLiveData<Boolean>()
    val setCloakingLV = MutableLiveData<Boolean>()
    val setAddFriendLV = MutableLiveData<Boolean>()
    val setCircleLoadTimeLV = MutableLiveData<Boolean>()
    val momentsClearLV = MutableLiveData<Boolean>()
    val bindLineNotifyPhoneLV = MutableLiveData<Boolean>()
    val sendLineNotifySmsCodeLV = MutableLiveData<Boolean>()
    val deleteAccountLV = MutableLiveData<Boolean>()
    val getDeleteAccountSmsCodeLv = MutableLiveData<Boolean>()
    val vipConfigsLV = MutableLiveData<List<VipInfoItem>>()
    val openMsgCoinLV = MutableLiveData<String>()
    val sysMessageDetailLV = MutableLiveData<SystemMessage>()
    val protrilConfigLV = MutableLiveData<ProtrolConfig>()
    val identityCertificationLV = MutableLiveData<Boolean>()
    val reValidateLV = MutableLiveData<Boolean>()
    /**
     * getShopSwitch sets this true whenever the result has non-null data, without looking at the
     * code.
     */
    val shopSwitchLV = MutableLiveData<Boolean>()
    val leisureAuthorizeResultLV = MutableLiveData<Pair<Boolean, String?>>()
    val applySupplierAutoLV = MutableLiveData<Pair<Boolean, SupplierAutoApplyResult?>>()
    val setPayPasswordLV = MutableLiveData<Boolean>()
    val validatePayPasswordLV = MutableLiveData<Pair<Boolean, String>>()


    /**
     * Null means the lookup failed or returned a non-200 code.
     */
    val userReservedPhoneLV = MutableLiveData<String>()

    /**
     * getUserExtra writes this only on an OK code. A failure or any other code leaves the previous
     * value in place, so observers keep the last good data.
     */
    val userExtraLV = MutableLiveData<UserExtraBean>()
    val updateDeepDarkLV = MutableLiveData<Boolean>()
    val updateWorkStatusLV = MutableLiveData<Boolean>()
    val sessionLV = MutableLiveData<SessionBean>()
    val updateSessionLV = MutableLiveData<Boolean>()
    val friendGreetingLV = MutableLiveData<FriendGreetingBean>()
    val updateFriendGreetingLV = MutableLiveData<Boolean>()

    /**
     * The arguments are reordered to the request's order, with address first and name and phone
     * after the region ids, and the request is passed to retrofit together with this ViewModel.
     */
    fun addAddress(name: String, phone: String, address: String, areaId: Long, cityId: Long,
                   provinceId: Long, streetId: Long, isDefault: Boolean) {
        retrofit(AddAddressRequest(address, areaId, cityId, name, phone, provinceId, streetId, isDefault, this))
    }

    /**
     * rePassword is not sent, so only one password goes to the server. The request runs in a
     * separate async on Dispatchers.IO and is awaited from the outer coroutine. The LiveData is then set
     * on the outer coroutine's context.
     */
    fun addRegisterData(imagePath: String?, nickName: String, password: String, rePassword: String) {
        viewModelScope.launch( Dispatchers.Main ) {
            val pageDataDeferred = viewModelScope.async( Dispatchers.IO ) {
                addRegisterDataUpload(imagePath, nickName, password)
            }
            val response = pageDataDeferred.await()
            // A null response, or one whose HTTP status is not successful, yields null data. For
            // example, a 500 reply gives isSuccessful false, so data is null, success is false and
            // the toast is shown with a null message.
            val data = response?.let { if (it.isSuccessful) it.body() else null }
            val success = data?.code == NetCode.ERROR_CODE_OK

            if(!success) {
                // Unlike applyRegisterSupplier, the toast is shown for every failure, even when
                // data or its msg is null.
                ToastUtil.toastShortMessage(data?.msg)
            }

            addRegisterDataLV.value = success
        }
    }

    fun applyIntegralWithdraw(payPassword: String, pointsAmount: String, withdrawWay: Int) {
        retrofit(ApplyIntegralWithdrawRequest(payPassword, pointsAmount, withdrawWay, this))
    }

    fun applyRegisterSupplier(ownerName: String, phone: String, smsCode: String,
                              idcard: String, storeName: String, prefix: String,
                              address: String, fanwei: String, picPath: List<String>,
                              isEditing: Boolean = false ) {
        // This follows the same pattern as addRegisterData: the upload runs on Dispatchers.IO and
        // is awaited, then the flag is set from the main dispatcher. The defaulted isEditing is
        // passed straight through to the upload.
        viewModelScope.launch( Dispatchers.Main ) {
            val pageDataDeferred = viewModelScope.async( Dispatchers.IO ) {
                applyRegisterSupplierUpload(picPath, address, fanwei, ownerName, idcard, phone, storeName, prefix, smsCode, isEditing)
            }
            val response = pageDataDeferred.await()
            val data = response?.let { if (it.isSuccessful) it.body() else null }
            val success = data?.code == NetCode.ERROR_CODE_OK

            if(!success) {
                // A toast appears only for a non-empty server message. A transport failure, where
                // data is null, or an empty msg fails silently apart from the false flag.
                data?.msg?.let {
                    if (it.isNotEmpty()) {
                        ToastUtil.toastShortMessage(it)
                    }
                }
            }

            applySupplierLV.value = success
        }
    }

    fun applyRegisterSupplierAuto(
        phone: String,
        smsCode: String,
        picPaths: List<String>
    ) {
        viewModelScope.launch( Dispatchers.Main ) {
            val pageDataDeferred = viewModelScope.async( Dispatchers.IO ) {
                applyRegisterSupplierAutoResult(picPaths, phone, smsCode)
            }
            val response = pageDataDeferred.await()
            val data = response?.let { if (it.isSuccessful) it.body() else null }
            val success = data?.code == NetCode.ERROR_CODE_OK

            if(!success) {
                data?.msg?.let {
                    if (it.isNotEmpty()) {
                        ToastUtil.toastShortMessage(it)
                    }
                }
            }

            // The data is published even when success is false. Observers should check the flag
            // before reading the SupplierAutoApplyResult.
            applySupplierAutoLV.value = Pair(success, data?.data)
        }
    }

    fun authorizeLeisureSso() {
        retrofit<BaseResult<LeisureSsoAuthorizeBean>> {
            api = Net.create(LanmaApiService::class.java).authorizeLeisureSso()
            onSuccess {
                // The server message is published for OK and non-OK codes alike. Only onFail
                // clears it to null, so a null message means the call itself failed.
                leisureAuthorizeResultLV.value = Pair(it?.code == NetCode.ERROR_CODE_OK, it?.msg)
            }
            onFail {
                leisureAuthorizeResultLV.value = Pair(false, null)
            }
        }
    }

    /**
     * The code is sent unchanged to bindAlipay. The outcome follows the OK-code rule on
     * bindAliPayLV.
     */
    fun bindAlipay(code: String) {
        retrofit<BaseResult<Any>> {
            api = Net.create(LanmaApiService::class.java).bindAlipay(code)
            onSuccess {
                bindAliPayLV.value = it?.code == NetCode.ERROR_CODE_OK
            }
            onFail {
                bindAliPayLV.value = false
            }
        }
    }

    fun bindLineNotifyPhone(phone: String, smsCode: String) {
        retrofit(BindLineNotifyPhoneRequest(phone, smsCode, this))
    }

    fun bindWechat(code: String) {
        retrofit<BaseResult<Any>> {
            api = Net.create(LanmaApiService::class.java).bindWechat(code)
            onSuccess {
                bindWechatLV.value = it?.code == NetCode.ERROR_CODE_OK
            }
            onFail {
                bindWechatLV.value = false
            }
        }
    }

    /**
     * Both clears run on Dispatchers.IO. The LiveData assignment is kept inside withContext(Dispatchers.Main)
     * because setValue must be called on the main thread. If either clear throws, clearCacheLV is
     * never set.
     */
    fun clearCache() {
        // This runs on Dispatchers.IO because Glide's clearDiskCache must not be called on the
        // main thread, and deleting files would block the UI anyway.
        viewModelScope.launch( Dispatchers.IO ) {
            BobFileUtils.getInstance().clearCache()
            Glide.get(ServiceInitializer.getAppContext()).clearDiskCache()
            withContext( Dispatchers.Main ) {
                clearCacheLV.value = true
            }
        }
    }

    /**
     * On success page 1 of the messages is reloaded and the unread count event is posted; a
     * failure changes nothing.
     */
    fun clearSystemNotRead() {
        retrofit<BaseResult<Any>> {
            api = Net.create(LanmaApiService::class.java).getSystemMessagesBatchRead()
            // Handler objects stand in for the lambdas here. The success handler is built with
            // this ViewModel so that it can reach its fields, while the fail handler is a single
            // shared object.
            onSuccess(ClearSystemNotReadSuccessHandler(this@MeViewModel))
            onFail(ClearSystemNotReadFailHandler)
        }
    }

    fun createCoinOrder(pkgId: Long, type: Int) {
        retrofit(CreateCoinOrderRequest(pkgId, type, this))
    }

    fun createCustomCoinOrder(coinCount: Long, type: Int) {
        retrofit(CreateCustomCoinOrderRequest(coinCount, type, this))
    }

    /**
     * Buys the package for the user, or with isGive for the friend friendId.
     */
    fun createVipOrder(vipMeal: VipMeal, isGive: Boolean, friendId: String, payPassword: String) =
        createVipOrder(payPassword, friendId.takeIf { isGive }, vipMeal.id)

    /**
     * Experience packages are VIP configs of type 3 and are ordered the same way. With no package
     * chosen nothing is sent and createVipOrderLV reports false.
     */
    fun createExperienceOrder(vipMeal: VipMeal?, isGive: Boolean, friendId: String, payPassword: String) {
        if (vipMeal == null) createVipOrderLV.value = false
        else createVipOrder(vipMeal, isGive, friendId, payPassword)
    }

    /**
     * targetUserId is sent only when the package is a gift for a friend.
     */
    fun createVipOrder(payPassword: String, targetUserId: String?, vipConfigId: Long) {
        retrofit(CreateVipOrderRequest(payPassword, vipConfigId, this, targetUserId))
    }

    /**
     * Reports through deleteAccountLV, which the reserved-phone screen waits on.
     */
    fun delReserveMobile() {
        retrofit<BaseResult<Boolean>> {
            api = Net.create(LanmaApiService::class.java).deleteReserveMobile()
            onSuccess(DelReserveMobileSuccess(this@MeViewModel))
            onFail(DelReserveMobileFail(this@MeViewModel))
        }
    }

    fun deleteAccount() {
        retrofit<BaseResult<Any>> {
            api = Net.create(LanmaApiService::class.java).submitAccountCancellation()
            // This overload takes no arguments and sets deleteAccountLV by the OK-code rule. The
            // overload with code and mobile builds a DeleteAccountCodeRequest instead.
            onSuccess {
                deleteAccountLV.value = it?.code == NetCode.ERROR_CODE_OK
            }
            onFail {
                deleteAccountLV.value = false
            }
        }
    }

    fun deleteAddress(address: Address) {
        retrofit<BaseResult<Any>> {
            api = Net.create(LanmaApiService::class.java).deleteAddress(address.id)
            onSuccess {
                // For example, deleting the Address with id 7 gives Pair(true, thatAddress) on an
                // OK code, and Pair(false, thatAddress) on any other code or on onFail.
                deleteAddressLV.value = Pair(it?.code == NetCode.ERROR_CODE_OK, address)
            }
            onFail {
                deleteAddressLV.value = Pair(false, address)
            }
        }
    }

    fun deleteAllMoments() {
        retrofit<BaseResult<Any>> {
            api = Net.create(LanmaApiService::class.java).deleteMoments()
            onSuccess {
                deleteAllMomentLV.value = it?.code == NetCode.ERROR_CODE_OK
            }
            onFail {
                deleteAllMomentLV.value = false
            }
        }
    }

    fun deleteCoinHistory(id: Long) {
        retrofit(DeleteCoinHistoryRequest(id, this))
    }

    fun exchangeCoin(pointsCount: String, pwd: String) {
        retrofit(ExchangeCoinRequest(pointsCount, pwd, this))
    }

    fun getAddress(addressId: Long) {
        retrofit(AddressByIdConfig(addressId, this))
    }

    fun getAddressList() {
        retrofit<BaseResult<List<Address>>> {
            api = Net.create(LanmaApiService::class.java).listAddresses()
            onSuccess {
                // A non-OK code and a failed call both publish null, so observers cannot tell an
                // empty reply from an error. An OK code with an empty list still publishes that
                // list.
                addressListLV.value = if (it?.code == NetCode.ERROR_CODE_OK) it?.data else null
            }
            onFail {
                addressListLV.value = null
            }
        }
    }

    fun getAppCoinPkgs() {
        retrofit<BaseResult<List<AppCoinPkg>>> {
            api = Net.create(LanmaApiService::class.java).listCoinPackages()
            onSuccess {
                // This follows the same null-on-any-failure rule as getAddressList.
                appCoinPkgLV.value = if (it?.code == NetCode.ERROR_CODE_OK) it?.data else null
            }
            onFail {
                appCoinPkgLV.value = null
            }
        }
    }

    fun getApplySupplierInfo() {
        retrofit<BaseResult<ApplySupplierInfo>> {
            api = Net.create(LanmaApiService::class.java).getMySupplierApply()
            onSuccess {
                // The data goes out beside the flag, even on a non-OK code, so the screen can show
                // an existing application whatever the code was.
                applySupplierInfoLV.value = Pair(it?.code == NetCode.ERROR_CODE_OK, it?.data)
            }
            onFail {
                applySupplierInfoLV.value = Pair(false, null)
            }
        }
    }

    fun getCoinHistory(pageNum: Int, pageSize: Int) {
        retrofit(CoinHistoryConfig(pageNum, pageSize, this))
    }

    fun getContactInformation() {
        retrofit<BaseResult<List<ContactInformationBean>>> {
            api = Net.create(LanmaApiService::class.java).getContactInfo()
            onSuccess {
                contactInformationLV.value = Pair(it?.code == NetCode.ERROR_CODE_OK, it?.data)
            }
            onFail {
                contactInformationLV.value = Pair(false, null)
            }
        }
    }

    fun getCustomCoinRechargeRatio() {
        retrofit<BaseResult<CustomCoinRechargeRatio>> {
            api = Net.create(LanmaApiService::class.java).getCustomCoinRatio()
            onSuccess {
                // Null covers both a non-OK code and a failed call.
                customCoinRechargeRatioLV.value = if (it?.code == NetCode.ERROR_CODE_OK) it?.data else null
            }
            onFail {
                customCoinRechargeRatioLV.value = null
            }
        }
    }

    fun getDefalutAddress() {
        retrofit<BaseResult<Address>> {
            api = Net.create(LanmaApiService::class.java).getDefaultAddress()
            onSuccess {
                getDefalutAddressLV.value = Pair(it?.code == NetCode.ERROR_CODE_OK, it?.data)
            }
            onFail {
                getDefalutAddressLV.value = Pair(false, null)
            }
        }
    }

    fun getDeleteAccountSmsCode() {
        retrofit<BaseResult<Any>> {
            api = Net.create(LanmaApiService::class.java).sendCancelAccountSms()
            onSuccess {
                getDeleteAccountSmsCodeLv.value = it?.code == NetCode.ERROR_CODE_OK
            }
            onFail {
                getDeleteAccountSmsCodeLv.value = false
            }
        }
    }

    fun getFriendGreeting() {
        retrofit<BaseResult<FriendGreetingBean>> {
            api = Net.create(LanmaApiService::class.java).getFriendGreeting()
            onSuccess {
                // An OK code with null data counts as no greeting and publishes null, the same as
                // a failure.
                if (it?.code == NetCode.ERROR_CODE_OK && it?.data != null) {
                    friendGreetingLV.value = it?.data
                } else friendGreetingLV.value = null
            }
            onFail {
                friendGreetingLV.value = null
            }
        }
    }

    fun getIntegralHistory(pageNum: Int, pageSize: Int) {
        retrofit(IntegralHistoryRequest(pageNum, pageSize, this))
    }

    fun getModifyAccountTime() {
        retrofit<BaseResult<Int>> {
            api = Net.create(LanmaApiService::class.java).getVipUpdateDays()
            onSuccess {
                // This uses the same Pair shape as getDefalutAddress: the flag comes from the
                // code, and the data is passed on as is.
                modifyAccountTimeLV.value = Pair(it?.code == NetCode.ERROR_CODE_OK, it?.data)
            }
            onFail {
                modifyAccountTimeLV.value = Pair(false, null)
            }
        }
    }

    /**
     * Without a phone the signed-in user's questions are fetched, with one those of that number.
     */
    fun getMySecurityProblem(phone: String? = null) {
        retrofit(MySecurityProblemRequest(phone, this))
    }

    fun getOldPhoneTag(code: String) {
        retrofit(OldPhoneTagRequest(code, this))
    }

    /**
     * The caller gives pageSize before pageNum, but the request takes pageNum first, so the two
     * are swapped here. Either time bound may be null.
     */
    fun getPointsDetails(pageSize: Int, pageNum: Int, beginCreateTime: String?, endCreateTime: String?) {
        retrofit(PointsDetailsRequest(pageNum, pageSize, beginCreateTime, endCreateTime, this))
    }

    fun getProtrolConfig(type: Int) {
        retrofit<BaseResult<ProtrolConfig>> {
            // The Int type is sent as text through a string template; for example, type 3 becomes
            // "3".
            api = Net.create(LanmaApiService::class.java).getAgreement("$type")
            onSuccess {
                protrilConfigLV.value = if (it?.code == NetCode.ERROR_CODE_OK) it?.data else null
            }
            onFail {
                protrilConfigLV.value = null
            }
        }
    }

    fun getSecurityPeoblemList() {
        retrofit<BaseResult<List<SecurityProblemBean>>> {
            api = Net.create(LanmaApiService::class.java).getPasswordQuestions()
            onSuccess {
                // Publishes whatever data the result carries, without checking the code. It is
                // null when the result itself is null or the call fails.
                securityProblemListLV.value = it?.data
            }
            onFail {
                securityProblemListLV.value = null
            }
        }
    }

    fun getSession() {
        retrofit<BaseResult<SessionBean>> {
            api = Net.create(LanmaApiService::class.java).getSession()
            onSuccess {
                // Like getFriendGreeting, this requires both an OK code and non-null data before
                // publishing a SessionBean; otherwise it publishes null.
                if (it?.code == NetCode.ERROR_CODE_OK && it?.data != null) {
                    sessionLV.value = it?.data
                } else sessionLV.value = null
            }
            onFail {
                sessionLV.value = null
            }
        }
    }

    fun getShopSwitch() {
        retrofit<BaseResult<PcAddressBean>> {
            api = Net.create(LanmaApiService::class.java).getPcAddressConfig()
            onSuccess {
                // For example, a reply with data but a non-OK code still publishes true, because
                // only the presence of data is checked.
                shopSwitchLV.value = it?.data != null
            }
            onFail {
                shopSwitchLV.value = false
            }
        }
    }

    fun getShopUri() {
        retrofit<BaseResult<String>> {
            api = Net.create(LanmaApiService::class.java).getShopUri()
            onSuccess {
                shopUriLV.value = if (it?.code == NetCode.ERROR_CODE_OK) it?.data else null
            }
            onFail {
                shopUriLV.value = null
            }
        }
    }

    fun getSysHelp(pageNum: Int, pageSize: Int) {
        retrofit(SysHelpRequest(pageNum, pageSize, this))
    }

    fun getSysHelpDetail(id: Long) {
        retrofit(SysHelpDetailRequest(id, this))
    }

    fun getSysMessageDetail(id: String) {
        retrofit(SysMessageDetailRequest(id, this))
    }

    fun getSysMessageList(pageNum: Int) {
        retrofit(SysMessageListRequest(pageNum, this))
    }

    fun getUserExtra() {
        retrofit<BaseResult<UserExtraBean>> {
            api = Net.create(LanmaApiService::class.java).getUserExtra()
            onSuccess {
                // The empty onFail keeps the last published value, as described for userExtraLV.
                if (it?.code == NetCode.ERROR_CODE_OK) userExtraLV.value = it?.data
            }
            onFail {
            }
        }
    }

    fun getUserInfo() {
        retrofit<BaseResult<UserBean>> {
            api = Net.create(UserApi::class.java).getUserInfo()

            // The success path goes to a handler object built with this ViewModel, while a failed
            // call publishes null to userInfoLV directly.
            onSuccess(UserInfoSuccessHandler(this@MeViewModel))
            onFail {
                userInfoLV.value = null
            }
        }
    }

    fun getUserReservedPhone() {
        retrofit<BaseResult<String>> {
            api = Net.create(UserApi::class.java).getReserveMobile()
            onSuccess {
                userReservedPhoneLV.value = if(it?.code == NetCode.ERROR_CODE_OK) it?.data else null
            }
            onFail {
                userReservedPhoneLV.value = null
            }
        }
    }

    fun getVipConfigs() {
        retrofit<BaseResult<List<VipInfoItem>>> {
            api = Net.create(LanmaApiService::class.java).getVipExperienceConfig()
            onSuccess {
                // The config list comes from getVipExperienceConfig and follows the
                // null-on-any-failure rule.
                vipConfigsLV.value = if(it?.code == NetCode.ERROR_CODE_OK) it?.data else null
            }
            onFail {
                vipConfigsLV.value = null
            }
        }
    }

    fun getVipMealList(type: Int) {
        retrofit(GetVipMealListRequest(type, this))
    }

    fun getWxQrLink() {
        retrofit<BaseResult<String>> {
            api = Net.create(LanmaApiService::class.java).getWechatQrCode()
            onSuccess {
                wxQrLinkLV.value = if(it?.code == NetCode.ERROR_CODE_OK) it?.data else null
            }
            onFail {
                wxQrLinkLV.value = null
            }
        }
    }

    fun getWxShortLink() {
        retrofit<BaseResult<String>> {
            api = Net.create(LanmaApiService::class.java).getShortLink()
            onSuccess {
                wxShortLinkLV.value = if(it?.code == NetCode.ERROR_CODE_OK) it?.data else null
            }
            onFail {
                wxShortLinkLV.value = null
            }
        }
    }

    fun giveCoinToUser(friendId: String, giveAwayNum: String, payPassword: String) {
        retrofit(GiveCoinToUserRequest(friendId, giveAwayNum, payPassword, this))
    }

    fun identityCertification(name: String, idCard: String) {
        retrofit(IdentityCertificationRequest(name, idCard, this))
    }

    /**
     * Each call builds a fresh scope that nothing keeps a reference to. Because it uses a
     * SupervisorJob, a failure inside it does not cancel other work on that scope, and
     * viewModelScope being cleared does not stop it.
     */
    fun initConfigAndImLogin() {
        // Runs on its own scope, independent of this ViewModel's lifecycle
        val mainScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

        // Inside launch, this is the new CoroutineScope. The call therefore resolves to a function
        // with that receiver and does not call this method again.
        mainScope.launch {
            this.initConfigAndImLogin()
        }
    }

    fun modifyAddress(name: String, phone: String, address: String, areaId: Long, cityId: Long,
                      provinceId: Long, streetId: Long, addressId: Long, isDefault: Boolean) {
        // This takes the same fields as addAddress, plus addressId to pick the record to change.
        // The arguments are reordered to the request's order.
        retrofit(ModifyAddressRequest(address, areaId, cityId, name, phone, provinceId, streetId, addressId, isDefault, this))
    }

    fun modifyLoginPwdBySecurityProblem(password: String, rePassword: String, securityAnswerOne: String,
                                        securityAnswerThree: String, securityAnswerTwo: String, mobile: String) {
        // The signature lists the answers as One, Three, Two, but the request receives them as
        // One, Two, Three. Keep this mapping if the parameters are reordered.
        retrofit(ModifyLoginPwdBySecurityProblemRequest(password, rePassword, securityAnswerOne, securityAnswerTwo, securityAnswerThree, mobile, this))
    }

    fun modifyLoginPwdBySmsCode(password: String, rePassword: String, code: String, mobile: String) {
        // The signature takes code before mobile, but the request takes mobile before code.
        retrofit(ModifyLoginPwdBySmsCodeRequest(password, rePassword, mobile, code, this))
    }

    fun modifyPasswordByOldPassword(oldPwd: String, password: String) {
        retrofit(ModifyPasswordByOldPasswordRequest(oldPwd, password, this))
    }

    fun modifyPhone(phone: String, smsCode: String, proof: String?) {
        retrofit(ModifyPhoneRequest(phone, smsCode, proof, this))
    }

    fun modifySecurityProblem(securityAnswerOne: String, securityAnswerThree: String, securityAnswerTwo: String,
                              securityQuestionOne: String, securityQuestionThree: String, securityQuestionTwo: String) {
        // All six values go to the request in the same order as the signature: answers One, Three
        // and Two, then questions One, Three and Two.
        retrofit(ModifySecurityProblemRequest(securityAnswerOne, securityAnswerThree, securityAnswerTwo, securityQuestionOne, securityQuestionThree, securityQuestionTwo, this))
    }

    fun modifyStoreInfo(shopImage: String? = null, shopName: String? = null) {
        retrofit(ModifyStoreInfoRequest(shopImage, shopName, this))
    }

    /**
     * userKv holds only the non-null, non-empty fields, under the self* keys; on success it goes
     * out with the TUICore user-info-updated event. The request itself sends only the non-empty
     * values.
     */
    fun modifyUserInfo(accountId: String?= null, headImage: String?= null, nickName: String?= null, personalSignature: String?= null) {
        // For example, nickName "Ann" with an empty headImage and the rest null yields userKv
        // {"selfNickName": "Ann"}. Empty strings are skipped just as nulls are.
        val userKv = HashMap<String, Any?>()

        if (!accountId.isNullOrEmpty()) userKv["selfId"] = accountId
        if (!headImage.isNullOrEmpty()) userKv["selfFaceUrl"] = headImage
        if (!nickName.isNullOrEmpty()) userKv["selfNickName"] = nickName
        if (!personalSignature.isNullOrEmpty()) userKv["selfSignature"] = personalSignature

        retrofit(ModifyUserInfoRequest(accountId, headImage, nickName, personalSignature, userKv, this))
    }

    fun openMsgCoin() {
        retrofit<BaseResult<Any>> {
            api = Net.create(LanmaApiService::class.java).openMsgAssistantRemind()
            onSuccess {
                // The server message is published whatever the code; only a failed call publishes
                // null.
                openMsgCoinLV.value = it?.msg
            }
            onFail {
                openMsgCoinLV.value = null
            }
        }
    }

    fun payOrder(orderNo: String, paymentType: Int) {
        // The map starts with only orderNo and paymentType. The two extra keys are added for one
        // payment type.
        val parma = hashMapOf<String, Any>(
                "orderNo" to orderNo,
                "paymentType" to paymentType
        )

        // For example, paymentType 0 sends payProvider "WECHAT" and payScene "APP" as well, while
        // paymentType 1 sends only orderNo and paymentType.
        if (paymentType == 0) {
            parma["payProvider"] = "WECHAT"
            parma["payScene"] = "APP"
        }


        // orderNo is passed a second time beside the map, so that it is available apart from the
        // request body.
        retrofit(PayOrderRequest(parma, this, orderNo))
    }

    /**
     * Unlike the retrofit{} helpers, this has no onFail branch. Whatever pollOrderState returns
     * (null when no final state came within its time limit) is published as is, paired with
     * orderNo so results of overlapping queries for different orders can be told apart.
     */
    fun queryOrderState(orderNo: String) {
        // The service instance is created once on the calling thread and handed to pollOrderState,
        // so repeated polls inside it reuse that instance.
        val netApi = Net.create(LanmaApiService::class.java)

        viewModelScope.launch( Dispatchers.Main ) {
            val pageDataDeferred = viewModelScope.async( Dispatchers.IO ) {
                pollOrderState(netApi, orderNo)
            }

            queryOrderStateLV.value = Pair(orderNo, pageDataDeferred.await())

        }
    }

    fun reValidate(code: String, mobile: String) {
        retrofit(ReValidateRequest(code, mobile, this))
    }

    /**
     * Reports through deleteAccountLV, shared with both deleteAccount methods. Which optional
     * fields matter depends on type; only the non-empty ones are sent.
     */
    fun removeAccount(type: Int, code: String?= null,
                      mobile: String?= null, pwd: String?= null, securityAnswerOne: String?= null, securityAnswerThree: String?= null, securityAnswerTwo: String?= null) {
        retrofit(RemoveAccountRequest(type, code, mobile, pwd, securityAnswerOne, securityAnswerThree, securityAnswerTwo, this))
    }

    fun renderExchangeCoin() {
        retrofit<BaseResult<ExchangeCoinRender>> {
            api = Net.create(LanmaApiService::class.java).getExchangeCoinRender()
            onSuccess {
                exchangeCoinRenderLV.value = if(it?.code == NetCode.ERROR_CODE_OK) it?.data else null
            }
            onFail {
                exchangeCoinRenderLV.value = null
            }
        }
    }

    fun renderWithdrawPoints() {
        retrofit<BaseResult<WithdrawPointRender>> {
            api = Net.create(LanmaApiService::class.java).getPointCashRender()
            onSuccess {
                withdrawPointRenderLV.value = if(it?.code == NetCode.ERROR_CODE_OK) it?.data else null
            }
            onFail {
                withdrawPointRenderLV.value = null
            }
        }
    }

    fun sendLinNotifySmsCode(phone: String) {
        retrofit(SendLineNotifySmsCodeRequest(phone, this))
    }

    fun sendModifyPhoneSmsCode(mobile: String?) {
        retrofit(SendModifyPhoneSmsCodeRequest(mobile, this))
    }

    fun sendSupplierSmsCode(mobile: String) {
        retrofit(SendSupplierSmsCodeRequest(mobile, this))
    }

    fun setCircleLoadTime(userCircleExpire: Long) {
        retrofit(SetCircleLoadTimeRequest(userCircleExpire, this))
    }

    fun setCloaking(cloaking: Int) {
        retrofit(SetCloakingRequest(cloaking, this))
    }

    /**
     * Copies the bean's VIP fields into the IM profile of the current user (SetImUserInfoTask).
     */
    fun setImUserInfo(userBean: UserBean) {
        // SetImUserInfoTask is built with the bean and this ViewModel, then invoked with the
        // Dispatchers.IO coroutine's own scope as its argument.
        viewModelScope.launch( Dispatchers.IO ) {
            SetImUserInfoTask(userBean, this@MeViewModel)(this)
        }
    }

    /**
     * setPayPasswordLV is shared by the four setPay* methods.
     */
    fun setPayPassword(payPassword: String, payPasswordAgain: String) {
        retrofit(SetPayPasswordRequest(payPassword, payPasswordAgain, this))
    }

    /**
     * The old password, the new one and its repeat go to the request in the order they are given.
     */
    fun setPayPasswordByOld(oldPwd: String, newPwd: String, payPasswordAgain: String) {
        retrofit(SetPayPasswordByOldRequest(oldPwd, newPwd, payPasswordAgain, this))
    }

    fun setPayPwdBySecurity(pwd: String, payPasswordAgain: String, answer1: String, answer2: String, answer3: String) {
        retrofit(SetPayPwdBySecurityRequest(pwd, payPasswordAgain, answer1, answer2, answer3, this))
    }

    fun setPayPwdBySmsCode(pwd: String, payPasswordAgain: String, smsCode: String) {
        retrofit(SetPayPwdBySmsCodeRequest(pwd, payPasswordAgain, smsCode, this))
    }

    fun submitFeedBack(imagepaths: List<String>, content: String) {
        // This uses the same IO-then-main pattern as addRegisterData: the images and content are
        // uploaded on Dispatchers.IO and the flag is set after await.
        viewModelScope.launch( Dispatchers.Main ) {

            val pageDataDeferred = viewModelScope.async( Dispatchers.IO ) {
                submitFeedBackRequest(imagepaths, content)
            }
            val response = pageDataDeferred.await()
            val data = response?.let { if (it.isSuccessful) it.body() else null }
            val success = data?.code == NetCode.ERROR_CODE_OK

            if (!success) {
                val message = data?.msg

                // A null or empty server message shows no toast, so a transport failure only flips
                // submitFeedbackLV to false.
                if (message != null && message.isNotEmpty()) {
                    ToastUtil.toastShortMessage(message)
                }
            }

            submitFeedbackLV.value = success
        }
    }

    fun updateDeepDark(open: Boolean) {
        retrofit(UpdateDeepDarkRequest(open, this))
    }

    fun updateFriendGreeting(
        friendGreetingText: String? = null,
        friendGreetingSwitch: Int? = null,
    ) {
        // linkedMapOf keeps insertion order. A null argument leaves its key out entirely, so the
        // server receives only the settings being changed.
        val params = linkedMapOf<String, Any>().apply {
            if (friendGreetingText != null) put("friendGreetingText", friendGreetingText)
            if (friendGreetingSwitch != null) put("friendGreetingSwitch", friendGreetingSwitch)
        }
        // When both arguments are null, no request is sent and updateFriendGreetingLV is not set,
        // so an observer waiting on it gets no callback.
        if (params.isEmpty()) return
        retrofit<BaseResult<Any>> {
            api = Net.create(LanmaApiService::class.java).updateFriendGreeting(params)
            onSuccess {
                updateFriendGreetingLV.value = it?.code == NetCode.ERROR_CODE_OK
            }
            onFail {
                updateFriendGreetingLV.value = false
            }
        }
    }

    fun updateInviteGroup(inviteToGroup: Int) {
        retrofit(UpdateInviteGroupRequest(inviteToGroup, this))
    }

    fun updateSession(wxSession: Int? = null, h5Session: Int? = null) {
        // This builds the map the same way as updateFriendGreeting, but there is no empty check.
        // With both arguments null, an empty map is still sent and the outcome still reaches
        // updateSessionLV.
        val params = linkedMapOf<String, Any>().apply {
            if (wxSession != null) put("wxSession", wxSession)
            if (h5Session != null) put("h5Session", h5Session)
        }

        retrofit<BaseResult<Any>> {
            api = Net.create(LanmaApiService::class.java).updateSession(params)
            onSuccess {
                updateSessionLV.value = it?.code == NetCode.ERROR_CODE_OK
            }
            onFail {
                updateSessionLV.value = false
            }
        }
    }

    /**
     * Only the non-null settings are sent. userBean is not sent to the server; on success it takes
     * the new appMsgAssistant value.
     */
    fun updateUserSetting(groupChatFriend: Int?= null, accountIdFriend: Int?= null, phoneFriend: Int?= null, qrcodeFriend: Int?= null,
                          lookCircleLevel: Int?= null, lookGroupCardLevel: Int?= null, addGroupCardLevel: Int?= null,
                          addFriendVerify: Int?= null, appMsgDisturb: Int?= null, userBean: UserBean?= null, userChatFriend: Int?= null, appMsgAssistant: Int?= null, inviteToGroup: Int?= null, circleReminderWordFlag: Int?= null, groupReminderWordFlag: Int?= null, inOnline: Int?= null) {
        // The request takes appMsgAssistant before userChatFriend, and userBean just before this
        // ViewModel, which is a different order from the signature. Match it carefully when adding
        // a setting.
        retrofit(UpdateUserSettingRequest(groupChatFriend, accountIdFriend, phoneFriend, qrcodeFriend, lookCircleLevel,
                lookGroupCardLevel, addGroupCardLevel, addFriendVerify, appMsgDisturb, appMsgAssistant, userChatFriend, inviteToGroup,
                circleReminderWordFlag, groupReminderWordFlag, inOnline, userBean, this))
    }

    fun updateWorkStatus(workStatus: Int) {
        retrofit(UpdateWorkStatusRequest(workStatus, this))
    }

    fun validatePayPassword(password: String) {
        retrofit(ValidatePayPasswordRequest(password, this))
    }

    fun validateSecurityProblem(answer1: String, answer2: String, answer3: String, phone: String?) {
        retrofit(ValidateSecurityProblemRequest(answer1, answer2, answer3, phone, this))
    }

    /**
     * This takes the same three arguments as applyIntegralWithdraw but builds a
     * WithdrawlIntegralRequest instead.
     */
    fun withdrawlIntegral(payPassword: String, pointsAmount: String, withdrawWay: Int,) {
        retrofit(WithdrawlIntegralRequest(payPassword, pointsAmount, withdrawWay, this))
    }

    /**
     * This overload sends the SMS code with the mobile number as a DeleteAccountCodeRequest,
     * unlike the argument-free deleteAccount, which calls submitAccountCancellation directly.
     */
    fun deleteAccount(code: String, mobile: String) {
        retrofit(DeleteAccountCodeRequest(code, mobile, this))
    }

    /**
     * Uses the same name as the three-argument setPayPwdBySmsCode but calls a one-argument service
     * method. It reports through momentsClearLV.
     */
    fun setPayPwdBySmsCode(momentsClear: String) {
        retrofit(SetPayPwdBySmsCodeRequest(momentsClear, this))
    }
}
