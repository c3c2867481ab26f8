/*
 * Carries the store-creator provider and the dispatchers provider that HowToGetViewModelFactory
 * reads on each create. The store provider arrives as a raw Provider and is stored without type or
 * null checks.
 */
package ru.dalvoza.shops.dialogs.route.presentation;

import javax.inject.Provider;
import route.RouteComponent;
import ru.dalvoza.core.rx.CoroutineDispatchers;
import ru.dalvoza.shops.dialogs.route.domain.HowToGetStoreFactory;

public final class HowToGetDependencies {

    public final Provider<HowToGetStoreFactory.StoreCreator> storeProvider;

    public final Provider<CoroutineDispatchers> schedulersProvider;

    public HowToGetDependencies(
        Provider prolongComponent,
        RouteComponent.DispatchersProvider dispatchersProvider
    ) {
        storeProvider = prolongComponent;
        schedulersProvider = dispatchersProvider;
    }
}
