/*
 * Converts catalog feature states into the screen state and toolbar title that the view model
 * exposes. Initial becomes loading, Error keeps its error alongside a handler, and Empty and Ready
 * get visibility flags and click handlers bound to the view model. For Ready, each domain product
 * becomes a card whose price texts, discount, promo, review, media and cart button state are
 * derived here, and the filter bar picks the active sort. Handler objects are created anew on
 * every call, capturing the view model and, where needed, the product or the state.
 */
package ru.dalvoza.presentation.catalog.catalog.presentation

import android.webkit.MimeTypeMap
import ru.dalvoza.presentation.base.consumeDummy
import kotlinx.collections.immutable.toImmutableList
import ru.dalvoza.core.extension.formatThousands
import ru.dalvoza.presentation.catalog.catalog.domain.CatalogFeature
import ru.dalvoza.presentation.catalog.catalog.presentation.CatalogViewModelImpl.Companion.hasSearchQuery
import ru.dalvoza.presentation.catalog.catalog.ui.FilterBarState
import ru.pridano.customer.R
import ru.pridano.design.compose.QaItemCartBtnState
import ru.pridano.design.compose.designsystem.BaseItemReviewState
import ru.pridano.design.compose.designsystem.card.BaseItemCardState
import ru.pridano.design.compose.designsystem.card.imageMimeTypes
import ru.pridano.design.compose.designsystem.card.videoMimeTypes

internal class CatalogViewModelImplScreenStatesClosure(private val viewModel: CatalogViewModelImpl) : (CatalogFeature.State) -> StateWithToolbarState<CatalogState> {

    override fun invoke(state: CatalogFeature.State): StateWithToolbarState<CatalogState> {
        val screenState = when (state) {
            is CatalogFeature.State.Initial -> CatalogState.Loading
            is CatalogFeature.State.Ready -> createReadyState(state)
            is CatalogFeature.State.Error -> CatalogState.Error(state.error, CatalogViewModelImplScreenStatesScreenStateClosure1x1(viewModel))
            is CatalogFeature.State.Empty -> CatalogState.Empty(
                shareCatalogVisible = viewModel.hasSearchQuery(),
                isSearchVisible = viewModel.hasSearchQuery(),
                onShareCatalogClick = CatalogViewModelImplScreenStatesScreenStateClosure1x13(viewModel),
                onCatalogGroupsClick = CatalogViewModelImplScreenStatesScreenStateClosure1x12(viewModel),
                onSearchClick = CatalogViewModelImplScreenStatesScreenStateClosure1x11(viewModel)
            )
        }

        // Only ready and empty states carry a category name; when it is null, the title comes from
        // the opening arguments, and all other states get an empty title.
        val title = when (state) {
            is CatalogFeature.State.Ready -> state.categoryName ?: viewModel.resourceManager.titleFor(viewModel.arguments)
            is CatalogFeature.State.Empty -> state.categoryName ?: viewModel.resourceManager.titleFor(viewModel.arguments)
            else -> ""
        }

        return StateWithToolbarState(title, screenState, CatalogViewModelImplScreenStatesClosure1x1(viewModel))
    }

