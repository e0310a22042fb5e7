package com.welvozo.lanma.bean.task

/**
 * 任务委托
 */
interface TaskDelegate {
}
