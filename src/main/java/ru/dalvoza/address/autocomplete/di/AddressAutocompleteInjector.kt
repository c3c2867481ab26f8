/*
 * Lazily builds the autocomplete component on first read of component, from the app component and
 * the auth component; reading it before either one is set throws.
 */
package ru.dalvoza.address.autocomplete.di

import app.di7.ComponentHolder
import components.DaggerAutocompleteComponentImpl
import ru.dalvoza.data.di.AuthComponent

object AddressAutocompleteInjector {

    val component = lazy {
        val appComponent = ComponentHolder.component
            ?: throw RuntimeException("AppComponent must be initialized before get")

        val dataComponent = AuthComponent.Holder.instance!!

        DaggerAutocompleteComponentImpl
            .factory()
            .create(appComponent, dataComponent)
    }

}
