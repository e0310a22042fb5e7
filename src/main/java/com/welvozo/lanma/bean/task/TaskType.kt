package com.welvozo.lanma.bean.task

/**
 * 任务类型
 */
enum class TaskType {

    /**
     * 好友组
     */
    TYPE_FRIEND_GROUP,

    /**
     * 商业圈
     */
    TYPE_BUINESS_GROUP
}
