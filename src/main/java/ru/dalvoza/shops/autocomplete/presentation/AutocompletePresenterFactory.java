/*
 * Builds a ShopsAutocompleteStoreFactory for a given string from the two providers of a
 * ReclamationMethodDependencies holder. It is the same holder type ReviewDomainFactory uses, but
 * here the providers must yield a StoreFactory and a ShopsDataSource.
 */
package ru.dalvoza.shops.autocomplete.presentation;

import ru.dalvoza.customer.presentation.profile.reclamation.reclamation.method.ReclamationMethodDependencies;
import ru.dalvoza.domain.shop.ShopsDataSource;

public final class AutocompletePresenterFactory implements ShopsAutocompleteStoreFactory.Factory {

    public final ReclamationMethodDependencies dependencies;

    public AutocompletePresenterFactory(ReclamationMethodDependencies reclamationMethodDependencies) {
        this.dependencies = reclamationMethodDependencies;
    }

    @Override
    public final ShopsAutocompleteStoreFactory create(String str) {
        ReclamationMethodDependencies dependencies = this.dependencies;
        // Each create queries both providers again; if the secondary provider yields anything
        // other than a ShopsDataSource, this cast throws ClassCastException.
        return new ShopsAutocompleteStoreFactory(
                (com.arkivanov.mvikotlin.core.store.StoreFactory) dependencies.primaryProvider.get(),
                (ShopsDataSource) dependencies.secondaryProvider.get(),
                str
        );
    }
}
