package ru.dalvoza.presentation.profile.employee

import codescanner.CodeScannerRouter as FeatureApi
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import locator.ServiceLocatorHolder

// Property delegate that looks up FeatureApi in the service locator.
object ResolveFeatureDependency : ReadOnlyProperty<Any?, Any?> {
    /**
     * The lookup runs on every read of the delegated property, so the result is never cached here;
     * property and thisRef are ignored.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): Any? =
        ServiceLocatorHolder.locator.get(FeatureApi::class.java)
}
