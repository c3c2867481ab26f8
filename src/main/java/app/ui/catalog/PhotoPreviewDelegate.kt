package app.ui.catalog

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import delegates.AdapterDelegate
import ru.dalvoza.presentation.base.extension.clicks
import ru.dalvoza.presentation.model.PhotoSet
import ru.pridano.customer.R

/**
 * A square preview of a [PhotoSet] (its url loaded by [imageLoader], cropped to [size] pixels with
 * rounded corners); a tap hands the item's position to [onPhotoClick], taps within 500 ms of the
 * last one are ignored.
 */
class PhotoPreviewDelegate(
    context: Context,
    private val size: Int,
    private val imageLoader: RequestManager,
    private val cornerRadius: Int,
    private val onPhotoClick: (Int) -> Unit,
) : AdapterDelegate() {

    private val inflater = LayoutInflater.from(context)

    /** The photos are only shown: the screen that lists them can't add or remove any. */
    var readOnly: Boolean = false

    override fun isForViewType(item: Any, items: List<Any>): Boolean = item is PhotoSet

    override fun onCreateViewHolder(parent: RecyclerView): RecyclerView.ViewHolder {
        val imageView = inflater.inflate(R.layout.item_photo_preview, parent, false) as ImageView
        imageView.layoutParams = imageView.layoutParams.apply {
            width = size
            height = size
        }
        val holder = PhotoViewHolder(imageView)
        imageView.clicks {
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) onPhotoClick(position)
        }
        return holder
    }

    override fun onBindViewHolder(item: Any, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        item as PhotoSet
        holder as PhotoViewHolder
        imageLoader.load(item.url)
            .transform(MultiTransformation(CenterCrop(), RoundedCorners(cornerRadius)))
            .into(holder.imageView)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        imageLoader.clear((holder as PhotoViewHolder).imageView)
    }

    class PhotoViewHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)
}
