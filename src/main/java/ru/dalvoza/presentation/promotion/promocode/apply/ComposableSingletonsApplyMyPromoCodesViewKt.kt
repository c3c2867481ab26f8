/*
 * Keeps Compose content lambdas as object-level values, each created once and reused wherever it
 * is referenced.
 */
package ru.dalvoza.presentation.promotion.promocode.apply

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.pridano.customer.R
import ru.pridano.design.compose.designsystem.InputState

/**
 * Composable lambdas shared by the "my promo codes" view.
 */
internal object ComposableSingletonsApplyMyPromoCodesViewKt {

    /**
     * No content description, so accessibility services skip it; the tint reads LocalNewColors, so
     * it only resolves inside a composition.
     */
    val userCircleIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_user_circle),
            contentDescription = null,
            tint = LocalNewColors.current.color0
        )
    }

    private val noAuthTitleContent: @Composable () -> Unit = {
        NoAuthTitle({})
    }

    /**
     * Calls MainScreen with two no-op callbacks, false, the text "error" and an InputState with
     * empty text.
     */
    private val mainScreenContent: @Composable () -> Unit = {
        MainScreen({}, {}, false, "error", InputState("") {})
    }
}
