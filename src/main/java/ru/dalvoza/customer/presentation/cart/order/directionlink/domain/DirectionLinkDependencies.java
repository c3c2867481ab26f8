/*
 * Bundles six raw providers for DirectionLinkInteractorFactory, which reads them in this order as
 * that store factory's constructor arguments. The field names do not describe what each provider
 * supplies there.
 */
package ru.dalvoza.customer.presentation.cart.order.directionlink.domain;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DirectionLinkDependencies {
    public final Provider userProvider;
    public final Provider schedulerProvider;
    public final Provider cartProvider;
    public final Provider catalogProvider;
    public final Provider settingsProvider;
    public final Provider cartItemProvider;

    /**
     * cartItemProvider arrives as a dagger Factory, which is itself a Provider, so it is stored
     * like the other fields.
     */
    public DirectionLinkDependencies(Provider userProvider, Provider schedulerProvider, Provider cartProvider, Provider catalogProvider, Provider settingsProvider, Factory cartItemProvider) {
        this.userProvider = userProvider;
        this.schedulerProvider = schedulerProvider;
        this.cartProvider = cartProvider;
        this.catalogProvider = catalogProvider;
        this.settingsProvider = settingsProvider;
        this.cartItemProvider = cartItemProvider;
    }
}
