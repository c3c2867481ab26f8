/*
 * Adapter delegate for CartProduct rows in a RecyclerView that shows each product's first image in
 * a square cell. The adapter works out a pixel width once from a dimension resource and passes it,
 * together with the Glide manager, into every ProductViewHolder. Each bind reads those values back
 * from the holder to request an image URL sized to that width.
 */
package ru.dalvoza.product

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.ImagePairBinding
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import ru.dalvoza.domain.cart.CartProduct
import ru.dalvoza.presentation.base.extension.ColorSource
import ru.dalvoza.presentation.base.extension.getTintedDrawable
import ru.pridano.customer.R
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import delegates.AdapterDelegate as b_2

class CartProductAdapter(context: Context, val glide: RequestManager) : b_2() {

    private val inflater = LayoutInflater.from(context)
    /**
     * getDimension returns pixels as a float, and toInt truncates it, so a width of 120.7 px
     * becomes 120.
     */
    private val imageWidth = context.resources.getDimension(R.dimen.products_order_preview_width).toInt()

    /**
     * This is only read during bind, so changing it affects rows only when they are next bound.
     */
    var dimUnavailable: Boolean = true

    override fun onCreateViewHolder(parent: RecyclerView): RecyclerView.ViewHolder {
        val convertView = inflater.inflate(R.layout.item_product_square, parent, false)
        return ProductViewHolder(convertView, glide, imageWidth)
    }

    override fun isForViewType(item: Any, items: List<Any>) = item is CartProduct

    override fun onBindViewHolder(item: Any, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val product = item as CartProduct
        (holder as ProductViewHolder).apply {
            // A product with no images gives a null URL, and Glide then shows the placeholder.
            val url = product.product.images.firstOrNull()?.urlForWidth(imageSize)

            glide
                    .load(url)
                    .apply(placeholderOptions)
                    .transition(DrawableTransitionOptions.withCrossFade(DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()))
                    .into(binding.imageView)

            // Holders are recycled, so alpha is always set back to 1f; otherwise a row could keep
            // 0.2 from an unavailable item bound earlier.
            itemView.alpha = if (dimUnavailable && product.isUnavailable) 0.2f else 1f
        }
    }

    class ProductViewHolder(
        itemView: View,
        val glide: RequestManager,
        val imageSize: Int,
    ) : RecyclerView.ViewHolder(itemView) {

        val binding = ImagePairBinding.bind(itemView)
        /**
         * The placeholder ring is tinted with a theme attribute colour, resolved once per holder
         * from its own context.
         */
        val placeholderOptions = RequestOptions()
                .placeholder(itemView.context.getTintedDrawable(R.drawable.ic_ring, ColorSource.AttrColor(R.attr.appIconColor2)))
    }
}
