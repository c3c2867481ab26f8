/*
 * Property delegate that returns the AuthNavigator registered in the global locator, fetched again
 * on every property access.
 */
package ru.dalvoza.presentation.promotion.promocode.apply

import auth.flow.AuthNavigator
import locator.ServiceLocatorHolder
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

object PromotionServiceLookup : ReadOnlyProperty<Any?, Any?> {

    override fun getValue(thisRef: Any?, property: KProperty<*>): Any? {
        return ServiceLocatorHolder.locator
            .get(AuthNavigator::class.java)
    }
}
