/*
 * Resolves a CatalogFactory from the shared service locator for any property delegated with by to
 * this object.
 */
package ru.dalvoza.ui

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import ru.dalvoza.CatalogFactory
import locator.ServiceLocatorHolder

public object CatalogRouterProperty : ReadOnlyProperty<Any?, CatalogFactory> {

    override fun getValue(ref: Any?, property: KProperty<*>): CatalogFactory {
        // Nothing is cached, so each read queries the locator again.
        return ServiceLocatorHolder.locator.get(CatalogFactory::class.java)
    }
}
