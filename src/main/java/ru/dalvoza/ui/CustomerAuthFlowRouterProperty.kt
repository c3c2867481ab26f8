package ru.dalvoza.ui

import auth.flow.AuthNavigator
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import locator.ServiceLocatorHolder

public object CustomerAuthFlowRouterProperty : ReadOnlyProperty<Any?, Any> {

    /**
     * Each read performs a fresh locator lookup; callers must cast the untyped Any result
     * themselves.
     */
    override fun getValue(ref: Any?, property: KProperty<*>): Any {
        return ServiceLocatorHolder.locator.get(AuthNavigator::class.java)
    }
}
