package ru.dalvoza.presentation.product

import appinfo.ApplicationInfo
import javax.inject.Provider
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.domain.auth.AuthDataProxyUseCase
import ru.dalvoza.domain.auth.AuthStreamUseCase
import ru.dalvoza.domain.auth.AuthTokenUseCase
import ru.dalvoza.domain.auth.employee.seller.GetCurrentEmployeeShop
import ru.dalvoza.domain.cart.AddProductToCartApplicationAware
import ru.dalvoza.domain.cart.CartDataSourceHolder
import ru.dalvoza.domain.cart.CartForProductsHolder
import ru.dalvoza.domain.cart.CartForProductsUseCase
import ru.dalvoza.domain.cart.GetProductAvailabilityUseCase
import ru.dalvoza.domain.cart.PromoCodeSelector
import ru.dalvoza.domain.cart.RemoveProductUseCase
import ru.dalvoza.domain.cart.SizeAvailabilityResolver
import ru.dalvoza.domain.catalog.AddFavoriteProduct
import ru.dalvoza.domain.catalog.FavoriteChangesUseCase
import ru.dalvoza.domain.catalog.GetArticleUseCase
import ru.dalvoza.domain.catalog.GetProduct
import ru.dalvoza.domain.catalog.IsProductsInFavorite
import ru.dalvoza.domain.catalog.RemoveFavoriteProductUseCase
import ru.dalvoza.domain.product.GetProductPrices
import ru.dalvoza.domain.promotion.LoadProductPromotionUseCase
import ru.dalvoza.domain.promotion.LoadPromotionUseCase
import ru.dalvoza.domain.promotion.PromotionSettingsUseCase
import ru.dalvoza.domain.promotion.PromotionStateResolver
import ru.dalvoza.presentation.referral.ReferralLinkFactory
import ru.dalvoza.product.PromotionLabelMapper

/** The providers that ProductPresenterFactoryImpl builds each ProductPresenter from, in its constructor's order. */
class ProductPresenterDependencies(
    @JvmField val rxSchedulersProvider: Provider<RxSchedulers>,
    @JvmField val getCurrentEmployeeShopProvider: Provider<GetCurrentEmployeeShop>,
    @JvmField val secondRxSchedulersProvider: Provider<RxSchedulers>,
    @JvmField val favoriteChangesUseCaseProvider: Provider<FavoriteChangesUseCase>,
    @JvmField val clearCartProvider: Provider<CartForProductsUseCase>,
    @JvmField val getArticleUseCaseProvider: Provider<GetArticleUseCase>,
    @JvmField val getProductAvailabilityUseCaseProvider: Provider<GetProductAvailabilityUseCase>,
    @JvmField val authStreamUseCaseProvider: Provider<AuthStreamUseCase>,
    @JvmField val promotionSettingsUseCaseProvider: Provider<PromotionSettingsUseCase>,
    @JvmField val sizeAvailabilityResolverProvider: Provider<SizeAvailabilityResolver>,
    @JvmField val removeProductUseCaseProvider: Provider<RemoveProductUseCase>,
    @JvmField val isProductsInFavoriteProvider: Provider<IsProductsInFavorite>,
    @JvmField val addProductToCartUseCaseProvider: Provider<AddProductToCartApplicationAware>,
    @JvmField val cartForProductsHolderProvider: Provider<CartForProductsHolder>,
    @JvmField val getProductPricesProvider: Provider<GetProductPrices>,
    @JvmField val addFavoriteProductProvider: Provider<AddFavoriteProduct>,
    @JvmField val removeFavoriteProductUseCaseProvider: Provider<RemoveFavoriteProductUseCase>,
    @JvmField val getProductProvider: Provider<GetProduct>,
    @JvmField val productTrackingProvider: Provider<ProductTracking>,
    @JvmField val applicationInfoProvider: Provider<ApplicationInfo>,
    @JvmField val referralLinkFactoryProvider: Provider<ReferralLinkFactory>,
    @JvmField val authTokenUseCaseProvider: Provider<AuthTokenUseCase>,
    @JvmField val authDataProxyUseCaseProvider: Provider<AuthDataProxyUseCase>,
    @JvmField val loadProductPromotionUseCaseProvider: Provider<LoadProductPromotionUseCase>,
    @JvmField val loadPromotionUseCaseProvider: Provider<LoadPromotionUseCase>,
    @JvmField val cartDataSourceHolderProvider: Provider<CartDataSourceHolder>,
    @JvmField val promotionStateResolverProvider: Provider<PromotionStateResolver>,
    @JvmField val promoCodeSelectorProvider: Provider<PromoCodeSelector>,
    @JvmField val promotionLabelMapperProvider: Provider<PromotionLabelMapper>,
)
