/*
 * Hosts a Compose banner inside an Android view and drives the view's own visibility from three
 * state flags. Callers pass the banner data with setViewModel and the wanted visibility with
 * setShouldBeVisible, and the composable reports back once it has loaded. All of these inputs are
 * Compose state, so writes from outside trigger recomposition. The view becomes VISIBLE only when
 * the banner is loaded, wanted and not forced hidden.
 */
package ru.dalvoza.customer.presentation.cart.ui

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import timber.log.Timber

class FloatingBannerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AbstractComposeView(context, attrs, 0) {

    private val viewModelState = mutableStateOf<FloatingBannerViewModel?>(null)

    private val shouldBeVisibleState = mutableStateOf(false)
    private val isForcedHiddenState = mutableStateOf(false)
    private val isLoadedState = mutableStateOf(false)

    fun setViewModel(bannerViewModel: FloatingBannerViewModel) {
        viewModelState.value = bannerViewModel
    }

    fun setShouldBeVisible(visible: Boolean) {
        shouldBeVisibleState.value = visible
    }

    @Composable
    override fun Content() {
        // Until a view model is set, nothing is composed and the view's visibility is left as it
        // was.
        val viewModel = viewModelState.value ?: return

        val isLoaded by isLoadedState
        val shouldBeVisible by shouldBeVisibleState
        val isForcedHidden by isForcedHiddenState

        LaunchedEffect(isLoaded, shouldBeVisible, isForcedHidden) {
            val isVisuallyVisible = isLoaded && shouldBeVisible && !isForcedHidden
            Timber.d("Is visible: $isVisuallyVisible")
            visibility = if (isVisuallyVisible) {
                VISIBLE
            } else {
                GONE
            }
        }

        FloatingBannerCompose(
            viewModel = viewModel,
            onLoaded = { isLoadedState.value = it })
    }
}
