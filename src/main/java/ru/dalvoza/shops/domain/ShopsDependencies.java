/*
 * Gathers the eight providers that ShopsStoreFactoryImpl reads, one for each ShopsStoreFactory
 * constructor argument. Six are taken straight from constructor parameters. The filter provider is
 * fixed to the ShopFilterFactory singleton, and the LocationFeatureFactory instance itself serves
 * as the resolver provider. Raw Provider parameters go into typed fields unchecked, so a
 * mismatched element type surfaces only when a fetched value is used.
 */
package ru.dalvoza.shops.domain;

import com.arkivanov.mvikotlin.core.store.StoreFactory;
import javax.inject.Provider;
import ru.dalvoza.domain.GetLocationImpl;
import ru.dalvoza.domain.auth.AuthDataSource;
import ru.dalvoza.domain.auth.AuthFlowUseCase;
import ru.dalvoza.domain.shop.ShopsDataSource;
import ru.dalvoza.location.domain.LocationFeatureFactory;
import ru.dalvoza.location.domain.ResolveLocationIssuesOnUi;
import shop.ShopFilter;
import shop.ShopFilterFactory;
import shop.ShopsByRegionSorter;
import app.di.shops2.ShopsFeatureComponent;

public final class ShopsDependencies {

    public final Provider<StoreFactory> storeFactoryProvider;

    public final Provider<GetLocationImpl> getLocationProvider;

    public final Provider<AuthFlowUseCase> authFlowUseCaseProvider;

    public final Provider<ShopsDataSource> shopsDataSourceProvider;

    public final Provider<AuthDataSource> authDataSourceProvider;

    public final Provider<ShopsByRegionSorter> shopSorterProvider;

    public final Provider<ShopFilter> shopFiltersProvider;

    public final Provider<ResolveLocationIssuesOnUi> resolveLocationIssuesOnUiProvider;

    public ShopsDependencies(
        Provider storeFactoryProvider,
        Provider getLocationProvider,
        Provider authFlowUseCaseProvider,
        ShopsFeatureComponent.ShopUseCaseProvider shopsDataSourceProvider,
        ShopsFeatureComponent.AuthRepositoryProvider authDataSourceProvider,
        Provider shopSorterProvider,
        LocationFeatureFactory locationFeatureFactory
    ) {
        this.storeFactoryProvider = storeFactoryProvider;
        this.getLocationProvider = getLocationProvider;
        this.authFlowUseCaseProvider = authFlowUseCaseProvider;
        this.shopsDataSourceProvider = shopsDataSourceProvider;
        this.authDataSourceProvider = authDataSourceProvider;
        this.shopSorterProvider = shopSorterProvider;
        // No parameter feeds this field, so every instance shares the same filter provider object.
        this.shopFiltersProvider = ShopFilterFactory.INSTANCE;
        // The LocationFeatureFactory is stored as the Provider of ResolveLocationIssuesOnUi, so
        // the resolver comes from that factory's get().
        this.resolveLocationIssuesOnUiProvider = locationFeatureFactory;
    }
}
