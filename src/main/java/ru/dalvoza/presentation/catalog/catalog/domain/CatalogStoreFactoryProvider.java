/*
 * Builds a CatalogStoreFactory for the given CatalogArguments. It resolves every provider held in
 * CatalogStoreDependencies at call time and passes the results to the factory constructor, with
 * the arguments last.
 */
package ru.dalvoza.presentation.catalog.catalog.domain;

import ru.dalvoza.presentation.catalog.catalog.presentation.CatalogArguments;

public final class CatalogStoreFactoryProvider implements CatalogStoreFactory.StoreFactoryProvider {
    public final CatalogStoreDependencies dependencies;

    public CatalogStoreFactoryProvider(CatalogStoreDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override // ru.dalvoza.presentation.catalog.catalog.domain.CatalogStoreFactory.StoreFactoryProvider
    public CatalogStoreFactory create(CatalogArguments arguments) {
        CatalogStoreDependencies catalogStoreDependencies = this.dependencies;
        // Each get() runs on every create call. Here storeFactoryProvider2 supplies the
        // StoreFactory and storeFactoryProvider supplies the ReferralLinkFactory, in the order the
        // CatalogStoreFactory constructor expects.
        return new CatalogStoreFactory(catalogStoreDependencies.storeFactoryProvider2.get(), catalogStoreDependencies.observeFavoriteUseCaseProvider.get(), catalogStoreDependencies.addFavoriteProductUseCaseProvider.get(), catalogStoreDependencies.favoriteUseCaseProvider.get(), catalogStoreDependencies.isProductsInFavoriteProvider.get(), catalogStoreDependencies.catalogDataSourceProvider.get(), catalogStoreDependencies.cartServiceProvider.get(), catalogStoreDependencies.cartProductProvider.get(), catalogStoreDependencies.catalogAnalyticsProvider.get(), catalogStoreDependencies.rxSchedulersProvider.get(), catalogStoreDependencies.addProductToCartUseCaseProvider.get(), catalogStoreDependencies.storeFactoryProvider.get(), catalogStoreDependencies.rootPlaceholderHolderProvider.get(), arguments);
    }
}
