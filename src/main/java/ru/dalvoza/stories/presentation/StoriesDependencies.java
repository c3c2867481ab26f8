/*
 * Wraps the single store-factory provider that StoriesViewModelFactory calls on each create.
 */
package ru.dalvoza.stories.presentation;

import javax.inject.Provider;
import ru.dalvoza.stories.domain.StoriesStoreFactory;

public final class StoriesDependencies {

    public final Provider<StoriesStoreFactory.Factory> storeProvider;

    public StoriesDependencies(Provider<StoriesStoreFactory.Factory> prolongComponent) {
        storeProvider = prolongComponent;
    }
}
