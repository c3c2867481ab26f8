/*
 * Builds a new ShopsStoreFactory on each create call. It calls get() on all eight providers held
 * in ShopsDependencies and passes the results in the constructor's order, so every factory
 * receives whatever the providers return at that moment.
 */
package ru.dalvoza.shops.domain;

public final class ShopsStoreFactoryImpl implements ShopsStoreFactory.Provider {

    public final ShopsDependencies dependencies;

    public ShopsStoreFactoryImpl(ShopsDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public final ShopsStoreFactory create() {
        return new ShopsStoreFactory(
            dependencies.storeFactoryProvider.get(),
            dependencies.getLocationProvider.get(),
            dependencies.authFlowUseCaseProvider.get(),
            dependencies.shopsDataSourceProvider.get(),
            dependencies.authDataSourceProvider.get(),
            dependencies.shopSorterProvider.get(),
            dependencies.shopFiltersProvider.get(),
            dependencies.resolveLocationIssuesOnUiProvider.get()
        );
    }
}
