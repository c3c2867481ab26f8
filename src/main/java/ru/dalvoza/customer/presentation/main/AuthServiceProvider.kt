/*
 * Property delegate that, on every read, fetches AuthNavigator from the global service locator and
 * returns it typed as Any?; nothing is cached here.
 */
package ru.dalvoza.customer.presentation.main

import auth.flow.AuthNavigator
import locator.ServiceLocatorHolder
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

object AuthServiceProvider : ReadOnlyProperty<Any?, Any?> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): Any? {
        return ServiceLocatorHolder.locator.get(AuthNavigator::class.java)
    }
}
