/*
 * Property delegate that returns the PreviewPhotoFactory registered in the global service locator.
 * The lookup runs again on every read rather than being cached, and thisRef and property are
 * ignored.
 */
package ru.dalvoza.customer.presentation.profile.reclamation.details

import locator.ServiceLocatorHolder
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import ru.dalvoza.PreviewPhotoFactory

public object ReclamationServiceResolverQ0 : ReadOnlyProperty<Any?, PreviewPhotoFactory> {
    public override fun getValue(thisRef: Any?, property: KProperty<*>): PreviewPhotoFactory {
        val serviceLocator = ServiceLocatorHolder.locator
        return serviceLocator.get(PreviewPhotoFactory::class.java)
    }
}
