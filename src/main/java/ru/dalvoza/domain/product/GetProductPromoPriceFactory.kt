/*
 * Dagger factory that builds a new GetProductPromoPrice on each get(), taking its dispatchers and
 * cart service from the held providers.
 */
package ru.dalvoza.domain.product

import dagger.internal.Factory
import javax.inject.Provider
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.domain.cart.CartService

class GetProductPromoPriceFactory(
  dispatchers: Provider<CoroutineDispatchers>,
  cartDataSource: Provider<CartService>
) : Factory<GetProductPromoPrice> {

  val dispatchersProvider: Provider<CoroutineDispatchers> = dispatchers
  val cartDataSourceProvider: Provider<CartService> = cartDataSource

  /**
   * The providers are read on every call, so whether instances are shared depends on what they
   * return.
   */
  override fun get(): GetProductPromoPrice {
    return GetProductPromoPrice(dispatchersProvider.get(), cartDataSourceProvider.get())
  }
}
