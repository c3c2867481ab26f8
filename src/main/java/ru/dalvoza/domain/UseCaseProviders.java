/*
 * Holds eighteen unresolved providers that UseCaseProvidersFactory reads one by one to build a
 * CartStoreFactory. Nothing is fetched here: each provider is only stored, so when its get runs,
 * and how often, is left to the reader of these fields. Each field's type argument, not its name,
 * states what its get returns.
 */
package ru.dalvoza.domain;

import javax.inject.Provider;
import com.arkivanov.mvikotlin.core.store.StoreFactory;
import ru.dalvoza.analytics.EventTracker;
import ru.dalvoza.domain.auth.AuthDataProxyUseCase;
import ru.dalvoza.domain.auth.AuthFlowUseCase;
import ru.dalvoza.domain.auth.AuthHolderFactory;
import ru.dalvoza.domain.auth.AuthStreamUseCase;
import ru.dalvoza.domain.auth.AuthTokenUseCase;
import ru.dalvoza.domain.cart.AddProductToCartUseCase2;
import ru.dalvoza.domain.cart.CartForProductsUseCase;
import ru.dalvoza.domain.cart.CartService;
import ru.dalvoza.domain.cart.GetCartProducts;
import ru.dalvoza.domain.cart.UpdateProductCountUseCase;
import ru.dalvoza.domain.cart.UpdateProductOptionsUseCase;
import ru.dalvoza.domain.catalog.AddFavoriteProduct;
import ru.dalvoza.domain.catalog.FavoriteChangesUseCase;
import ru.dalvoza.domain.catalog.IsProductsInFavorite;
import ru.dalvoza.domain.catalog.RemoveFavoriteProductUseCase;
import ru.dalvoza.domain.promotion.BannerRepository;
import ru.dalvoza.presentation.cart.AvailableCartUseCase;

public final class UseCaseProviders {
	public final Provider<GetCartProducts> cartProductsProvider;
	public final Provider<CartService> cartProvider;
	public final Provider<AuthTokenUseCase> authProvider;
	public final Provider<AddFavoriteProduct> catalogProvider;
	public final Provider<RemoveFavoriteProductUseCase> catalogFiltersProvider;
	public final Provider<UpdateProductCountUseCase> cartPromotionsProvider;
	public final Provider<AuthFlowUseCase> authUserProvider;
	public final Provider<IsProductsInFavorite> catalogProductsProvider;
	public final Provider<UpdateProductOptionsUseCase> cartOrderProvider;
	public final Provider<CartForProductsUseCase> cartItemsProvider;
	public final Provider<AddProductToCartUseCase2> cartCheckoutProvider;
	public final Provider<FavoriteChangesUseCase> catalogSearchProvider;
	public final Provider<BannerRepository> promotionProvider;
	public final Provider<AuthDataProxyUseCase> authSessionProvider;
	public final Provider<AvailableCartUseCase> cartPresentationProvider;
	/**
	 * Despite the name, get on this provider returns a StoreFactory.
	 */
	public final Provider<StoreFactory> dateFormatsProvider;
	public final Provider<EventTracker> analyticsProvider;
	/**
	 * Set from an AuthHolderFactory, which must therefore be a Provider of AuthStreamUseCase for
	 * this assignment to compile.
	 */
	public final Provider<AuthStreamUseCase> authTokenProvider;

	/**
	 * Seventeen parameters are raw Provider, so the type arguments on the fields are not checked
	 * here. A provider yielding another type fails only where its value is used as the declared
	 * type, for example inside CartStoreFactory. Only the last parameter is typed, so it accepts
	 * just an AuthHolderFactory. Arguments must come in exactly this order, because neighbouring
	 * parameters share the same raw type and a swap still compiles.
	 */
	public UseCaseProviders(Provider cartProductsProvider, Provider cartProvider, Provider authProvider, Provider catalogProvider, Provider catalogFiltersProvider, Provider cartPromotionsProvider, Provider authUserProvider, Provider catalogProductsProvider, Provider cartOrderProvider, Provider cartItemsProvider, Provider cartCheckoutProvider, Provider catalogSearchProvider, Provider promotionProvider, Provider authSessionProvider, Provider cartPresentationProvider, Provider dateFormatsProvider, Provider analyticsProvider, AuthHolderFactory authTokenProvider) {
		this.cartProductsProvider = cartProductsProvider;
		this.cartProvider = cartProvider;
		this.authProvider = authProvider;
		this.catalogProvider = catalogProvider;
		this.catalogFiltersProvider = catalogFiltersProvider;
		this.cartPromotionsProvider = cartPromotionsProvider;
		this.authUserProvider = authUserProvider;
		this.catalogProductsProvider = catalogProductsProvider;
		this.cartOrderProvider = cartOrderProvider;
		this.cartItemsProvider = cartItemsProvider;
		this.cartCheckoutProvider = cartCheckoutProvider;
		this.catalogSearchProvider = catalogSearchProvider;
		this.promotionProvider = promotionProvider;
		this.authSessionProvider = authSessionProvider;
		this.cartPresentationProvider = cartPresentationProvider;
		this.dateFormatsProvider = dateFormatsProvider;
		this.analyticsProvider = analyticsProvider;
		this.authTokenProvider = authTokenProvider;
	}
}
