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

class ShopListView @JvmOverloads constructor(
    context: Context,
    attributesSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attributesSet, defStyleAttr), ShopListMvpView {

    /**
     * Created on first use, which binds this view to the shared presenter. In edit mode it is
     * never touched, so the preview does not reach the feature component.
     */
    private val presenter by lazy {
        ShopFeatureComponent.getFeature().shopPresenter.apply {
            setView(this@ShopListView)
        }
    }

    private var onShopClickListener: ShopClickListener = ShopClickListener { }

    /**
     * Compose observes this list, so clearing and refilling it recomposes the shop list.
     */
    private val listItems = SnapshotStateList<ShopWithDeliveryDate>()

    init {
        // Drops the composition only when the view-tree lifecycle is destroyed, so items survive
        // the view being detached and reattached.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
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
                listItems = listItems,
                onShopClick = { onShopClickListener.onShopClick(it) }
            )
        }
    }

    /**
     * The location is ignored; this only re-pushes the presenter's current shops.
     */
    fun setCurrentLocation(location: GeoPoint?) {
        presenter.view.setListItems(presenter.shops)
    }

    override fun setListItems(items: List<ShopWithDeliveryDate>) {
        listItems.clear()
        listItems.addAll(items)
    }

    fun setOnShopClickListener(listener: ShopClickListener?) {
        // A null listener becomes a no-op, so clicks never need a null check.
        onShopClickListener = listener ?: ShopClickListener { }
    }

    fun setShops(shops: List<ShopWithDeliveryDate>) {
        presenter.setShops(shops)
        presenter.view.setListItems(presenter.shops)
    }

    fun interface ShopClickListener {
        fun onShopClick(shop: Shop)
    }

}
