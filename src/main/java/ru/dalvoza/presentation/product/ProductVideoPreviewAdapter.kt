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
import imageloading.DelegatingTransitionFactory
import kotlin.jvm.internal.Ref
import app.player.ScreenPlayerController
import ru.dalvoza.presentation.base.extension.ColorSource
import ru.dalvoza.presentation.base.extension.getTintedDrawable
import ru.dalvoza.presentation.base.extension.screenWidth
import ru.dalvoza.presentation.model.VideoPreviewView
import ru.pridano.customer.R
import vg.b_2

class ProductVideoPreviewAdapter(
    context: Context,
    val glide: RequestManager,
    val playerStore: ScreenPlayerController,
    val itemClickListener: (Int) -> Unit
) : b_2() {

    override fun e(item: Any, items: List<Any>) = item is VideoPreviewView

    override fun c(parent: RecyclerView): VideoPreviewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val holder = VideoPreviewHolder(ItemProductPreviewVideoBinding.inflate(inflater, parent, false))
        holder.itemView.setOnClickListener(VideoPreviewClickListener(Ref.LongRef(), this, holder))
        holder.binding.player.useController = false
        return holder
    }

    override fun f(item: Any, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        item as VideoPreviewView
        holder as VideoPreviewHolder

        // The thumbnail is requested at the full screen width.
        val imageUrl = item.thumbnail.getUrl(previewWidth)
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

        // The player comes from the shared store, keyed by video URL.
        val videoPlayer = playerStore.getPlayer(item.videoUrl)
        holder.binding.player.player = videoPlayer
        // The preview layer is shown on every bind. PreviewVisibilityListener then gets the holder
        // so it can change this as the playback state changes.
        holder.binding.previewLayout.isVisible = true
        // A new listener is added on every bind.
        videoPlayer.addListener(PreviewVisibilityListener(holder))
    }

    override fun d(holder: RecyclerView.ViewHolder) {
        if (holder is VideoPreviewHolder) {
            // This detaches the player from the view when the holder is released, so one player
            // instance is not still bound to a recycled view.
            holder.binding.player.player = null
        }
    }

    /**
     * These properties are set up while the class is constructed, before any bind uses them.
     */
    val previewWidth = context.screenWidth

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
    }

}
