/*
 * Property delegate whose every read fetches the ActionModule entry from the shared service
 * locator, returned as Any?.
 */
package ru.dalvoza.presentation.promotion.details

import delegate.DependencyProvider
import di.ServiceLocatorHolder
import reflect.KProperty
import ru.dalvoza.ActionModule

object ActionModuleResolver : DependencyProvider<Any?, Any?> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): Any? =
        ServiceLocatorHolder.locator.get(ActionModule::class.java)
}
