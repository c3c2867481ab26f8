package app.di3

import javax.inject.Provider

/**
 * What the SDK's screens take from the SDK's component: the factory of their view models.
 */
interface SdkComponent {
    val viewModelFactoryProvider: Provider<ViewModelFactory>
}
