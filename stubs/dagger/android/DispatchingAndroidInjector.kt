package dagger.android

import javax.inject.Provider

/**
 * Stand-in for dagger-android's DispatchingAndroidInjector (see [AndroidInjector]): injects an
 * instance with the factory registered for its class (by class or by class name).
 */
class DispatchingAndroidInjector<T>(
    injectorFactoriesWithClassKeys: Map<Class<*>, Provider<AndroidInjector.Factory<*>>>,
    injectorFactoriesWithStringKeys: Map<String, Provider<AndroidInjector.Factory<*>>>,
) : AndroidInjector<T> {

    private val injectorFactories: Map<String, Provider<AndroidInjector.Factory<*>>> =
        injectorFactoriesWithStringKeys + injectorFactoriesWithClassKeys.mapKeys { it.key.name }

    /** Injects [instance] if a factory is registered for its class; false otherwise. */
    fun maybeInject(instance: T): Boolean {
        val provider = injectorFactories[(instance as Any).javaClass.name] ?: return false
        @Suppress("UNCHECKED_CAST")
        val factory = provider.get() as AndroidInjector.Factory<T>
        factory.create(instance).inject(instance)
        return true
    }

    override fun inject(instance: T) {
        require(maybeInject(instance)) {
            "No injector factory bound for ${(instance as Any).javaClass.name}"
        }
    }
}
