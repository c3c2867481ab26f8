/*
 * Internal property delegate whose getValue looks up the navigator type by class in the service
 * locator on every read of the delegated property.
 */
package ru.dalvoza.customer.presentation.newprofile.ui

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

import locator.ServiceLocatorHolder

import ru.dalvoza.navgroup.EmployeeActionHandler as NavEntryNavigator

internal object NavEntryNavigatorProvider : ReadOnlyProperty<Any?, NavEntryNavigator> {
	override fun getValue(thisRef: Any?, property: KProperty<*>): NavEntryNavigator =
		ServiceLocatorHolder.locator.get(NavEntryNavigator::class.java)
}
