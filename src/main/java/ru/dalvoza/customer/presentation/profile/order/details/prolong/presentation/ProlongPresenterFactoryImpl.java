/*
 * Builds ProlongComponentImpl instances for an order: create pulls a ProlongCreator from the
 * holder's provider and hands it, with the order and InstanceKeeper, to the component constructor.
 */
package ru.dalvoza.customer.presentation.profile.order.details.prolong.presentation;

import ru.dalvoza.customer.presentation.profile.order.details.prolong.domain.ProlongStoreFactory;
import ru.dalvoza.domain.order.Order;

import com.arkivanov.essenty.instancekeeper.InstanceKeeper;

public final class ProlongPresenterFactoryImpl implements ProlongComponentImpl.Factory {
    public final ProlongInteractorHolder holder;

    public ProlongPresenterFactoryImpl(ProlongInteractorHolder interactorHolder) {
        holder = interactorHolder;
    }

    @Override
    public final ProlongComponentImpl create(Order order, InstanceKeeper instanceKeeper) {
        // The creator is requested on every create call and is never cached here.
        ProlongStoreFactory.ProlongCreator prolongCreator = holder.interactorProvider.get();
        return new ProlongComponentImpl(prolongCreator, order, instanceKeeper);
    }
}
