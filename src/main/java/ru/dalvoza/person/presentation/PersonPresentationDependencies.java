/*
 * Groups the two providers that PersonViewModelFactory reads: one for the domain store factory and
 * one for the EditPersonScreen value.
 */
package ru.dalvoza.person.presentation;

import javax.inject.Provider;

import ru.dalvoza.analytics.data.work.ServiceProvider;
import ru.dalvoza.person.domain.EditPersonStoreFactory;


public final class PersonPresentationDependencies {

    public final Provider<EditPersonStoreFactory.Factory> domainProvider;
    public final Provider<EditPersonScreen> viewModelProvider;

    public PersonPresentationDependencies(
            Provider domainProvider,
            ServiceProvider viewModelProvider
    ) {
        this.domainProvider = domainProvider;
        // The ServiceProvider is assigned without a cast, so it is a Provider subtype, and its get
        // result becomes the view model's second argument.
        this.viewModelProvider = viewModelProvider;
    }
}
