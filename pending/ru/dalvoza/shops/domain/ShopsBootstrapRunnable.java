package ru.dalvoza.shops.domain;

import ci.a_2;
import kotlinx.coroutines.f_2;

/**
 * Runnable that launches the shops store bootstrap as a coroutine in the bootstrapper's scope.
 */
public final class ShopsBootstrapRunnable implements a_2 {

    public final ShopsStoreFactory.Bootstrapper bootstrapper;
    public final ShopsStoreFactory storeFactory;

    public ShopsBootstrapRunnable(
        ShopsStoreFactory.Bootstrapper bootstrapper,
        ShopsStoreFactory storeFactory
    ) {
        this.bootstrapper = bootstrapper;
        this.storeFactory = storeFactory;
    }

    @Override
    public final void run() {
        // Starts the bootstrap block in the bootstrapper's scope; mask 3 leaves context and start at their defaults
        f_2.d(bootstrapper.getScope(), null, null, new ShopsStoreFactoryBootstrapperInvokeClosure1x1x1(
                bootstrapper,
                storeFactory,
                null
        ), 3);
    }
}
