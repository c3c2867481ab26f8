package ru.dalvoza.customer.presentation.profile.order.details.prolong.domain;

import store.StoreFactory;

import inject.Provider;

import ru.dalvoza.customer.presentation.profile.order.details.prolong.presentation.ProlongResources;
import ru.dalvoza.domain.order.Order;
import ru.dalvoza.domain.order.OrderDataSource;

public final class ProlongInteractorProvider implements ProlongStoreCreator.ProlongCreator {
    public final ProlongMessageFormatter dependencies;

    public ProlongInteractorProvider(ProlongMessageFormatter dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public final ProlongStoreCreator create(Order order) {
        ProlongMessageFormatter deps = this.dependencies;
        OrderDataSource orderDataSource = (OrderDataSource) ((Provider) deps.orderProvider).get();
        StoreFactory factory = (StoreFactory) ((Provider) deps.fragmentProvider).get();
        ProlongResources resources = (ProlongResources) ((Provider) deps.presenterProvider).get();
        return new ProlongStoreCreator(orderDataSource, factory, resources, order);
    }
}
