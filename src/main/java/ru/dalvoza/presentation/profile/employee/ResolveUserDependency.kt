package ru.dalvoza.presentation.profile.employee

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import locator.ServiceLocatorHolder
import ru.dalvoza.ActionModule

// Property delegate that looks up ActionModule in the service locator.
object ResolveUserDependency : ReadOnlyProperty<Any?, Any?> {
    /**
     * Despite the delegate's name, this returns ActionModule, looked up again on each read and
     * typed Any?, so callers cast it.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): Any? =
        ServiceLocatorHolder.locator.get(ActionModule::class.java)
}
