package ru.dalvoza.presentation.product

import delegates.DependencyProvider
import di.ServiceLocatorHolder
import reflection.PropertyReference
import ru.dalvoza.PreviewPhotoFactory

/**
 * Returns the PreviewPhotoFactory registered in the service locator; the property reference is
 * ignored.
 */
object ServiceClassProvider : DependencyProvider {
    override fun provide(thisRef: Any?, property: PropertyReference): PreviewPhotoFactory =
        ServiceLocatorHolder.locator.get(PreviewPhotoFactory::class.java)
}
