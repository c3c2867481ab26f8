/*
 * Builds the view model's store: the factory makes a suggestions store from personName and type,
 * which is then wrapped as a NameChangeStore.
 */
package ru.dalvoza.presentation

import ru.dalvoza.domain.NameChangeStore
import ru.dalvoza.domain.NameSuggestionsStoreFactoryCreateClosure

internal class NameSuggestionsViewModelImplStoreClosure(
    private val viewModel: NameSuggestionsViewModelImpl,
) : () -> NameChangeStore {

    override fun invoke(): NameChangeStore {
        return with(viewModel) {
            val nameSuggestionsStore = storeFactory.create(personName = personName, type = type)
            NameSuggestionsStoreFactoryCreateClosure(nameSuggestionsStore)
        }
    }
}
