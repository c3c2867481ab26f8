/*
 * Holds the thirteen providers that CatalogStoreFactoryProvider needs to build a
 * CatalogStoreFactory. The constructor resolves nothing. CatalogStoreFactoryProvider calls get()
 * on each field every time it creates a factory, so how fresh each collaborator is depends on that
 * provider's scope. Several field names do not match the type they carry, so go by the generic
 * type, not the name.
 */
package ru.dalvoza.presentation.catalog.catalog.domain;

import com.arkivanov.mvikotlin.core.store.StoreFactory;

import javax.inject.Provider;

import ru.dalvoza.domain.cart.AddProductToCartApplicationAware;
import ru.dalvoza.domain.cart.CartProductsProvider;
import ru.dalvoza.domain.cart.CartService;
import ru.dalvoza.domain.catalog.AddFavoriteProduct;
import ru.dalvoza.domain.catalog.CatalogDataSource;
import ru.dalvoza.domain.catalog.FavoriteChangesUseCase;
import ru.dalvoza.domain.catalog.GetCategory;
import ru.dalvoza.domain.catalog.IsProductsInFavorite;
import ru.dalvoza.domain.catalog.RemoveFavoriteProductUseCase;

import appinfo.ApplicationInfo;

import ru.dalvoza.presentation.referral.ReferralLinkFactory;
import ru.dalvoza.presentation.referral.ReferralLinkFactoryFactory;

public final class CatalogStoreDependencies {
    public final Provider<AddFavoriteProduct> addFavoriteProductUseCaseProvider;
    public final Provider<AddProductToCartApplicationAware> addProductToCartUseCaseProvider;
    public final Provider<CartProductsProvider> cartProductProvider;
    public final Provider<CartService> cartServiceProvider;
    public final Provider<CatalogAnalytics> catalogAnalyticsProvider;
    public final Provider<CatalogDataSource> catalogDataSourceProvider;
    public final Provider<RemoveFavoriteProductUseCase> favoriteUseCaseProvider;
    public final Provider<IsProductsInFavorite> isProductsInFavoriteProvider;
    public final Provider<FavoriteChangesUseCase> observeFavoriteUseCaseProvider;
    public final Provider<ApplicationInfo> rootPlaceholderHolderProvider;
    /**
     * Carries the GetCategory use case, not schedulers.
     */
    public final Provider<GetCategory> rxSchedulersProvider;
    /**
     * Carries the ReferralLinkFactory and is filled from the constructor's next-to-last argument,
     * not its first.
     */
    public final Provider<ReferralLinkFactory> storeFactoryProvider;
    /**
     * Carries the StoreFactory and is filled from the constructor's first argument.
     */
    public final Provider<StoreFactory> storeFactoryProvider2;

    /**
     * The parameters are raw Provider types, so the compiler does not check that each slot gets a
     * provider of its field's type. A wrong order shows up only as a ClassCastException when a
     * get() result is used as the declared type.
     */
    public CatalogStoreDependencies(Provider storeFactoryProvider, Provider observeFavoriteUseCaseProvider, Provider addFavoriteProductUseCaseProvider, Provider favoriteUseCaseProvider, Provider isProductsInFavoriteProvider, Provider catalogDataSourceProvider, Provider cartServiceProvider, Provider cartProductProvider, Provider catalogAnalyticsProvider, Provider rxSchedulersProvider, Provider addProductToCartUseCaseProvider, ReferralLinkFactoryFactory storeFactoryProvider3, Provider rootPlaceholderHolderProvider) {
        this.storeFactoryProvider2 = storeFactoryProvider;
        this.observeFavoriteUseCaseProvider = observeFavoriteUseCaseProvider;
        this.addFavoriteProductUseCaseProvider = addFavoriteProductUseCaseProvider;
        this.favoriteUseCaseProvider = favoriteUseCaseProvider;
        this.isProductsInFavoriteProvider = isProductsInFavoriteProvider;
        this.catalogDataSourceProvider = catalogDataSourceProvider;
        this.cartServiceProvider = cartServiceProvider;
        this.cartProductProvider = cartProductProvider;
        this.catalogAnalyticsProvider = catalogAnalyticsProvider;
        this.rxSchedulersProvider = rxSchedulersProvider;
        this.addProductToCartUseCaseProvider = addProductToCartUseCaseProvider;
        // ReferralLinkFactoryFactory must be a Provider subtype for this assignment to compile.
        this.storeFactoryProvider = storeFactoryProvider3;
        this.rootPlaceholderHolderProvider = rootPlaceholderHolderProvider;
    }
}
