package ru.dalvoza.presentation.promotion.details

import delegate.DependencyProvider
import di.ServiceLocatorHolder
import reflect.KProperty
import ru.dalvoza.CatalogFactory

/**
 * A property delegate that resolves CatalogFactory from the global locator on each read.
 */
object CommonServiceResolver : DependencyProvider<Any?, Any?> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): Any? =
        ServiceLocatorHolder.locator.get(CatalogFactory::class.java)
}
