package ru.dalvoza.syrinix.create.di

import app.di7.ComponentHolder
import factories.ImportantDatesModuleFactory
import syrinix.SyriNixComponent
import modules.ImportantDatesModule
import providers.ProlongComponent
import providers.ProvidersHelper
import ru.dalvoza.code_scanner.presentation.code.ScreenPresentationProvider
import ru.dalvoza.data.di.AuthComponent
import ru.dalvoza.syrinix.create.domain.CreateImportantDateDependencies
import ru.dalvoza.syrinix.create.domain.CreateImportantDateTypeStoreFactoryProvider
import ru.dalvoza.syrinix.create.presentation.CreatePresentationHolder
import ru.dalvoza.syrinix.create.presentation.CreatePresenterFactory

object CreateImportantDateTypeInjector {

    /**
     * Built on first access and then reused, so the app component must already be set by then;
     * otherwise this throws and the lazy stays uninitialized, retrying on the next access.
     */
    val component = lazy {
        val appDependency = ComponentHolder.component
            ?: throw RuntimeException("AppComponent must be initialized before get")

        val dataDependency = AuthComponent.Holder.instance

        val module = ImportantDatesModule()
        return@lazy SyriNixComponent().apply {
            this.dataSourceProvider = ProvidersHelper.dataSourceProvider(
                ImportantDatesModuleFactory.create(module, SyriNixComponent.AppModuleDependency(appDependency))
            )
            // Both the store dependencies and the presenter below read dataSourceProvider and
            // resourceManagerProvider, so these two must be assigned first.
            this.resourceManagerProvider = ScreenPresentationProvider(SyriNixComponent.AppResourceDependency(appDependency), 4)

            // The store factory provider is wrapped here and then handed to the presenter holder,
            // so the presenter and the store share one provider instance.
            val createImportantDateStoreFactoryProvider = ProlongComponent.provide(
                CreateImportantDateTypeStoreFactoryProvider(
                    CreateImportantDateDependencies(
                        dataSourceProvider,
                        resourceManagerProvider,
                        SyriNixComponent.DataDependency(dataDependency)
                    )
                )
            )
            this.createPresenterFactory = ProlongComponent.provide(
                CreatePresenterFactory(CreatePresentationHolder(createImportantDateStoreFactoryProvider, resourceManagerProvider))
            )
        }
    }
}
