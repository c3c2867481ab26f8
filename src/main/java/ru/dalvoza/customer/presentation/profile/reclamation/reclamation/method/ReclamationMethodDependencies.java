/*
 * Holds two untyped Providers in constructor order; because they are raw, whoever reads them must
 * cast what get returns.
 */
package ru.dalvoza.customer.presentation.profile.reclamation.reclamation.method;

import javax.inject.Provider;

public final class ReclamationMethodDependencies {
    public final Provider primaryProvider;
    public final Provider secondaryProvider;

    public ReclamationMethodDependencies(Provider primary, Provider secondary) {
        primaryProvider = primary;
        this.secondaryProvider = secondary;
    }
}
