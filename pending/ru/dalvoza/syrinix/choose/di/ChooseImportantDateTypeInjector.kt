package ru.dalvoza.syrinix.choose.di

import app.di7.ComponentHolder
import device.ExecutorProvider
import mvi.Module
import mvifactory.StoreFactoryProvider
import presenter.ChoosePresenterDependencies
import providers.ProlongComponent
import providers.ProvidersHelper
import ru.dalvoza.data.di.AuthComponent
import ru.dalvoza.syrinix.choose.domain.ChooseImportantDateUseCaseFactory
import ru.dalvoza.syrinix.choose.presentation.ChoosePresentationHolder
import ru.dalvoza.syrinix.choose.presentation.ChoosePresenterFactory
import switching.SwitchingProvider

/**
 * Builds the presenter dependency graph once, on first access to component, and reuses it for the
 * life of the process.
 */
object ChooseImportantDateTypeInjector {
    val component: ChoosePresenterDependencies by lazy {
        val appComponent = ComponentHolder.get()

        val dataComponent = AuthComponent.Holder.INSTANCE

        val module = Module()

        // storeFactory is assigned before the switching provider below reads it, so this order
        // must stay.
        ChoosePresenterDependencies().apply {
            storeFactory = ProvidersHelper.provider(
                StoreFactoryProvider.createFromComponent(
                    module,
                    ChoosePresenterDependencies.AppDependency(appComponent),
                )
            )
            val dataDependency = ChoosePresenterDependencies.DataDependency(dataComponent)
            // The integer arguments select which binding the shared provider class builds
            val storeFactoryProvider = SwitchingProvider(7, storeFactory, dataDependency)
            val dataSourceFactory = ProlongComponent.provider(ChooseImportantDateUseCaseFactory(storeFactoryProvider))
            // The integer argument selects which binding the shared provider class builds, as with
            // SwitchingProvider above.
            val executorProvider = ExecutorProvider(ChoosePresenterDependencies.NetworkDependency(appComponent), 6)
            // The presentation holder receives the data source factory and executor provider as
            // providers, not as built instances.
            factory = ProlongComponent.provider(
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
