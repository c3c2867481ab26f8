/*
 * Holds a provider of the DirectionLinkStoreFactory.Factory, so that DirectionLinkPresenterFactory
 * obtains it only when it builds a view model.
 */
package ru.dalvoza.customer.presentation.cart.order.directionlink.presentation;

import javax.inject.Provider;

import ru.dalvoza.customer.presentation.cart.order.directionlink.domain.DirectionLinkStoreFactory;

public final class DirectionLinkFactoryHolder {

    public final Provider<DirectionLinkStoreFactory.Factory> factoryProvider;

    public DirectionLinkFactoryHolder(Provider<DirectionLinkStoreFactory.Factory> factoryProvider) {
        this.factoryProvider = factoryProvider;
    }
    
}
