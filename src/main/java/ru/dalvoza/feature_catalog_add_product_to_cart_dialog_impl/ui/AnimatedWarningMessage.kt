/*
 * Shows a single design-system attention message whose text is chosen by the delivery state,
 * crossfading between messages whenever the state changes. A null state still renders a message,
 * using the no-warning string, so the slot shows text in every case.
 */
package ru.dalvoza.feature_catalog_add_product_to_cart_dialog_impl.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ru.dalvoza.feature_catalog_add_product_to_cart_dialog_impl.presentation.DeliveryState as DeliveryState2
import ru.pridano.customer.R
import ru.pridano.design.compose.designsystem.attentionMessage as Warning

@OptIn(ExperimentalAnimationApi::class)
@Composable
fun AnimatedWarningMessage(
    warning: DeliveryState2?,
    modifier: Modifier = Modifier
) {
    // The content is keyed on the warning value. When it changes, the new message fades in while
    // the old one fades out at the same time, because togetherWith pairs both transitions.
    AnimatedContent(
        targetState = warning,
        modifier = modifier,
        transitionSpec = {
            fadeIn() togetherWith
                    fadeOut()
        },
        label = "Add to cart dialog warning"
    ) {
        // The when must cover every DeliveryState2 case plus null. Adding a new state therefore
        // requires a new branch here, each with its own string resource.
        when (it) {
            DeliveryState2.OnlyPickup -> Warning(
                text = stringResource(R.string.add_product_to_cart_dialog_only_pick_up)
            )

            DeliveryState2.OnlyDelivery -> Warning(
                text = stringResource(R.string.add_product_to_cart_dialog_only_delivery)
            )

            null -> Warning(
                text = stringResource(R.string.add_product_to_cart_dialog_no_warning)
            )

            DeliveryState2.Unavailable -> Warning(
                text = stringResource(R.string.add_product_to_cart_dialog_warning_unavailable)
            )
        }
    }
}
