package ru.dalvoza.ui

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import ru.dalvoza.ActionModule
import locator.ServiceLocatorHolder

public object EmployeeReferralRouterProperty : ReadOnlyProperty<Any?, Any> {

    /**
     * Every read queries the locator again; the result is returned as Any and needs casting.
     */
    override fun getValue(ref: Any?, property: KProperty<*>): Any {
        return ServiceLocatorHolder.locator.get(ActionModule::class.java)
    }
}
