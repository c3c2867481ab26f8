/*
 * Renders PhotoSet items as promotion preview images that Glide loads. onCreateViewHolder inflates
 * item_promotion_preview and, when an onItemClick callback was given, attaches a debouncing
 * ItemClickListener to each holder. isForViewType sends only PhotoSet items to this delegate.
 * onBindViewHolder requests the image URL for the screen width and loads it with a tinted
 * placeholder and a cross-fade. The placeholder options and the width are built once for each
 * delegate and reused on every bind.
 */
package ru.dalvoza.presentation.promotion

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import databinding.ItemPromotionPreviewBinding
import delegates.AdapterDelegate
import kotlin.jvm.internal.Ref
import ru.dalvoza.presentation.base.extension.ColorSource
import ru.dalvoza.presentation.base.extension.getScreenWidth
import ru.dalvoza.presentation.base.extension.getTintedDrawable
import ru.dalvoza.presentation.model.PhotoSet
import ru.pridano.customer.R
import transition.WrappingTransitionFactory

class PromotionDelegate2(
    context: Context,
    private val glide: RequestManager,
    private val onItemClick: ((Int) -> Unit)?
) : AdapterDelegate() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val placeholderOptions: RequestOptions = RequestOptions().placeholder(
        context.getTintedDrawable(R.drawable.ic_promotion_dummy, ColorSource.AttrColor(R.attr.appIconColor2))
    )

    /**
     * Read once at construction, so every bind asks urlForSize for this width even if the screen
     * width changes later.
     */
    private val imageSize = getScreenWidth(context)

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = ItemPromotionPreviewBinding.bind(itemView)
    }

    override fun onCreateViewHolder(parent: RecyclerView): RecyclerView.ViewHolder =
        Holder(inflater.inflate(R.layout.item_promotion_preview, parent, false)).apply {
            if (onItemClick != null) {
                // Each holder gets its own Ref.LongRef, so rows debounce independently, and taps
                // on two different rows within 500 ms both fire.
                itemView.setOnClickListener(ItemClickListener(Ref.LongRef(), onItemClick, this))
            }
        }

    override fun isForViewType(item: Any, items: List<Any>): Boolean =
        item is PhotoSet

    override fun onBindViewHolder(item: Any, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        // These casts hold because isForViewType admits only PhotoSet and onCreateViewHolder only
        // creates Holder.
        val item = item as PhotoSet
        val viewHolder = holder as Holder
        // A 300 ms cross-fade with crossFadeEnabled fades the placeholder out while the image
        // fades in, and WrappingTransitionFactory wraps that factory.
        glide.load(item.urlForSize(imageSize))
            .apply(placeholderOptions)
            .transition(
                DrawableTransitionOptions.with(
                    WrappingTransitionFactory(
                        DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()
                    )
                )
            )
            .into(viewHolder.binding.image)
    }
}
