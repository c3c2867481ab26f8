/*
 * Turns a Sales result into removable cart items and shows them, with the order model, on the
 * presenter's view. Each product's price is parsed from the sale's price string, falling back to
 * 0.0, so "12.5" gives 12.5 and "abc" gives 0.0. Only sales that list the REVIEW action get a
 * working review click; the rest get an empty lambda.
 */
package ru.dalvoza.customer.presentation.profile.order.details

import ru.dalvoza.cart.CartItem
import ru.dalvoza.domain.cart.CartProduct
import ru.dalvoza.domain.cart.ProductSizeQuantity
import ru.dalvoza.domain.order.Sale
import ru.dalvoza.domain.order.Sales
import ru.dalvoza.presentation.model.toOrderModel

internal class OrderDetailsPresenterGetSalesClosure3(private val receiver: Any) : (Sales) -> Unit {
    override fun invoke(sales: Sales) = processSales(sales)

    fun processSales(sales: Sales) {
        // The receiver must be an OrderDetailsPresenter, or this cast throws.
        val presenter = receiver as OrderDetailsPresenter
        val items = sales.items.map { sale ->
            val product = CartProduct.create(
                sale.product.copy(price = sale.price.toDoubleOrNull() ?: 0.0),
                ProductSizeQuantity(sale.size, sale.count),
                null
            )
            // Opens the review page of this sale item on the host returned by the provider.
            val onAddReviewClick: () -> Unit = {
                presenter.getWebHost()
                    .subscribe { host ->
                        presenter.view.openUrl("https://$host/my/orders/sales/${presenter.salesFilter}/review/${sale.id}/")
                    }
                    .let { presenter.disposables.add(it) }
            }
            // The web-host subscription made on click is added to presenter.disposables.
            CartItem.RemovableCartItem(
                product,
                onAddReviewClick.takeIf { sale.actions.contains(Sale.Action.REVIEW) } ?: {},
            )
        }
        // The view gets a new ArrayList copy of the mapped items.
        presenter.view.showSales(sales.toOrderModel(), ArrayList(items))
    }
}
