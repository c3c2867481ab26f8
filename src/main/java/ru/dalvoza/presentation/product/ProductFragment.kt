/*
 * Fragment for the product page. onAttach builds the presenter from the selector in the arguments
 * and the feature config. onViewCreated binds the views, adapters and listeners, then starts the
 * presenter. The presenter drives the page through the ProductView callbacks; many of them are
 * no-ops for this layout. Navigation dispatches PopToScreen on findRouter. The shop chosen on the
 * select-shop screen returns through the listener registered in onCreate, which opens checkout.
 */
package ru.dalvoza.presentation.product

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.navigation.PopToScreen
import app.navigation.fragmentScreen
import app.delivery.options.DeliveryOption
import app.player.ScreenPlayerController
import com.airbnb.epoxy.EpoxyRecyclerView
import com.bumptech.glide.Glide
import kotlin.jvm.internal.Ref
import referral2.ReferralLink
import app.push.ScreenOpenReason
import locator.ServiceLocatorHolder
import ru.dalvoza.CheckoutState
import ru.dalvoza.ProductFeatureConfig
import ru.dalvoza.ScreenTitle
import ru.dalvoza.WebFragmentFactory
import ru.dalvoza.di.ProductInjector
import ru.dalvoza.domain.cart.ProductsCart
import ru.dalvoza.domain.cart.ShopIdWithDeliveryDate
import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.domain.promotion.PersonalPromotion
import ru.dalvoza.presentation.ProductPriceFormatter
import ru.dalvoza.presentation.base.AbsBaseFragment
import ru.dalvoza.presentation.base.DelegationAdapter
import ru.dalvoza.presentation.base.recyclerview.paging.LoadingState
import ru.dalvoza.presentation.base.recyclerview.paging.PagingDelegationAdapter
import ru.dalvoza.presentation.model.ItemOption
import ru.dalvoza.presentation.model.PhotoSet
import ru.dalvoza.presentation.model.ProductSizeQuantityView
import ru.dalvoza.presentation.model.PromotionLinkView
import ru.dalvoza.presentation.model.SellerSummary
import ru.dalvoza.presentation.photo.PreviewPhotoFragment
import ru.dalvoza.presentation.product.seller.SellerListFragment
import ru.dalvoza.presentation.product.seller.SellersController
import ru.pridano.customer.R

/**
 * The product page: name, photos (ProductPreviewAdapter's
 * gallery; a tap opens them full screen in PreviewPhotoFragment), price,
 * sizes (SizeSelectorAdapter: a tap selects one), the shops and sellers that hold the size (the
 * sellers' list in SellerListFragment, a pickup in a shop through the select-shop screen of [ShopsRouterProvider]'s
 * router and the checkout of [ServiceProvider]'s order coordinator), the guarantee, favourite mark and "add to cart" of the product that [ProductSelector] names. The
 * presenter comes from [ProductInjector], the product feature's config from the feature registry.
 */
class ProductFragment : AbsBaseFragment<ProductPresenter>(R.layout.fragment_product), ProductView {

    /**
     * The presenter is built by hand in onAttach instead.
     */
    override val needsInjection = false

    /**
     * Lazy, because requireContext throws before the fragment is attached, and a plain field
     * initialiser would run then.
     */
    private val formatter by lazy { ProductPriceFormatter(requireContext()) }

    /**
     * All bound in onViewCreated; a presenter callback arriving before then would throw
     * UninitializedPropertyAccessException, which is why presenter.start() comes last there.
     */
    private lateinit var tvName: TextView
    private lateinit var tvPrice: TextView
    private lateinit var tvOldPrice: TextView
    private lateinit var tvSizes: TextView
    private lateinit var tvAddToCart: TextView
    private lateinit var ivFavorite: ImageView
    private lateinit var rvPreview: RecyclerView
    private lateinit var tvPickupNow: TextView
    private lateinit var tvSellersTitle: TextView
    private lateinit var tvMoreSellers: TextView
    private lateinit var pbLoading: ProgressBar
    private lateinit var tvGuarantee: TextView
    private lateinit var tvShops: TextView

    /** The size cells (SizeSelectorAdapter); a tap selects the size (ProductFragmentSetupSizeRecyclerViewClosure). */
    internal val sizeAdapter = DelegationAdapter()
    /**
     * Holds the quantities and selected size that the size cells read; set in onViewCreated,
     * before the presenter starts.
     */
    private lateinit var sizeDelegate: SizeSelectorAdapter

