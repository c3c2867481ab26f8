/*
 * Carries three raw providers for ConfirmOrderInteractorProvider, which casts them to a
 * StoreFactory, an OrderDataSource and an OrderDataHolder. orderProvider supplies the store
 * factory and priceProvider the data source.
 */
package ru.dalvoza.customer.presentation.profile.order.details.confirm.domain;

import javax.inject.Provider;

public final class ConfirmOrderDependencies {
    public final Provider orderProvider;

    public final Provider priceProvider;

    public final Provider deliveryProvider;

    public ConfirmOrderDependencies(Provider orderProvider, Provider priceProvider, Provider deliveryProvider) {
        this.orderProvider = orderProvider;
        this.priceProvider = priceProvider;
        this.deliveryProvider = deliveryProvider;
    }
}
