package ru.dalvoza.presentation.catalog.catalog.domain;

import d7.StoreFactory;

import mi.Provider;

import ru.dalvoza.domain.cart.AddProductToCartUseCase;
import ru.dalvoza.domain.cart.CartProductsProvider;
import ru.dalvoza.domain.cart.CartService;
import ru.dalvoza.domain.catalog.AddFavoriteProduct;
import ru.dalvoza.domain.catalog.CatalogDataSource;
import ru.dalvoza.domain.catalog.FavoriteChangesUseCase;
import ru.dalvoza.domain.catalog.GetCategory;
import ru.dalvoza.domain.catalog.IsProductsInFavorite;
import ru.dalvoza.domain.catalog.RemoveFavoriteProductUseCase;

import kl.ApplicationInfo;

import ru.dalvoza.presentation.referral.ReferralLinkFactory;
import ru.dalvoza.presentation.referral.ReferralLinkFactoryFactory;

/**
 * Holds one provider per CatalogStoreFactory argument, so each factory created draws fresh values
 * from these providers.
 */
public final class CatalogStoreDependencies {
    public final Provider<AddFavoriteProduct> addFavoriteProductUseCaseProvider;
    public final Provider<AddProductToCartUseCase> addProductToCartUseCaseProvider;
    public final Provider<CartProductsProvider> cartProductProvider;
    public final Provider<CartService> cartServiceProvider;
    public final Provider<CatalogAnalytics> catalogAnalyticsProvider;
    public final Provider<CatalogDataSource> catalogDataSourceProvider;
    public final Provider<RemoveFavoriteProductUseCase> favoriteUseCaseProvider;
    public final Provider<IsProductsInFavorite> isProductsInFavoriteProvider;
    public final Provider<FavoriteChangesUseCase> observeFavoriteUseCaseProvider;
    public final Provider<ApplicationInfo> rootPlaceholderHolderProvider;
    /**
     * Despite its name this supplies GetCategory, not schedulers; the field names do not match
     * their types.
     */
    public final Provider<GetCategory> rxSchedulersProvider;
    /**
     * Supplies the ReferralLinkFactory; the StoreFactory comes from storeFactoryProvider2.
     */
    public final Provider<ReferralLinkFactory> storeFactoryProvider;
    public final Provider<StoreFactory> storeFactoryProvider2;

    /**
     * The parameter called storeFactoryProvider is stored in storeFactoryProvider2, and
     * storeFactoryProvider3 goes to storeFactoryProvider, so swapping them breaks the types passed
     * on.
     */
    public CatalogStoreDependencies(vh.g_2 storeFactoryProvider, vh.g_2 observeFavoriteUseCaseProvider, vh.g_2 addFavoriteProductUseCaseProvider, vh.g_2 favoriteUseCaseProvider, vh.g_2 isProductsInFavoriteProvider, vh.g_2 catalogDataSourceProvider, vh.g_2 cartServiceProvider, vh.g_2 cartProductProvider, vh.g_2 catalogAnalyticsProvider, vh.g_2 rxSchedulersProvider, vh.g_2 addProductToCartUseCaseProvider, ReferralLinkFactoryFactory storeFactoryProvider3, vh.g_2 rootPlaceholderHolderProvider) {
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
        this.storeFactoryProvider = storeFactoryProvider3;
        this.rootPlaceholderHolderProvider = rootPlaceholderHolderProvider;
    }
}
