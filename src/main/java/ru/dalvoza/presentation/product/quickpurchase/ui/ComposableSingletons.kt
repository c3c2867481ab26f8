package ru.dalvoza.presentation.product.quickpurchase.ui

import androidx.compose.runtime.Composable
import app.checkout.CartProductItem
import ru.dalvoza.design.MoneyFormatter
import ru.dalvoza.domain.cart.ProductAvailability
import ru.dalvoza.domain.cart.ProductSizeQuantity
import ru.dalvoza.domain.catalog.createSampleProduct
import ru.dalvoza.presentation.product.quickpurchase.presentation.QuickPurchaseProductScreenDetails
import ru.dalvoza.presentation.product.quickpurchase.presentation.ScreenState

/**
 * Holds the lambdas shared across recompositions so they are not recreated each time.
 */
object ComposableSingletons {
    /**
     * Preview data with empty ids and zero online balance; the callbacks do nothing, so the
     * preview reacts to no input.
     */
    // Not QuickPurchaseProductScreenKt: ComposableSingletons$QuickPurchaseProductScreenKt is the class that the Compose
    // compiler makes for the lambdas of QuickPurchaseProductScreen.kt.
    object QuickPurchaseProductScreenPreviews {
        // Composable content that draws nothing.
        val emptyContent: @Composable () -> Unit = {}

        // Sample screen with a ready product and no-op callbacks.
        val previewContent: @Composable () -> Unit = {
            QuickPurchaseProductScreen(
                states = QuickPurchaseProductScreenDetails(
                    state = ScreenState.Ready(
                        productView = CartProductItem(
                            id = "",
                            product = createSampleProduct(),
                            sizeQuantity = ProductSizeQuantity(
                                size = "2",
                                quantity = 5,
                            ),
                            barcode = "",
                            productAvailability = ProductAvailability(
                                sizeNumber = "",
                                quantity = 0,
                                pickupNowQuantities = emptyMap(),
                                pickupQuantities = emptyMap(),
                                sellers = emptyList()
                            ),
                            false,
                        ),
                        onProduct = { _, _ -> },
                        addToCart = { },
                        onDismiss = { },
                        onShare = { },
                        onPickUp = { },
                    ),
                    onDismissRequest = { },
                ),
                viewFormatter = MoneyFormatter(),
            )
        }
    }
}
