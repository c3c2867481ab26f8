/*
 * Read-only property delegate that fetches ProductRouter from the shared service locator on every
 * read, caching nothing, so each access queries the locator again.
 */
package ru.dalvoza.presentation.promotion.details

import kotlin.properties.ReadOnlyProperty as DependencyProvider
import locator.ServiceLocatorHolder
import kotlin.reflect.KProperty
import ru.dalvoza.ProductRouter

object CatalogRouterResolver : DependencyProvider<Any?, ProductRouter> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): ProductRouter =
        ServiceLocatorHolder.locator.get(ProductRouter::class.java)
}
