/*
 * Property delegate that resolves PreviewPhotoFactory from the shared service locator each time
 * the delegated property is read.
 */
package ru.dalvoza.presentation.product

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import locator.ServiceLocatorHolder
import ru.dalvoza.PreviewPhotoFactory

object ServiceClassProvider : ReadOnlyProperty<Any?, PreviewPhotoFactory> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): PreviewPhotoFactory =
        ServiceLocatorHolder.locator.get(PreviewPhotoFactory::class.java)
}
