/*
 * Holds the dispatchers provider and store-factory provider used by ShopsViewModelFactory. The
 * scheduler provider from ShopsFeatureComponent serves as the dispatchers provider, and the raw
 * store provider is stored unchecked.
 */
package ru.dalvoza.shops.presentation;

import javax.inject.Provider;
import ru.dalvoza.core.rx.CoroutineDispatchers;
import ru.dalvoza.shops.domain.ShopsStoreFactory;
import app.di.shops2.ShopsFeatureComponent;

public final class ShopsDependencies {

    public final Provider<CoroutineDispatchers> schedulersProvider;

    public final Provider<ShopsStoreFactory.Provider> storeFactoryProvider;

    public ShopsDependencies(
        ShopsFeatureComponent.RxSchedulerProvider rxSchedulerProvider,
        Provider prolongComponent
    ) {
        schedulersProvider = rxSchedulerProvider;
        storeFactoryProvider = prolongComponent;
    }
}
