/*
 * Read-only property delegate that fetches AuthNavigator from the shared service locator on every
 * read; nothing is cached between reads.
 */
package ru.dalvoza.presentation.promotion.details

import auth.flow.AuthNavigator
import kotlin.properties.ReadOnlyProperty as DependencyProvider
import locator.ServiceLocatorHolder
import kotlin.reflect.KProperty

object PromotionNavigatorResolver : DependencyProvider<Any?, AuthNavigator> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): AuthNavigator =
        ServiceLocatorHolder.locator.get(AuthNavigator::class.java)
}
