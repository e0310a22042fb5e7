package com.welvozo.lanma.bean.task

/**
 * 任务监听
 */
interface TaskListener {

    /**
     * 任务添加
     */
    fun onAdd(task: Task)

    /**
     * 任务失败
     */
    fun onFail(task: Task)

    /**
     * 任务成功
     */
    fun onComplete(task: Task)

    /**
     * 任务取消
     */
    fun onCancel(task: Task)
}
