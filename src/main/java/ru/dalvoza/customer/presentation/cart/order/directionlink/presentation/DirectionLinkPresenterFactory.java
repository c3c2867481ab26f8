/*
 * Creates a DirectionLinkViewModelImpl for an InstanceKeeper and a DirectionLinkSource, supplying
 * the store-factory factory taken from the holder.
 */
package ru.dalvoza.customer.presentation.cart.order.directionlink.presentation;

import com.arkivanov.essenty.instancekeeper.InstanceKeeper;

public final class DirectionLinkPresenterFactory implements DirectionLinkViewModelImpl.Factory {
    public final DirectionLinkFactoryHolder factoryHolder;

    public DirectionLinkPresenterFactory(DirectionLinkFactoryHolder holder) {
        this.factoryHolder = holder;
    }

    @Override
    public final DirectionLinkViewModelImpl create(
        InstanceKeeper instanceKeeper,
        DirectionLinkSource source
    ) {
        // The store-factory factory is fetched from the provider on each create, not at
        // construction.
        return new DirectionLinkViewModelImpl(
            factoryHolder.factoryProvider.get(),
            instanceKeeper,
            source
        );
    }
}
