/*
 * Wraps the single provider that ConfirmOrderPresenterFactoryProvider needs; it yields the
 * ConfirmDeliveryStoreFactory.Factory used to build a store for each confirmation.
 */
package ru.dalvoza.customer.presentation.profile.order.details.confirm.presentation;


import javax.inject.Provider;

import ru.dalvoza.customer.presentation.profile.order.details.confirm.domain.ConfirmDeliveryStoreFactory;

public final class ConfirmOrderPresenterDependencies {
    public final Provider<ConfirmDeliveryStoreFactory.Factory> interactorProvider;

    public ConfirmOrderPresenterDependencies(Provider<ConfirmDeliveryStoreFactory.Factory> interactorProvider) {
        this.interactorProvider = interactorProvider;
    }
}
