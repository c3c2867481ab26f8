/*
 * Builds a NameSuggestionsStoreFactory from the two caller strings plus a ProfileDataSource and
 * StoreFactory taken from ReclamationReasonDependencies, fetching both dependencies anew on each
 * create call.
 */
package ru.dalvoza.domain;

import com.arkivanov.mvikotlin.core.store.StoreFactory;
import ru.dalvoza.customer.presentation.profile.reclamation.reclamation.reason.ReclamationReasonDependencies;
import ru.dalvoza.domain.profile.ProfileDataSource;

public final class ReasonNameSuggestionsFactory implements NameSuggestionsStoreFactory.Factory {
    public final ReclamationReasonDependencies reasonDependencies;

    public ReasonNameSuggestionsFactory(ReclamationReasonDependencies reasonDependencies) {
        this.reasonDependencies = reasonDependencies;
    }

    @Override
    public NameSuggestionsStoreFactory create(String param1, String param2) {
        // The strings pass through unchanged and in order, null included. Swapping param1 and
        // param2 here would silently swap them inside the store factory.
        return new NameSuggestionsStoreFactory(
                (ProfileDataSource) reasonDependencies.primaryProvider.get(),
                (StoreFactory) reasonDependencies.secondaryProvider.get(),
                param1,
                param2
        );
    }
}
