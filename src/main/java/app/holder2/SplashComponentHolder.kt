/*
 * Builds the splash screen's component over the data component that AuthComponent.Holder keeps,
 * and that component makes the splash presenter from the data component's event bus, auth domain
 * and analytics.
 */
package app.holder2

import ru.dalvoza.customer.presentation.SplashPresenter
import ru.dalvoza.data.di.AuthComponent
import ru.dalvoza.domain.auth.IsRegionSelected

/** Gives the splash screen's component, over the app's data component. */
object SplashComponentHolder {
    /**
     * Each call makes a new component. It throws IllegalStateException while Holder.instance is
     * still null, so it must only be called after the data component is built.
     */
    fun get(): SplashComponent = SplashComponent(
        AuthComponent.Holder.instance ?: throw IllegalStateException("The data component is not built yet")
    )
}

/** Makes the splash screen's presenter from the data component's schedulers, auth source and analytics. */
class SplashComponent(private val dataComponent: AuthComponent) {
    /**
     * Each call builds a new presenter. The region check wraps the auth domain, and the other two
     * arguments come straight from the data component.
     */
    fun presenter(): SplashPresenter = SplashPresenter(
        dataComponent.eventBus(),
        IsRegionSelected(dataComponent.authDomain()),
        dataComponent.provideAnalytics(),
    )
}
