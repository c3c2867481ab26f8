/*
 * Builds a new EditPersonStore on each invocation by asking component.storeFactory for a factory
 * for component.personType, then wrapping that factory in EditPersonStoreFactoryCreateClosure.
 */
package ru.dalvoza.person.presentation

import ru.dalvoza.person.domain.EditPersonStore
import ru.dalvoza.person.domain.EditPersonStoreFactoryCreateClosure

/**
 * Creates the store for the current person type.
 */
internal class EditPersonViewModelImplStoreClosure(
    private val component: EditPersonViewModelImpl,
) : () -> EditPersonStore {
    override fun invoke(): EditPersonStore {
        val factory = component.storeFactory.create(component.personType)
        return EditPersonStoreFactoryCreateClosure(factory)
    }
}
