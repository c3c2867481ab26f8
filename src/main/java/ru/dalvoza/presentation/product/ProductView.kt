/*
 * Declares the calls a product page's presenter makes on its screen: the product and its prices,
 * sizes, stock and pickup, favourites, recommendations, sellers, promotions and promo codes, plus
 * loading, retry and error states. Every member returns nothing, so data only flows from presenter
 * to screen through this interface. Loading is expressed both as show and hide pairs and as
 * boolean setters. An implementation must therefore accept whichever form the presenter uses.
 */
package ru.dalvoza.presentation.product

import androidx.paging.PagedList
import app.delivery.options.DeliveryOption
import referral2.ReferralLink
import ru.dalvoza.domain.cart.ProductsCart
import ru.dalvoza.domain.cart.ShopIdWithDeliveryDate
import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.domain.promotion.PersonalPromotion
import ru.dalvoza.presentation.base.MvpView2
import ru.dalvoza.presentation.base.recyclerview.paging.LoadingState
import ru.dalvoza.presentation.model.ItemOption
import ru.dalvoza.presentation.model.PhotoSet
import ru.dalvoza.presentation.model.ProductSizeQuantityView
import ru.dalvoza.presentation.model.PromotionLinkView
import ru.dalvoza.presentation.model.SellerSummary

/**
 * The product page (ProductFragment) as its presenter and the presenter's callbacks drive it: the
 * members that they call.
 */
interface ProductView : MvpView2 {
    fun showError(error: Throwable)

    fun showSizes(sizes: List<String>)

    /** The ids of the recommended products that are in the customer's favourites. */
    fun showRecommendedFavorites(favoriteIds: Set<String>)

    /**
     * The list is star-projected, so this interface does not fix its item type.
     */
    fun showRecommendedProducts(products: PagedList<*>)

    fun showTitle(title: String)

    fun showProduct(product: Product)

    fun showSimilarProduct(product: Product)

    /**
     * A null message is allowed, so the screen must still show a not-found state without text.
     */
    fun showNotFound(message: String?)

    fun showEmptyState()

    fun showLoading()

    fun hideLoading()

    fun showLoadingPlaceholder()

    fun hideLoadingPlaceholder()

    fun hideProgress()

    fun hidePricesLoading()

    fun setLoading(loading: Boolean)

    /**
     * A null state is accepted.
     */
    fun setLoadingState(state: LoadingState?)

    fun setProgressVisible(visible: Boolean)

    fun scrollToPosition(position: Int)

    fun showPrice(basePrice: Double, price: Double)

    fun showWarning(message: String)

    fun disableButtons()

    fun setButtonsEnabled(enabled: Boolean)

    fun setCartButtonState(enabled: Boolean)

    fun setHowToBuyVisible(visible: Boolean)

    fun setSubscribed(subscribed: Boolean)

    fun showRetry()

    fun setRetry()

    fun hideRetry()

    /** The product's favourite mark. */
    fun setVideoVisible(visible: Boolean)

    /**
     * The product is named by its id, and the call carries the mark's new value.
     */
    fun setItemMarked(productId: String, marked: Boolean)

    fun onFavoriteChanged(productId: String, inFavorite: Boolean)

    fun setGalleryVisible(visible: Boolean)

    /** The product's [photos] full screen, from the one at [position]. */
    fun showSimilarList(position: Int, photos: List<PhotoSet>)

    /**
     * The sizes that can be picked up now come as a separate list of labels beside the size rows.
     * The flag that opens the cart travels in the same call.
     */
    fun showSizeOptions(sizes: List<ProductSizeQuantityView>, pickupNowSizes: List<String>, autoOpenCart: Boolean)

    /**
     * The whole selector comes in one call: whether it is single, the chosen quantity, the
     * available count and a size that may be null.
     */
    fun showSizeSelector(single: Boolean, selectedQuantity: Int, available: Int, size: String?)

    /**
     * A null size is allowed.
     */
    fun setSelectedSize(size: String?)

    /**
     * The badge's size may also be null.
     */
    fun showBadge(size: String?)

    fun setInStock(inStock: Boolean)

    fun showOutOfStock()

    fun showPickupOnly()

    fun setSellersCount(count: Int)

    fun setShopsCount(count: Int)

    fun showPhotos(sellersCount: Int, sellers: List<SellerSummary>)

    /**
     * The screen gets the whole ProductsCart, not a product id.
     */
    fun openPickupCart(cart: ProductsCart)

    fun showOffer(offers: List<ItemOption>)

    fun showPromotionLabels(labels: List<ItemOption>)

    /**
     * The promo code is nullable.
     */
    fun showPromotionLabel(promoCode: String?)

    fun showPromotion(promotion: PersonalPromotion)

    fun showPromotionInfo(promotion: PersonalPromotion)

    fun setPromoCode(promoCode: String)

    fun showPromoCodeApplied()

    fun showPromoCodeRegistered()

    fun showPromotionLink(promotionLink: PromotionLinkView)

    /** The product's referral [link], to be shared. */
    fun showStock(link: ReferralLink)

    /** The promotion line's tap: the promotion behind it, [link]. */
    fun showAbilitiesUpdate(link: PromotionLinkView)

    /** The shops that hold the selected size, each with the date it can be picked up there ([shops]). */
    fun showPickupDiff(shops: List<ShopIdWithDeliveryDate>)

    /** The page at [url] in a sheet over the page, signed in as [authType] says (the product's reviews). */
    fun showDialog(url: String, authType: DeliveryOption)
}
