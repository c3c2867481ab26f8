/*
 * One global registry writes feature settings into the service locator.
 */
package features

import locator.ServiceLocatorHolder

/** The app's feature settings (CustomerApp registers them as it starts). */
object FeatureRegistryHolder {
    val registry = FeatureRegistry()
}

/**
 * Registers each feature's settings with the service locator, under its own class and each
 * interface it implements, so that a screen finds them by the type it reads.
 */
class FeatureRegistry {
    @Suppress("UNCHECKED_CAST")
    fun register(config: Any) {
        val locator = ServiceLocatorHolder.locator
        locator.register(config.javaClass, config)
        // getInterfaces lists only the interfaces the class declares directly, so ones inherited
        // through superclasses or super-interfaces are not registered here.
        config.javaClass.interfaces.forEach { locator.register(it as Class<Any>, config) }
    }
}
