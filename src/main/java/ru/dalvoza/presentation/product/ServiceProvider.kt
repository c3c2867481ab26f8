package ru.dalvoza.presentation.product

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import locator.ServiceLocatorHolder
import ru.dalvoza.OrderCoordinator
import ru.dalvoza.ProductRouter

/**
 * Resolves the order coordinator from the ProductRouter registered in the service locator on each call.
 */
class ServiceProvider : ReadOnlyProperty<Any?, OrderCoordinator> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): OrderCoordinator =
        ServiceLocatorHolder.locator.get(ProductRouter::class.java).orderCoordinator
}
