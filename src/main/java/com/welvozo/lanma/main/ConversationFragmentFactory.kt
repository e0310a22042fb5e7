package com.welvozo.lanma.main

/**
 * 会话 Tab 的 Fragment 工厂。
 */
internal object ConversationFragmentFactory : () -> MyConversationFragment {
    override fun invoke(): MyConversationFragment = MyConversationFragment()
}
