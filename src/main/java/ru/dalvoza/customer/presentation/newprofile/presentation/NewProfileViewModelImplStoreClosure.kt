/*
 * Supplies the profile store. Each call gets a fresh factory from the view model's storeFactory
 * and wraps it in NewProfileStoreFactoryCreateClosure, so repeated calls build separate stores.
 */
package ru.dalvoza.customer.presentation.newprofile.presentation

import ru.dalvoza.customer.presentation.newprofile.domain.NewProfileStore
import ru.dalvoza.customer.presentation.newprofile.domain.NewProfileStoreFactoryCreateClosure

internal class NewProfileViewModelImplStoreClosure(
    private val viewModel: NewProfileViewModelImpl,
) : () -> NewProfileStore {
    override fun invoke(): NewProfileStore {
        val factory = viewModel.storeFactory.create()
        return NewProfileStoreFactoryCreateClosure(factory)
    }
}
