/*
 * Counts per-target outcomes of a message forward and reports the totals once every target has
 * answered. Each callback instance shares the success and fail counters and the target map with
 * its siblings. The instance whose answer brings the sum up to the target count calls
 * handleForwardResult.
 */
package com.welvozo.lanma.friendgroup

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback
import kotlin.jvm.internal.Ref

private class ForwardCallback(
    private val viewModel: FriendGroupViewModel,
    private val successCount: Ref.IntRef,
    private val failCount: Ref.IntRef,
    private val targets: HashMap<String, Boolean>
) : IUIKitCallback<TUIMessageBean>() {

    override fun onError(module: String?, errCode: Int, errMsg: String?) {
        super.onError(module, errCode, errMsg)
        // The view model is the lock shared by all callbacks of one forward, so concurrent answers
        // do not lose increments.
        synchronized(viewModel) {
            failCount.element++
        }
        checkAndFinish()
    }

    override fun onSuccess(data: TUIMessageBean?) {
        super.onSuccess(data)
        synchronized(viewModel) {
            successCount.element++
        }
        checkAndFinish()
    }

    private fun checkAndFinish() {
        // For example, with 3 targets, the answers 2 successes and 1 failure reach 3 and trigger
        // the report, which is sent with 2, 1 and 3.
        if (successCount.element + failCount.element == targets.size) {
            viewModel.handleForwardResult(
                successCount.element,
                failCount.element,
                targets.size
            )
        }
    }
}
