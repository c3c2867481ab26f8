/*
 * Holds the add-to-cart dialog's Compose lambdas as static fields, so each is created once and
 * reused on every recomposition. One lambda turns a nullable delivery state into an attention
 * message. The others are a loader and preview renderings of AddProductToCartDialogContent built
 * from createPreviewState.
 */
package ru.dalvoza.feature_catalog_add_product_to_cart_dialog_impl.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.dalvoza.feature_catalog_add_product_to_cart_dialog_impl.presentation.DeliveryState2
import ru.pridano.customer.R
import ru.pridano.design.compose.QaLoader
import ru.pridano.design.compose.designsystem.attentionMessage

/**
 * Composable lambdas of the add-to-cart dialog that capture nothing and are therefore shared as singletons.
 */
internal object ComposableSingletons {

    /**
     * A null state draws nothing, and each of the three known states selects its own warning
     * string. Any other DeliveryState2 value throws NoWhenBranchMatchedException.
     */
    object AnimatedWarningMessageKt {
        @JvmField
        val warningMessage: @Composable AnimatedContentScope.(DeliveryState2?) -> Unit = { state ->
            val textId: Int
            if (state != null) {
                if (state == DeliveryState2.Unavailable) {
                    textId = R.string.add_product_to_cart_dialog_warning_unavailable
                } else if (state == DeliveryState2.OnlyDelivery) {
                    textId = R.string.add_product_to_cart_dialog_warning_only_online
                } else if (state == DeliveryState2.OnlyPickup) {
                    textId = R.string.add_product_to_cart_dialog_warning_only_pickup
                } else {
                    throw NoWhenBranchMatchedException()
                }

                // The text id is resolved first, so the single attentionMessage call covers all
                // three branches.
                attentionMessage(stringResource(textId))
            }
        }
    }

    /**
     * The loader has AnimatedVisibilityScope as its receiver, so it can only be placed inside an
     * AnimatedVisibility block.
     */
    object AvailableStateContentKt {
        @JvmField
        val loader: @Composable AnimatedVisibilityScope.() -> Unit = {
            QaLoader()
        }
        @JvmField
        val previewDefault: @Composable () -> Unit = {
            AddProductToCartDialogContent(createPreviewState())
        }
        /**
         * The loading and not-loading previews share the weight "16.0" and an enabled add-to-cart
         * button and differ only in isLoading.
         */
        @JvmField
        val previewLoading: @Composable () -> Unit = {
            AddProductToCartDialogContent(
                createPreviewState().copy(
                    weight = "16.0",
                    isLoading = true,
                    isAddToCartEnabled = true
                )
            )
        }
        @JvmField
        val previewNotLoading: @Composable () -> Unit = {
            AddProductToCartDialogContent(
                createPreviewState().copy(
                    weight = "16.0",
                    isLoading = false,
                    isAddToCartEnabled = true
                )
            )
        }
    }
}
