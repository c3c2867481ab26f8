/*
 * Adds a product to the cart as an RxJava Single. The work runs as a coroutine on the io
 * dispatcher, started through rxSingle.
 */
package ru.dalvoza.domain.cart

import appinfo.ApplicationInfo
import kotlinx.coroutines.rx2.rxSingle
import ru.dalvoza.core.rx.CoroutineDispatchers

/**
 * The closure receives availabilities before productAvailability, which is the reverse of their
 * order in invoke. Keep that order if either signature changes.
 */
class AddProductToCartApplicationAware(
    val dispatchers: CoroutineDispatchers,
    val applicationInfo: ApplicationInfo,
    val addProductToCart: AddProductToCart,
    addProductToCartRetail: AddProductToCartRetail
) {
    /**
     * Добавляет товар в корзину и отдаёт результат как Single.
     */
    operator fun invoke(
        productId: String,
        userToken: String?,
        productAvailability: ProductAvailability?,
        availabilities: List<ProductAvailability>
    ) = rxSingle(
        dispatchers.io,
        AddProductToCartApplicationAwareInvokeClosure(this, productId, userToken, availabilities, productAvailability)
    )
}
