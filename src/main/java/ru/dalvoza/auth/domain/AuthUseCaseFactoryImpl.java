/*
 * Creates the auth store factory for a given AuthType. The remaining arguments come from the
 * providers in AuthUseCaseProviders.
 */
package ru.dalvoza.auth.domain;

import ru.dalvoza.domain.auth.AuthType;

public final class AuthUseCaseFactoryImpl implements NewAuthStoreFactory.Factory {

    public final AuthUseCaseProviders dependencies;

    public AuthUseCaseFactoryImpl(AuthUseCaseProviders dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public NewAuthStoreFactory create(AuthType authType) {
        // Each call asks every provider again and creates a new factory. authType goes in fifth
        // position, between the code confirmer and the stream use case.
        return new NewAuthStoreFactory(
                dependencies.userProvider.get(),
                dependencies.authProvider.get(),
                dependencies.tokenProvider.get(),
                dependencies.profileProvider.get(),
                authType,
                dependencies.sessionProvider.get(),
                dependencies.repositoryProvider.get(),
                dependencies.analyticsProvider.get()
        );
    }
}
