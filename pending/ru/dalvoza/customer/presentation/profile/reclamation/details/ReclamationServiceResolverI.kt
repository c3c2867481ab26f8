package ru.dalvoza.customer.presentation.profile.reclamation.details

import di.ServiceLocatorHolder
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import ru.dalvoza.WebFragmentFactory

/**
 * Property delegate returning WebFragmentFactory from the global service locator each time the
 * property is read.
 */
public object ReclamationServiceResolverI : ReadOnlyProperty<Any?, Any> {
    public override fun getValue(thisRef: Any?, property: KProperty<*>): Any {
        val serviceLocator = ServiceLocatorHolder.serviceLocator
        return serviceLocator.get(WebFragmentFactory::class.java)
    }
}
