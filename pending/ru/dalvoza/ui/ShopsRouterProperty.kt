package ru.dalvoza.ui

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import ru.dalvoza.ShopsRouter
import servicelocator.ServiceLocatorHolder

public object ShopsRouterProperty : ReadOnlyProperty<Any?, Any> {

    /**
     * Ignores ref and property, so one object can back any number of delegated properties.
     */
    override fun getValue(ref: Any?, property: KProperty<*>): Any {
        return ServiceLocatorHolder.locator.resolve(ShopsRouter::class.java)
    }
}