    /** The product's photos, one a page (ProductPreviewAdapter). */
    internal val previewAdapter = DelegationAdapter()

    /** The recommendations' paged list (read by ProductFragmentSetupRecommendedRecyclerViewSpaceDividerDecoratorClosure). */
    internal val recommendedAdapter by lazy { PagingDelegationAdapter(requireContext()) }

    /** The first sellers of the product (SellerEpoxyModel rows); a tap opens the list of them all. */
    private val sellersController = SellersController { _, _ -> openSellers() }

    /**
     * These three are read through their delegates on each access. ShopsRouterProvider and
     * IServiceProvider are used as values, while ServiceProvider() makes a delegate for this
     * fragment alone.
     */
    private val shopsRouter by ShopsRouterProvider

    private val orderCoordinator by ServiceProvider()

    private val webFragmentFactory by IServiceProvider

    /** The page's video preview: the product's video on the page's player (DebouncedProductFragmentClick plays it). */
    internal val videoPreview = ProductVideoPreview(ScreenPlayerController(hashCode().toString())) {
        presenter.takeIf { it.hasProduct }?.product
    }

    /** The id of the page's product (empty until it has loaded). */
    internal val productId: String get() = if (presenter.hasProduct) presenter.product.id else ""

    /**
     * requireArguments throws when there are no arguments, and requireNotNull throws when the
     * selector is missing; both fragment factories below always set it.
     */
    override fun onAttach(context: Context) {
        // set before super.onAttach, which hands the presenter this view
        val selector = requireNotNull(requireArguments().getParcelable<ProductSelector>(ARG_SELECTOR))
        val config = ServiceLocatorHolder.locator.get(ProductFeatureConfig::class.java)
        // Every page opens with UnspecifiedReason; the config is fetched again on each attach.
        presenter = ProductInjector.presenterFactory.create(config, ScreenOpenReason.UnspecifiedReason, selector)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The shop chosen on the select-shop screen (openPickupCart): the checkout of the cart picked up there now.
        shopsRouter.registerResultListener(this) { result ->
            if (result is CheckoutState.CheckoutStateSuccess) {
                // Only a successful checkout state opens checkout, with the chosen shop's id and
                // an empty list; any other result is ignored.
                orderCoordinator.openCheckout(findRouter(), result.productsCart, result.selectedShop.id, emptyList())
            }
        }
    }

