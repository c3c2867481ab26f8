/*
 * Implements ProlongStoreFactory.ProlongCreator by building a ProlongStoreFactory for a given
 * Order. It draws the OrderDataSource, StoreFactory and ProlongResources from a
 * ProlongMessageFormatter used here only as a holder of three providers.
 */
package ru.dalvoza.customer.presentation.profile.order.details.prolong.domain;

import com.arkivanov.mvikotlin.core.store.StoreFactory;

import javax.inject.Provider;

import ru.dalvoza.customer.presentation.profile.order.details.prolong.presentation.ProlongResources;
import ru.dalvoza.domain.order.Order;
import ru.dalvoza.domain.order.OrderDataSource;

public final class ProlongInteractorProvider implements ProlongStoreFactory.ProlongCreator {
    public final ProlongMessageFormatter dependencies;

    public ProlongInteractorProvider(ProlongMessageFormatter dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public final ProlongStoreFactory create(Order order) {
        ProlongMessageFormatter deps = this.dependencies;
        // Each Object field is cast to Provider and its result to the needed type, so the
        // formatter passed in must hold providers, not the lists that formatTemplate reads.
        OrderDataSource orderDataSource = (OrderDataSource) ((Provider) deps.orderProvider).get();
        StoreFactory factory = (StoreFactory) ((Provider) deps.fragmentProvider).get();
        ProlongResources resources = (ProlongResources) ((Provider) deps.presenterProvider).get();
        return new ProlongStoreFactory(orderDataSource, factory, resources, order);
    }
}
