package ru.dalvoza.ui

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import ru.dalvoza.ScreenFactory
import locator.ServiceLocatorHolder

public object MotivationRouterProperty : ReadOnlyProperty<Any?, ScreenFactory> {

    /**
     * Nothing is cached here; every read asks the locator afresh.
     */
    override fun getValue(ref: Any?, property: KProperty<*>): ScreenFactory {
        return ServiceLocatorHolder.locator.get(ScreenFactory::class.java)
    }
}
