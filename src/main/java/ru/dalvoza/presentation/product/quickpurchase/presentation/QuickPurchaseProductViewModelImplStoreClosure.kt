/*
 * Builds the store-creation closure by asking the view model's store factory for a factory tied to
 * the view model's source.
 */
package ru.dalvoza.presentation.product.quickpurchase.presentation

import ru.dalvoza.presentation.product.quickpurchase.domain.QuickPurchaseProductStoreFactoryCreateClosure

internal class QuickPurchaseProductViewModelImplStoreClosure(private val component: QuickPurchaseProductViewModelImpl) :
    () -> QuickPurchaseProductStoreFactoryCreateClosure {
    override fun invoke(): QuickPurchaseProductStoreFactoryCreateClosure {
        // storeFactory and source are read from the view model on each call, not when this closure
        // is built.
        val factory = component.storeFactory.create(component.source)
        return QuickPurchaseProductStoreFactoryCreateClosure(factory)
    }
}