    override fun onDestroy() {
        // The player is released before super.onDestroy, while the fragment is still intact.
        videoPreview.release()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvName = view.findViewById(R.id.tvName)!!
        tvPrice = view.findViewById(R.id.tvPrice)!!
        tvOldPrice = view.findViewById(R.id.tvOldPrice)!!
        tvSizes = view.findViewById(R.id.tvSizes)!!
        tvAddToCart = view.findViewById(R.id.tvAddToCart)!!
        ivFavorite = view.findViewById(R.id.ivFavorite)!!
        rvPreview = view.findViewById(R.id.rvPreview)!!
        tvPickupNow = view.findViewById(R.id.tvPickupNow)!!
        tvSellersTitle = view.findViewById(R.id.tvSellersTitle)!!
        tvMoreSellers = view.findViewById(R.id.tvMoreSellers)!!
        pbLoading = view.findViewById(R.id.pbLoading)!!
        tvGuarantee = view.findViewById(R.id.tvGuarantee)!!
        tvShops = view.findViewById(R.id.tvShops)!!
        // The guarantee's page (the company's settings give its link) opens in a sheet over the page.
        tvGuarantee.setOnClickListener { WebPageLauncher(presenter.guaranteeLink, this).run() }
        // The closure receives taps on size cells; the same instance draws every size cell.
        sizeDelegate = SizeSelectorAdapter(requireContext(), ProductFragmentSetupSizeRecyclerViewClosure(this))
        sizeAdapter.delegatesManager.addDelegate(sizeDelegate)
        view.findViewById<RecyclerView>(R.id.rvSizes)!!.apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            adapter = sizeAdapter
        }
        // The preview adapter gets Glide bound to this fragment, so image loads follow the
        // fragment's lifecycle.
        previewAdapter.delegatesManager.addDelegate(
            ProductPreviewAdapter(requireContext(), Glide.with(this), ProductFragmentSetupPreviewRecyclerViewClosure(this)))
        rvPreview.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        rvPreview.adapter = previewAdapter
        // The snap helper makes a swipe settle on one whole photo.
        PagerSnapHelper().attachToRecyclerView(rvPreview)
        view.findViewById<EpoxyRecyclerView>(R.id.rvSellers)!!.setController(sellersController)
        // The sellers' row and "more sellers" open the list of all the product's sellers (the presenter's items).
        tvSellersTitle.setOnClickListener { openSellers() }
        tvMoreSellers.setOnClickListener { openSellers() }
        // Each button gets its own LongRef, so the two listeners keep separate state.
        tvPickupNow.setOnClickListener(ProductPrimaryActionClickListener(Ref.LongRef(), this))
        tvAddToCart.setOnClickListener(ProductSecondaryActionClickListener(Ref.LongRef(), this))
        ivFavorite.setOnClickListener {
            // The new value is the opposite of the icon's selected state, which setVideoVisible
            // keeps in step; without a product the tap does nothing.
            if (presenter.hasProduct) presenter.changeFavorite(presenter.product.id, !ivFavorite.isSelected)
        }
        presenter.start()
    }

    override fun showTitle(title: String) {
        tvName.text = title
    }

    override fun showProduct(product: Product) {
        tvName.text = product.name
        showPrice(product.oldPrice, product.price)
        previewAdapter.setItems(product.images)
        // The guarantee row appears only when the link has non-blank text.
        tvGuarantee.visibility = if (presenter.guaranteeLink.isNotBlank()) View.VISIBLE else View.GONE
    }

    override fun showSimilarProduct(product: Product) = showProduct(product)

    override fun showPrice(basePrice: Double, price: Double) {
        tvPrice.text = formatter.formatRubles(price)
        tvOldPrice.text = formatter.formatRubles(basePrice)
        // The old price shows only when it is strictly higher; e.g. 1000 against 800 shows both,
        // while 800 against 800 hides the old one.
        tvOldPrice.visibility = if (basePrice > price) View.VISIBLE else View.GONE
    }

    /** The count of each size in the cart, on its cell. */
    override fun showSizeOptions(sizes: List<ProductSizeQuantityView>, pickupNowSizes: List<String>, autoOpenCart: Boolean) {
        // Cleared first, so sizes missing from the new list lose their count. Options with a null
        // size are skipped, and a repeated size keeps the last quantity.
        sizeDelegate.quantities.clear()
        sizes.forEach { option -> option.size?.let { sizeDelegate.quantities[it] = option.quantity } }
        // The UPDATE_QUANTITY payload makes every cell rebind only its count, not the whole cell.
        sizeAdapter.notifyItemRangeChanged(0, sizeAdapter.itemCount, Payload.UPDATE_QUANTITY)
    }

    override fun setSelectedSize(size: String?) {
        sizeDelegate.selectedSize = size
        // A null size clears the selection; all cells rebind only their selected mark.
        sizeAdapter.notifyItemRangeChanged(0, sizeAdapter.itemCount, Payload.UPDATE_SELECTED)
    }

    /** The shops (and sellers) that hold the selected size. */
    override fun setShopsCount(count: Int) {
        tvShops.text = resources.getQuantityString(R.plurals.product_in_shops, count, count)
        tvShops.visibility = if (count > 0) View.VISIBLE else View.GONE
        // A count of zero hides the pickup button. Because showPickupOnly shows it, whichever of
        // the two the presenter calls last wins.
        tvPickupNow.visibility = if (count > 0) View.VISIBLE else View.GONE
    }

    /** The sellers and shops that hold the selected size (none while only the shops hold it). */
    override fun setSellersCount(count: Int) {
        tvSellersTitle.text = getString(R.string.product_sellers_count, count)
        tvSellersTitle.visibility = if (count > 0) View.VISIBLE else View.GONE
    }

    /** The first [sellers] of the product; [sellersCount] more are in the list. */
    override fun showPhotos(sellersCount: Int, sellers: List<SellerSummary>) {
        // The controller gets only the first sellers; sellersCount drives the plural "more" text,
        // which stays hidden when it is zero.
        sellersController.setData(sellers)
        tvMoreSellers.text = resources.getQuantityString(R.plurals.product_more_sellers, sellersCount, sellersCount)
        tvMoreSellers.visibility = if (sellersCount > 0) View.VISIBLE else View.GONE
    }

    private fun openSellers() {
        val sellers = SellerListFragment().apply {
            // The list is made from the presenter's items filtered to SellerSummary, so items of
            // other kinds never reach the sellers screen.
            arguments = Bundle().apply { putParcelableArrayList("ARG_SELLERS", ArrayList(presenter.items.filterIsInstance<SellerSummary>())) }
        }
        findRouter().dispatch(PopToScreen(sellers.fragmentScreen(), false))
    }

    /** Only the shops hold the size: it can be picked up there, not put into the cart. */
    override fun showPickupOnly() {
        tvAddToCart.visibility = View.GONE
        // The add button is hidden outright rather than disabled.
        tvPickupNow.visibility = View.VISIBLE
    }

    /** The cart of the selected size, to be picked up in a shop chosen on the select-shop screen. */
    override fun openPickupCart(cart: ProductsCart) {
        // The shop chosen there comes back to the result listener registered in onCreate.
        findRouter().dispatch(PopToScreen(shopsRouter.createSelectShopFragment(cart).fragmentScreen(), false))
    }

    /** The shops of [shops] (the abilities list's delivery row where goods are only picked up). */
    override fun showPickupDiff(shops: List<ShopIdWithDeliveryDate>) {
        // Only the shop ids are passed on; the delivery dates are dropped.
        findRouter().dispatch(PopToScreen(shopsRouter.pickupScreen(shops.map { it.shopId }).fragmentScreen(), false))
    }

    override fun showDialog(url: String, authType: DeliveryOption) {
        // The sheet goes to childFragmentManager with no tag, so each call adds another sheet.
        webFragmentFactory.newBottomSheet(WebFragmentFactory.UrlSource(url), ScreenTitle.NoTitle, authType)
            .show(childFragmentManager, null)
    }

    /** The photos full screen from [position] on; the page shows the photo they were left at. */
    override fun showSimilarList(position: Int, photos: List<PhotoSet>) {
        // The target fragment makes the viewer's result come back to onActivityResult under
        // PHOTOS_REQUEST; the viewer is shown by the parent fragment manager.
        PreviewPhotoFragment.getInstance(position, photos).also { it.setTargetFragment(this, PHOTOS_REQUEST) }
            .show(parentFragmentManager, null)
    }

    @Deprecated("the photos' result comes back through the target fragment")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result without an index leaves the gallery where it was.
        if (requestCode == PHOTOS_REQUEST) PreviewPhotoFragment.getPhotoIndex(data)?.let { rvPreview.scrollToPosition(it) }
    }

    override fun showSizes(sizes: List<String>) {
        // Sizes ["S", "M"] give "S, M" inside product_sizes, and an empty list gives empty text;
        // the cells get the same list.
        tvSizes.text = if (sizes.isEmpty()) "" else getString(R.string.product_sizes, sizes.joinToString(", "))
        sizeAdapter.setItems(sizes)
    }

    override fun showOutOfStock() {
        tvAddToCart.visibility = View.VISIBLE
        tvAddToCart.isEnabled = false
        // The button stays visible but disabled, showing the not-available text.
        tvAddToCart.setText(R.string.product_not_available)
    }

    override fun showSizeSelector(single: Boolean, selectedQuantity: Int, available: Int, size: String?) {
        tvAddToCart.visibility = View.VISIBLE
        // Enabled only when available is above zero; the text is set back to "add", undoing
        // showOutOfStock.
        tvAddToCart.isEnabled = available > 0
        tvAddToCart.setText(R.string.add_product_to_cart_dialog_add)
    }

    override fun disableButtons() {
        tvAddToCart.isEnabled = false
    }

    override fun hideProgress() {
        // Re-enables the add button that disableButtons turned off.
        tvAddToCart.isEnabled = true
    }

    override fun setVideoVisible(visible: Boolean) {
        // Drives the favourite icon; its isSelected is what the favourite click handler reads to
        // pick the next value.
        ivFavorite.isSelected = visible
        ivFavorite.setImageResource(if (visible) R.drawable.ic_favorite_enabled else R.drawable.ic_favorite_disabled)
    }

    /**
     * Routed to setVideoVisible, which sets the favourite icon's state.
     */
    override fun onFavoriteChanged(productId: String, inFavorite: Boolean) = setVideoVisible(inFavorite)

    override fun setGalleryVisible(visible: Boolean) {
        rvPreview.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setLoading(loading: Boolean) {
        pbLoading.visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun showLoading() = setLoading(true)

    override fun hideLoading() = setLoading(false)

    /**
     * The empty state is shown with the same progress bar as loading.
     */
    override fun showEmptyState() = setLoading(true)

    override fun hideLoadingPlaceholder() = setLoading(false)

    override fun showError(error: Throwable) {
        // Uses the exception's message, or its class's simple name when there is no message.
        Toast.makeText(requireContext(), error.message ?: error.javaClass.simpleName, Toast.LENGTH_SHORT).show()
    }

    override fun showNotFound(message: String?) {
        setLoading(false)
        // No product: nothing to add to the cart.
        tvAddToCart.visibility = View.GONE
        // A fixed string is shown; the message argument is not used.
        Toast.makeText(requireContext(), R.string.search_product_scanner_product_not_found, Toast.LENGTH_SHORT).show()
    }

    override fun showWarning(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    // This page's layout has no recommendations, promotion labels or sharing: what
    // the presenter tells them is not shown.
    override fun showRecommendedFavorites(favoriteIds: Set<String>) = Unit
    override fun showRecommendedProducts(products: PagedList<*>) = Unit
    override fun showLoadingPlaceholder() = Unit
    override fun hidePricesLoading() = Unit
    override fun setLoadingState(state: LoadingState?) = Unit
    override fun setProgressVisible(visible: Boolean) = Unit
    override fun scrollToPosition(position: Int) = Unit
    override fun setButtonsEnabled(enabled: Boolean) = Unit
    override fun setCartButtonState(enabled: Boolean) = Unit
    override fun setHowToBuyVisible(visible: Boolean) = Unit
    override fun setSubscribed(subscribed: Boolean) = Unit
    override fun showRetry() = Unit
    /**
     * Posts ShowNotEnoughBalanceRunnable to the view's queue; without a view nothing is posted.
     */
    override fun setRetry() { view?.post(ShowNotEnoughBalanceRunnable(this)) }
    override fun hideRetry() = Unit
    override fun setItemMarked(productId: String, marked: Boolean) = Unit
    override fun showBadge(size: String?) = Unit
    override fun setInStock(inStock: Boolean) = Unit
    override fun showOffer(offers: List<ItemOption>) = Unit
    override fun showPromotionLabels(labels: List<ItemOption>) = Unit
    override fun showPromotionLabel(promoCode: String?) = Unit
    override fun showPromotion(promotion: PersonalPromotion) = Unit
    override fun showPromotionInfo(promotion: PersonalPromotion) = Unit
    override fun setPromoCode(promoCode: String) = Unit
    override fun showPromoCodeApplied() = Unit
    override fun showPromoCodeRegistered() = Unit
    override fun showPromotionLink(promotionLink: PromotionLinkView) = Unit
    override fun showStock(link: ReferralLink) = Unit
    override fun showAbilitiesUpdate(link: PromotionLinkView) = Unit

    companion object {
        /**
         * Key under which both factories store the selector and onAttach reads it back.
         */
        private const val ARG_SELECTOR = "selector"
        /**
         * The code the photo viewer's result must carry for onActivityResult to act on it.
         */
        private const val PHOTOS_REQUEST = 310

        /** The page of a loaded [product], with [size] selected (none: the cheapest available). */
        fun fromProduct(size: String?, product: Product) = ProductFragment().apply {
            // A product that is already loaded travels as a parcelled FromProduct selector.
            arguments = bundleOf(ARG_SELECTOR to ProductSelector.FromProduct(size, product))
        }

        /** The page of the product with [article], loaded when it opens, with [size] selected. */
        fun fromArticle(article: String, size: String?) = ProductFragment().apply {
            // The selector holds only the article and size; the product is loaded when the page
            // opens.
            arguments = bundleOf(ARG_SELECTOR to ProductSelector.FromArticle(article, size))
        }
    }
}
