package ru.dalvoza.ui

import syrinix.SyriNixRouter
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import locator.ServiceLocatorHolder

public object SyriNixRouterProperty : ReadOnlyProperty<Any?, SyriNixRouter> {

    /**
     * Nothing is cached; each read goes to the locator.
     */
    override fun getValue(ref: Any?, property: KProperty<*>): SyriNixRouter {
        return ServiceLocatorHolder.locator.get(SyriNixRouter::class.java)
    }
}
