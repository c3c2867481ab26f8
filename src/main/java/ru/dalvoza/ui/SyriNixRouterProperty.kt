package ru.dalvoza.ui

import syrinix.SyriNixRouter
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import locator.ServiceLocatorHolder

public object SyriNixRouterProperty : ReadOnlyProperty<Any?, Any> {

    /**
     * Nothing is cached; each read goes to the locator and returns an untyped Any.
     */
    override fun getValue(ref: Any?, property: KProperty<*>): Any {
        return ServiceLocatorHolder.locator.get(SyriNixRouter::class.java)
    }
}
