/*
 * Binds video preview cells: each VideoPreviewView shows a Glide-loaded thumbnail and gets a
 * player from the ScreenPlayerController keyed by its video URL. Each bind attaches a
 * PreviewVisibilityListener and remembers it on the holder, so the next bind or a recycle can
 * remove it from the current player before the view's player is replaced or cleared.
 */
package ru.dalvoza.presentation.product

import android.content.Context
import android.view.LayoutInflater
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import databinding.ItemProductPreviewVideoBinding
import transition.WrappingTransitionFactory as DelegatingTransitionFactory
import kotlin.jvm.internal.Ref
import app.player.ScreenPlayerController
import ru.dalvoza.presentation.base.extension.ColorSource
import ru.dalvoza.presentation.base.extension.getTintedDrawable
import ru.dalvoza.presentation.base.extension.getScreenWidth
import ru.dalvoza.presentation.model.VideoPreviewView
import ru.pridano.customer.R
import delegates.AdapterDelegate

class ProductVideoPreviewAdapter(
    context: Context,
    val glide: RequestManager,
    val playerStore: ScreenPlayerController,
    val itemClickListener: (Int) -> Unit
) : AdapterDelegate() {

    override fun isForViewType(item: Any, items: List<Any>) = item is VideoPreviewView

    override fun onCreateViewHolder(parent: RecyclerView): VideoPreviewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val holder = VideoPreviewHolder(ItemProductPreviewVideoBinding.inflate(inflater, parent, false))
        // Created once per holder with its own Ref.LongRef, so the click window is not shared
        // between rows.
        holder.itemView.setOnClickListener(DebouncedPropertyClick(Ref.LongRef(), this, holder))
        // Hides the built-in playback controls.
        holder.binding.player.useController = false
        return holder
    }

    override fun onBindViewHolder(item: Any, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        item as VideoPreviewView
        holder as VideoPreviewHolder

        // The thumbnail URL is requested for the full screen width.
        val imageUrl = item.thumbnail.urlForWidth(previewWidth)
        // Shows the ring placeholder, then cross-fades to the image over 300 ms.
        glide.load(imageUrl)
            .apply(placeholder)
            .transition(
                DrawableTransitionOptions.with(
                    DelegatingTransitionFactory(
                        DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()
                    )
                )
            )
            .into(holder.binding.ivPreview)

        val videoPlayer = playerStore.getPlayer(item.videoUrl)
        // Must run before the swap below: it reads the player still attached to the view, so the
        // listener is taken off the old player, not the new one.
        holder.visibilityListener?.let { holder.binding.player.player?.removeListener(it) }
        holder.binding.player.player = videoPlayer
        holder.binding.previewLayout.isVisible = true
        val listener = PreviewVisibilityListener(holder)
        holder.visibilityListener = listener
        videoPlayer.addListener(listener)
    }

    /**
     * Undoes the bind: the listener comes off the player and the view lets go of it, so a recycled
     * cell holds no player.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is VideoPreviewHolder) {
            holder.visibilityListener?.let { holder.binding.player.player?.removeListener(it) }
            holder.visibilityListener = null
            holder.binding.player.player = null
        }
    }

    /**
     * Declared after the methods but set during construction, before any bind can read it.
     */
    val previewWidth = getScreenWidth(context)

    val placeholder = RequestOptions()
        .placeholder(
            context.getTintedDrawable(
                R.drawable.ic_ring,
                ColorSource.AttrColor(R.attr.appIconColor2)
            )
        )

    class VideoPreviewHolder(
        views: ItemProductPreviewVideoBinding
    ) : RecyclerView.ViewHolder(views.root) {
        val binding = views
        var visibilityListener: PreviewVisibilityListener? = null
    }

}
