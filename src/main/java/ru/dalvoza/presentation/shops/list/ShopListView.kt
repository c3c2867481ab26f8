/*
 * Shows a list of shops with their delivery dates as a Compose view that can sit in a classic View
 * layout and is driven by a shared presenter. The view registers itself with the presenter. Every
 * list update ends in setListItems, which refills a snapshot state list that Content reads, so
 * Compose redraws after each change. ShopsList renders that data: a not-found message when the
 * list is empty, otherwise a lazy column of shop cards that reports the tapped Shop back through
 * the click listener. In the layout editor, sample shops are drawn and the presenter is never
 * touched.
 */
package ru.dalvoza.presentation.shops.list

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import geo.GeoPoint
import ru.dalvoza.di.shops.ShopFeatureComponent
import ru.dalvoza.domain.shop.Shop
import ru.dalvoza.presentation.shops.list.ShopListView2 as ShopListMvpView
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.dalvoza.domain.cart.DeliveryDateOption
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.dalvoza.presentation.ui.LocalNewTypography
import ru.pridano.customer.R
import ru.pridano.design.compose.VSpacer
import ru.pridano.design.compose.widgets.ShopCard
import ru.pridano.design.compose.widgets.sampleShop

class ShopListView @JvmOverloads constructor(
    context: Context,
    attributesSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attributesSet, defStyleAttr), ShopListMvpView {

    /**
     * Resolved on first access, which also makes this view the presenter's view. The later
     * presenter.view calls in this class depend on that registration.
     */
    private val presenter by lazy {
        ShopFeatureComponent.INSTANCE.feature.shopPresenter.apply {
            view = this@ShopListView
        }
    }

    /**
     * Starts as a no-op so that clicks made before a listener is set are simply ignored.
     */
    private var onShopClickListener: ShopClickListener = ShopClickListener { }

    /**
     * Snapshot-backed so that Content recomposes whenever setListItems changes its contents.
     */
    private val listItems = SnapshotStateList<ShopWithDeliveryDate>()

    init {
        // Disposes the composition when the hosting lifecycle is destroyed, not when the view is
        // detached from the window.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        // Skipped in the layout editor so that neither the presenter nor its component is resolved
        // there.
        if (!isInEditMode) {
            presenter.view.setListItems(presenter.shops)
        }
    }

    @Composable
    override fun Content() {
        if (isInEditMode) {
            PreviewShopList()
        } else {
            ShopsList(
                shops = listItems,
                onShopClick = { onShopClickListener.onShopClick(it) }
            )
        }
    }

    fun setCurrentLocation(location: GeoPoint?) {
        presenter.view.setListItems(presenter.shops)
    }

    override fun setListItems(items: List<ShopWithDeliveryDate>) {
        // Replaces the whole list. An empty input makes ShopsList show the not-found message
        // instead of cards.
        listItems.clear()
        listItems.addAll(items)
    }

    fun setOnShopClickListener(listener: ShopClickListener?) {
        // A null listener becomes a no-op, so the click lambda in Content never needs a null
        // check.
        onShopClickListener = listener ?: ShopClickListener { }
    }

    fun setShops(shops: List<ShopWithDeliveryDate>) {
        // Stored on the presenter first, so the init block and setCurrentLocation later push this
        // same list.
        presenter.shops = shops
        presenter.view.setListItems(presenter.shops)
    }

    fun interface ShopClickListener {
        fun onShopClick(shop: Shop)
    }

}

@Composable
fun PreviewShopList() {
    ShopsList(
        shops = listOf(sampleShop(), sampleShop(), sampleShop())
            .map { ShopWithDeliveryDate(it, DeliveryDateOption.DefaultDeliveryDate) },
        onShopClick = {}
    )
}

@Composable
fun ShopsList(
    modifier: Modifier = Modifier,
    shops: List<ShopWithDeliveryDate>,
    onShopClick: (Shop) -> Unit
) {
    if (shops.isEmpty()) {
        // The caller's modifier is chained after fillMaxSize and the 40 dp padding, so it applies
        // inside that inset.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(40.dp)
                .then(modifier),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            VSpacer(48f)
            Text(
                text = stringResource(id = R.string.shops_shop_not_found),
                color = LocalNewColors.current.color12,
                style = LocalNewTypography.current.title3Medium
            )
            VSpacer(size = 18f)
            Text(
                text = stringResource(id = R.string.shops_you_can_search_by),
                color = LocalNewColors.current.color13,
                textAlign = TextAlign.Center,
                style = LocalNewTypography.current.body1
            )
        }
    } else {
        LazyColumn(
            modifier = Modifier.fillMaxSize().then(modifier)
        ) {
            // The fixed key "spacer" shares one key space with the shop ids.
            item(key = "spacer") {
                Spacer(modifier = Modifier.height(4.dp))
            }

            // Shop ids must be unique and must never equal "spacer", because a lazy column rejects
            // a duplicate key.
            items(
                items = shops,
                key = { it.shop.id }
            ) { shop ->
                ShopCard(
                    Modifier,
                    shop.shop,
                    shop.shopDeliveryDate,
                    false
                ) {
                    // Passes only the inner Shop, dropping its delivery date, which matches the
                    // ShopClickListener signature.
                    onShopClick(shop.shop)
                }
            }
        }
    }
}
