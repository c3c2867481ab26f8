/*
 * Property delegate that looks up the PromotionFragmentFactory in the shared service locator each
 * time the delegated property is read.
 */
package ru.dalvoza.presentation.product

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import locator.ServiceLocatorHolder
import ru.dalvoza.PromotionFragmentFactory

object CartServiceProvider : ReadOnlyProperty<Any?, PromotionFragmentFactory> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): PromotionFragmentFactory =
        ServiceLocatorHolder.locator.get(PromotionFragmentFactory::class.java)
}
