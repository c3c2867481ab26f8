/*
 * Property delegate that returns the AuthNavigator from the service locator, resolved afresh
 * whenever the delegated property is read.
 */
package ru.dalvoza.presentation.product

import auth.flow.AuthNavigator
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import locator.ServiceLocatorHolder

object ZkServiceProvider : ReadOnlyProperty<Any?, AuthNavigator> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): AuthNavigator =
        ServiceLocatorHolder.locator.get(AuthNavigator::class.java)
}
