package ru.dalvoza.auth.presentation;

import inject.Provider;

import providers.DataSourceProvider;
import providers.ProlongComponent;

import ru.dalvoza.auth.domain.AuthStoreFactory;
import ru.dalvoza.core.rx.CoroutineDispatchers;

/**
 * Holds the providers that each new auth view model needs.
 */
public final class AuthViewModelDependencies {

    public final Provider<AuthStoreFactory.Factory> useCaseProvider;

    public final Provider<CoroutineDispatchers> rxSchedulersProvider;

    /**
     * The use case provider must be a ProlongComponent; the dispatcher provider can be any
     * DataSourceProvider.
     */
    public AuthViewModelDependencies(
            ProlongComponent useCaseProvider,
            DataSourceProvider rxSchedulersProvider
    ) {
        this.useCaseProvider = useCaseProvider;
        this.rxSchedulersProvider = rxSchedulersProvider;
    }
}
