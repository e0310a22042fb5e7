/*
 * Keeps the current user's task list as a Gson JSON string in AppSPUtils under the key "userTask"
 * plus the configured user id, and reports add, cancel, complete and fail events to the registered
 * TaskListener objects. configUserId has to run first, because getTasks returns null while the id
 * is empty. Every change reads the whole stored list, edits it in memory and writes all of it
 * back. The stored JSON and the listener list are the only shared state.
 */
package com.welvozo.lanma.bean.task

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.welvozo.common.util.AppSPUtils

object TaskManager {

    //当前账户 - 一般为登录用户
    private var userId = ""

    //监听
    private val taskListeners = ArrayList<TaskListener>()

    /**
     * 查询用户任务
     */
    private fun getTasks(): MutableList<Task>? {
        // A null result means either no user is configured or nothing is stored yet, and callers
        // treat both cases as an empty list.
        if (userId.isEmpty()) return null
        val json = AppSPUtils.getInstance().getString("userTask${userId}", "")
        if (json.isNullOrEmpty()) return null
        val type = object : TypeToken<List<Task>>(){}.type
        return Gson().fromJson<MutableList<Task>>(json, type)
    }

    /**
     * 移除任务
     */
    fun removeTask(task: Task, isComplete: Boolean = false) {
        val list = getTasks()

        if (!list.isNullOrEmpty()) {
            // Only the first task with a matching id is removed; the break right after remove
            // stops the for-each before its iterator advances over the changed list.
            for (data in list) {
                if (data.id == task.id) {
                    list.remove(data)
                    break
                }
            }
            saveTasks(list)
        }

        // Listeners hear about the removal even when no stored task matched or nothing was stored;
        // isComplete chooses onComplete over onCancel.
        for (listener in taskListeners) {
            if (isComplete) {
                listener.onComplete(task)
            } else {
                listener.onCancel(task)
            }
        }
    }

    /**
     * 保存任务列表
     */
    private fun saveTasks(list: List<Task>?) {
        AppSPUtils.getInstance().put("userTask${userId}", Gson().toJson(list), true)
    }

    /**
     * 增加任务监听
     */
    fun addListener(taskListener: TaskListener) {
        taskListeners.add(taskListener)
    }

    /**
     * 添加任务
     */
    fun addTask(task: Task) {
        val list = getTasks()

        // The new task goes first and the old ones follow, so the stored list runs newest first.
        // With stored [B, A], adding C saves [C, B, A].
        val newTasks = ArrayList<Task>()
        newTasks.add(task)
        if (!list.isNullOrEmpty()) newTasks.addAll(list)
        saveTasks(newTasks)

        for (listener in taskListeners) {
            listener.onAdd(task)
        }
    }

    /**
     * 配置用户ID
     */
    fun configUserId(userId: String) {
        this.userId = userId
    }

    /**
     * 任务失败
     */
    fun onTaskFail(task: Task) {
        // A failure only notifies listeners and leaves the stored list unchanged.
        for (listener in taskListeners) {
            listener.onFail(task)
        }
    }

    /**
     * 移除监听
     */
    fun removeListener(taskListener: TaskListener) {
        taskListeners.remove(taskListener)
    }
}
