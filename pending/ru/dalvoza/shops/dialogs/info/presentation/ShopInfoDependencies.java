package ru.dalvoza.shops.dialogs.info.presentation;

import mi.Provider;
import ru.dalvoza.core.rx.CoroutineDispatchers;
import ru.dalvoza.shops.dialogs.info.domain.ShopInfoStoreFactory;
import shopinfo.ShopInfoComponent;
import vh.d_2;

/**
 * Holds the providers the shop info view model needs; both are resolved only when the factory
 * creates a view model, not here.
 */
public final class ShopInfoDependencies {

    public final Provider<ShopInfoStoreFactory.Factory> storeProvider;

    public final Provider<CoroutineDispatchers> schedulersProvider;

    public ShopInfoDependencies(
        d_2 prolongComponent,
        ShopInfoComponent.DispatchersProvider dispatchersProvider
    ) {
        storeProvider = prolongComponent;
        schedulersProvider = dispatchersProvider;
    }
}
