/*
 * A component whose providers are plain lateinit fields filled from outside, so all of them must
 * be set before presenter is read; reading one early throws UninitializedPropertyAccessException.
 * The four nested Provider classes adapt the app and data components: each get() asks its
 * component anew and passes the result through checkNotNullFromComponent, which throws if the
 * component returns null.
 */
package app.delivery3

import android.content.Context
import app.di2.AppComponent
import dagger.internal.Preconditions
import javax.inject.Provider
import ru.dalvoza.CheckoutResult
import ru.dalvoza.analytics.EventTracker
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.data.di.DataComponent
import ru.dalvoza.domain.cart.CartAddressUseCase
import ru.dalvoza.domain.cart.CartService
import ru.dalvoza.presentation.delivery.DeliveryAddressPresenter

/**
 * The delivery address screen's component (DeliveryAddressComponentFactory assigns its providers):
 * the presenter over the app component's schedulers and context and the data component's cart and
 * analytics.
 */
class DeliveryAddressComponentImpl : DeliveryAddressComponent {
    lateinit var appDependencyProvider: Provider<RxSchedulers>
    lateinit var cartAddressUseCaseFactory: Provider<CartAddressUseCase>
    lateinit var requestProvider: Provider<CheckoutResult>
    lateinit var goToSelectAddressWhenEmptyProvider: Provider<Boolean>
    /**
     * Typed as Provider<Any>; presenter casts what it gives, so a provider of another type fails
     * with ClassCastException on the first read.
     */
    lateinit var presenterProvider: Provider<Any>

    /**
     * Calls get() on every read, so the presenter is a new one each time unless the provider
     * caches it.
     */
    override val presenter: DeliveryAddressPresenter get() = presenterProvider.get() as DeliveryAddressPresenter

    class AppDependencyProvider(private val component: AppComponent) : Provider<RxSchedulers> {
        override fun get(): RxSchedulers = Preconditions.checkNotNullFromComponent(component.eventBus())
    }

    class AppComponentProvider(private val component: AppComponent) : Provider<Context> {
        override fun get(): Context = Preconditions.checkNotNullFromComponent(component.context())
    }

    class CartDataSourceProvider(private val dataComponent: DataComponent) : Provider<CartService> {
        override fun get(): CartService = Preconditions.checkNotNullFromComponent(dataComponent.cartDomain())
    }

    class DataDependencyProvider(private val dataComponent: DataComponent) : Provider<EventTracker> {
        override fun get(): EventTracker = Preconditions.checkNotNullFromComponent(dataComponent.provideAnalytics())
    }
}
