package ru.dalvoza.order.payment.changeaddress.domain;

import provision.ValueProvider;
import binding.DataSourceProvider;

/**
 * Raw provider holders for the change-address store; the field names do not match the types the
 * factory casts them to, so the casts decide what each must supply.
 */
public final class ChangeAddressUseCaseDependencies {
    public final ValueProvider addressRepository;
    public final ValueProvider orderRepository;
    public final ValueProvider cartRepository;

    public final ValueProvider paymentSettings;

    /**
     * Parameter order matters: it fixes which provider lands in which field.
     */
    public ChangeAddressUseCaseDependencies(
            DataSourceProvider addressModelUseCase,
            DataSourceProvider orderUseCase,
            DataSourceProvider cartInteractor,
            DataSourceProvider paymentSettings
    ) {
        this.addressRepository = addressModelUseCase;
        this.orderRepository = orderUseCase;
        this.cartRepository = cartInteractor;
        this.paymentSettings = paymentSettings;
    }
}
