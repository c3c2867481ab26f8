/*
 * Shows a video item as a cell with a Glide-loaded thumbnail over a player view, and plays it
 * through a player taken from AppPlayerStoreImpl for the item's video URL and the screen's key. On
 * bind, a Player.Listener hides the thumbnail once playback starts. The holder stores the player
 * and listener it was given, so that recycling or rebinding removes exactly that listener. Clicks
 * are throttled per cell and report the holder's adapter position to itemClickListener.
 */
package ru.dalvoza.presentation.photo

import android.content.Context
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import androidx.media3.common.Player
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import databinding.ItemVideoBinding
import delegates.AdapterDelegate
import app.player.ScreenPlayerController
import ru.dalvoza.presentation.base.extension.ColorSource
import ru.dalvoza.presentation.base.extension.getTintedDrawable
import ru.dalvoza.presentation.base.extension.getScreenWidth
import ru.dalvoza.presentation.model.VideoPreviewView
import ru.dalvoza.presentation.video.AppPlayerStoreImpl
import ru.pridano.customer.R
import transition.WrappingTransitionFactory as CrossFadeFactoryWrapper

class VideoAdapter(
    context: Context,
    private val glide: RequestManager,
    private val playerStore: ScreenPlayerController,
    val itemClickListener: (Int) -> Unit
) : AdapterDelegate() {

    /**
     * Built once per adapter: the ring drawable, tinted with the theme's appIconColor2 attribute,
     * is shown while each thumbnail loads.
     */
    private val placeholderOptions: RequestOptions = RequestOptions().placeholder(
        context.getTintedDrawable(R.drawable.ic_ring, ColorSource.AttrColor(R.attr.appIconColor2))
    )

    /**
     * Read once at construction and passed to urlForWidth, so every thumbnail request asks for the
     * same width.
     */
    private val itemWidth = getScreenWidth(context)

    // Создаем ViewHolder
    override fun onCreateViewHolder(parent: RecyclerView): RecyclerView.ViewHolder {
        val binding = ItemVideoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val holder = VideoViewHolder(binding)

        // Each holder gets its own listener object, so the click throttle applies to each cell
        // separately.
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            var lastClickTime = 0L

            override fun onClick(view: View) {
                val currentTime = SystemClock.elapsedRealtime()
                // lastClickTime holds the earliest moment the next click may pass. For example, a
                // click at 1000 ms sets it to 1500, a click at 1400 is ignored and a click at 1600
                // passes; because the test is strict, a click at exactly 1500 is also ignored.
                if (currentTime > this.lastClickTime) {
                    this.lastClickTime = currentTime + 500
                    // bindingAdapterPosition can be RecyclerView.NO_POSITION when the holder is
                    // not bound to a current position, and it is passed on unchanged.
                    itemClickListener.invoke(holder.bindingAdapterPosition)
                }
            }
        })

        return holder // Возвращаем ViewHolder, а не View
    }

    // Отвязываем плеер при переиспользовании холдера
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is VideoViewHolder) {
            // Clears the view's player so a recycled cell no longer renders the old video.
            holder.binding.player.setPlayer(null)
            detachListener(holder)
        }
    }

    /**
     * Removes the listener from the same player it was added to in onBindViewHolder. Nulling both
     * fields makes a second call do nothing.
     */
    private fun detachListener(holder: VideoViewHolder) {
        holder.playerListener?.let { holder.boundPlayer?.removeListener(it) }
        holder.playerListener = null
        holder.boundPlayer = null
    }

    override fun isForViewType(item: Any, items: List<Any>): Boolean {
        return item is VideoPreviewView
    }

    // Основной метод привязки данных
    override fun onBindViewHolder(item: Any, viewHolder: RecyclerView.ViewHolder, payloads: List<Any>) {
        // Both casts rely on isForViewType having accepted the item and on the holder coming from
        // onCreateViewHolder.
        val typedItem = item as VideoPreviewView
        val binding = (viewHolder as VideoViewHolder).binding
        val stablePreviewUrl = typedItem.thumbnail.urlForWidth(itemWidth)

        // The drawable cross-fades in over 300 ms, with the factory wrapped by
        // CrossFadeFactoryWrapper.
        glide.load(stablePreviewUrl).apply(placeholderOptions).transition(DrawableTransitionOptions.with(CrossFadeFactoryWrapper(DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()))).into(binding.ivPreview)

        // Логика плеера
        val url = typedItem.videoUrl
        val player = AppPlayerStoreImpl.getPlayer(url, playerStore.screenKey)

        binding.player.setPlayer(player)
        binding.player.setUseController(false) // скрыть контроллы
        // The cover is shown again on every bind, so a reused cell does not keep a cover that an
        // earlier binding hid.
        binding.previewLayout.visibility = View.VISIBLE

        // Слушатель плеера, скрывающий превью
        detachListener(viewHolder)
        val listener = object : Player.Listener {
            // Only the start of playback is handled, so pausing or stopping does not bring the
            // cover back.
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                if (isPlaying) {
                    // Скрываем обложку, когда видео начало играть
                    binding.previewLayout.visibility = View.GONE
                }
            }
        }
        player.addListener(listener)
        viewHolder.boundPlayer = player
        viewHolder.playerListener = listener
    }

    // Типизированный ViewHolder
    class VideoViewHolder(val binding: ItemVideoBinding) : RecyclerView.ViewHolder(binding.root) {
        var boundPlayer: Player? = null
        var playerListener: Player.Listener? = null
    }
}
