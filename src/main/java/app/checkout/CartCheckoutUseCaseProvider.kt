/*
 * Dagger factory that builds a new CartCheckoutUseCase on each get(), taking both dependencies
 * from their providers at that moment.
 */
package app.checkout

import dagger.internal.Factory
import javax.inject.Provider
import ru.dalvoza.domain.cart.CartService

class CartCheckoutUseCaseProvider(
    private val cartDataSource: Provider<CartService>,
    private val checkDataSource: Provider<CheckDataSource>,
) : Factory<CartCheckoutUseCase> {
  override fun get(): CartCheckoutUseCase {
    return CartCheckoutUseCase(cartDataSource.get(), checkDataSource.get())
  }
}
