/*
 * Adapter delegate that shows ScaledImage entries as preview pictures loaded with Glide and
 * reports taps by adapter position to itemClickListener. The placeholder options and the target
 * width are computed once from the context at construction and reused on every bind. Each holder
 * gets its own debounced click listener when it is created.
 */
package ru.dalvoza.presentation.product

import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import kotlin.jvm.internal.Ref
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import delegates.AdapterDelegate
import on.ItemProductPreviewBinding
import ru.dalvoza.domain.common.ScaledImage
import ru.dalvoza.presentation.base.extension.ColorSource
import ru.dalvoza.presentation.base.extension.getScreenWidth
import ru.dalvoza.presentation.base.extension.getTintedDrawable
import ru.pridano.customer.R

class ProductPreviewAdapter(
  context: Context,
  val glide: RequestManager,
  val itemClickListener: (Int) -> Unit
) : AdapterDelegate() {

  /**
   * The placeholder is the ic_ring drawable tinted with the theme's appIconColor2 attribute, shown
   * until the real image arrives.
   */
  val placeholder = RequestOptions().placeholder(
      context.getTintedDrawable(
        R.drawable.ic_ring,
        ColorSource.AttrColor(R.attr.appIconColor2)
      )
  )
  /**
   * Request width for every image, read once when the adapter is built.
   */
  val imageSize = getScreenWidth(context)

  override fun onCreateViewHolder(parent: RecyclerView): RecyclerView.ViewHolder {
    val holder = ProductPreviewViewHolder(
      ItemProductPreviewBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_product_preview, parent, false))
    )

    holder.itemView.setOnClickListener(ProductPreviewClickListener(Ref.LongRef(), this, holder))
    return holder
  }

  override fun isForViewType(item: Any, items: List<Any>): Boolean {
    return item is ScaledImage
  }

  override fun onBindViewHolder(item: Any, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
    val image = item as ScaledImage
    val productHolder = holder as ProductPreviewViewHolder
    // Loads the URL for the screen width into the holder's image view with a 300 ms cross-fade.
    // Glide's into on a reused view replaces any earlier request for it.
    glide
      .load(image.urlForWidth(imageSize))
      .apply(placeholder)
      .transition(DrawableTransitionOptions.withCrossFade(DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()))
      .into(productHolder.binding.previewImage)
  }

  class ProductPreviewViewHolder(views: ItemProductPreviewBinding) : RecyclerView.ViewHolder(views.root) {
    val binding = views
  }

}
