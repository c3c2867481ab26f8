package ru.dalvoza.presentation.product

import delegates.DependencyProvider
import di.ServiceLocatorHolder
import reflection.PropertyReference
import ru.dalvoza.ProductRouter

/**
 * Resolves the config from the ProductRouter registered in the service locator on each call.
 */
class ConfigProvider : DependencyProvider {
    override fun provide(thisRef: Any?, property: PropertyReference) =
        ServiceLocatorHolder.locator.get(ProductRouter::class.java).config
}
