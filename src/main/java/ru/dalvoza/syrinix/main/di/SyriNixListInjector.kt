/*
 * Builds the important-date list graph by hand, without a generated component. The store factory,
 * the list view resources and the use case factory feed SyriNixPresenterFactory, which
 * SyriNixListComponent hands out as the view model factory.
 */
package ru.dalvoza.syrinix.main.di

import app.di7.ComponentHolder
import com.arkivanov.mvikotlin.core.store.StoreFactory
import dagger.internal.DoubleCheck
import factories.StoreModuleFactory
import javax.inject.Provider
import modules.StoreModule
import ru.dalvoza.customer.presentation.profile.order.details.confirm.domain.ConfirmOrderDependencies
import ru.dalvoza.data.di.AuthComponent
import ru.dalvoza.syrinix.main.domain.MainSyriNixUseCaseFactory
import ru.dalvoza.syrinix.main.presentation.SyriNixDependencies
import ru.dalvoza.syrinix.main.presentation.SyriNixListView
import ru.dalvoza.syrinix.main.presentation.SyriNixListViewModelImpl
import ru.dalvoza.syrinix.main.presentation.SyriNixPresenterFactory
import syrinix.SyriNixComponent

/**
 * The important-date list's graph, built once on first access (as the create and choose screens'
 * injectors): the list store over the data component's important dates, and the view model factory
 * that SyriNixListFragment reads.
 */
object SyriNixListInjector {

    /**
     * Built on the first read of component.value and kept for the life of the object; the app and
     * data component holders must be set by then.
     */
    internal val component = lazy {
        val appComponent = ComponentHolder.component
        val dataComponent = AuthComponent.Holder.instance
        // DoubleCheck makes the store factory a single instance shared by every store built from
        // this graph.
        val storeFactory = DoubleCheck.provider<StoreFactory>(
            StoreModuleFactory.create(StoreModule(), SyriNixComponent.AppModuleDependency(appComponent))
        )
        // Each get builds a new SyriNixListView from the app context.
        val resources = Provider { SyriNixListView(appComponent.context()) }
        val storeDependencies = ConfirmOrderDependencies(storeFactory, resources, SyriNixComponent.DataDependency(dataComponent))
        SyriNixListComponent(
            SyriNixPresenterFactory(
                SyriNixDependencies(Provider { MainSyriNixUseCaseFactory(storeDependencies) }, resources)
            )
        )
    }
}

/** Hands the list screen its view model factory. */
internal class SyriNixListComponent(
    private val viewModelFactory: SyriNixListViewModelImpl.SyriNixListComponentFactory,
) {
    fun viewModelFactory(): SyriNixListViewModelImpl.SyriNixListComponentFactory = viewModelFactory
}
