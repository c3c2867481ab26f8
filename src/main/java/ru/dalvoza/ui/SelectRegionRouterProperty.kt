/*
 * Lets properties delegate to this singleton to obtain the RegionSelectComponent from the shared
 * service locator.
 */
package ru.dalvoza.ui

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import ru.dalvoza.region.select.RegionSelectComponent
import locator.ServiceLocatorHolder

public object SelectRegionRouterProperty : ReadOnlyProperty<Any?, RegionSelectComponent> {

    override fun getValue(ref: Any?, property: KProperty<*>): RegionSelectComponent {
        // Fetched anew on each read, and ref and property are ignored.
        return ServiceLocatorHolder.locator.get(RegionSelectComponent::class.java)
    }
}
