/*
 * Renders each favorite list as a card with its name, a horizontal strip of its products, an
 * optional share icon and an optional caption, and reports taps back as adapter positions.
 * onCreateViewHolder inflates the card and wires the open and share listeners once per holder,
 * while onBindViewHolder refills the same holder for each ProductListView it is reused for. Each
 * holder owns its nested products adapter, so binding only swaps that adapter's items.
 */
package ru.dalvoza.favorites.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import databinding.ItemFavoriteListBinding
import delegates.AdapterDelegate
import kotlin.jvm.internal.Ref.LongRef
import ru.dalvoza.domain.cart.CartProduct
import ru.dalvoza.domain.cart.ProductSizeQuantity
import ru.dalvoza.presentation.base.DelegationAdapter
import ru.dalvoza.presentation.model.ProductListView
import ru.dalvoza.product.CartProductAdapter
import ru.pridano.customer.R

class FavoriteListsAdapter(
    context: Context,
    private val imagesHandler: RequestManager,
    callback: FavoriteListActionListener,
) : AdapterDelegate() {

    val callback: FavoriteListActionListener = callback

    private val layoutInflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: RecyclerView): RecyclerView.ViewHolder {
        val item = FavoriteListViewHolder(
            layoutInflater.inflate(
                R.layout.item_favorite_list,
                parent,
                false
            ),
            imagesHandler,
        )
        // Each listener gets its own LongRef, so the open and share buttons of one card throttle
        // independently of each other and of other cards.
        item.binding.vClickOverlay.setOnClickListener(OpenListClickListener(LongRef(), item, this, item))
        item.binding.ivShare.setOnClickListener(ShareListClickListener(LongRef(), item, this, item))
        return item
    }

    override fun isForViewType(item: Any, items: List<Any>): Boolean {
        return item is ProductListView
    }

    /**
     * Relies on isForViewType, since the casts throw for any item that is not a ProductListView
     * bound to this holder type.
     */
    override fun onBindViewHolder(item: Any, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val list = item as ProductListView
        val viewHolder = holder as FavoriteListViewHolder
        with(viewHolder.binding) {
            tvName.text = list.name
            val products = list.products
            // Each product is wrapped through CartProduct.create with ProductSizeQuantity(null, 1)
            // and null, because the nested adapter is built around CartProductAdapter.
            viewHolder.productsAdapter.setItems(products.mapIndexed { _, product ->
                CartProduct.create(product, ProductSizeQuantity(null, 1), null)
            })
            // The share icon is shown only when the list has a badge.
            ivShare.visibility = if (list.badge != null) View.VISIBLE else View.GONE
            // The caption uses the note when present, else the empty-list text when there are no
            // products, else nothing; for example, no note and two products gives null, so the
            // caption is hidden.
            val fromText = list.note ?: if (products.isEmpty()) {
                viewHolder.itemView.context.getString(R.string.favorite_lists_list_is_empty)
            } else {
                null
            }
            tvFrom.text = fromText
            tvFrom.visibility = if (fromText != null) View.VISIBLE else View.GONE
        }
    }

    class FavoriteListViewHolder(
        itemView: View,
        glide: RequestManager
    ) : RecyclerView.ViewHolder(itemView) {

        internal val binding = ItemFavoriteListBinding.bind(itemView)

        /**
         * Built per holder, so each card's strip keeps its own items; dimUnavailable is turned off
         * for every product in it.
         */
        internal val productsAdapter = DelegationAdapter().apply {
            delegatesManager.addDelegate(
                CartProductAdapter(
                    itemView.context,
                    glide = glide,
                ).apply { dimUnavailable = false }
            )
        }

        init {
            with(binding) {
                rvProducts.setHasFixedSize(true)
                rvProducts.layoutManager = LinearLayoutManager(
                    itemView.context,
                    RecyclerView.HORIZONTAL,
                    false
                )
                rvProducts.adapter = productsAdapter
            }
        }
    }

    interface FavoriteListActionListener {

        fun onOpen(position: Int)

        fun onShare(position: Int)
    }
}
