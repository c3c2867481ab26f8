/*
 * Dagger factory that builds a new GetProductPrices on each get(), pulling its dispatchers and
 * promo-price use case from the held providers.
 */
package ru.dalvoza.domain.product

import javax.inject.Provider
import dagger.internal.Factory

import ru.dalvoza.core.rx.CoroutineDispatchers

class GetProductPricesFactory(
    dispatchers: Provider<CoroutineDispatchers>,
    getProductPromoPrice: GetProductPromoPriceFactory
) : Factory<GetProductPrices> {
    val dispatchersProvider: Provider<CoroutineDispatchers> = dispatchers
    /**
     * A Factory is itself a Provider, so the promo factory fits here.
     */
    val getProductPromoPriceProvider: Provider<GetProductPromoPrice> = getProductPromoPrice

    override fun get(): GetProductPrices {
        return GetProductPrices(dispatchersProvider.get(), getProductPromoPriceProvider.get())
    }
}
