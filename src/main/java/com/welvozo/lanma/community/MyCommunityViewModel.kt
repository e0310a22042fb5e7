/*
 * Loads a page of community applications through the retrofit helper and publishes either outcome
 * as a CommunityApplicationPageState on applicationPage. Each call increments a request counter,
 * and each callback writes to the LiveData only when no newer call has been made.
 */
package com.welvozo.lanma.community

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.api.CommunityApplicationApi
import com.welvozo.common.util.net.retrofit

class MyCommunityViewModel : ViewModel() {

    val applicationPage = MutableLiveData<CommunityApplicationPageState>()

    private var requestVersion = 0

    fun getCommunityApplicationPage(status: Int, pageNum: Int, pageSize: Int) {
        // For example, calls A then B capture 1 and 2; if A answers after B, 1 != 2 and A's result
        // is discarded.
        val currentVersion = ++requestVersion
        retrofit {
            api = Net.create(CommunityApplicationApi::class.java).getCommunityApplicationPage(pageNum, pageSize, status)
            onSuccess { result ->
                // Results of a request that has since been superseded are dropped
                if (currentVersion == requestVersion) {
                    applicationPage.value = CommunityApplicationPageState(
                        status = status,
                        pageNum = pageNum,
                        rows = result.rows.orEmpty(),
                        total = result.total
                    )
                }
            }
            onFail { message, _ ->
                if (currentVersion == requestVersion) {
                    // The failure state keeps status and pageNum, while the defaults leave rows
                    // empty and total at zero.
                    applicationPage.value = CommunityApplicationPageState(
                        status = status,
                        pageNum = pageNum,
                        errorMessage = message
                    )
                }
            }
        }
    }

}
