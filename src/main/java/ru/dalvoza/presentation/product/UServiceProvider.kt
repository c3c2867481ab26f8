/*
 * Property delegate that hands out the ActionModule held by the service locator, querying the
 * locator on each access.
 */
package ru.dalvoza.presentation.product

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import locator.ServiceLocatorHolder
import ru.dalvoza.ActionModule

object UServiceProvider : ReadOnlyProperty<Any?, ActionModule> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): ActionModule =
        ServiceLocatorHolder.locator.get(ActionModule::class.java)
}
