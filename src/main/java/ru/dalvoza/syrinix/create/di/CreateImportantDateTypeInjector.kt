/*
 * Builds, on first use, one shared SyriNixComponent for the create-important-date screen, wiring
 * the app and auth dependencies into a store factory provider, a resource view provider and a
 * presenter factory. The lazy block runs once, and later reads return the same component.
 */
package ru.dalvoza.syrinix.create.di

import app.di7.ComponentHolder
import com.arkivanov.mvikotlin.core.store.StoreFactory
import dagger.internal.InstanceFactory as ProlongComponent
import factories.StoreModuleFactory as ImportantDatesModuleFactory
import javax.inject.Provider
import syrinix.SyriNixComponent
import modules.StoreModule as ImportantDatesModule
import dagger.internal.DoubleCheck as ProvidersHelper
import ru.dalvoza.data.di.AuthComponent
import ru.dalvoza.syrinix.create.domain.CreateImportantDateDependencies
import ru.dalvoza.syrinix.create.domain.CreateImportantDateTypeStoreFactory
import ru.dalvoza.syrinix.create.domain.CreateImportantDateStoreFactoryProvider
import ru.dalvoza.syrinix.create.presentation.CreateImportantDateTypeView
import ru.dalvoza.syrinix.create.presentation.CreateImportantDateTypeViewModelImpl
import ru.dalvoza.syrinix.create.presentation.CreatePresentationHolder
import ru.dalvoza.syrinix.create.presentation.CreatePresenterFactory

object CreateImportantDateTypeInjector {

    val component = lazy {
        // Throws a RuntimeException when the app component has not been set yet, so this component
        // must only be read after ComponentHolder has been filled.
        val appDependency = ComponentHolder.component
            ?: throw RuntimeException("AppComponent must be initialized before get")

        val dataDependency = AuthComponent.Holder.instance

        val module = ImportantDatesModule()
        return@lazy SyriNixComponent().apply {
            // DoubleCheck caches the module factory's result, so the StoreFactory is created at
            // most once per component.
            this.dataSourceProvider = ProvidersHelper.provider<StoreFactory>(
                ImportantDatesModuleFactory.create(module, SyriNixComponent.AppModuleDependency(appDependency))
            )
            // This Provider has no caching, so each get() builds a new view from the app resource
            // dependency.
            this.resourceManagerProvider = Provider { CreateImportantDateTypeView(SyriNixComponent.AppResourceDependency(appDependency).get()) }

            // The two provider fields are read here, so they must be assigned before this step.
            val createImportantDateStoreFactoryProvider = ProlongComponent.create<CreateImportantDateTypeStoreFactory.Factory>(
                CreateImportantDateStoreFactoryProvider(
                    CreateImportantDateDependencies(
                        dataSourceProvider,
                        resourceManagerProvider,
                        SyriNixComponent.DataDependency(dataDependency)
                    )
                )
            )
            this.createPresenterFactory = ProlongComponent.create<CreateImportantDateTypeViewModelImpl.Factory>(
                CreatePresenterFactory(CreatePresentationHolder(createImportantDateStoreFactoryProvider, resourceManagerProvider))
            )
        }
    }
}
