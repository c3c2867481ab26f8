package ru.dalvoza.presentation.product

import delegates.DependencyProvider
import di.ServiceLocatorHolder
import reflection.PropertyReference
import ru.dalvoza.WebFragmentFactory

/**
 * Returns the WebFragmentFactory registered in the service locator; the property reference is
 * ignored.
 */
object IServiceProvider : DependencyProvider {
    override fun provide(thisRef: Any?, property: PropertyReference): WebFragmentFactory =
        ServiceLocatorHolder.locator.get(WebFragmentFactory::class.java)
}
