/*
 * Turns TaskManager events for the screen's publish task into UI feedback, matching by id against
 * curTask and ignoring every other task.
 */
package com.welvozo.lanma.buinessgroup

import com.welvozo.common.util.ToastUtil
import com.welvozo.lanma.bean.task.Task
import com.welvozo.lanma.bean.task.TaskListener

class PublishTaskListener(private val activity: PublicActivity): TaskListener {

    override fun onAdd(task: Task) {

    }

    /**
     * On success it hides the progress, shows a toast and closes the screen.
     */
    override fun onComplete(task: Task) {
        val current = activity.curTask
        if (current != null && task.id == current.id) {
            activity.hideProgress()
            ToastUtil.toastShortMessage("发布成功")
            activity.finish()
        }
    }

    /**
     * On failure it hides the progress and leaves the screen open with its inputs intact.
     */
    override fun onFail(task: Task) {
        val current = activity.curTask
        if (current != null && task.id == current.id) {
            activity.hideProgress()
            ToastUtil.toastShortMessage("发布失败")
        }
    }

    override fun onCancel(task: Task) {

    }
}
