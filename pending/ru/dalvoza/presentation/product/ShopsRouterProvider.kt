package ru.dalvoza.presentation.product

import delegates.DependencyProvider
import di.ServiceLocatorHolder
import reflection.PropertyReference
import ru.dalvoza.ShopsRouter

/**
 * Returns the ShopsRouter registered in the service locator; the property reference is ignored.
 */
object ShopsRouterProvider : DependencyProvider {
    override fun provide(thisRef: Any?, property: PropertyReference): ShopsRouter =
        ServiceLocatorHolder.locator.get(ShopsRouter::class.java)
}
