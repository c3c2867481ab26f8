/*
 * Property delegate returning the ProfileRouter, fetched from the service locator by class on each
 * access of the delegated property.
 */
package ru.dalvoza.customer.presentation.newprofile.ui

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

import locator.ServiceLocatorHolder

import ru.dalvoza.ProfileRouter

object ProfileRouterProvider : ReadOnlyProperty<Any?, ProfileRouter> {
	override fun getValue(thisRef: Any?, property: KProperty<*>): ProfileRouter =
		ServiceLocatorHolder.locator.get(ProfileRouter::class.java)
}
