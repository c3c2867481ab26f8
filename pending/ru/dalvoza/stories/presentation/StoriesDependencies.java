package ru.dalvoza.stories.presentation;

import mi.Provider;
import ru.dalvoza.stories.domain.StoriesStoreFactory;
import vh.d_2;

/**
 * Only the store factory provider is needed for stories.
 */
public final class StoriesDependencies {

    public final Provider<StoriesStoreFactory.Factory> storeProvider;

    public StoriesDependencies(d_2 prolongComponent) {
        storeProvider = prolongComponent;
    }
}
