/*
 * Property delegate that returns the ProductRouter registered in the global service locator. The
 * lookup runs again on every read rather than being cached, and thisRef and property are ignored.
 */
package ru.dalvoza.customer.presentation.profile.reclamation.details

import locator.ServiceLocatorHolder
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import ru.dalvoza.ProductRouter

public object ReclamationServiceResolverW0 : ReadOnlyProperty<Any?, ProductRouter> {
    public override fun getValue(thisRef: Any?, property: KProperty<*>): ProductRouter {
        val serviceLocator = ServiceLocatorHolder.locator
        return serviceLocator.get(ProductRouter::class.java)
    }
}
