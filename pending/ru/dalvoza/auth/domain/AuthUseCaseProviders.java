package ru.dalvoza.auth.domain;

import appinfo.ApplicationInfo;

import authanalytics.AuthAnalyticsComponent;

import inject.Provider;

import providers.DataSourceProvider;

import ru.dalvoza.analytics.EventTracker;
import ru.dalvoza.domain.DeviceRegistrationUseCase;
import ru.dalvoza.domain.auth.AuthCodeConfirmer;
import ru.dalvoza.domain.auth.AuthHolderFactory;
import ru.dalvoza.domain.auth.AuthSources;
import ru.dalvoza.domain.auth.AuthStreamUseCase;

import store.StoreFactory;

/**
 * Holds the seven providers that an auth store factory needs, stored as Provider fields.
 */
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
     * types rather than DataSourceProvider.
     */
    public AuthUseCaseProviders(
            DataSourceProvider userProvider,
            DataSourceProvider authProvider,
            DataSourceProvider tokenProvider,
            DataSourceProvider profileProvider,
            AuthHolderFactory sessionProvider,
            DataSourceProvider repositoryProvider,
            AuthAnalyticsComponent.EventTrackerProvider analyticsProvider
    ) {
        this.userProvider = userProvider;
        this.authProvider = authProvider;
        this.tokenProvider = tokenProvider;
        this.profileProvider = profileProvider;
        this.sessionProvider = sessionProvider;
        this.repositoryProvider = repositoryProvider;
        this.analyticsProvider = analyticsProvider;
    }
}
