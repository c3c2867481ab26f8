package ru.dalvoza.presentation.dev

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.rx2.await

// Loads the current push token from the activity's push token source
internal class ServerUrlActivityAddCopyPushTokenButtonBtnCopyFirebasePushTokenPushTokenClosure1x1x1x1(
    private val activity: ServerUrlActivity
) : suspend (CoroutineScope) -> String {

    /**
     * Suspends until the push token source's result completes and returns the token; errors
     * propagate to the caller.
     */
    override suspend fun invoke(scope: CoroutineScope): String =
        activity.pushTokenSource.requestPushToken().await().token
}
