/*
 * Property delegate that returns the WebFragmentFactory registered in the global service locator.
 * The lookup runs again on every read rather than being cached, and thisRef and property are
 * ignored.
 */
package ru.dalvoza.customer.presentation.profile.reclamation.details

import locator.ServiceLocatorHolder
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import ru.dalvoza.WebFragmentFactory

public object ReclamationServiceResolverI : ReadOnlyProperty<Any?, WebFragmentFactory> {
    public override fun getValue(thisRef: Any?, property: KProperty<*>): WebFragmentFactory {
        val serviceLocator = ServiceLocatorHolder.locator
        return serviceLocator.get(WebFragmentFactory::class.java)
    }
}
