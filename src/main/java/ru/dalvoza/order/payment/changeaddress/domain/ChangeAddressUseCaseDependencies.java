/*
 * Bundles four untyped javax.inject providers that ChangeAddressUseCaseFactory reads when it
 * builds a ChangeAddressStoreFactory; this class only stores them and never calls get() itself.
 */
package ru.dalvoza.order.payment.changeaddress.domain;

import javax.inject.Provider;

public final class ChangeAddressUseCaseDependencies {
    /**
     * ChangeAddressUseCaseFactory casts this provider's value to RxSchedulers.
     */
    public final Provider addressRepository;
    public final Provider orderRepository;
    public final Provider cartRepository;

    public final Provider paymentSettings;

    public ChangeAddressUseCaseDependencies(
            Provider addressModelUseCase,
            Provider orderUseCase,
            Provider cartInteractor,
            Provider paymentSettings
    ) {
        this.addressRepository = addressModelUseCase;
        this.orderRepository = orderUseCase;
        this.cartRepository = cartInteractor;
        this.paymentSettings = paymentSettings;
    }
}
