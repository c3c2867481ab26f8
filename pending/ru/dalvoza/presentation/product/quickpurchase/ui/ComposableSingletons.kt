package ru.dalvoza.presentation.product.quickpurchase.ui

import androidx.compose.runtime.Composable
import app.checkout.CartProductItem
import ru.dalvoza.design.MoneyFormatter
import ru.dalvoza.domain.cart.ProductAvailability
import ru.dalvoza.domain.cart.ProductSizeQuantity
import ru.dalvoza.domain.catalog.SampleProducts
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
    object QuickPurchaseProductScreenKt {
        // Composable content that draws nothing.
        val emptyContent: @Composable () -> Unit = {}

        // Sample screen with a ready product and no-op callbacks.
        val previewContent: @Composable () -> Unit = {
            QuickPurchaseProductScreen(
                state = QuickPurchaseProductScreenDetails(
                    state = ScreenState.Ready(
                        product = CartProductItem(
                            itemId = "",
                            product = SampleProducts.createSampleProduct(),
                            quantity = ProductSizeQuantity(
                                sizeCode = "2",
                                quantity = 5,
                            ),
                            image = "",
                            availability = ProductAvailability(
                                id = "",
                                onlineBalance = 0,
                                offlineStoreIds = emptyMap(),
                                offlineBalanceByStore = emptyMap(),
                                eventIds = emptyList()
                            ),
                            false,
                        ),
                        onItemCountIncreament = { _, _ -> },
                        onItemCountDecreament = { },
                        onSizeChange = { },
                        onCancelClick = { },
                        onExitClick = { },
                    ),
                    onShareClick = { },
                ),
                moneyFormatter = MoneyFormatter(),
            )
        }
    }
}
