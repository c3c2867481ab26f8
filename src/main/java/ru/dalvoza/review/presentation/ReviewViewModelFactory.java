/*
 * Creates a ReviewViewModelImpl bound to the caller's InstanceKeeper. It asks
 * ReviewPresentationModule's provider for a FactoryHolder on every create call rather than caching
 * one.
 */
package ru.dalvoza.review.presentation;

import ru.dalvoza.review.domain.InAppReviewStoreFactory;

public final class ReviewViewModelFactory implements ReviewViewModelImpl.Factory {

    public final ReviewPresentationModule module;

    public ReviewViewModelFactory(ReviewPresentationModule module) {
        this.module = module;
    }

    @Override
    public final ReviewViewModelImpl create(com.arkivanov.essenty.instancekeeper.InstanceKeeper instanceKeeper) {
        return new ReviewViewModelImpl(
                ((InAppReviewStoreFactory.FactoryHolder) this.module.useCaseProvider.get()),
                instanceKeeper
        );
    }
}
