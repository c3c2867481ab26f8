/*
 * Holds the two providers that ShopInfoViewModelFactory calls on each create, one for the store
 * factory and one for dispatchers. The raw store provider is stored unchecked and without null
 * checks.
 */
package ru.dalvoza.shops.dialogs.info.presentation;

import javax.inject.Provider;
import ru.dalvoza.core.rx.CoroutineDispatchers;
import ru.dalvoza.shops.dialogs.info.domain.ShopInfoStoreFactory;
import shopinfo.ShopInfoComponent;

public final class ShopInfoDependencies {

    public final Provider<ShopInfoStoreFactory.Factory> storeProvider;

    public final Provider<CoroutineDispatchers> schedulersProvider;

    public ShopInfoDependencies(
        Provider prolongComponent,
        ShopInfoComponent.DispatchersProvider dispatchersProvider
    ) {
        storeProvider = prolongComponent;
        schedulersProvider = dispatchersProvider;
    }
}
