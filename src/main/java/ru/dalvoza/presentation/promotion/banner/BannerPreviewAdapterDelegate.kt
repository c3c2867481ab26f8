/*
 * Renders Banner items in a RecyclerView as image previews. Each holder is inflated once. On every
 * bind it is sized from itemSize and filled by Glide with the banner image chosen for the screen
 * width, a shared tinted placeholder as thumbnail, and a cross-fade. Clicks pass through a
 * per-view throttled listener, which reports the holder's adapter position to itemClickListener.
 */
package ru.dalvoza.presentation.promotion.banner

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import databinding.ItemBannerPreviewBinding
import com.bumptech.glide.load.engine.DiskCacheStrategy
import delegates.AdapterDelegate
import transition.WrappingTransitionFactory as CrossFadeTransitionFactory
import java.util.concurrent.atomic.AtomicReference
import ru.dalvoza.domain.promotion.Banner
import ru.dalvoza.presentation.base.extension.ColorSource
import ru.dalvoza.presentation.base.extension.getTintedDrawable
import ru.pridano.customer.R

class BannerPreviewAdapterDelegate(
    context: Context,
    private val glide: RequestManager,
    val itemClickListener: (Int) -> Unit,
) : AdapterDelegate() {

    private val inflater = LayoutInflater.from(context)
    /**
     * This is mutable and read at bind time, so a new size affects only holders bound after the
     * change.
     */
    var itemSize = ItemSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    /**
     * The screen width in pixels, read once at construction, picks the image URL for every banner,
     * whatever the actual item width.
     */
    private val screenWidth = context.resources.displayMetrics.widthPixels

    /**
     * This thumbnail request is built once and reused for every load, so the tinted placeholder
     * shows while a banner image is loading; it is cached on disk with DiskCacheStrategy.ALL.
     */
    private val thumbnailRequest = glide
        .asDrawable()
        .load(
            context.getTintedDrawable(
                R.drawable.ic_promotion_dummy,
                ColorSource.AttrColor(R.attr.appIconColor2),
            ),
        )
        .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))

    override fun isForViewType(item: Any, items: List<Any>): Boolean =
        item is Banner

    override fun onCreateViewHolder(parent: RecyclerView): BannerViewHolder {
        val view = inflater.inflate(R.layout.item_banner_preview, parent, false)
        return BannerViewHolder(view).also {
            // Each holder gets its own listener with a fresh timestamp, so throttling applies per
            // item view and is not shared across the list.
            view.setOnClickListener(ThrottledClickListener(AtomicReference(0L), this, it))
        }
    }

    override fun onBindViewHolder(
        item: Any,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>,
    ) {
        item as Banner
        holder as BannerViewHolder
        with(holder.binding.root) {
            // Both branches of each condition produce itemSize's value, so width and height simply
            // copy itemSize, with MATCH_PARENT passing through unchanged.
            layoutParams.width = if (itemSize.width == ViewGroup.LayoutParams.MATCH_PARENT) {
                ViewGroup.LayoutParams.MATCH_PARENT
            } else {
                itemSize.width
            }
            layoutParams.height = if (itemSize.height != ViewGroup.LayoutParams.MATCH_PARENT) {
                itemSize.height
            } else {
                ViewGroup.LayoutParams.MATCH_PARENT
            }
            layout(0, 0, 0, 0)
        }
        // Glide replaces any pending load on a recycled holder's view, so a rebound holder does
        // not end up showing the previous banner's image.
        glide
            .load(item.image.urlForWidth(screenWidth))
            .thumbnail(thumbnailRequest)
            .transition(
                DrawableTransitionOptions.with(
                    CrossFadeTransitionFactory(DrawableCrossFadeFactory.Builder(crossFadeDuration).setCrossFadeEnabled(true).build()),
                ),
            )
            .into(holder.binding.root)
    }

    /**
     * Each dimension is either a pixel size or a LayoutParams constant such as MATCH_PARENT.
     */
    data class ItemSize(val width: Int, val height: Int)

    class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val binding = ItemBannerPreviewBinding.bind(itemView)
    }
}

/**
 * Cross-fade duration in milliseconds between the thumbnail and the loaded banner image.
 */
private const val crossFadeDuration = 300
