/*
 * Creates the navigation group store from the view model's navGroupItemList through its
 * storeFactory and wraps the result as a NavigationGroupStore.
 */
package ru.dalvoza.presentation

import ru.dalvoza.domain.NavigationGroupStore
import ru.dalvoza.domain.NavigationGroupStoreFactoryCreateClosure

class NavigationGroupViewModelImplStoreClosure(
    private val viewModel: NavigationGroupViewModelImpl,
) : () -> NavigationGroupStore {

    override fun invoke(): NavigationGroupStore {
        return with(viewModel) {
            NavigationGroupStoreFactoryCreateClosure(
                storeFactory.create(navGroupItemList = navGroupItemList),
            )
        }
    }
}
