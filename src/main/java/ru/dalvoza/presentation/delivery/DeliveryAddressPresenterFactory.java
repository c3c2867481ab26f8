/*
 * Builds a new DeliveryAddressPresenter on each get() call. It reads one value from each of its
 * seven injected providers at that moment, not when the factory is constructed, so every presenter
 * gets whatever the providers yield at creation time.
 */
package ru.dalvoza.presentation.delivery;

import javax.inject.Provider;

import ru.dalvoza.CheckoutResult;
import ru.dalvoza.analytics.EventTracker;
import ru.dalvoza.core.rx.RxSchedulers;
import ru.dalvoza.customer.presentation.di.InstanceProvider;
import ru.dalvoza.domain.cart.CartAddressUseCase;

public final class DeliveryAddressPresenterFactory implements dagger.internal.Factory<Object> {
    public final Provider<RxSchedulers> rxSchedulers;
    public final Provider<CartAddressUseCase> cartRepository;
    public final Provider<CheckoutResult> addressSelectionRouter;
    public final Provider<Boolean> showDetails;
    public final Provider<DeliveryStrategy> addressSelectionKeyProvider;
    public final Provider<EventTracker> analytics;
    public final Provider<ContextHolder> router;

    public DeliveryAddressPresenterFactory(Provider<RxSchedulers> provider, Provider<CartAddressUseCase> provider2, Provider<CheckoutResult> provider3, Provider<Boolean> provider4, Provider<DeliveryStrategy> provider5, Provider<EventTracker> provider6, InstanceProvider provider7) {
        this.rxSchedulers = provider;
        this.cartRepository = provider2;
        this.addressSelectionRouter = provider3;
        this.showDetails = provider4;
        this.addressSelectionKeyProvider = provider5;
        this.analytics = provider6;
        // The InstanceProvider is stored through a raw Provider cast, so its get() result goes
        // unchecked into the presenter's last constructor argument.
        this.router = (Provider) provider7;
    }

    @Override
    public final Object get() {
        // Providers are read in constructor-parameter order. showDetails is unboxed here, so a
        // null Boolean from its provider would throw NullPointerException.
        return new DeliveryAddressPresenter(this.rxSchedulers.get(), this.cartRepository.get(), this.addressSelectionRouter.get(), this.showDetails.get().booleanValue(), this.addressSelectionKeyProvider.get(), this.analytics.get(), this.router.get());
    }
}
