/*
 * Shows products as a horizontal row that snaps to each item, with favorites marked by matching
 * product ids. Each item's image and first promotion are worked out here and passed to a card. The
 * card's clicks reach the caller's callbacks. The same LazyListState drives both scrolling and the
 * snap fling.
 */
package ru.dalvoza.home.ui.banners

import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

import kotlinx.collections.immutable.ImmutableList as Items

import ru.dalvoza.domain.catalog.Product
import ru.pridano.design.compose.QaCardItem as QaProductItem

/**
 * Passing in a hoisted state lets the caller keep or control the scroll position. Otherwise one is
 * remembered here.
 */
@Composable
fun ProductsSlider(
    productList: Items<Product>,
    favoriteList: Items<String>,
    onProductClick: (String) -> Unit,
    onFavoriteClick: (String) -> Unit,
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
) {
    // The 4 dp end padding plus each item's 12 dp end padding gives 16 dp after the last card,
    // matching the 16 dp start.
    LazyRow(
        modifier = modifier
            .fillMaxWidth(),
        state = state,
        contentPadding = PaddingValues(
            start = 16.dp,
            top = 0.dp,
            end = 4.dp,
            bottom = 0.dp
        ),
        verticalAlignment = Alignment.CenterVertically,
        // Configure how the content is scrolled (snap to each item)
        flingBehavior = rememberSnapFlingBehavior(lazyListState = state),
    ) {
        // Keys are product ids, so ids must be unique in the list, or LazyRow fails on a duplicate
        // key. A null contentType puts all items in one type.
        items(
            count = productList.size,
            key = { index ->
                productList[index].id
            },
            contentType = { null }
        ) { index ->
            val product = productList[index]
            val density = LocalDensity.current
            // The pixel width follows screen density: 148 dp at density 2.0 gives 296 px for
            // urlForWidth.
            val width = with(density) { 148.dp.roundToPx() }
            // This is null when the product has no images.
            val imagePainter = product.images.firstOrNull()?.urlForWidth(width = width)
            // Only the first promotion is used, and it is null when there are none.
            val promotion = product.promotions.firstOrNull()
            Box(modifier = Modifier.padding(
                start = 0.dp, top = 0.dp, end = 12.dp, bottom = 0.dp)) {
                // A product click passes the article, while the favorite check and the favorite
                // click use the id.
                QaProductItem(
                    article = product.article,
                    title = product.name,
                    oldPrice = product.oldPrice,
                    price = product.price,
                    imageUrl = imagePainter,
                    discount = product.discount,
                    promoLabel = promotion?.name,
                    hasSizes = product.hasSizePrices,
                    onClickItem = { onProductClick(product.article) },
                    isFavorite = favoriteList.contains(product.id),
                    onFavoriteClick = { onFavoriteClick(product.id) }
                )
            }
        }
    }
}