    private fun createReadyState(state: CatalogFeature.State.Ready): CatalogState.Ready {
        val products = state.products.map { product ->
            val isProductUnavailable = product.price == 0.0
            val isDiscounted = product.oldPrice > product.price
            val hasSizeOptions = product.sizesToPrices.isNotEmpty()
            val oldPrice = if (!isProductUnavailable && isDiscounted) viewModel.resourceManager.formatPrice(product.oldPrice) else null
            // Unavailability wins over size options; with sizes, the price is shown as a starting
            // price through the products_price_from resource.
            val price = when {
                isProductUnavailable -> viewModel.resourceManager.getString2(R.string.product_not_available)
                hasSizeOptions -> viewModel.resourceManager.getString2(R.string.products_price_from, viewModel.resourceManager.formatPrice(product.price))
                else -> viewModel.resourceManager.formatPrice(product.price)
            }
            val inCart = product.id in state.cartProductIds
            // The order of checks matters: a product already in the cart shows as in cart even
            // when unavailable, and sized products stay idle before the unavailable check is
            // reached.
            val cartState = when {
                inCart -> QaItemCartBtnState.CartBtnState.InCartState
                hasSizeOptions -> QaItemCartBtnState.CartBtnState.IdleState
                isProductUnavailable -> QaItemCartBtnState.CartBtnState.UnavailableState
                else -> QaItemCartBtnState.CartBtnState.LoadingState2
            }

            // Only the first promotion's label is shown; a product with no promotions gets null.
            val promo = product.promotions.firstOrNull()?.label
            // The discount is truncated to an int, so 0.6 becomes 0 and is hidden, while 15.9
            // shows as 15.
            val discount = product.discount?.toInt()?.let {
                if (it == 0) null else viewModel.resourceManager.getString2(R.string.minus_discount_percent, it.formatThousands())
            }
            // A review block appears only when customerRating is non-null, but it is filled from
            // ratingText and reviewsQuantity.
            val review = product.customerRating?.let {
                BaseItemReviewState(
                    rating = product.ratingText,
                    reviewCount = product.reviewsQuantity
                )
            }
            val mediaItems = product.images.map {
                // A present title is used as the media source; otherwise the url is requested for
                // the card image width, taken in pixels from the dimension resource and truncated
                // to an int.
                val image = it.title ?: it.urlForWidth(viewModel.resourceManager.context.resources.getDimension(R.dimen.catalog_product_image).toInt())
                // Unknown extensions fall back to the url itself, which then matches no mime list
                val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(image)) ?: image
                // Types that match neither list default to an image item.
                when (mimeType) {
                    in imageMimeTypes -> BaseItemCardState.MediaItem.ImageItem(image)
                    in videoMimeTypes -> BaseItemCardState.MediaItem.VideoItem(image)
                    else -> BaseItemCardState.MediaItem.ImageItem(image)
                }
            }
            val favorite = state.favorites.contains(product.id)
            viewModel.consumeDummy(viewModel.applicationInfo)
            // Each card gets new handler objects that capture the product; the cart handler also
            // captures the computed cart state.
            BaseItemCardState(
                productId = product.id,
                article = product.article,
                name = product.name,
                oldPrice = oldPrice,
                price = price,
                isPriceEnabled = true,
                media = mediaItems.toImmutableList(),
                review = review,
                discount = discount,
                promo = promo,
                cartButton = QaItemCartBtnState(cartState, CatalogViewModelImplScreenStatesScreenStateClosure1x2x4(cartState, viewModel, product)),
                isFavorite = favorite,
                onFavoriteClick = CatalogViewModelImplScreenStatesScreenStateClosure1x2x6(viewModel, product),
                onItemClick = CatalogViewModelImplScreenStatesScreenStateClosure1x2x5(viewModel, product)
            )
        }.toImmutableList()

        // Passes the segment count, the shared sort options and the selected option; an unmatched
        // sort type falls back to the last option, which is DECREASE_PRICE in the formatter's
        // list.
        val filter = FilterBarState(
            state.segments.size,
            viewModel.resourceManager.sortOptions,
            viewModel.resourceManager.sortOptions.find { it.type == state.sortType } ?: viewModel.resourceManager.sortOptions.last(),
            CatalogViewModelImplScreenStatesScreenStateClosure1x3(viewModel, state)
        )

        // Share and search visibility both follow hasSearchQuery, and the filter bar is hidden
        // only for history arguments.
        return CatalogState.Ready(
            shareCatalogVisible = viewModel.hasSearchQuery(),
            categories = state.categories,
            productsState = products,
            filterBarState = filter,
            isVisibleFilterBar = viewModel.arguments !is CatalogArguments.HistoryArguments,
            isSearchVisible  = viewModel.hasSearchQuery(),
            onCategoryClick = CatalogViewModelImplScreenStatesScreenStateClosure1x6(viewModel),
            onSelectSortClick = CatalogViewModelImplScreenStatesScreenStateClosure1x4(viewModel),
            onSearchClick = CatalogViewModelImplScreenStatesScreenStateClosure1x5(viewModel),
            onShareCatalogClick = CatalogViewModelImplScreenStatesScreenStateClosure1x9(viewModel),
            onRetryClick = CatalogViewModelImplScreenStatesScreenStateClosure1x7(viewModel),
            onCatalogGroupsClick = CatalogViewModelImplScreenStatesScreenStateClosure1x8(viewModel),
            loadMoreProducts = CatalogViewModelImplScreenStatesScreenStateClosure1x10(viewModel, state),
            isLoadingNextPage = state.isLoadingNextPage
        )
    }


}
