/*
 * Creates NewAuthViewModelImpl instances. It combines the shared providers with the context, auth
 * type and snackbar flag passed by the caller.
 */
package ru.dalvoza.auth.presentation;

import com.arkivanov.decompose.DefaultComponentContext;

import ru.dalvoza.domain.auth.AuthType;

public final class AuthViewModelFactory implements NewAuthViewModelImpl.Factory {

    public final AuthViewModelDependencies dependencies;

    public AuthViewModelFactory(AuthViewModelDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public NewAuthViewModelImpl create(DefaultComponentContext componentContext, AuthType authType, boolean needShowSnackBar) {
        // The providers are read on every call. The three caller arguments follow the two provider
        // values, in this order.
        return new NewAuthViewModelImpl(
                dependencies.useCaseProvider.get(),
                dependencies.rxSchedulersProvider.get(),
                componentContext,
                authType,
                needShowSnackBar
        );
    }
}
