package ru.dalvoza.presentation.delivery;

import ru.dalvoza.CheckoutResult;
import ru.dalvoza.analytics.EventTracker;
import ru.dalvoza.core.rx.RxSchedulers;
import ru.dalvoza.customer.presentation.di.InstanceProvider;
import ru.dalvoza.domain.cart.CartAddressUseCase;

/**
 * The constructor arguments fill the fields in order: the first provider goes to rxSchedulers and
 * the seventh to router. Swapping the arguments passes the wrong dependency to the presenter.
 */
public final class DeliveryAddressPresenterFactory implements vh.c_2 {
    public final mi.a_2<RxSchedulers> rxSchedulers;
    public final mi.a_2<CartAddressUseCase> cartRepository;
    public final mi.a_2<CheckoutResult> addressSelectionRouter;
    public final mi.a_2<Boolean> showDetails;
    public final mi.a_2<DeliveryStrategy> addressSelectionKeyProvider;
    public final mi.a_2<EventTracker> analytics;
    public final mi.a_2<ContextHolder> router;

    public DeliveryAddressPresenterFactory(vh.g_2 provider, vh.g_2 provider2, vh.g_2 provider3, vh.g_2 provider4, vh.d_2 provider5, vn.a_2.a_3 provider6, InstanceProvider provider7) {
        this.rxSchedulers = provider;
        this.cartRepository = provider2;
        this.addressSelectionRouter = provider3;
        this.showDetails = provider4;
        this.addressSelectionKeyProvider = provider5;
        this.analytics = provider6;
        this.router = provider7;
    }

    /**
     * Each call builds a new presenter and resolves every provider again. Instances are shared
     * only if a provider itself caches them.
     */
    @Override
    public final Object get() {
        // showDetails is unboxed here, so a provider returning null throws NullPointerException.
        // The argument order must match the DeliveryAddressPresenter constructor.
        return new DeliveryAddressPresenter(this.rxSchedulers.get(), this.cartRepository.get(), this.addressSelectionRouter.get(), this.showDetails.get().booleanValue(), this.addressSelectionKeyProvider.get(), this.analytics.get(), this.router.get());
    }
}
