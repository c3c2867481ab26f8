/*
 * Property delegate that resolves CatalogFactory from the shared service locator on every read;
 * the one singleton object serves every delegating property.
 */
package ru.dalvoza.presentation.product

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import locator.ServiceLocatorHolder
import ru.dalvoza.CatalogFactory

object EServiceProvider : ReadOnlyProperty<Any?, CatalogFactory> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): CatalogFactory =
        ServiceLocatorHolder.locator.get(CatalogFactory::class.java)
}
