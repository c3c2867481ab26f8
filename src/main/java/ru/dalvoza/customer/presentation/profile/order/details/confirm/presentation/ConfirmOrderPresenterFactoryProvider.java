/*
 * Implements ConfirmDeliveryComponentImpl.Factory. Each create() fetches a store-factory Factory
 * from the dependencies and builds a ConfirmDeliveryComponentImpl from it, together with the
 * delivery, order, price list and InstanceKeeper.
 */
package ru.dalvoza.customer.presentation.profile.order.details.confirm.presentation;

import java.util.List;

import com.arkivanov.essenty.instancekeeper.InstanceKeeper;

import order.model.OrderDelivery;

import ru.dalvoza.domain.order.Order;

public final class ConfirmOrderPresenterFactoryProvider implements ConfirmDeliveryComponentImpl.Factory {
    public final ConfirmOrderPresenterDependencies dependencies;

    public ConfirmOrderPresenterFactoryProvider(ConfirmOrderPresenterDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public final ConfirmDeliveryComponentImpl create(OrderDelivery orderDelivery, Order order, List orderPriceParam, InstanceKeeper instanceKeeper) {
        // The component receives the Factory rather than a built store, plus the InstanceKeeper,
        // so building the store is left to the component.
        return new ConfirmDeliveryComponentImpl(
                this.dependencies.interactorProvider.get(),
                orderDelivery,
                order,
                orderPriceParam,
                instanceKeeper
        );
    }
}
