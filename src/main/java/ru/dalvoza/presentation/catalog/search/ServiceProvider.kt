package ru.dalvoza.presentation.catalog.search

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import ru.dalvoza.ProductRouter
import locator.ServiceLocatorHolder

/**
 * Делегат свойства: при каждом чтении берёт [ProductRouter] из сервис-локатора.
 */
object ServiceProvider : ReadOnlyProperty<Any?, ProductRouter> {

    /**
     * Nothing is cached: each read asks the locator again, so a replaced registration is seen at
     * once.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): ProductRouter =
        ServiceLocatorHolder.locator.get(ProductRouter::class.java)
}
