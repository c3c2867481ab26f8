/*
 * Renders the add-to-cart sheet body for one ScreenState inside a full-width box with 24 dp
 * padding on the sides and bottom. Unavailable, Available and Success states each go to their own
 * composable, and Error goes to the shared error view, which is given the state's error and retry
 * callback.
 */
package ru.dalvoza.feature_catalog_add_product_to_cart_dialog_impl.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.dalvoza.feature_catalog_add_product_to_cart_dialog_impl.presentation.ScreenState
import ru.pridano.design.compose.QaErrorScreenState

@Composable
fun AddProductToCartDialogContent(state: ScreenState) {
    Box(
        modifier = Modifier.fillMaxWidth()
            .padding(horizontal = 24.dp)
            .padding(bottom = 24.dp),
    ) {
        // Any ScreenState subtype not listed here renders nothing, leaving only the empty padded
        // box.
        when (state) {
            is ScreenState.Unavailable -> UnavailableStateContent(state)
            is ScreenState.Available -> AvailableStateContent(state)
            is ScreenState.Error -> QaErrorScreenState(
                throwable = state.error,
                onRetryClick = state.onRetryClick,
            )
            is ScreenState.Success -> SuccessStateContent(state)
            else -> Unit
        }
    }
}
