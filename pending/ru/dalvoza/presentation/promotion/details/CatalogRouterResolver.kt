package ru.dalvoza.presentation.promotion.details

import delegate.DependencyProvider
import di.ServiceLocatorHolder
import reflect.KProperty
import ru.dalvoza.ProductRouter

/**
 * A property delegate that resolves ProductRouter from the global locator on each read.
 */
object CatalogRouterResolver : DependencyProvider<Any?, Any?> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): Any? =
        ServiceLocatorHolder.locator.get(ProductRouter::class.java)
}
