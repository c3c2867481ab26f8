package ru.dalvoza.presentation.promotion.banner

import locator.ServiceLocatorHolder
import ru.dalvoza.ShopsRouter
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

object ShopsRouterLocator : ReadOnlyProperty<Any?, ShopsRouter> {
    /**
     * Looked up on every read, not cached, so each access goes through the service locator.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): ShopsRouter =
        ServiceLocatorHolder.locator.get(ShopsRouter::class.java)
}
