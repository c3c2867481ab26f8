/*
 * Builds the list store on demand. It hands the view model's storeFactory.storeFactory to
 * SyriNixListStoreFactoryCreateClosure and returns the result as a store typed by Intent2, State
 * and Label.
 */
package ru.dalvoza.syrinix.main.presentation

import com.arkivanov.mvikotlin.core.store.Store
import ru.dalvoza.syrinix.main.domain.SyriNixListStoreFactoryCreateClosure
import ru.dalvoza.syrinix.main.domain.SyriNixStore

internal class SyriNixListViewModelImplStoreClosure(
    private val viewModel: SyriNixListViewModelImpl
) : () -> Store<SyriNixStore.Intent2, SyriNixStore.State, SyriNixStore.Label> {
    override fun invoke(): Store<SyriNixStore.Intent2, SyriNixStore.State, SyriNixStore.Label> {
        return SyriNixListStoreFactoryCreateClosure(viewModel.storeFactory.storeFactory)
    }
}
