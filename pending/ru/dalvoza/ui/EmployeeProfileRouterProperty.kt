package ru.dalvoza.ui

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import ru.dalvoza.ServiceTargetT
import servicelocator.ServiceLocatorHolder

public object EmployeeProfileRouterProperty : ReadOnlyProperty<Any?, Any> {

    /**
     * Receiver and property are ignored; each read performs a new locator lookup.
     */
    override fun getValue(ref: Any?, property: KProperty<*>): Any {
        return ServiceLocatorHolder.locator.resolve(ServiceTargetT::class.java)
    }
}
