package com.welvozo.common.util

import java.util.concurrent.CopyOnWriteArrayList

/**
 * State of the floating reminder icon: shown while group or circle reminders are unread, with
 * their total on its badge. A tap opens the message box on the tab of those reminders (0 group,
 * 1 circle, as MessageBoxActivity numbers them) and hides the icon until the next start.
 */
object FocusReminderController {

    const val TYPE_GROUP = 0
    const val TYPE_CIRCLE = 1

    data class State(
        val totalUnreadCount: Int = 0,
        val shouldShow: Boolean = false,
        val lastReminderType: Int = TYPE_GROUP,
        val isInConversationList: Boolean = false
    )

    interface OnStateChangeListener {
        fun onFocusReminderStateChanged(state: State)
    }

    private val listeners = CopyOnWriteArrayList<OnStateChangeListener>()

    @Volatile
    private var state = State()

    fun currentState(): State = state

    fun addStateChangeListener(listener: OnStateChangeListener) {
        listeners.addIfAbsent(listener)
    }

    fun removeStateChangeListener(listener: OnStateChangeListener) {
        listeners.remove(listener)
    }

    /**
     * Fetches both unread counts; listeners hear the new state once each answer arrives.
     */
    fun start() {
        GroupReminderManager.refreshApiUnreadCount { update() }
        CircleReminderManager.refreshApiUnreadCount { update() }
    }

    fun getJumpTabIndex(): Int = state.lastReminderType

    fun notifyClicked() {
        setState(state.copy(shouldShow = false))
    }

    /**
     * Group reminders come first when both tabs have some, as in MessageBoxActivity.
     */
    private fun update() {
        val group = GroupReminderManager.getApiUnreadCount()
        val circle = CircleReminderManager.getApiUnreadCount()
        val type = if (group == 0 && circle > 0) TYPE_CIRCLE else TYPE_GROUP
        setState(state.copy(totalUnreadCount = group + circle, shouldShow = group + circle > 0, lastReminderType = type))
    }

    private fun setState(newState: State) {
        state = newState
        listeners.forEach { it.onFocusReminderStateChanged(newState) }
    }
}
