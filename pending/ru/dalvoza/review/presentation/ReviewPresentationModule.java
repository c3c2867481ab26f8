package ru.dalvoza.review.presentation;

import ru.dalvoza.review.domain.InAppReviewStoreFactory;

/**
 * Holds the provider that the review view model factory reads on each create.
 */
public final class ReviewPresentationModule {
    public final mi.a_2<InAppReviewStoreFactory.FactoryHolder> useCaseProvider;

    public ReviewPresentationModule(vh.d_2 provider) {
        this.useCaseProvider = provider;
    }
}
