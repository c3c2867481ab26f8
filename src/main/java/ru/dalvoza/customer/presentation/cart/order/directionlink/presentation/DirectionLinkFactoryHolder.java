package ru.dalvoza.customer.presentation.cart.order.directionlink.presentation;

import inject.Provider;
import providers.ProlongComponent;

import ru.dalvoza.customer.presentation.cart.order.directionlink.domain.DirectionLinkStoreFactory;

/**
 * Keeps a provider so that each get yields the store factory at presenter creation time rather
 * than at construction.
 */
public final class DirectionLinkFactoryHolder {

    public final Provider<DirectionLinkStoreFactory.Factory> factoryProvider;

    public DirectionLinkFactoryHolder(ProlongComponent factoryProvider) {
        this.factoryProvider = factoryProvider;
    }
    
}
