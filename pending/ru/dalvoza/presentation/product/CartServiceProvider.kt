package ru.dalvoza.presentation.product

import delegates.DependencyProvider
import di.ServiceLocatorHolder
import reflection.PropertyReference
import ru.dalvoza.PromotionFragmentFactory

/**
 * Returns the PromotionFragmentFactory registered in the service locator on every call; the
 * property reference is ignored.
 */
object CartServiceProvider : DependencyProvider {
    override fun provide(thisRef: Any?, property: PropertyReference): PromotionFragmentFactory =
        ServiceLocatorHolder.locator.get(PromotionFragmentFactory::class.java)
}
