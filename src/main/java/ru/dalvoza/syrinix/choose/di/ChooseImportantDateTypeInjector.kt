/*
 * Builds, once and lazily, the dependency holder for the important-date-type chooser. It starts
 * from the app-wide component and the data component and makes a memoized store factory. From that
 * it builds a use-case factory and a view-model factory. The store factory feeds the use-case
 * factory, which goes with a view provider into a presentation holder wrapped by the presenter
 * factory.
 */
package ru.dalvoza.syrinix.choose.di

import app.di7.ComponentHolder
import com.arkivanov.mvikotlin.core.store.StoreFactory
import dagger.internal.InstanceFactory
import datesmodule.ChooseImportantDateDependencies
import javax.inject.Provider
import modules.StoreModule as Module
import factories.StoreModuleFactory as StoreFactoryProvider
import presenter.ChoosePresenterDependencies
import dagger.internal.DoubleCheck as ProvidersHelper
import ru.dalvoza.data.di.AuthComponent
import ru.dalvoza.syrinix.choose.domain.ChooseImportantDateTypeStoreFactory
import ru.dalvoza.syrinix.choose.domain.ChooseImportantDateUseCaseFactory
import ru.dalvoza.syrinix.choose.presentation.ChoosePresentationHolder
import ru.dalvoza.syrinix.choose.presentation.ChooseImportantDateTypeView
import ru.dalvoza.syrinix.choose.presentation.ChooseImportantDateTypeViewModelImpl
import ru.dalvoza.syrinix.choose.presentation.ChoosePresenterFactory

object ChooseImportantDateTypeInjector {
    /**
     * Kotlin's default lazy is synchronized, so the graph is built once on first read; if building
     * throws, the next read tries again.
     */
    val component: ChoosePresenterDependencies by lazy {
        val appComponent = ComponentHolder.component

        // Throws IllegalArgumentException when the auth component has not been set by the time
        // component is first read.
        val dataComponent = requireNotNull(AuthComponent.Holder.instance)

        val module = Module()

        // storeFactory is assigned before the chooser's dependencies below read it, so this order
        // must stay.
        ChoosePresenterDependencies().apply {
            // DoubleCheck memoizes, so every get() on this provider returns the same StoreFactory.
            storeFactory = ProvidersHelper.provider<StoreFactory>(
                StoreFactoryProvider.create(
                    module,
                    ChoosePresenterDependencies.AppDependency(appComponent),
                )
            )
            val dataDependency = ChoosePresenterDependencies.DataDependency(dataComponent)
            val storeFactoryProvider = ChooseImportantDateDependencies(storeFactory, dataDependency)
            val dataSourceFactory = InstanceFactory.create<ChooseImportantDateTypeStoreFactory.Component>(ChooseImportantDateUseCaseFactory(storeFactoryProvider))
            // Each get() builds a new view and reads the network dependency again.
            val executorProvider = Provider { ChooseImportantDateTypeView(ChoosePresenterDependencies.NetworkDependency(appComponent).get()) }
            factory = InstanceFactory.create<ChooseImportantDateTypeViewModelImpl.Factory>(
                ChoosePresenterFactory(
                    ChoosePresentationHolder(
                        dataSourceFactory,
                        executorProvider,
                    )
                )
            )
        }
    }
}
