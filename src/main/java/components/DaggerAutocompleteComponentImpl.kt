/*
 * Assembles an AutocompleteComponentImpl in a fixed order. The store factory provider comes first
 * because the use case factory captures it; then the use case factory; then the view model factory
 * that wraps both. The suppression covers the cast of the repository provider to
 * Provider<ApplicationInfo>.
 */
package components

import app.di2.AppComponent
import appinfo.ApplicationInfo
import com.arkivanov.mvikotlin.core.store.StoreFactory
import javax.inject.Provider
import app.di4.AutocompleteComponentImpl
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import factories.StoreModuleFactory
import modules.StoreModule
import ru.dalvoza.address.autocomplete.domain.AutocompleteProviders
import ru.dalvoza.address.autocomplete.domain.AutocompleteUseCaseFactoryImpl
import ru.dalvoza.address.autocomplete.presentation.AutocompleteViewModelDependencies
import ru.dalvoza.address.autocomplete.presentation.AutocompleteViewModelFactory
import ru.dalvoza.address.autocomplete.presentation.ServiceFactory
import ru.dalvoza.data.di.DataComponentImpl

/**
 * Builds the address autocomplete's component (AddressAutocompleteInjector): the store factory over
 * the app component, the addresses' data source of the data component, and the view model factory.
 */
@Suppress("UNCHECKED_CAST")
object DaggerAutocompleteComponentImpl {
    fun factory() = Factory

    object Factory {
        /**
         * Every call builds an independent component with its own cached store factory, so two
         * calls never share one.
         */
        fun create(appComponent: AppComponent, dataComponent: DataComponentImpl): AutocompleteComponentImpl {
            val component = AutocompleteComponentImpl()
            // DoubleCheck caches the store factory, so every get() on dependenciesProvider,
            // including the copy the use cases hold, returns one instance per component.
            component.dependenciesProvider = DoubleCheck.provider<StoreFactory>(
                StoreModuleFactory.create(StoreModule(), AutocompleteComponentImpl.RepositoryProvider(appComponent) as Provider<ApplicationInfo>)
            )
            // Reads component.dependenciesProvider, which is why that provider must already be
            // assigned at this point.
            val useCaseFactory = AutocompleteUseCaseFactoryImpl(
                AutocompleteProviders(component.dependenciesProvider, AutocompleteComponentImpl.GatewayProvider(dataComponent))
            )
            // InstanceFactory wraps objects that are already built, so get() always returns this
            // same view model factory, and the inner one always returns the same use case factory.
            component.factoryProvider = InstanceFactory.create(
                AutocompleteViewModelFactory(
                    AutocompleteViewModelDependencies(
                        InstanceFactory.create(useCaseFactory),
                        ServiceFactory(AutocompleteComponentImpl.ContextProvider(appComponent), 0),
                        AutocompleteComponentImpl.RxSchedulersProvider(appComponent),
                    )
                )
            )
            return component
        }
    }
}
