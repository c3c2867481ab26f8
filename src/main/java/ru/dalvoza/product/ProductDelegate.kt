/*
 * Builds product cards in code and binds them for delegation adapters. onCreateViewHolder
 * assembles a holder's views and listeners once, and onBindViewHolder fills them from a Product
 * and the delegate's flags. The flags and favoriteIds are shared state read only at bind time.
 * After changing them, cards must be redrawn with setFavoriteProducts, updateFavoriteProduct or
 * another notify. Listeners reach the product through the holder at click time, so a recycled
 * holder acts on the product bound last.
 */
package ru.dalvoza.product

import android.content.Context
import android.graphics.Paint
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import delegates.AdapterDelegate
import kotlin.jvm.internal.Ref
import ru.dalvoza.design.MoneyFormatter
import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.presentation.base.DelegationAdapter
import ru.dalvoza.presentation.base.extension.dp
import ru.dalvoza.presentation.base.recyclerview.paging.PagingDelegationAdapter
import ru.pridano.customer.R

/**
 * The product card of the catalog lists (search results, a promotion's products): photo, name,
 * price with the crossed-out old one, the favourite heart and the details button. A tap on the card
 * gives the product to [onProductClick]; the heart and the button go to [actions] by position, the
 * add-to-list button to [onListClick].
 * All of a delegate's listeners share one 500 ms window, so a double tap acts once.
 */
