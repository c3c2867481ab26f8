/*
 * Keeps two raw Providers, the first and second constructor arguments in order; callers cast each
 * get result because no element type is declared.
 */
package ru.dalvoza.customer.presentation.profile.reclamation.reclamation.reason;

import javax.inject.Provider;

public final class ReclamationReasonDependencies {
    public final Provider primaryProvider;
    public final Provider secondaryProvider;

    public ReclamationReasonDependencies(Provider primary, Provider secondary) {
        primaryProvider = primary;
        this.secondaryProvider = secondary;
    }
}
