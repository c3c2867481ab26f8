package ru.dalvoza.presentation;

import inject.Provider;

import ru.dalvoza.core.rx.RxSchedulers;
import ru.dalvoza.di.AppComponent;
import ru.dalvoza.domain.NavigationGroupStoreFactory;
import ru.dalvoza.domain.common.CommonDataSource;

import providers.ProlongComponent;

/**
 * Navigation-group store, scheduler and common data providers, each set once in the constructor.
 */
public final class EmployeeDependencies {

    public final Provider<NavigationGroupStoreFactory.NavigationGroupStoreFactoryProvider> domainProvider;
    public final Provider<RxSchedulers> coreRxProvider;
    public final Provider<CommonDataSource> commonProvider;

    public EmployeeDependencies(
            ProlongComponent domainProvider,
            AppComponent.RxProvider coreRxProvider,
            AppComponent.CommonProvider commonProvider
    ) {
        this.domainProvider = domainProvider;
        this.coreRxProvider = coreRxProvider;
        this.commonProvider = commonProvider;
    }
}
