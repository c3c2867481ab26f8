/*
 * Implements NewProfileStoreFactory.StoreFactoryProvider by turning a NewProfileDependencies
 * bundle into a NewProfileStoreFactory on demand. Nothing is resolved in the constructor. Every
 * create() call reads all eight providers in turn and passes the results straight to the store
 * factory constructor.
 */
package ru.dalvoza.customer.presentation.newprofile.domain;

import com.arkivanov.mvikotlin.core.store.StoreFactory;

import bonus.BonusRepository;

import ru.dalvoza.core.rx.CoroutineDispatchers;
import ru.dalvoza.domain.auth.AuthDataSource;
import ru.dalvoza.domain.auth.Logout;
import ru.dalvoza.domain.profile.ProfileDataSource;
import ru.dalvoza.presentation.analytics.TabScreenAnalyticsNotifier;
import ru.dalvoza.presentation.referral.GetWebHost;

public final class NewProfileStoreFactoryProvider implements NewProfileStoreFactory.StoreFactoryProvider {
    public final NewProfileDependencies dependencies;

    public NewProfileStoreFactoryProvider(NewProfileDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public final NewProfileStoreFactory create() {
        // Each provider is queried again on every create(), so whether two calls share instances
        // depends on how each binding is scoped, not on this class.
        NewProfileDependencies dependencies = this.dependencies;
        CoroutineDispatchers dispatchers = dependencies.rxSchedulers.get();
        GetWebHost getWebHost = dependencies.referralProvider.get();
        StoreFactory factory = dependencies.storeFactoryProvider.get();
        AuthDataSource authDataSource = dependencies.authProvider.get();
        BonusRepository bonusRepository = dependencies.profileDeps.get();
        ProfileDataSource profileDataSource = dependencies.profileProvider.get();
        TabScreenAnalyticsNotifier tabScreenAnalyticsNotifier = dependencies.analyticsProvider.get();
        Logout logout = dependencies.logoutProvider.get();
        // The values go to the constructor in the same order the dependency fields are declared,
        // so adding a dependency means updating the field, this read and this argument list
        // together.
        return new NewProfileStoreFactory(dispatchers, getWebHost, factory, authDataSource, bonusRepository, profileDataSource, tabScreenAnalyticsNotifier, logout);
    }
}
