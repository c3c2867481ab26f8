/*
 * Wraps an item_product_preview tile whose only view is its root ImageView.
 */
package on

import android.view.View
import android.widget.ImageView
import androidx.viewbinding.ViewBinding

/** The views of layout item_product_preview (a photo preview tile: its root image). */
class ItemProductPreviewBinding(val previewImage: ImageView) : ViewBinding {
    override fun getRoot(): ImageView = previewImage

    companion object {
        /**
         * The root is cast to ImageView, so any other view type throws ClassCastException.
         */
        @JvmStatic
        fun bind(view: View): ItemProductPreviewBinding = ItemProductPreviewBinding(view as ImageView)
    }
}
