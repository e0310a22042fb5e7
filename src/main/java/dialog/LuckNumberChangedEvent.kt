package dialog

import org.greenrobot.eventbus.EventBus

/**
 * The EventBus message sent when the user's lucky numbers change (edited, status switched, order
 * answered); a screen listing them reloads when refresh is set. show and dismiss both send it.
 */
class LuckNumberChangedEvent(private val refresh: Boolean) {

    fun isRefresh() = refresh

    fun show() {
        EventBus.getDefault().post(this)
    }

    fun dismiss() = show()
}
