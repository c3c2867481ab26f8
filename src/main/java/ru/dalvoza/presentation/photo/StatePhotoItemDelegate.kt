/*
 * Shows photo upload cells in a delegated RecyclerView list, each with a rounded thumbnail and an
 * overlay for uploading progress, failure or completion. Progress is pushed in from outside
 * through updateState, which records it in stateMap by item id and asks the adapter to rebind that
 * row. onBindViewHolder then reads the state back, and the holder's PhotoItemRenderer draws it.
 * Taps on the cell, its remove button and its retry button go through debounced listeners to
 * PhotoActionCallback with the row position.
 */
package ru.dalvoza.presentation.photo

import android.content.Context
import android.graphics.drawable.LayerDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import databinding.ItemStatePreviewSquareBinding
import ru.dalvoza.presentation.base.DelegationAdapter
import ru.dalvoza.presentation.base.extension.ColorSource
import ru.dalvoza.presentation.base.extension.getTintedDrawable
import ru.dalvoza.presentation.base.extension.tintLayer
import ru.pridano.customer.R
import com.bumptech.glide.load.MultiTransformation
import delegates.AdapterDelegate
import androidx.collection.ArrayMap
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import kotlin.jvm.internal.Ref

/**
 * sizeIndex selects which PhotoSet URL the thumbnail loads. showRemove decides whether cells get a
 * remove click listener.
 */
