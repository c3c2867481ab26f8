/*
 * Groups the inputs that AuthViewModelFactory reads on each create. Both are typed, so a mismatch
 * fails at compile time.
 */
package ru.dalvoza.auth.presentation;

import javax.inject.Provider;

import ru.dalvoza.auth.domain.NewAuthStoreFactory;
import ru.dalvoza.core.rx.CoroutineDispatchers;

public final class AuthViewModelDependencies {

    /**
     * Yields the builder that turns an AuthType into a NewAuthStoreFactory.
     */
    public final Provider<NewAuthStoreFactory.Factory> useCaseProvider;

    public final Provider<CoroutineDispatchers> rxSchedulersProvider;

    /**
     * The store factory provider and the dispatchers provider.
     */
    public AuthViewModelDependencies(
            Provider<NewAuthStoreFactory.Factory> useCaseProvider,
            Provider<CoroutineDispatchers> rxSchedulersProvider
    ) {
        this.useCaseProvider = useCaseProvider;
        this.rxSchedulersProvider = rxSchedulersProvider;
    }
}
