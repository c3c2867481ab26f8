/*
 * Adds a product to the cart inside a coroutine and reports that analytics should be sent. The add
 * runs through AddProductToCartInvoke on the IO dispatcher as an Rx Single and is awaited, with
 * balance and auth checks both enabled.
 */
package ru.dalvoza.domain.cart

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.rxSingle

internal class AddProductToCartApplicationAwareInvokeClosure(
    private val useCase: AddProductToCartApplicationAware,
    private val productId: String,
    private val selectedSize: String?,
    private val availabilities: List<ProductAvailability>,
    private val availability: ProductAvailability?
) : suspend (CoroutineScope) -> CartEvent {
    override suspend fun invoke(scope: CoroutineScope): CartEvent {
        useCase.applicationInfo.applicationType
        useCase.addProductToCart.let { useCase ->
            availabilities.let { availabilities ->
                rxSingle(useCase.dispatchers.io) {
                    AddProductToCartInvoke(
                        useCase,
                        productId,
                        selectedSize.orEmpty(),
                        availabilities,
                        true,
                        true
                    )()
                }
            }
        }.await()
        // This is reached only if the add succeeded; a balance exception or data-source error
        // propagates instead.
        return CartEvent.ShouldSendAnalytics
    }
}
