/*
 * Renders the success state of the add-to-cart dialog as a centered column: a title, the product
 * row and a group of two full-width buttons. The state's isCheck flag switches both the title and
 * the first button's label between the "check" and "cart" string resources. The buttons pass the
 * state's onGoToCartClick and onContinueClick callbacks straight through. The function holds no
 * state of its own; every value it shows and every action comes from the ScreenState.Success it
 * receives.
 */
package ru.dalvoza.feature_catalog_add_product_to_cart_dialog_impl.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ru.dalvoza.feature_catalog_add_product_to_cart_dialog_impl.presentation.ScreenState
import ru.dalvoza.presentation.ui.LocalNewTypography
import ru.pridano.customer.R
import ru.pridano.design.compose.designsystem.BaseButton
import ru.pridano.design.compose.designsystem.BaseButtonStyle
import ru.pridano.design.compose.designsystem.BaseIconType

@Composable
fun SuccessStateContent(
    state: ScreenState.Success,
    modifier: Modifier = Modifier
) {
    // The caller's modifier is applied only to this outer column, while the children build fresh
    // modifiers, so the caller's sizing or padding does not carry into them.
    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier
    ) {
        Text(
            text =
                if (state.isCheck)
                    stringResource(R.string.add_product_to_cart_dialog_title_success_check)
                else
                    stringResource(R.string.add_product_to_cart_dialog_title_success),
            style = LocalNewTypography.current.title3SemiBold
        )

        ProductRow(
            vm = state.product,
            modifier = Modifier.fillMaxWidth()
        )

        // This nested column keeps the two buttons 8 dp apart, which is tighter than the 16 dp gap
        // between the title, the product row and this button group.
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
        ) {
            // The filled style marks the primary action, and its label follows isCheck in the same
            // way as the title.
            BaseButton(
                style = BaseButtonStyle.FilledStyle,
                iconType = BaseIconType.FirstIconType,
                onClick = state.onGoToCartClick,
                modifier = Modifier.fillMaxWidth(),
                text =
                    if (state.isCheck)
                        stringResource(R.string.add_product_to_cart_dialog_button_go_to_check)
                    else
                        stringResource(R.string.add_product_to_cart_dialog_button_go_to_cart)
            )

            BaseButton(
                style = BaseButtonStyle.FadedStyle,
                iconType = BaseIconType.FirstIconType,
                onClick = state.onContinueClick,
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.add_product_to_cart_dialog_button_continue_shopping),
            )
        }
    }
}
