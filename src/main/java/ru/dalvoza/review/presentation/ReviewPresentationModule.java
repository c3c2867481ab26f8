/*
 * Holds the FactoryHolder provider that ReviewViewModelFactory reads each time it creates a view
 * model.
 */
package ru.dalvoza.review.presentation;

import dagger.internal.Factory;
import javax.inject.Provider;
import ru.dalvoza.review.domain.InAppReviewStoreFactory;

public final class ReviewPresentationModule {
    public final Provider<InAppReviewStoreFactory.FactoryHolder> useCaseProvider;

    public ReviewPresentationModule(Factory<InAppReviewStoreFactory.FactoryHolder> provider) {
        // A dagger Factory is accepted and stored as a plain Provider, its supertype.
        this.useCaseProvider = provider;
    }
}
