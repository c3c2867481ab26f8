/*
 * Binds one product preview image in a sale's horizontal strip and finds each item's place by
 * looking it up in the owning DelegationAdapter. Only positions 0 to 3 are visible, and the slot
 * at index 3 gets a shadow overlay and a "+N" label for the products beyond four. Images load
 * through Glide with a tinted ring placeholder and a 300 ms cross-fade. When the product has no
 * usable URL, a fixed empty-image drawable is shown instead.
 */
package ru.dalvoza.customer.presentation.profile.order

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import databinding.ItemSalesProductsImageBinding
import androidx.appcompat.content.res.AppCompatResources
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import delegates.AdapterDelegate
import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.presentation.base.DelegationAdapter
import ru.dalvoza.presentation.base.extension.ColorSource
import ru.dalvoza.presentation.base.extension.getTintedDrawable
import ru.pridano.customer.R
import transition.WrappingTransitionFactory

/**
 * Adapter delegate with product images.
 */
class ProductImageAdapterDelegate(
  context: Context,
  val adapter: DelegationAdapter,
  val glide: RequestManager
) : AdapterDelegate() {

  val inflater: LayoutInflater = LayoutInflater.from(context)
  /**
   * Pixel width passed to urlForWidth. getDimension returns a float, and toInt truncates it.
   */
  val imageSize = context.resources.getDimension(R.dimen.products_sales_preview_width).toInt()

  override fun onCreateViewHolder(parent: RecyclerView): RecyclerView.ViewHolder =
    ProductImageViewHolder(inflater.inflate(R.layout.item_sales_products_image, parent, false), glide, imageSize)

  override fun isForViewType(item: Any, items: List<Any>) = item is Product

  override fun onBindViewHolder(item: Any, viewHolder: RecyclerView.ViewHolder, payloads: List<Any>) {
    item as Product
    viewHolder as ProductImageViewHolder

    val adapterPosition = adapter.items.indexOf(item)
    // Only the first four products are shown; the fourth one carries the count of the rest
    val limit = adapterPosition <= 3
    viewHolder.binding.clRoot.visibility = if (limit) View.VISIBLE else View.GONE
    val path = item.images.firstOrNull()?.urlForWidth(viewHolder.imageSize)
    // Covers both a product with no images and one whose URL is empty.
    if (path.isNullOrEmpty()) {
      viewHolder.binding.ivPreview.setImageDrawable(AppCompatResources.getDrawable(viewHolder.itemView.context, R.drawable.ic_image_empty))
    } else {
      viewHolder.glide
        .load(path)
        .apply(viewHolder.placeholder)
        .transition(DrawableTransitionOptions.with(WrappingTransitionFactory(DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build())))
        .into(viewHolder.binding.ivPreview)
    }
    // With 6 products, index 3 shows "+2". With exactly 4, hiddenCount is 0 and no label appears.
    val hiddenCount = adapter.itemCount - 4
    if (adapterPosition == 3 && hiddenCount > 0) {
      viewHolder.binding.tvCount.visibility = View.VISIBLE
      viewHolder.binding.tvCount.text = "+$hiddenCount"
      viewHolder.binding.ivPreview.foreground = AppCompatResources.getDrawable(viewHolder.itemView.context, R.drawable.bg_shadow)
    } else {
      // Both branches set the overlay and the label, because a recycled holder may still carry
      // them from index 3.
      viewHolder.binding.ivPreview.foreground = null
      viewHolder.binding.tvCount.visibility = View.GONE
    }
  }

  class ProductImageViewHolder(
    itemView: View,
    val glide: RequestManager,
    val imageSize: Int
  ) : RecyclerView.ViewHolder(itemView) {

    val binding = ItemSalesProductsImageBinding.bind(itemView)
    /**
     * Built once per holder and reused for every image load into this view.
     */
    val placeholder: RequestOptions = RequestOptions().placeholder(itemView.context.getTintedDrawable(R.drawable.ic_ring, ColorSource.AttrColor(R.attr.appIconColor2)))
  }
}
