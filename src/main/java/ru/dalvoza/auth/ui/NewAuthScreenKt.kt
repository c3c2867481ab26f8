/*
 * Renders the login flow from a LoginState as an animated switch between per-state screens, with a
 * tap-blocking loader on top while a load runs over an earlier state. A Loading that carries a
 * previousState keeps that state's screen visible at half opacity, while a bare Loading shows the
 * full loading screen. One WebViewState is kept across state changes, and its WebView is cleared,
 * destroyed and dropped whenever the resolved state is not a CaptchaState with a URL. ActualState
 * picks the screen for the resolved state, and ShowLoaderIfNeeds adds the overlay.
 */
@file:JvmName("NewAuthScreenKt")

package ru.dalvoza.auth.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import ru.dalvoza.auth.presentation.CaptchaState
import ru.dalvoza.auth.presentation.LoginState
import ru.dalvoza.presentation.ui.LocalNewColors as LocalQaNewColors
import ru.pridano.design.compose.QaErrorScreenState
import ru.pridano.design.compose.QaLoader
import ru.pridano.design.compose.QaLoadingScreenState

@OptIn(ExperimentalAnimationApi::class)
@Composable
fun NewAuthScreenContent(
    state: LoginState,
    modifier: Modifier = Modifier
) {
    Box(
            modifier = modifier
                .fillMaxSize()
                .fillMaxSize(0.95f)
                .background(color = LocalQaNewColors.current.color5)
    ) {
        val transition = updateTransition(targetState = state, label = "")
        val alpha = animateFloatAsState(
            targetValue = when (state) {
                is LoginState.Loading -> {
                    // For example, Loading(previousState = LoginOptions) dims the options screen
                    // to 0.5, while Loading(null) stays at 1 because its own loading screen is
                    // shown.
                    if (state.previousState != null) 0.5f else 1f
                }

                else -> 1f
            },
            label = ""
        )

        // remember keeps a single holder for as long as this composable stays in composition, so
        // the WebView outlives screen transitions.
        val webViewState = remember { WebViewState() }
        // The key is the class of the state behind any Loading, so EnterSmsCode followed by
        // Loading(previousState = EnterSmsCode) keeps the same key and does not animate; only a
        // change of screen class runs the transition.
        transition.AnimatedContent(
            modifier = Modifier.graphicsLayer {
                this.alpha = alpha.value
            },
            contentKey = {
                when (it) {
                    is LoginState.Loading -> {
                        (it.previousState ?: it)::class
                    }

                    else -> {
                        it::class
                    }
                }
            }
        ) { state ->
            val actualState = when (state) {
                is LoginState.Loading -> {
                    // A Loading without previousState falls back to itself and then shows the
                    // loading screen.
                    state.previousState ?: state
                }

                else -> {
                    state
                }
            }
            when (actualState) {
                is CaptchaState -> {
                    // A captcha without a URL releases the WebView, while one with a URL keeps it.
                    if (actualState.captchaUrl == null) {
                        webViewState.webView.value?.let {
                            it.clearFormData()
                            it.clearCache(true)
                            it.destroy()
                        }
                        // Clearing the holder keeps later screens from reaching the destroyed
                        // WebView through this state.
                        webViewState.webView.value = null
                    }
                }

                else -> {
                    webViewState.webView.value?.let {
                        it.clearFormData()
                        it.clearCache(true)
                        it.destroy()
                    }
                    webViewState.webView.value = null
                }
            }
            ActualState(
                actualState = actualState,
                webViewState = webViewState
            )
        }
        // This is placed after the animated content in the Box, so the overlay draws on top of it.
        ShowLoaderIfNeeds(state)
    }
}

@Composable
fun ShowLoaderIfNeeds(state: LoginState) {
    if (state is LoginState.Loading && state.previousState != null) {
        // The empty clickable consumes taps, so the dimmed screen underneath cannot be used while
        // loading.
        Box(
                modifier = Modifier
                    .fillMaxSize(1f)
                    .fillMaxSize()
                    .clickable(onClick = {}),
                contentAlignment = Alignment.Center
        ) {
            QaLoader()
        }
    }
}

@Composable
fun ActualState(actualState: LoginState, webViewState: WebViewState) {
    // Any LoginState not matched here renders nothing.
    when (actualState) {
        is LoginState.Loading -> {
            QaLoadingScreenState()
        }

        is LoginState.LoginOptions -> {
            LoginOptionsState(actualState, webViewState)
        }

        is LoginState.EnterPhoneNumberDigits -> {
            EnterPhoneNumberDigitsState(actualState)
        }

        is LoginState.EnterSmsCode -> {
            // Only the options and SMS code screens receive the WebView holder.
            EnterSmsCodeState(state = actualState, webViewState = webViewState)
        }

        is LoginState.Error -> {
            QaErrorScreenState(throwable = actualState.error, onRetryClick = actualState.onRetryClick)
        }

        else -> {}
    }
}
