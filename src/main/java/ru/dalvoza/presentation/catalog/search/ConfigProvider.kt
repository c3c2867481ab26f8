package ru.dalvoza.presentation.catalog.search

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import ru.dalvoza.CatalogFeatureConfig
import locator.ServiceLocatorHolder

/**
 * Делегат свойства: при каждом чтении берёт [CatalogFactory] из сервис-локатора
 * и возвращает её конфигурацию.
 */
class ConfigProvider<T, V> : ReadOnlyProperty<T, V> {

    /**
     * The cast is unchecked, so a wrong type for V surfaces only as a ClassCastException where the
     * value is used, not here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: T, property: KProperty<*>): V =
        ServiceLocatorHolder.locator.get(CatalogFeatureConfig::class.java) as V
}
