/*
 * Builds the store on demand by asking the component's storeFactory to create one from the
 * component's args. The result is wrapped in CreateImportantDateTypeStoreFactoryCreateClosure,
 * which is what gets returned.
 */
package ru.dalvoza.syrinix.create.presentation

import ru.dalvoza.syrinix.create.domain.CreateImportantDateTypeStore
import ru.dalvoza.syrinix.create.domain.CreateImportantDateTypeStoreFactoryCreateClosure

class CreateImportantDateTypeViewModelImplStoreClosure(
    private val component: CreateImportantDateTypeViewModelImpl
) : () -> CreateImportantDateTypeStore {

    override fun invoke(): CreateImportantDateTypeStore {
        val factory = component.storeFactory.create(component.args)
        return CreateImportantDateTypeStoreFactoryCreateClosure(factory)
    }
}
