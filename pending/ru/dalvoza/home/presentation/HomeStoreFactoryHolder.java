package ru.dalvoza.home.presentation;

import inject.Provider;
import ru.dalvoza.home.domain.HomeStoreFactory;
import providers.ProlongComponent;

/**
 * Keeps only the provider of the home store factory provider; resolving it is deferred to
 * presenter creation.
 */
public final class HomeStoreFactoryHolder {
    public final Provider<HomeStoreFactory.StoreFactoryProvider> storeFactory;

    public HomeStoreFactoryHolder(ProlongComponent storeFactory) {
        this.storeFactory = storeFactory;
    }
}
