/*
 * Records the outcome of one forwarded message in counters shared by every send of the same batch.
 * Once successes plus failures reach the total, it reports the batch through handleForwardResult.
 */
package com.welvozo.lanma.find.viewmodel

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback
import kotlin.jvm.internal.Ref

class ForwardResultCallback(
    private val model: CollectionViewModel,
    private val successCount: Ref.IntRef,
    private val failCount: Ref.IntRef,
    private val total: Int
) : IUIKitCallback<TUIMessageBean>() {

    override fun onError(module: String?, errCode: Int, errMsg: String?) {
        super.onError(module, errCode, errMsg)

        // Each callback adds exactly one outcome, so with a total of 6, whichever callback records
        // the sixth outcome triggers the report.
        synchronized(model) { failCount.element++ }

        val succeeded = successCount.element
        val failed = failCount.element
        if (succeeded + failed == total) {
            model.handleForwardResult(succeeded, failed, total)
        }
    }

    override fun onSuccess(data: TUIMessageBean?) {
        super.onSuccess(data)

        synchronized(model) { successCount.element++ }

        if (successCount.element + failCount.element == total) {
            model.handleForwardResult(successCount.element, failCount.element, total)
        }
    }

}