class StatePhotoItemDelegate(
    context: Context,
    private val sizeIndex: Int,
    private val imageLoader: RequestManager,
    private val showRemove: Boolean,
    val callback: PhotoActionCallback,
) : AdapterDelegate() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Shared Glide options for every thumbnail. The image is center-cropped and then
     * corner-rounded in that order, and a tinted ring drawable is shown until the image arrives.
     */
    private val placeholder: RequestOptions = RequestOptions()
        .transform(
            MultiTransformation(
                CenterCrop(),
                RoundedCorners(context.resources.getDimensionPixelSize(R.dimen.problem_photo_corner_radius))
            )
        )
        .placeholder(context.getTintedDrawable(R.drawable.ic_ring, ColorSource.AttrColor(R.attr.appIconColor2)))

    /**
     * Holds the latest upload state per item id across rebinds. Entries are only added or replaced
     * here, never removed.
     */
    private val stateMap = ArrayMap<String, PhotoUploadState>()
    /**
     * Fallback for items with no recorded state, meaning uploading at 0 percent; one instance is
     * shared by all such rows.
     */
    private val defaultState = PhotoUploadState.UploadingState()

    override fun onCreateViewHolder(parent: RecyclerView): PhotoStateViewHolder {
        val itemView = inflater.inflate(R.layout.item_state_preview_square, parent, false)
        val holder = PhotoStateViewHolder(itemView)
        itemView.setOnClickListener(PreviewItemClickListener(Ref.LongRef(), this, holder))

        with(holder.binding) {
            // PhotoItemRenderer overwrites ivRemove visibility on every bind and shows it for
            // uploaded items. Only the click listener depends on showRemove.
            if (showRemove) {
                ivRemove.setOnClickListener(RemoveClickListener(Ref.LongRef(), this@StatePhotoItemDelegate, holder))
                ivRemove.visibility = View.VISIBLE
            } else {
                ivRemove.visibility = View.GONE
            }

            ivRetry.setOnClickListener(RetryClickListener(Ref.LongRef(), this@StatePhotoItemDelegate, holder))
        }

        return holder
    }

    override fun isForViewType(item: Any, items: List<Any>): Boolean {
        return item is PhotoItem
    }

    override fun onBindViewHolder(value: Any, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        value as PhotoItem
        holder as PhotoStateViewHolder

        with(holder) {
            imageLoader
                .load(value.photoSet.urlForSize(sizeIndex))
                .apply(placeholder)
                .transition(DrawableTransitionOptions.with(DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()))
                .into(binding.ivPreview)

            // Only UPLOADED items accept whole-cell taps. A non-clickable view does not perform
            // the click, so PreviewItemClickListener is not reached.
            itemView.isClickable = value.state == PhotoItem.State.UPLOADED

            when (val state = uploadState(value)) {
                PhotoUploadState.UploadedState     -> renderer.renderUploaded()
                is PhotoUploadState.UploadingState -> renderer.renderUploading(state)
                is PhotoUploadState.FailedState    -> renderer.renderFailed()
            }
        }
    }

    /**
     * The item's own state takes priority. An UPLOADED item always renders as uploaded, whatever
     * progress was recorded; any other item uses its stateMap entry or defaultState. For example,
     * an item with no updateState call yet renders as uploading at 0.
     */
    private fun uploadState(item: PhotoItem): PhotoUploadState {
        return when (item.state) {
            PhotoItem.State.UPLOADED -> PhotoUploadState.UploadedState
            else                     -> stateMap.get(item.id) ?: defaultState
        }
    }

    /**
     * The state is stored even when no row with that id is in the list, so a row added later with
     * the same id picks it up on bind.
     */
    fun updateState(adapter: DelegationAdapter, id: String, state: PhotoUploadState) {
        stateMap.put(id, state)
        val position = adapter.items.indexOfFirst { it is PhotoItem && it.id == id }
        if (position == -1) return
        // Only that row is rebound. onBindViewHolder does not read payloads, so the whole bind
        // reruns, including the thumbnail load.
        adapter.notifyItemChanged(position, DelegationAdapter.Payload.UPDATE)
    }

    /**
     * Positions are bindingAdapterPosition values read at click time, which can be
     * RecyclerView.NO_POSITION (-1) for a holder that is no longer bound.
     */
    interface PhotoActionCallback {
        fun onItemClick(position: Int)
        fun onRemoveClick(position: Int)
        fun onRetryClick(position: Int)
    }

    class PhotoStateViewHolder(v: View) : RecyclerView.ViewHolder(v) {

        /**
         * The renderer only stores this holder and reads binding when its methods run, so it can
         * be created before binding is initialized.
         */
        val renderer = PhotoItemRenderer(this)

        /**
         * Looks up the four required children in order. missingId tracks the view currently being
         * checked, so the exception names the first absent one.
         */
        val binding: ItemStatePreviewSquareBinding = with(v) {
            var missingId = R.id.ivPreview
            val ivPreview = ViewBindings.findChildViewById<View>(this, R.id.ivPreview) as ImageView?
            if (ivPreview != null) {
                missingId = R.id.ivRemove
                val ivRemove = ViewBindings.findChildViewById<View>(this, R.id.ivRemove) as ImageView?
                if (ivRemove != null) {
                    missingId = R.id.ivRetry
                    val ivRetry = ViewBindings.findChildViewById<View>(this, R.id.ivRetry) as ImageView?
                    if (ivRetry != null) {
                        missingId = R.id.pbProgress
                        val pbProgress = ViewBindings.findChildViewById<View>(this, R.id.pbProgress) as ProgressBar?
                        if (pbProgress != null) {
                            return@with ItemStatePreviewSquareBinding(
                                this as ConstraintLayout,
                                ivPreview,
                                ivRemove,
                                ivRetry,
                                pbProgress
                            )
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
        }

        init {
            val context = v.context

            // Builds a layered remove icon and tints its icon and background layers separately.
            // The resource must be a non-null LayerDrawable, or the assertion or cast throws.
            val drawable = ContextCompat.getDrawable(context, R.drawable.ic_remove_photo)!! as LayerDrawable
            drawable.tintLayer(context, R.id.icon, ColorSource.AttrColor(R.attr.appIconLight))
            drawable.tintLayer(context, R.id.background, ColorSource.ResourceColor())
            binding.ivRemove.setImageDrawable(drawable)
            // Progress values from UploadingState are measured against a maximum of 100, so they
            // act as percentages.
            binding.pbProgress.max = 100
        }
    }

    sealed class PhotoUploadState {
        object UploadedState : PhotoUploadState()
        class UploadingState(val progress: Int = 0) : PhotoUploadState()
        class FailedState : PhotoUploadState()
    }
}
