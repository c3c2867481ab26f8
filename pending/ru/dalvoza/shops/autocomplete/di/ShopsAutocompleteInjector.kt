@file:JvmName("ShopsAutocompleteInjector")

package ru.dalvoza.shops.autocomplete.di

import app.di7.ComponentHolder
import autocompletedata.AutocompleteDataModule
import autocompletedi.AutocompleteHolder
import common.AutocompleteDataModuleFactory
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import ru.dalvoza.customer.presentation.profile.reclamation.reclamation.method.ReclamationMethodDependencies
import ru.dalvoza.data.di.AuthComponent
import ru.dalvoza.shops.autocomplete.domain.AutocompleteModule
import ru.dalvoza.shops.autocomplete.domain.AutocompleteViewModelFactory
import ru.dalvoza.shops.autocomplete.presentation.AutocompletePresenterFactory

/**
 * Built once on first access; the app component and AuthComponent holder must already be
 * initialised by then.
 */
val component by lazy {
    val appComponent = ComponentHolder.get()
    val authComponent = AuthComponent.Holder.INSTANCE
    val dataModule = AutocompleteDataModule()
    // The component's providers are wired up by hand here.
    val holder = AutocompleteHolder()
    // DoubleCheck memoizes the factory, so every consumer of dataProvider, holder and dependencies
    // alike, shares one data source instance.
    val dataProvider = DoubleCheck.provider(
        AutocompleteDataModuleFactory.create(dataModule, AutocompleteHolder.AppComponentProvider(appComponent))
    )
    // Assigned before the view model chain is built so the holder exposes the same cached provider
    // passed to dependencies.
    holder.dataSourceProvider = dataProvider
    val dataComponentProvider = AutocompleteHolder.DataComponentProvider(authComponent)

    val dependencies = ReclamationMethodDependencies(dataProvider, dataComponentProvider)
    val storeFactoryProvider = InstanceFactory.create(AutocompletePresenterFactory(dependencies))
    val viewModelProvider = AutocompleteModule(storeFactoryProvider)
    holder.viewModelFactoryProvider = InstanceFactory.create(AutocompleteViewModelFactory(viewModelProvider))
    holder
}
