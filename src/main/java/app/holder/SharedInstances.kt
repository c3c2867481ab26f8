/*
 * Builds the shared instance behind the direction link screen. It gathers that screen's
 * dependencies as providers over the data component, wraps them in an interactor factory holder
 * and a presenter factory, and returns a SharedInstance that always hands out that one presenter
 * factory.
 */
package app.holder

import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import dagger.internal.Factory
import javax.inject.Provider
import app.checkout.CheckBarcodeUseCase
import ru.dalvoza.customer.presentation.cart.order.directionlink.domain.DirectionLinkDependencies
import ru.dalvoza.customer.presentation.cart.order.directionlink.domain.DirectionLinkInteractorFactory
import ru.dalvoza.customer.presentation.cart.order.directionlink.presentation.DirectionLinkFactoryHolder
import ru.dalvoza.customer.presentation.cart.order.directionlink.presentation.DirectionLinkPresenterFactory
import ru.dalvoza.data.di.DataComponentImpl
import ru.dalvoza.domain.cart.CartForProductsUseCase
import ru.dalvoza.domain.cart.GetProductAvailabilityUseCase
import ru.dalvoza.domain.catalog.GetArticleUseCase
import ru.dalvoza.presentation.cart.AvailableCartUseCase

/**
 * What the app shares with the screens that no injector builds (InstanceHolder.instance): the
 * direction link screen's view model factory over the data component's sources.
 */
fun sharedInstance(dataComponent: DataComponentImpl): SharedInstance {
    // Each provider lambda builds a new object whenever it is read, so every use case wraps the
    // data component's current domain source and none is cached here. Only the data component is
    // captured.
    val dependencies = DirectionLinkDependencies(
        Provider { DefaultStoreFactory() },
        Provider { dataComponent.eventBus() },
        Provider { GetProductAvailabilityUseCase(dataComponent.cartDomain()) },
        Provider { GetArticleUseCase(dataComponent.catalogDomain()) },
        Provider { CheckBarcodeUseCase(dataComponent.catalog) },
        Factory { AvailableCartUseCase(CartForProductsUseCase(dataComponent.cartDomain())) }
    )
    // The holder lambda makes a new interactor factory over the same dependencies each time it is
    // asked.
    val viewModelFactory = DirectionLinkPresenterFactory(DirectionLinkFactoryHolder { DirectionLinkInteractorFactory(dependencies) })
    // The provider returns the one viewModelFactory built above on every get, so all readers share
    // it.
    return SharedInstance { viewModelFactory }
}
