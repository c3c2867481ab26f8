package ru.dalvoza.presentation.profile.employee

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import locator.ServiceLocatorHolder
import ru.dalvoza.navgroup.EmployeeActionHandler

// Property delegate that looks up EmployeeActionHandler in the service locator.
object ResolveNavigationDependency : ReadOnlyProperty<Any?, Any?> {
    /**
     * Despite the delegate's name, this returns EmployeeActionHandler; it is fetched on every read
     * and typed Any?, leaving the cast to callers.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): Any? =
        ServiceLocatorHolder.locator.get(EmployeeActionHandler::class.java)
}
