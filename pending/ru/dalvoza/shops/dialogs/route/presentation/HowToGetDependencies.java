package ru.dalvoza.shops.dialogs.route.presentation;

import mi.Provider;
import route.RouteComponent;
import ru.dalvoza.core.rx.CoroutineDispatchers;
import ru.dalvoza.shops.dialogs.route.domain.HowToGetStoreFactory;
import vh.d_2;

/**
 * Holds the providers the route view model needs; nothing is resolved until the factory calls get.
 */
public final class HowToGetDependencies {

    public final Provider<HowToGetStoreFactory.StoreCreator> storeProvider;

    public final Provider<CoroutineDispatchers> schedulersProvider;

    public HowToGetDependencies(
        d_2 prolongComponent,
        RouteComponent.DispatchersProvider dispatchersProvider
    ) {
        storeProvider = prolongComponent;
        schedulersProvider = dispatchersProvider;
    }
}
