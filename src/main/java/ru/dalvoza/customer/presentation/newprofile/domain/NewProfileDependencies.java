/*
 * Holds the eight providers needed to build a NewProfileStoreFactory.
 * NewProfileStoreFactoryProvider fetches the dispatchers, web host lookup, store factory, auth,
 * bonus, profile, analytics and logout objects from them only when create() runs. It stores
 * references only and never calls a provider itself.
 */
package ru.dalvoza.customer.presentation.newprofile.domain;

import com.arkivanov.mvikotlin.core.store.StoreFactory;

import bonus.BonusRepository;

import javax.inject.Provider;

import ru.dalvoza.core.rx.CoroutineDispatchers;
import ru.dalvoza.domain.auth.AuthDataSource;
import ru.dalvoza.domain.auth.Logout;
import ru.dalvoza.domain.auth.LogoutFactory;
import ru.dalvoza.domain.profile.ProfileDataSource;
import ru.dalvoza.presentation.analytics.TabScreenAnalyticsNotifier;
import ru.dalvoza.presentation.referral.GetWebHost;

public final class NewProfileDependencies {
    public final Provider<CoroutineDispatchers> rxSchedulers;

    public final Provider<GetWebHost> referralProvider;

    public final Provider<StoreFactory> storeFactoryProvider;

    public final Provider<AuthDataSource> authProvider;

    public final Provider<BonusRepository> profileDeps;

    public final Provider<ProfileDataSource> profileProvider;

    public final Provider<TabScreenAnalyticsNotifier> analyticsProvider;

    public final Provider<Logout> logoutProvider;

    /**
     * The raw Provider parameters go into typed fields without a check, so each must yield its
     * field's type or the read in create() fails with ClassCastException. The LogoutFactory
     * argument is stored as the Provider<Logout> for logout.
     */
    public NewProfileDependencies(Provider rxSchedulers, Provider referralProvider, Provider storeFactoryProvider, Provider authProvider, Provider profileDeps, Provider profileProvider, Provider analyticsProvider, LogoutFactory logoutProvider) {
        this.rxSchedulers = rxSchedulers;
        this.referralProvider = referralProvider;
        this.storeFactoryProvider = storeFactoryProvider;
        this.authProvider = authProvider;
        this.profileDeps = profileDeps;
        this.profileProvider = profileProvider;
        this.analyticsProvider = analyticsProvider;
        this.logoutProvider = logoutProvider;
    }
}
