/*
 * Serves an AuthNavigator to properties delegated to this singleton, taking it from whatever
 * locator ServiceLocatorHolder holds at the time of the read.
 */
package ru.dalvoza.ui

import auth.flow.AuthNavigator
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import locator.ServiceLocatorHolder

public object CustomerAuthFlowRouterProperty : ReadOnlyProperty<Any?, AuthNavigator> {

    /**
     * Each read performs a fresh locator lookup.
     */
    override fun getValue(ref: Any?, property: KProperty<*>): AuthNavigator {
        // ref and property play no part in the lookup.
        return ServiceLocatorHolder.locator.get(AuthNavigator::class.java)
    }
}
