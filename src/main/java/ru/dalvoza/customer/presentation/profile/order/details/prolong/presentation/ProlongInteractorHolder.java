/*
 * Adapts a ProlongComponent, which must itself be a Provider of ProlongCreator, into a holder
 * whose public provider field presenter factories read.
 */
package ru.dalvoza.customer.presentation.profile.order.details.prolong.presentation;

import javax.inject.Provider;

import ru.dalvoza.customer.presentation.profile.order.details.prolong.domain.ProlongStoreFactory;

import factory.ProlongComponent;

public final class ProlongInteractorHolder {
    public final Provider<ProlongStoreFactory.ProlongCreator> interactorProvider;

    public ProlongInteractorHolder(ProlongComponent prolongComponent) {
        interactorProvider = prolongComponent;
    }
}
