/*
 * Bundles the providers needed to build the auth store factory. AuthUseCaseFactoryImpl reads them
 * in its create call.
 */
package ru.dalvoza.auth.domain;

import appinfo.ApplicationInfo;

import javax.inject.Provider;

import ru.dalvoza.analytics.EventTracker;
import ru.dalvoza.domain.DeviceRegistrationUseCase;
import ru.dalvoza.domain.auth.AuthCodeConfirmer;
import ru.dalvoza.domain.auth.AuthHolderFactory;
import ru.dalvoza.domain.auth.AuthSources;
import ru.dalvoza.domain.auth.AuthStreamUseCase;

import com.arkivanov.mvikotlin.core.store.StoreFactory;

public final class AuthUseCaseProviders {

    public final Provider<StoreFactory> userProvider;

    public final Provider<DeviceRegistrationUseCase> authProvider;

    public final Provider<AuthSources> tokenProvider;

    public final Provider<AuthCodeConfirmer> profileProvider;

    public final Provider<AuthStreamUseCase> sessionProvider;
    public final Provider<ApplicationInfo> repositoryProvider;
    public final Provider<EventTracker> analyticsProvider;

    /**
     * Parameter order matches the field order; sessionProvider and analyticsProvider take concrete
     * types rather than raw providers.
     */
    public AuthUseCaseProviders(
            Provider userProvider,
            Provider authProvider,
            Provider tokenProvider,
            Provider profileProvider,
            AuthHolderFactory sessionProvider,
            Provider repositoryProvider,
            Provider<EventTracker> analyticsProvider
    ) {
        // The raw Provider arguments are stored under typed fields without checks. A provider of
        // the wrong type fails with ClassCastException only when its value is used.
        this.userProvider = userProvider;
        this.authProvider = authProvider;
        this.tokenProvider = tokenProvider;
        this.profileProvider = profileProvider;
        // This assignment compiles only because AuthHolderFactory is assignable to
        // Provider<AuthStreamUseCase>.
        this.sessionProvider = sessionProvider;
        this.repositoryProvider = repositoryProvider;
        // This argument is already typed, so unlike the raw arguments it is checked at compile
        // time.
        this.analyticsProvider = analyticsProvider;
    }
}
