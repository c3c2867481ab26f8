package ru.dalvoza.presentation.product

import delegates.DependencyProvider
import di.ServiceLocatorHolder
import reflection.PropertyReference
import ru.dalvoza.ActionModule

/**
 * Returns the ActionModule registered in the service locator; the property reference is ignored.
 */
object UServiceProvider : DependencyProvider {
    override fun provide(thisRef: Any?, property: PropertyReference): ActionModule =
        ServiceLocatorHolder.locator.get(ActionModule::class.java)
}
