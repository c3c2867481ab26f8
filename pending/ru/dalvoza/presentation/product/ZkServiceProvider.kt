package ru.dalvoza.presentation.product

import auth.flow.AuthNavigator
import delegates.DependencyProvider
import di.ServiceLocatorHolder
import reflection.PropertyReference

/**
 * Returns the AuthNavigator registered in the service locator; the property reference is ignored.
 */
object ZkServiceProvider : DependencyProvider {
    override fun provide(thisRef: Any?, property: PropertyReference): AuthNavigator =
        ServiceLocatorHolder.locator.get(AuthNavigator::class.java)
}
