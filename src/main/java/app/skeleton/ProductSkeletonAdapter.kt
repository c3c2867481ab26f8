/*
 * Adapter delegate that draws placeholder rows for SkeletonItem entries in a RecyclerView.
 * isForViewType accepts only SkeletonItem. onCreateViewHolder inflates the skeleton row, sets the
 * preview width and starts a Glide load whose visible result is a tinted ring drawable used as the
 * thumbnail. Binding does nothing. The inflater, the width and the thumbnail request are built
 * once in the constructor and reused by every holder created.
 */
package app.skeleton

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import ru.dalvoza.presentation.base.extension.ColorSource
import ru.dalvoza.presentation.base.extension.getTintedDrawable
import ru.pridano.customer.R
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import delegates.AdapterDelegate

class ProductSkeletonAdapter(
    context: Context,
    private val glide: RequestManager,
) : AdapterDelegate() {
    class SkeletonViewHolder(view: View) : RecyclerView.ViewHolder(view)

    object SkeletonItem

    private val inflater = LayoutInflater.from(context)
    /**
     * getDimension returns pixels as a float, and toInt truncates it, so 120.7 becomes 120.
     */
    private val previewWidth =
        context.resources.getDimension(R.dimen.products_preview_width).toInt()
    /**
     * Built once and used as the thumbnail of every skeleton load. Disk caching is switched off,
     * so the tinted drawable is never written to Glide's disk cache.
     */
    private val thumbnailRequest =
            glide.`as`(Drawable::class.java)
                .load(
                    context.getTintedDrawable(
                        resId = R.drawable.ic_ring,
                        color =
                                ColorSource.AttrColor(
                                    R.attr.appIconColor2,
                                ),
                    ),
                )
                .apply(
                    RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE),
                )

    override fun onCreateViewHolder(parent: RecyclerView): RecyclerView.ViewHolder {
        return SkeletonViewHolder(inflater.inflate(R.layout.item_product_skeleton, parent, false))
            .apply {
                // The !! throws if the inflated layout has no ImageView with the ivPreview id.
                itemView.findViewById<ImageView>(R.id.ivPreview)!!.also { imageView ->
                    imageView.layoutParams.width = previewWidth
                    // An empty source leaves only the tinted thumbnail visible.
                    glide.load("")
                        .thumbnail(thumbnailRequest)
                        .into(imageView)
                }
            }
    }

    /**
     * Only the SkeletonItem object selects this delegate; the list and position are ignored.
     */
    override fun isForViewType(item: Any, items: List<Any>): Boolean {
        return item is SkeletonItem
    }

    override fun onBindViewHolder(
        item: Any,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>,
    ) {
        // Skeleton rows carry no data to bind.
        val item = item as SkeletonItem
        // The casts only check the types: any other item or holder type throws ClassCastException.
        val holder = holder as SkeletonViewHolder
    }
}
