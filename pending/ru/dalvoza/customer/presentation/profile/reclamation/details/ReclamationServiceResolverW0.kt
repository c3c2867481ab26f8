package ru.dalvoza.customer.presentation.profile.reclamation.details

import di.ServiceLocatorHolder
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import ru.dalvoza.ProductRouter

/**
 * Property delegate returning ProductRouter from the global service locator, resolved again on
 * each access.
 */
public object ReclamationServiceResolverW0 : ReadOnlyProperty<Any?, Any> {
    public override fun getValue(thisRef: Any?, property: KProperty<*>): Any {
        val serviceLocator = ServiceLocatorHolder.serviceLocator
        return serviceLocator.get(ProductRouter::class.java)
    }
}
