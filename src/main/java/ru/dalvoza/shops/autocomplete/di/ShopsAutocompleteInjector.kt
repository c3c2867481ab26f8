/*
 * Builds an AutocompleteHolder by hand on the first read of component, with its data-source
 * provider and view-model factory provider taken from the app and auth components. The cached data
 * provider is stored in the holder and also passed to ReclamationMethodDependencies, so both use
 * the same instance. The presenter factory, AutocompleteModule and view-model factory are then
 * chained on top of those dependencies.
 */
package ru.dalvoza.shops.autocomplete.di

import app.di7.ComponentHolder
import app.reclamation2.IntEquality as AutocompleteDataModule
import autocompletedi.AutocompleteHolder
import store.StoreFactory as AutocompleteDataModuleFactory
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import ru.dalvoza.customer.presentation.profile.reclamation.reclamation.method.ReclamationMethodDependencies
import ru.dalvoza.data.di.AuthComponent
import ru.dalvoza.shops.autocomplete.domain.AutocompleteModule
import ru.dalvoza.shops.autocomplete.domain.AutocompleteViewModelFactory
import ru.dalvoza.shops.autocomplete.presentation.AutocompletePresenterFactory
import ru.dalvoza.shops.autocomplete.presentation.ShopsAutocompleteStoreFactory
import shopinfo.ShopInfoComponent

object ShopsAutocompleteInjector {
    val component = lazy {
        val appComponent = ComponentHolder.component
        // Throws IllegalArgumentException if the auth instance is not yet set, so it must exist
        // before component is first read; lazy keeps no result from a failed run, so a later read
        // tries again.
        val authComponent = requireNotNull(AuthComponent.Holder.instance)
        val dataModule = AutocompleteDataModule()
        // The component's providers are wired up by hand here.
        val holder = AutocompleteHolder()
        // DoubleCheck creates the data source on the first get() and returns that same instance on
        // every later call.
        val dataProvider = DoubleCheck.provider(
            AutocompleteDataModuleFactory.create(dataModule, ShopInfoComponent.AppInfo(appComponent))
        )
        holder.dataSourceProvider = dataProvider
        val dataComponentProvider = ShopInfoComponent.DataProvider(authComponent)

        val dependencies = ReclamationMethodDependencies(dataProvider, dataComponentProvider)
        val storeFactoryProvider = InstanceFactory.create<ShopsAutocompleteStoreFactory.Factory>(AutocompletePresenterFactory(dependencies))
        val viewModelProvider = AutocompleteModule(storeFactoryProvider)
        holder.viewModelFactoryProvider = InstanceFactory.create(AutocompleteViewModelFactory(viewModelProvider))
        holder
    }
}
