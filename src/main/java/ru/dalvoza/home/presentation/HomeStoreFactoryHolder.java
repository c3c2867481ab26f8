/*
 * Wraps the single StoreFactoryProvider provider that HomePresenterFactory reads.
 */
package ru.dalvoza.home.presentation;

import javax.inject.Provider;
import ru.dalvoza.home.domain.HomeStoreFactory;

public final class HomeStoreFactoryHolder {
    public final Provider<HomeStoreFactory.StoreFactoryProvider> storeFactory;

    public HomeStoreFactoryHolder(Provider<HomeStoreFactory.StoreFactoryProvider> storeFactory) {
        this.storeFactory = storeFactory;
    }
}
