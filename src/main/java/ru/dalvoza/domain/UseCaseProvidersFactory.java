/*
 * Turns the providers held in UseCaseProviders into a new CartStoreFactory each time
 * getDependencies is called.
 */
package ru.dalvoza.domain;

public final class UseCaseProvidersFactory implements CartStoreFactory.CartComponent {

	public final UseCaseProviders providers;

	public UseCaseProvidersFactory(UseCaseProviders providers) {
		this.providers = providers;
	}

	@Override
	public CartStoreFactory getDependencies() {
		// Java evaluates these arguments left to right, so the eighteen get calls run in field
		// order. A provider that throws aborts the whole construction, and the later providers are
		// then never called.
		return new CartStoreFactory(
				providers.cartProductsProvider.get(),
				providers.cartProvider.get(),
				providers.authProvider.get(),
				providers.catalogProvider.get(),
				providers.catalogFiltersProvider.get(),
				providers.cartPromotionsProvider.get(),
				providers.authUserProvider.get(),
				providers.catalogProductsProvider.get(),
				providers.cartOrderProvider.get(),
				providers.cartItemsProvider.get(),
				providers.cartCheckoutProvider.get(),
				providers.catalogSearchProvider.get(),
				providers.promotionProvider.get(),
				providers.authSessionProvider.get(),
				providers.cartPresentationProvider.get(),
				providers.dateFormatsProvider.get(),
				providers.analyticsProvider.get(),
				providers.authTokenProvider.get());
	}
}
