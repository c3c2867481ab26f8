/*
 * Property delegate that fetches the loyalty router from the global service locator by its class
 * each time the delegated property is read.
 */
package ru.dalvoza.customer.presentation.newprofile.ui

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

import locator.ServiceLocatorHolder

import ru.dalvoza.LoyaltyFragmentFactory as LoyaltyRouter

object LoyaltyRouterProvider : ReadOnlyProperty<Any?, LoyaltyRouter> {
	override fun getValue(thisRef: Any?, property: KProperty<*>): LoyaltyRouter =
		ServiceLocatorHolder.locator.get(LoyaltyRouter::class.java)
}
