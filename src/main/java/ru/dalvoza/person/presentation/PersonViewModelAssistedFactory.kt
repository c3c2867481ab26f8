/*
 * Adapts the injected EditPersonViewModelImpl.Factory so that callers can pass a whole
 * ComponentContext.
 */
package ru.dalvoza.person.presentation

import com.arkivanov.decompose.ComponentContext

/** The person screen's view model factory as the fragment calls it: from its component context. */
class PersonViewModelAssistedFactory(private val factory: EditPersonViewModelImpl.Factory) {
    /**
     * Only the context's instanceKeeper reaches the factory; the rest of the context is not used.
     */
    fun create(componentContext: ComponentContext, personType: PersonType): EditPersonComponent =
        factory.create(componentContext.instanceKeeper, personType)
}
