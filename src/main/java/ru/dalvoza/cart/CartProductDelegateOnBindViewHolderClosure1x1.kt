/*
 * Wraps a review callback in a composable function object that, when invoked inside a composition,
 * draws one filled design-system button whose click runs that callback.
 */
package ru.dalvoza.cart

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.pridano.customer.R
import ru.pridano.design.compose.designsystem.BaseButton
import ru.pridano.design.compose.designsystem.BaseButtonStyle
import ru.pridano.design.compose.designsystem.BaseIconType

internal class CartProductDelegateOnBindViewHolderClosure1x1(
    private val onAddReviewClick: Function0<Unit>
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // The label is resolved through stringResource, so it follows the current locale and
        // configuration.
        BaseButton(
            style = BaseButtonStyle.FilledStyle,
            iconType = BaseIconType.SecondIconType,
            onClick = onAddReviewClick,
            text = stringResource(id = R.string.order_item_add_review)
        )
    }
}
