/*
 * Property delegate that fetches ProblemService from the global service locator on every read, and
 * keeps no instance of its own.
 */
package ru.dalvoza.presentation.problem

import locator.ServiceLocatorHolder
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import ru.dalvoza.ProblemService

object ServiceResolver : ReadOnlyProperty<Any?, ProblemService> {

	override fun getValue(thisRef: Any?, property: KProperty<*>): ProblemService =
		ServiceLocatorHolder.locator.get(ProblemService::class.java)
}
