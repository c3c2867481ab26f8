/*
 * Implements ConfirmDeliveryStoreFactory.Factory by combining the per-call price list, order and
 * delivery with the three shared services held in ConfirmOrderDependencies.
 */
package ru.dalvoza.customer.presentation.profile.order.details.confirm.domain;

import com.arkivanov.mvikotlin.core.store.StoreFactory;

import java.util.List;

import order.model.OrderDataHolder;
import order.model.OrderDelivery;

import ru.dalvoza.domain.order.Order;
import ru.dalvoza.domain.order.OrderDataSource;

public final class ConfirmOrderInteractorProvider implements ConfirmDeliveryStoreFactory.Factory {
    public final ConfirmOrderDependencies dependencies;

    public ConfirmOrderInteractorProvider(ConfirmOrderDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public final ConfirmDeliveryStoreFactory create(List orderPriceParam, Order order, OrderDelivery orderDelivery) {
        ConfirmOrderDependencies dependencies = this.dependencies;
        // The casts assume each raw provider yields exactly the stated type; a binding that yields
        // anything else fails here with ClassCastException when create() runs.
        StoreFactory factory = (StoreFactory) dependencies.orderProvider.get();
        OrderDataSource orderDataSource = (OrderDataSource) dependencies.priceProvider.get();
        OrderDataHolder deliveryProvider = (OrderDataHolder) dependencies.deliveryProvider.get();
        // create() receives price list, order, delivery, but the store factory takes delivery,
        // order, price list after the services, so the per-call values are passed in reverse.
        return new ConfirmDeliveryStoreFactory(factory, orderDataSource, deliveryProvider, orderDelivery, order, orderPriceParam);
    }
}
