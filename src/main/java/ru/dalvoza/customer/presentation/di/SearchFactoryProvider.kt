package ru.dalvoza.customer.presentation.di

import dagger.android.AndroidInjector
import javax.inject.Provider
import ru.dalvoza.presentation.catalog.search.SearchFragment

/**
 * The search screen's injector factory: the screen takes its presenter from the catalog's component
 * itself (SearchFragment.onAttach, before the injection), so its injector has nothing more to set.
 */
class SearchFactoryProvider(val component: CustomerAppComponent) : Provider<Any> {
    override fun get(): Any = AndroidInjector.Factory<SearchFragment> { AndroidInjector { } }
}
