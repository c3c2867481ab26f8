package ru.dalvoza.customer.presentation.profile.order.details.confirm.domain;

import factory.DataSourceProvider;

import inject.Provider;

public final class ConfirmOrderDependencies {
    public final Provider orderProvider;

    public final Provider priceProvider;

    public final Provider deliveryProvider;

    public ConfirmOrderDependencies(DataSourceProvider orderProvider, DataSourceProvider priceProvider, DataSourceProvider deliveryProvider) {
        this.orderProvider = orderProvider;
        this.priceProvider = priceProvider;
        this.deliveryProvider = deliveryProvider;
    }
}
