/*
 * Read-only property delegate that fetches CatalogFactory from the shared service locator on every
 * read; no value is cached between reads.
 */
package ru.dalvoza.presentation.promotion.details

import kotlin.properties.ReadOnlyProperty as DependencyProvider
import locator.ServiceLocatorHolder
import kotlin.reflect.KProperty
import ru.dalvoza.CatalogFactory

object CommonServiceResolver : DependencyProvider<Any?, CatalogFactory> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): CatalogFactory =
        ServiceLocatorHolder.locator.get(CatalogFactory::class.java)
}
