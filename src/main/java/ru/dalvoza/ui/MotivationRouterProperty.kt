package ru.dalvoza.ui

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import ru.dalvoza.ScreenFactory
import locator.ServiceLocatorHolder

public object MotivationRouterProperty : ReadOnlyProperty<Any?, Any> {

    /**
     * Nothing is cached here; every read asks the locator afresh, and the result is typed only as
     * Any.
     */
    override fun getValue(ref: Any?, property: KProperty<*>): Any {
        return ServiceLocatorHolder.locator.get(ScreenFactory::class.java)
    }
}
