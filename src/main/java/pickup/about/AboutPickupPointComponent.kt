/*
 * Builds the about-pickup-point sheet's component from the app and data components. The builder
 * takes both components; build() then wraps each dependency in a provider lambda, and
 * viewModelFactory hands the component to PickupPointAboutFactory.
 */
package pickup.about

import android.content.Context
import app.di2.AppComponent
import app.geo.DistanceFormatter
import factories.StoreModuleFactory
import javax.inject.Provider
import modules.StoreModule
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.data.di.DataComponentImpl
import ru.dalvoza.pickup_point.about.domain.AboutPickupPointStoreFactory
import ru.dalvoza.pickup_point.about.presentation.AboutPickupPointViewModelImpl
import ru.dalvoza.pickup_point.about.presentation.PickupPointAboutFactory

/**
 * The about-pickup-point sheet's component (AboutPickupPointInjector builds it): the providers that
 * PickupPointAboutFactory reads under the names [b] (store factory), [c] (distance formatter),
 * [d] (context) and [e] (schedulers).
 */
class AboutPickupPointComponent(
    @JvmField val b: Provider<AboutPickupPointStoreFactory>,
    @JvmField val c: Provider<DistanceFormatter>,
    @JvmField val d: Provider<Context>,
    @JvmField val e: Provider<RxSchedulers>,
) {
    /**
     * Each call makes a new factory, given this component.
     */
    fun viewModelFactory(): AboutPickupPointViewModelImpl.Factory = PickupPointAboutFactory(this)
}

/** Builds [AboutPickupPointComponent] over the app and data components. */
object DaggerAboutPickupPointComponent {
    fun builder() = Builder()

    class Builder {
        // Calling build() before both components are set throws
        // UninitializedPropertyAccessException.
        private lateinit var appComponent: AppComponent
        private lateinit var dataComponent: DataComponentImpl

        fun appComponent(component: AppComponent) = apply { appComponent = component }

        fun dataComponent(component: DataComponentImpl) = apply { dataComponent = component }

        fun build(): AboutPickupPointComponent {
            // The components are copied to locals, so the lambdas keep these ones even if the
            // builder is reused.
            val app = appComponent
            val data = dataComponent
            // One store factory is made per build, and every store factory the first lambda
            // creates shares it.
            val storeFactory = StoreModuleFactory.create(StoreModule()) { app.database() }
            // Each lambda converts to a javax.inject.Provider; the first two build new objects on
            // every get().
            return AboutPickupPointComponent(
                { AboutPickupPointStoreFactory(storeFactory.get(), data.mediaCache()) },
                { DistanceFormatter(app.context()) },
                { app.context() },
                { app.eventBus() },
            )
        }
    }
}
