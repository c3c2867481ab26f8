package ru.dalvoza.presentation.product

import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import kotlin.jvm.internal.Ref
import mp.ItemProductPreviewBinding
import ru.dalvoza.domain.common.ScaledImage
import ru.dalvoza.presentation.base.extension.ColorSource
import ru.dalvoza.presentation.base.extension.getScreenWidth
import ru.dalvoza.presentation.base.extension.getTintedDrawable
import ru.pridano.customer.R
import vg.b_2

class ProductPreviewAdapter(
  context: Context,
  val glide: RequestManager,
  val itemClickListener: (Int) -> Unit
) : b_2() {

  /**
   * One placeholder, a tinted ring icon, is built once and shared by all rows.
   */
  val placeholder = m8.f_2().l(
      getTintedDrawable(
        context,
        R.drawable.ic_ring,
        ColorSource.Attr(R.attr.appIconColor2)
      )
  )
  /**
   * The requested image width is the full screen width, so the preview fills one row across.
   */
  val imageSize = getScreenWidth(context)

  override fun c(parent: RecyclerView): RecyclerView.ViewHolder {
    val holder = ProductPreviewViewHolder(
      ItemProductPreviewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    // Each holder gets its own debounce timestamp, so taps on different previews do not block each
    // other.
    holder.itemView.setOnClickListener(ProductPreviewClickListener(Ref.LongRef(), this, holder))
    return holder
  }

  override fun e(item: Any, items: List<Any>): Boolean {
    return item is ScaledImage
  }

  override fun f(item: Any, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
    val image = item as ScaledImage
    val productHolder = holder as ProductPreviewViewHolder
    // Each image is loaded at a URL sized for the screen width, showing the placeholder until it
    // arrives.
    glide
      .load(image.urlForWidth(imageSize))
      .apply(placeholder)
      .transition(f8.d_2.c(gr.TransitionFactoryWrapper(o8.a_2(300, true))))
      .into(productHolder.binding.image)
  }

  class ProductPreviewViewHolder(views: ItemProductPreviewBinding) : RecyclerView.ViewHolder(views.root) {
    val binding = views
  }

}
