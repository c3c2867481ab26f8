/*
 * Adapter delegate that renders PhotoSet items as image previews loaded through Glide, with a
 * tinted ring placeholder and a 300 ms cross-fade. Each holder is sized when it is created, either
 * to a fixed 80 dp square or to fill its parent, depending on compact. Clicks on a holder go
 * through ProductClickListener, which throttles them and reports the holder's adapter position
 * through onItemClickListener.
 */
package app.ui.catalog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.CenterCrop as DefaultBitmapTransformation
import com.bumptech.glide.load.resource.bitmap.RoundedCorners as FavoriteListChangeCreator
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import transition.WrappingTransitionFactory as TransitionFactoryWrapper
import kotlin.jvm.internal.Ref
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import on.ItemProductPreviewBinding
import ru.dalvoza.presentation.base.extension.ColorSource
import ru.dalvoza.presentation.base.extension.dp
import ru.dalvoza.presentation.base.extension.getTintedDrawable
import ru.dalvoza.presentation.model.PhotoSet
import ru.pridano.customer.R
import delegates.AdapterDelegate

class ProductAdapter(
    context: Context,
    private val imageSize: Int,
    private val glide: RequestManager,
    elementSize: Int,
    val onItemClickListener: (position: Int) -> Unit
) : AdapterDelegate() {
    private val inflater = LayoutInflater.from(context)

    /**
     * Built once and shared by every bind. It applies a center crop, plus rounded corners with
     * radius elementSize when elementSize is non-zero. With 0, listOfNotNull drops the corner
     * transform and images stay square.
     */
    private val placeholderRequest = RequestOptions()
        .transforms(
            *listOfNotNull(
                DefaultBitmapTransformation(),
                elementSize.takeIf { it != 0 }?.let { FavoriteListChangeCreator(it) }
            ).toTypedArray()
        )
        .placeholder(context.getTintedDrawable(R.drawable.ic_ring, ColorSource.AttrColor(R.attr.appIconColor2)))

    override fun isForViewType(item: Any, items: List<Any>) = item is PhotoSet

    override fun onCreateViewHolder(parent: RecyclerView): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.item_product_preview, parent, false)
        val holder = ProductHolder(view)

        val layoutParams = view.layoutParams
        // compact is read only here, at holder creation. Changing it affects holders created
        // afterwards, not ones already created and being recycled.
        if (compact) {
            layoutParams.width = dp(80f)
            layoutParams.height = dp(80f)
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        view.layoutParams = layoutParams

        // One mutable timestamp per holder, owned by that holder's click listener and used to
        // throttle repeated clicks.
        val lastClickTime = Ref.LongRef()
        view.setOnClickListener(ProductClickListener(lastClickTime, this, holder))

        return holder
    }

    override fun onBindViewHolder(item: Any, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val _item = item as PhotoSet
        val _holder = holder as ProductHolder

        // urlForSize(imageSize) chooses which URL of the PhotoSet to load. The image goes into the
        // holder's previewImage view, replacing whatever a recycled holder showed before.
        glide
            .load(_item.urlForSize(imageSize))
            .apply(placeholderRequest)
            .transition(DrawableTransitionOptions.with(TransitionFactoryWrapper(DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build())))
            .into(_holder.binding.previewImage)
    }

    var compact = false

    class ProductHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        val binding = ItemProductPreviewBinding.bind(itemView)
    }

}
