/*
 * Holds the providers that EmployeeViewModelFactory reads for navigation group view models: the
 * store factory provider, RxSchedulers and a CommonDataSource.
 */
package ru.dalvoza.presentation;

import javax.inject.Provider;

import ru.dalvoza.core.rx.RxSchedulers;
import ru.dalvoza.di.OrderDetailsProviderImpl;
import ru.dalvoza.domain.NavigationGroupStoreFactory;
import ru.dalvoza.domain.common.CommonDataSource;

public final class EmployeeDependencies {

    public final Provider<NavigationGroupStoreFactory.NavigationGroupStoreFactoryProvider> domainProvider;
    public final Provider<RxSchedulers> coreRxProvider;
    public final Provider<CommonDataSource> commonProvider;

    public EmployeeDependencies(
            Provider domainProvider,
            OrderDetailsProviderImpl.RxProvider coreRxProvider,
            OrderDetailsProviderImpl.CommonProvider commonProvider
    ) {
        this.domainProvider = domainProvider;
        // The RxProvider and CommonProvider arguments are assigned without casts, so each is a
        // Provider subtype. The domainProvider parameter stays a raw, unchecked Provider.
        this.coreRxProvider = coreRxProvider;
        this.commonProvider = commonProvider;
    }
}
