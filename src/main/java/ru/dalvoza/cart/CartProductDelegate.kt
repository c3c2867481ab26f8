/*
 * Rows are built once per view holder, with click listeners that read the holder's current item
 * when tapped, and onBindViewHolder redraws every view from the item and the delegate's flags. Two
 * pieces of state are shared by all rows. inCartIds picks the add-to-cart label and whether a tap
 * calls onSave or onRemove, and only updateInCart and setInCart change it. actionItem is the row
 * prepared last, whose action reviewListener and returnsListener run.
 */
package ru.dalvoza.cart

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import delegates.AdapterDelegate
import java.util.concurrent.atomic.AtomicReference
import ru.dalvoza.design.MoneyFormatter
import ru.dalvoza.domain.cart.CartProduct
import ru.dalvoza.domain.cart.ProductSeller
import ru.dalvoza.presentation.base.DelegationAdapter
import ru.pridano.customer.R

/**
 * A row of a product list ([CartItem]s): image, name, price, size and count, seller, the add-to-cart
 * button (while [cartEnabled]; its text tells whether the product is in the cart), the row's own
 * action (review for a [CartItem.RemovableCartItem] or [CartItem.ActionableCartItem], return for a
 * [CartItem.ConfirmableCartItem]); [removable] says whether the review action shows.
 */
