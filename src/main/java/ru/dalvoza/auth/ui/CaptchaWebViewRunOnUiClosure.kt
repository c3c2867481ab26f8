/*
 * Adapts a plain action into a suspend scope-taking function that ignores its scope.
 */
package ru.dalvoza.auth.ui

import kotlinx.coroutines.CoroutineScope

internal class CaptchaWebViewRunOnUiClosure(
    private val action: () -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        action()
    }
}
