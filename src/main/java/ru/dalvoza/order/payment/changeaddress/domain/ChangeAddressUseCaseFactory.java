/*
 * Turns a ProductsCart into a ChangeAddressStoreFactory by resolving the four providers held in
 * ChangeAddressUseCaseDependencies and passing their values, with the cart last, to the store
 * factory's constructor.
 */
package ru.dalvoza.order.payment.changeaddress.domain;

import com.arkivanov.mvikotlin.core.store.StoreFactory;
import ru.dalvoza.core.rx.RxSchedulers;
import ru.dalvoza.domain.cart.CartAddressUseCase;
import ru.dalvoza.domain.cart.ProductsCart;
import ru.dalvoza.domain.order.GetMyDeliveryAddressesUseCase;

public final class ChangeAddressUseCaseFactory implements ChangeAddressStoreFactory.Factory {

    public final ChangeAddressUseCaseDependencies dependencies;

    public ChangeAddressUseCaseFactory(
            ChangeAddressUseCaseDependencies dependencies
    ) {
        this.dependencies = dependencies;
    }

    @Override
    public ChangeAddressStoreFactory create(
            ProductsCart cart
    ) {
        // Providers are resolved on every create call, not at construction, and these casts are
        // checked only at run time, so a provider bound to the wrong type fails here with
        // ClassCastException. addressRepository yields the schedulers, orderRepository the
        // delivery-address use case, cartRepository the cart-address use case and paymentSettings
        // the StoreFactory.
        final RxSchedulers rxSchedulers = (RxSchedulers) dependencies.addressRepository.get();
        final GetMyDeliveryAddressesUseCase orderUseCase = (GetMyDeliveryAddressesUseCase) dependencies.orderRepository.get();
        final CartAddressUseCase cartInteractor = (CartAddressUseCase) dependencies.cartRepository.get();
        final StoreFactory paymentSettings = (StoreFactory) dependencies.paymentSettings.get();
        return new ChangeAddressStoreFactory(
                rxSchedulers,
                orderUseCase,
                cartInteractor,
                paymentSettings,
                cart
        );
    }
}
