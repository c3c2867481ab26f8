/*
 * Dagger factory that builds a new CreateOrderBasedOnUserType on each get(), taking a
 * customer-order creator, a seller-order creator and a ClearCheckData from their providers at that
 * moment.
 */
package ru.dalvoza.domain.order

import app.checkout.ClearCheckData
import app.checkout.ClearCheckDataProvider
import dagger.internal.Factory
import javax.inject.Provider

class OrderFactoryProvider(
    createCustomerOrder: Provider<CreateCustomerOrder>,
    createSellerOrder: Provider<CreateSellerOrder>,
    notifyCheckChanged: ClearCheckDataProvider,
) : Factory<CreateOrderBasedOnUserType> {

    val customerOrderProvider: Provider<CreateCustomerOrder> = createCustomerOrder
    val sellerOrderProvider: Provider<CreateSellerOrder> = createSellerOrder
    /**
     * ClearCheckDataProvider can be assigned here only because it is a Provider<ClearCheckData>,
     * and it is stored under that wider type.
     */
    val checkChangedNotifierProvider: Provider<ClearCheckData> = notifyCheckChanged

    override fun get(): CreateOrderBasedOnUserType {
        val createCustomerOrder = customerOrderProvider.get()
        val createSellerOrder = sellerOrderProvider.get()
        val notifyCheckChanged = checkChangedNotifierProvider.get()
        return CreateOrderBasedOnUserType(
            createCustomerOrder = createCustomerOrder,
            createSellerOrder = createSellerOrder,
            notifyCheckChanged = notifyCheckChanged,
        )
    }
}
