/*
 * Runs once the network cart is captured and the local cart loaded; updateItems must complete
 * before andThen subscribes to the reload and the two mappers.
 */
package ru.dalvoza.domain.auth

import io.reactivex.Single
import ru.dalvoza.domain.cart.ShortCartProduct

/**
 * Объединяет локальную корзину с корзиной на сервере, сохраняет результат
 * и возвращает сессию с признаком изменения корзины.
 */
internal class RestoreCartMergeMapper(
        private val networkCart: List<ShortCartProduct>,
        private val catalogCartDataSources: CatalogCartDataSources,
        private val userId: String,
) : (List<ShortCartProduct>) -> Single<AuthSession> {

    override fun invoke(localCart: List<ShortCartProduct>): Single<AuthSession> {
        // A local line is kept unless some network line has the same product and size with at
        // least as many units; local A/M×3 against network A/M×2 is kept, local A/M×1 against
        // A/M×2 is dropped.
        val cartToRemoveFromNetwork = localCart.filter { local ->
            !networkCart.any { network ->
                local.productId == network.productId &&
                        local.sizeQuantity.size == network.sizeQuantity.size &&
                        local.sizeQuantity.quantity <= network.sizeQuantity.quantity
            }
        }
        // A kept local line outnumbers every network line with its product and size, so such
        // network lines are dropped: with A/M×3 kept, network A/M×2 goes and the result holds
        // A/M×3 once.
        val cartToAddOnNetwork = networkCart.filter { network ->
            !cartToRemoveFromNetwork.any { local ->
                network.productId == local.productId &&
                        network.sizeQuantity.size == local.sizeQuantity.size &&
                        local.sizeQuantity.quantity >= network.sizeQuantity.quantity
            }
        }
        val resultCart = cartToAddOnNetwork + cartToRemoveFromNetwork
        return catalogCartDataSources.cartDataSource.updateItems(ArrayList(resultCart))
                .andThen(
                        catalogCartDataSources.cartDataSource.loadCart()
                                .flatMap(CatalogCartDataSources.FunctionWrapper(CartChangeMapper(catalogCartDataSources, localCart)))
                                .map(CatalogCartDataSources.FunctionWrapper(CartChangedSessionMapper(userId)))
                )
    }
}
