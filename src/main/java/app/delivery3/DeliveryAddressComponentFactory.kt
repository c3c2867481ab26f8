/*
 * Builds a DeliveryAddressComponent for one checkout. It unpacks Args and reads the app and auth
 * components from their holders. It wraps the checkout result, the flag and the strategy as
 * fixed-value providers. It passes these, with providers drawn from the two components, into a
 * DeliveryAddressPresenterFactory. That presenter provider is wrapped so it is created at most
 * once per component, and the finished component goes to keep with its key and args.
 */
package app.delivery3

import cache.ComponentArgsCache
import app.di2.AppComponent as AppComponentHolder
import dagger.internal.DoubleCheck as CachingProvider
import dagger.internal.InstanceFactory as ValueProvider
import ru.dalvoza.CheckoutResult
import ru.dalvoza.customer.presentation.di.InstanceProvider
import ru.dalvoza.data.di.AuthComponent
import ru.dalvoza.domain.cart.CartAddressUseCaseFactory
import ru.dalvoza.presentation.delivery.DeliveryAddressPresenterFactory
import ru.dalvoza.presentation.delivery.DeliveryStrategy

object DeliveryAddressComponentFactory :
    ComponentArgsCache<DeliveryAddressComponent, DeliveryAddressComponentFactory.Args>() {

    /**
     * These are the inputs for one component; as a data class, two Args with equal fields compare
     * equal.
     */
    data class Args(
        val request: CheckoutResult,
        val strategy: DeliveryStrategy,
        val goToSelectAddressWhenEmpty: Boolean
    )

    override fun create(args: Args, key: String): DeliveryAddressComponent {
        val request = args.request
        val strategy = args.strategy
        val goToSelectAddressWhenEmpty = args.goToSelectAddressWhenEmpty

        val appComponent = AppComponentHolder.Holder.instance
        /**
         * requireNotNull throws IllegalArgumentException when no auth component has been set, so
         * no delivery component can be built without one.
         */
        val dataComponent = requireNotNull(AuthComponent.Holder.instance)

        // Wires the providers the delivery address presenter depends on
        val component = DeliveryAddressComponentImpl()
        component.appDependencyProvider = DeliveryAddressComponentImpl.AppDependencyProvider(appComponent)
        val cartDataSourceProvider = DeliveryAddressComponentImpl.CartDataSourceProvider(dataComponent)
        component.cartAddressUseCaseFactory = CartAddressUseCaseFactory(cartDataSourceProvider)
        component.requestProvider = ValueProvider.create(request)
        component.goToSelectAddressWhenEmptyProvider = ValueProvider.create(goToSelectAddressWhenEmpty)
        val strategyProvider = ValueProvider.create(strategy)
        val dataDependencyProvider = DeliveryAddressComponentImpl.DataDependencyProvider(dataComponent)
        val appComponentProvider = DeliveryAddressComponentImpl.AppComponentProvider(appComponent)
        val instanceProvider = InstanceProvider(appComponentProvider, 5)
        /**
         * These are read back from the component after it is assigned, so the presenter factory
         * gets the same provider objects the component stores.
         */
        val appDependencyProvider = component.appDependencyProvider
        val cartAddressUseCaseFactory = component.cartAddressUseCaseFactory
        val requestProvider = component.requestProvider
        val goToSelectAddressWhenEmptyProvider = component.goToSelectAddressWhenEmptyProvider
        component.presenterProvider = CachingProvider.provider<Any>(
            DeliveryAddressPresenterFactory(
                appDependencyProvider,
                cartAddressUseCaseFactory,
                requestProvider,
                goToSelectAddressWhenEmptyProvider,
                strategyProvider,
                dataDependencyProvider,
                instanceProvider
            )
        )
        /**
         * The caller gets whatever keep returns for this key and args, not the freshly built
         * component itself.
         */
        return keep(key, component, args)
    }

}
