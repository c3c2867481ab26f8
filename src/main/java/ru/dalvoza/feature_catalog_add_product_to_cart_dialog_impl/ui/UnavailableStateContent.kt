/*
 * Renders the unavailable state of the add-to-cart dialog: a fixed title, an animated warning and
 * the product row drawn almost transparent. It shows no buttons and reads only the product from
 * ScreenState.Unavailable.
 */
package ru.dalvoza.feature_catalog_add_product_to_cart_dialog_impl.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ru.dalvoza.feature_catalog_add_product_to_cart_dialog_impl.presentation.DeliveryState as DeliveryState2
import ru.dalvoza.feature_catalog_add_product_to_cart_dialog_impl.presentation.ScreenState
import ru.dalvoza.presentation.ui.LocalNewTypography
import ru.pridano.customer.R

@Composable
fun UnavailableStateContent(
    state: ScreenState.Unavailable,
    modifier: Modifier = Modifier
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier
    ) {
        Text(
            text = stringResource(R.string.add_product_to_cart_dialog_title_unavailable),
            style = LocalNewTypography.current.title3SemiBold
        )

        // The warning always receives DeliveryState2.Unavailable as a constant rather than any
        // value read from the state.
        AnimatedWarningMessage(DeliveryState2.Unavailable)

        // fillMaxWidth sizes the row first, then alpha(0.1f) draws it at one tenth opacity so it
        // appears greyed out under the warning.
        ProductRow(
            vm = state.product,
            modifier = Modifier.fillMaxWidth().alpha(0.1f)
        )
    }
}
