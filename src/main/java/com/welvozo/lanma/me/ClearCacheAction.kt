package com.welvozo.lanma.me

import kotlinx.coroutines.CoroutineScope

class ClearCacheAction(private val viewModel: MeViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // This only sets clearCacheLV to true. Nothing is launched in the scope.
        viewModel.clearCacheLV.value = true
    }
}
