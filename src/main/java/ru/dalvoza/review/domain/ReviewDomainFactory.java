/*
 * Supplies InAppReviewStoreFactory instances built from the two providers of a
 * ReclamationMethodDependencies holder, which is stored as passed. Nothing is cached: every
 * getFactory call queries both providers again and returns a new InAppReviewStoreFactory, so two
 * calls give two distinct objects.
 */
package ru.dalvoza.review.domain;

import appinfo.ApplicationInfo;
import com.arkivanov.mvikotlin.core.store.StoreFactory;
import ru.dalvoza.customer.presentation.profile.reclamation.reclamation.method.ReclamationMethodDependencies;

public final class ReviewDomainFactory implements InAppReviewStoreFactory.FactoryHolder {

    public final ReclamationMethodDependencies dependencies;

    public ReviewDomainFactory(ReclamationMethodDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public final InAppReviewStoreFactory getFactory() {
        ReclamationMethodDependencies dependencies = this.dependencies;
        // The primary provider must yield a StoreFactory and the secondary an ApplicationInfo; anything
        // else fails with ClassCastException.
        return new InAppReviewStoreFactory(
                (StoreFactory) dependencies.primaryProvider.get(),
                (ApplicationInfo) dependencies.secondaryProvider.get()
        );
    }
}
