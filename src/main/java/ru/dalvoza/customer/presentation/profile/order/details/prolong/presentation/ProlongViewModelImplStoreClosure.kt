/*
 * Builds the prolong store by asking the component's storeFactory for a factory bound to the
 * component's order. It passes that factory to ProlongStoreFactoryCreateClosure and returns the
 * result as the store.
 */
package ru.dalvoza.customer.presentation.profile.order.details.prolong.presentation

import ru.dalvoza.customer.presentation.profile.order.details.prolong.domain.ProlongStore
import ru.dalvoza.customer.presentation.profile.order.details.prolong.domain.ProlongStoreFactoryCreateClosure

internal class ProlongViewModelImplStoreClosure(private val viewModel: ProlongComponentImpl) :
    () -> ProlongStore {
    override fun invoke(): ProlongStore = ProlongStoreFactoryCreateClosure(viewModel.storeFactory.create(viewModel.order))
}
