/*
 * Creates a ProductPresenter by reading twenty-nine providers from ProductPresenterDependencies
 * and adding three arguments from the caller.
 */
package ru.dalvoza.di;

import app.push.ScreenOpenReason;
import ru.dalvoza.ProductFeatureConfig;
import ru.dalvoza.presentation.product.ProductPresenter;
import ru.dalvoza.presentation.product.ProductPresenterDependencies;
import ru.dalvoza.presentation.product.ProductSelector;

public final class ProductPresenterFactoryImpl implements ProductPresenterFactory {
    /**
     * Holds every provider the presenter needs. The factory keeps no other state.
     */
    public final ProductPresenterDependencies dependencies;

    public ProductPresenterFactoryImpl(ProductPresenterDependencies productPresenterDependencies) {
        this.dependencies = productPresenterDependencies;
    }

    @Override
    public ProductPresenter create(ProductFeatureConfig productFeatureConfig, ScreenOpenReason screenOpenReason, ProductSelector productSelector) {
        // Every provider is read per call and passed by position, making 29 provider values plus 3
        // caller values, 32 arguments in all. The list must track the ProductPresenter constructor
        // exactly. rxSchedulersProvider fills the first slot and secondRxSchedulersProvider the
        // third. The caller's values are reordered: create takes config, open reason, selector,
        // but the constructor receives open reason, config, selector last.
        return new ProductPresenter(this.dependencies.rxSchedulersProvider.get(), this.dependencies.getCurrentEmployeeShopProvider.get(), this.dependencies.secondRxSchedulersProvider.get(), this.dependencies.favoriteChangesUseCaseProvider.get(), this.dependencies.clearCartProvider.get(), this.dependencies.getArticleUseCaseProvider.get(), this.dependencies.getProductAvailabilityUseCaseProvider.get(), this.dependencies.authStreamUseCaseProvider.get(), this.dependencies.promotionSettingsUseCaseProvider.get(), this.dependencies.sizeAvailabilityResolverProvider.get(), this.dependencies.removeProductUseCaseProvider.get(), this.dependencies.isProductsInFavoriteProvider.get(), this.dependencies.addProductToCartUseCaseProvider.get(), this.dependencies.cartForProductsHolderProvider.get(), this.dependencies.getProductPricesProvider.get(), this.dependencies.addFavoriteProductProvider.get(), this.dependencies.removeFavoriteProductUseCaseProvider.get(), this.dependencies.getProductProvider.get(), this.dependencies.productTrackingProvider.get(), this.dependencies.applicationInfoProvider.get(), this.dependencies.referralLinkFactoryProvider.get(), this.dependencies.authTokenUseCaseProvider.get(), this.dependencies.authDataProxyUseCaseProvider.get(), this.dependencies.loadProductPromotionUseCaseProvider.get(), this.dependencies.loadPromotionUseCaseProvider.get(), this.dependencies.cartDataSourceHolderProvider.get(), this.dependencies.promotionStateResolverProvider.get(), this.dependencies.promoCodeSelectorProvider.get(), this.dependencies.promotionLabelMapperProvider.get(), screenOpenReason, productFeatureConfig, productSelector);
    }
}