class ProductDelegate(
    private val context: Context,
    private val glide: RequestManager,
    private val formatter: MoneyFormatter,
    private val onProductClick: (Product) -> Unit,
    val actions: ProductActions? = null,
    /** The card's add-to-list button, shown only when given: it hands on the card's position. */
    private val onListClick: ((Int?) -> Unit)? = null,
) : AdapterDelegate() {

    /** The heart is shown only to a signed-in customer. */
    var isLoggedIn = false

    /**
     * When false, no card shows the heart, even for a signed-in customer with FavoriteActions.
     */
    var isFavoriteClickerEnabled = true

    /** The details button, for [ProductActions.ItemActions] (a favourite list's card offers its options there). */
    var isCatalogDetailsButtonVisible = true

    /** While set, the heart takes taps without changing anything. */
    var isDisabled = false

    /**
     * Ids of products drawn with the filled heart. Changes show only after the affected cards are
     * notified.
     */
    val favoriteIds = mutableSetOf<String>()

    /** The full card shows the name and the old price; a short one only the photo and the price. */
    var fullProductEnabled = true

    /** The card's width and its photo's height; unset, half the screen's width in a full-width cell. */
    var itemWidth: Int? = null

    /**
     * A boxed long handed to every listener, so listeners built in different onCreateViewHolder
     * calls read and write the same last-click time.
     */
    private val lastClickTime = Ref.LongRef()

    /** What the card's buttons do with the product at a position of the list. */
    interface ProductActions {
        // When actions implements this, the details button is shown and gets a listener.
        interface ItemActions : ProductActions {
            fun onActionClick(position: Int)
        }

        // When actions implements this, the heart can be shown; otherwise it stays hidden.
        interface FavoriteActions : ProductActions {
            fun addToFavorites(position: Int)

            fun removeFromFavorites(position: Int)
        }
    }

    fun interface ItemClickCallback {
        fun onItemClick(position: Int)
    }

    class DelegateViewHolder(
        root: LinearLayout,
        val image: ImageView,
        val favorite: ImageView,
        val name: TextView,
        val price: TextView,
        val oldPrice: TextView,
        val detailsButton: TextView,
    ) : RecyclerView.ViewHolder(root) {
        /**
         * Replaced on every bind. Before the first bind it is null, and a card tap does nothing.
         */
        var product: Product? = null

        val productId: String
            get() = product?.id.orEmpty()
    }

    override fun isForViewType(item: Any, items: List<Any>): Boolean = item is Product

    override fun onCreateViewHolder(parent: RecyclerView): RecyclerView.ViewHolder {
        // Photo height is itemWidth when set. The card is then itemWidth wide with a MATCH_PARENT
        // image, so the photo is square.
        val width = itemWidth ?: ProductDelegateHalfScreenWidthClosure2(context).invoke()
        val image = ImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width)
        }
        val favorite = ImageView(context).apply {
            setPadding(8.dp(), 8.dp(), 8.dp(), 8.dp())
            // A 40 dp square in the photo's top-end corner, on top of the image because
            // FrameLayout draws later children above earlier ones.
            layoutParams = FrameLayout.LayoutParams(40.dp(), 40.dp(), Gravity.TOP or Gravity.END)
        }
        val photo = FrameLayout(context).apply {
            addView(image)
            addView(favorite)
        }
        val price = TextView(context).apply { textSize = 16f }
        val oldPrice = TextView(context).apply {
            // OR keeps the existing paint flags and only adds strike-through.
            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
        val name = TextView(context).apply { maxLines = 2 }
        val detailsButton = TextView(context).apply {
            setText(R.string.product_card_details)
            setPadding(0, 8.dp(), 0, 8.dp())
        }
        val listButton = TextView(context).apply {
            setText(R.string.select_favorite_list_add_product_in_list)
            setPadding(0, 8.dp(), 0, 8.dp())
            // Only visibility depends on onListClick here; the listener is attached below under
            // the same condition.
            visibility = if (onListClick != null) TextView.VISIBLE else TextView.GONE
        }
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // Fixed at itemWidth when set, otherwise the full cell width; the height wraps the
            // content.
            layoutParams = RecyclerView.LayoutParams(itemWidth ?: ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            listOf(photo, price, oldPrice, name, detailsButton, listButton).forEach { addView(it) }
        }
        val holder = DelegateViewHolder(root, image, favorite, name, price, oldPrice, detailsButton)
        // The lambda reads holder.product when clicked, so after recycling it passes the currently
        // bound product.
        root.setOnClickListener(
            ProductDebouncedHolderClickListener(lastClickTime, holder) { holder.product?.let(onProductClick) }
        )
        favorite.setOnClickListener(ProductDelegateClickListener(lastClickTime, holder, this, holder))
        // Without onListClick the hidden list button gets no listener.
        onListClick?.let { listButton.setOnClickListener(ProductInvokeClickListener(lastClickTime, it, holder)) }
        (actions as? ProductActions.ItemActions)?.let { itemActions ->
            detailsButton.setOnClickListener(ProductItemClickListener(lastClickTime, holder, itemActions))
        }
        return holder
    }

    override fun onBindViewHolder(item: Any, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        // isForViewType accepts only Product items, and this delegate's onCreateViewHolder made
        // the holder, so both casts hold.
        val product = item as Product
        val views = holder as DelegateViewHolder
        views.product = product
        views.name.text = product.name
        views.price.text = formatter.formatPrice(product.price)
        views.oldPrice.text = formatter.formatPrice(product.oldPrice)
        views.name.visibility = if (fullProductEnabled) TextView.VISIBLE else TextView.GONE
        // Example: price 100 with oldPrice 120 shows a struck-through 120. An equal or lower old
        // price hides it, and so does a short card.
        views.oldPrice.visibility = if (fullProductEnabled && product.oldPrice > product.price) TextView.VISIBLE else TextView.GONE
        // The heart needs all three: a signed-in customer, the enabled clicker and
        // FavoriteActions. The icon below is set even while the heart is hidden.
        views.favorite.visibility =
            if (isLoggedIn && isFavoriteClickerEnabled && actions is ProductActions.FavoriteActions) ImageView.VISIBLE else ImageView.GONE
        views.favorite.setImageResource(
            if (product.id in favoriteIds) R.drawable.ic_favorite_enabled else R.drawable.ic_favorite_disabled
        )
        views.detailsButton.visibility =
            if (isCatalogDetailsButtonVisible && actions is ProductActions.ItemActions) TextView.VISIBLE else TextView.GONE
        // A product without images loads null, and Glide then shows the placeholder.
        glide.load(product.images.firstOrNull()?.url)
            .placeholder(R.drawable.bg_product_placeholder)
            .into(views.image)
    }

    /** Replaces the favourite set and redraws every card. */
    fun setFavoriteProducts(productIds: Set<String>, adapter: RecyclerView.Adapter<*>) {
        favoriteIds.clear()
        favoriteIds.addAll(productIds)
        // Redraws the whole list, since any card's heart may have changed.
        adapter.notifyDataSetChanged()
    }

    /** Marks one product (un)favoured and redraws its cards. */
    fun updateFavoriteProduct(productId: String, isFavorite: Boolean, adapter: DelegationAdapter) {
        // Adding an id already present or removing an absent one leaves the set as it was, yet
        // matching cards are still redrawn.
        if (isFavorite) favoriteIds.add(productId) else favoriteIds.remove(productId)
        // Every position holding the product is notified, so a product listed twice updates in
        // both places.
        adapter.items.forEachIndexed { position, item ->
            if (item is Product && item.id == productId) adapter.notifyItemChanged(position)
        }
    }

    /** The same for a paged list (a promotion's products). */
    fun updateFavoriteProduct(productId: String, isFavorite: Boolean, adapter: PagingDelegationAdapter) {
        if (isFavorite) favoriteIds.add(productId) else favoriteIds.remove(productId)
        // Before the paged list has a current list, nothing is redrawn, but the id set still
        // changes for later binds.
        adapter.differ.currentList?.forEachIndexed { position, item ->
            if (item is Product && item.id == productId) adapter.notifyItemChanged(position)
        }
    }
}
