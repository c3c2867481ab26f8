package ru.dalvoza.customer.presentation.profile.order.details.prolong.presentation;

import ru.dalvoza.customer.presentation.profile.order.details.prolong.domain.ProlongStoreCreator;
import ru.dalvoza.domain.order.Order;

import instancekeeper.InstanceKeeper;

/**
 * Builds a ProlongComponentImpl for one order, with state kept in the caller's InstanceKeeper.
 */
public final class ProlongPresenterFactoryImpl implements ProlongComponentImpl.Factory {
    public final ProlongInteractorHolder holder;

    public ProlongPresenterFactoryImpl(ProlongInteractorHolder interactorHolder) {
        holder = interactorHolder;
    }

    @Override
    public final ProlongComponentImpl create(Order order, InstanceKeeper instanceKeeper) {
        ProlongStoreCreator.ProlongCreator prolongCreator = holder.interactorProvider.get();
        return new ProlongComponentImpl(prolongCreator, order, instanceKeeper);
    }
}
