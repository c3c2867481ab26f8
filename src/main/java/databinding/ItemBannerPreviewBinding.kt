/*
 * Wraps a layout whose root is an ImageView; bind only casts it, throwing ClassCastException for
 * any other view.
 */
package databinding

import android.view.View
import android.widget.ImageView
import androidx.viewbinding.ViewBinding

/** The view of layout item_banner_preview (one banner's image). */
class ItemBannerPreviewBinding private constructor(private val rootView: ImageView) : ViewBinding {
    override fun getRoot(): ImageView = rootView

    companion object {
        @JvmStatic
        fun bind(rootView: View) = ItemBannerPreviewBinding(rootView as ImageView)
    }
}
