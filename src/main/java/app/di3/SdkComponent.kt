/*
 * Declares what an SDK screen reads from the SDK's component: a provider of its view model
 * factory, and a callback to call once injection is done.
 */
package app.di3

import javax.inject.Provider

/**
 * What the SDK's screens take from the SDK's component: the factory of their view models, and
 * whom to tell once they have taken it.
 */
interface SdkComponent {
    /**
     * A Provider, so each screen asks for the factory when it needs it rather than when it is
     * injected.
     */
    val viewModelFactoryProvider: Provider<ViewModelFactory>

    val injectionCallback: InjectionCallback

    /**
     * A fun interface, so a lambda can serve as the callback.
     */
    fun interface InjectionCallback {
        fun onInjected()
    }
}
