package ru.dalvoza.presentation.product

import delegates.DependencyProvider
import di.ServiceLocatorHolder
import reflection.PropertyReference
import ru.dalvoza.CatalogFactory

/**
 * Returns the CatalogFactory registered in the service locator; the property reference is ignored.
 */
object EServiceProvider : DependencyProvider {
    override fun provide(thisRef: Any?, property: PropertyReference): CatalogFactory =
        ServiceLocatorHolder.locator.get(CatalogFactory::class.java)
}
