package ru.dalvoza.shops.domain;

import io.reactivex.functions.Action;

/**
 * Runnable that launches the shops store bootstrap as a coroutine in the bootstrapper's scope.
 */
public final class ShopsBootstrapRunnable implements Action {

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
        bootstrapper.launchInScope(new ShopsStoreFactoryBootstrapperInvokeClosure1x1x1(
                bootstrapper,
                storeFactory
        ));
    }
}