class CartProductDelegate(
    context: Context,
    private val glide: RequestManager,
    private val formatter: MoneyFormatter,
    val listener: Listener,
    val productClickListener: OnProductClickListener,
    private val actionListener: OnProductActionListener?,
    val sellerListener: OnSellerClickListener
) : AdapterDelegate() {

    /** What the rows report; every call is optional. */
    interface Listener {
        fun onItemClick(item: CartProduct) {}
        fun onItemRemove(item: CartProduct) {}
        fun onItemIncrease(item: CartProduct) {}
        fun onItemDecrease(item: CartProduct) {}
        fun onCartItemClick(item: CartItem) {}
        fun onSizeClick(item: CartProduct) {}
        fun onCountClick(item: CartProduct) {}
        fun onSelect(item: CartProduct) {}
        fun onDeselect(item: CartProduct) {}
    }

    fun interface OnProductClickListener {
        fun onProductClick(item: CartProduct)
    }

    /** The add-to-cart button: [onSave] puts the product in the cart, [onRemove] takes it out. */
    interface OnProductActionListener {
        fun onDecrease(item: CartProduct)
        fun onIncrease(item: CartProduct)
        fun onOther(item: CartItem)
        fun onRemove(item: CartProduct)
        fun onSave(item: CartProduct)
    }

    fun interface OnSellerClickListener {
        fun onSellerClick(v: View, item: ProductSeller)
    }

    fun interface ReviewListener {
        fun onReviewClick(item: CartProduct)
    }

    fun interface ReturnsListener {
        fun onReturnsClick(item: CartProduct)
    }

    private val inflater = LayoutInflater.from(context)

    var removable = true
    var countEditable = true
    /**
     * With false, the size line is hidden on every row; it is also hidden when the size is null or
     * empty.
     */
    var showSize = true

    /** Order rows carry no shop: the shop is neither shown nor grouped by. */
    var showShop = true
    var groupByShop = false

    /**
     * The add-to-cart button is hidden on every row until this is set to true.
     */
    var cartEnabled = false
    var locked = false
    val selectedIds: MutableSet<String> = mutableSetOf()

    /** Ids of the products that are in the cart. */
    private val inCartIds: MutableSet<String> = mutableSetOf()

    /** The row whose button was tapped last ([Holder.prepareAction]): its action runs. */
    private var actionItem: CartItem? = null

    /**
     * Ignores the product it is given and runs the action of the row that prepareAction marked
     * last.
     */
    val reviewListener = ReviewListener { runItemAction() }

    /**
     * Works like reviewListener; each row's returns click listener gets it.
     */
    private val returnsListener = ReturnsListener { runItemAction() }

    /**
     * Only the three actionable subtypes have onAction, so with no row prepared, or with any other
     * CartItem, nothing runs.
     */
    private fun runItemAction() {
        when (val item = actionItem) {
            is CartItem.RemovableCartItem -> item.onAction()
            is CartItem.ActionableCartItem -> item.onAction()
            is CartItem.ConfirmableCartItem -> item.onAction()
            else -> Unit
        }
    }

    /** Takes [productIds] as the products in the cart and redraws the rows of [adapter]. */
    fun updateInCart(productIds: Set<String>, adapter: DelegationAdapter) {
        // Cleared before adding, so ids absent from the new set stop counting as in the cart.
        inCartIds.clear()
        inCartIds.addAll(productIds)
        // Every row is redrawn because any label may change; with no items the range is empty.
        adapter.notifyItemRangeChanged(0, adapter.itemCount)
    }

    /** Marks the product [productId] as in the cart or not and redraws its rows in [adapter]. */
    fun setInCart(productId: String, inCart: Boolean, adapter: DelegationAdapter) {
        if (inCart) inCartIds.add(productId) else inCartIds.remove(productId)
        // Every row of this product redraws, so a product listed twice redraws both rows.
        adapter.items.forEachIndexed { index, item ->
            if (item is CartItem && item.product.product.id == productId) adapter.notifyItemChanged(index)
        }
    }

    override fun isForViewType(item: Any, items: List<Any>): Boolean = item is CartItem

    /**
     * Listeners are attached once per holder here and look up holder.item when tapped, so they
     * follow whatever item the holder was last bound to.
     */
    override fun onCreateViewHolder(parent: RecyclerView): RecyclerView.ViewHolder {
        val holder = Holder(ItemCartProductBinding.inflate(inflater, parent, false))
        CartProductDelegateOnCreateViewHolderClosure1x1(this, holder).invoke()
        holder.binding.root.setOnClickListener(ProductClickListener(AtomicReference(0L), holder, this))
        holder.binding.tvSeller.setOnClickListener(SellerClickListener(AtomicReference(0L), holder, this))
        holder.binding.tvReturns.setOnClickListener(ReturnsClickListener(AtomicReference(0L), returnsListener, holder))
        // Marks this row as actionItem before the callback.
        holder.binding.tvToCart.setOnClickListener {
            holder.prepareAction()
            val product = holder.item.product
            // An id in inCartIds calls onRemove and any other id calls onSave; neither call
            // changes inCartIds, and with no actionListener the tap only marks the row.
            if (product.product.id in inCartIds) actionListener?.onRemove(product) else actionListener?.onSave(product)
        }
        val reviewClick = ReviewClickListener(AtomicReference(0L), holder, this)
        // Keeps the review composition across detach and reattach while rows recycle, and disposes
        // it only when the view tree's lifecycle is destroyed.
        holder.binding.cvReview.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        holder.binding.cvReview.setContent {
            CartProductDelegateOnBindViewHolderClosure1x1 { reviewClick.onClick(holder.binding.cvReview) }.invoke()
        }
        return holder
    }

    /**
     * payloads are not read, so every bind, partial notifications included, redraws the whole row.
     */
    override fun onBindViewHolder(item: Any, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        holder as Holder
        item as CartItem
        // Stored first so that the click listeners set up in onCreateViewHolder see this item.
        holder.item = item
        val cartProduct = item.product
        val product = cartProduct.product
        val views = holder.binding
        val resources = views.root.resources

        // Only the first image is shown; with none, clear removes any picture left from the row's
        // previous item.
        product.images.firstOrNull()?.let { glide.load(it.url).into(views.ivImage) }
            ?: glide.clear(views.ivImage)
        views.tvName.text = product.name
        // The cart's price wins: a priceInfo price of 90 over a product price of 100 shows 90.
        views.tvPrice.text = resources.getString(
            R.string.common_with_ruble,
            formatter.formatPrice(cartProduct.priceInfo?.price ?: product.price)
        )
        val size = cartProduct.sizeQuantity.roundedSize
        views.tvSize.visibility = if (showSize && !size.isNullOrEmpty()) View.VISIBLE else View.GONE
        views.tvSize.text = resources.getString(R.string.cart_product_size, size)
        views.tvCount.text = resources.getString(R.string.cart_product_count, cartProduct.sizeQuantity.quantity)
        views.tvSeller.visibility = if (product.seller != null) View.VISIBLE else View.GONE
        views.tvSeller.text = product.seller?.name
        views.tvToCart.visibility = if (cartEnabled) View.VISIBLE else View.GONE
        views.tvToCart.setText(
            if (product.id in inCartIds) R.string.cart_product_in_cart else R.string.cart_product_to_cart
        )
        views.tvReturns.visibility = if (item is CartItem.ConfirmableCartItem) View.VISIBLE else View.GONE
        // Both conditions must hold, so a confirmable row never shows the review, even with
        // removable true.
        views.cvReview.visibility = if (removable && (item is CartItem.RemovableCartItem || item is CartItem.ActionableCartItem)) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    inner class Holder(val binding: ItemCartProductBinding) : RecyclerView.ViewHolder(binding.root) {
        lateinit var item: CartItem

        /** Makes this row the one whose action the next button runs. */
        fun prepareAction() {
            // One field for the whole delegate, so marking a row replaces the row marked before.
            actionItem = item
        }
    }
}
