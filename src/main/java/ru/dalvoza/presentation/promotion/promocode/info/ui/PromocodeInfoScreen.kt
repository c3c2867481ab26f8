/*
 * Renders the promo code info screen from a ScreenState. A full-size column on the background
 * color shows one of three views: a ready layout, a loading placeholder, or an error view whose
 * retry click goes to the state's callback. The ready layout shows title and description text,
 * then two transparent buttons whose clicks go to the state's promotion-products and terms
 * callbacks. The screen holds no state of its own, so every text and click handler comes from the
 * state passed in.
 */
package ru.dalvoza.presentation.promotion.promocode.info.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.dalvoza.presentation.promotion.promocode.info.presentation.ScreenState
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.dalvoza.presentation.ui.LocalNewTypography
import ru.pridano.customer.R
import ru.pridano.design.compose.QaErrorScreenState
import ru.pridano.design.compose.QaLoadingScreenState
import ru.pridano.design.compose.VSpacer
import ru.pridano.design.compose.designsystem.BaseButton
import ru.pridano.design.compose.designsystem.BaseButtonStyle
import ru.pridano.design.compose.designsystem.BaseIconType

@Composable
fun PromocodeInfoScreen(
    state: ScreenState
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalNewColors.current.color5)
    ) {
        when (state) {
            is ScreenState.Ready -> ReadyState(state)
            is ScreenState.Loading -> QaLoadingScreenState()
            is ScreenState.Error -> {
                // The error view gets the throwable to show, and retry handling is left entirely
                // to state.onRetryClick.
                QaErrorScreenState(
                    throwable = state.error,
                    onRetryClick = state.onRetryClick
                )
            }
        }
    }
}

@Composable
fun ReadyState(state: ScreenState.Ready) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = 32.dp)
    ) {
        // Only the text block gets the 16dp horizontal padding. The buttons below sit outside it,
        // directly in the outer column.
        Column(
            modifier = Modifier.padding(horizontal = 16.dp)
        ) {
            Text(
                text = state.title,
                color = LocalNewColors.current.color12,
                style = LocalNewTypography.current.title3Medium
            )

            VSpacer(8.dp)

            Text(
                text = state.description,
                color = LocalNewColors.current.color12,
                style = LocalNewTypography.current.body1
            )

            // The 40dp gap separates the description from the buttons. The outer column's 32dp
            // bottom padding closes the layout after the last button.
            VSpacer(40.dp)
        }

        BaseButton(
            text = stringResource(id = R.string.promocode_info_dialog_promotion_products),
            style = BaseButtonStyle.TransparentStyle,
            iconType = BaseIconType.SecondIconType,
            onClick = state.onPromotionProductsClick
        )
        VSpacer(24.dp)

        BaseButton(
            text = stringResource(id = R.string.promocode_info_dialog_terms),
            style = BaseButtonStyle.TransparentStyle,
            iconType = BaseIconType.SecondIconType,
            onClick = state.onTermsClick
        )
    }
}
