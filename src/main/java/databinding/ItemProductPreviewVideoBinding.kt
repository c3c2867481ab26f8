/*
 * Inflates the video preview item and binds its three views in one call.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.media3.ui.PlayerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import ru.pridano.customer.R

/**
 * The views of layout item_product_preview_video (ProductVideoPreviewAdapter): the player, and the preview image over
 * it until the video plays.
 */
class ItemProductPreviewVideoBinding(
    private val rootView: FrameLayout,
    val player: PlayerView,
    val previewLayout: FrameLayout,
    val ivPreview: ImageView
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemProductPreviewVideoBinding {
            // Passing parent with attachToRoot false lets the inflater build layout params from
            // the parent without adding the view yet; a null parent with attachToParent true adds
            // nothing.
            val root = inflater.inflate(R.layout.item_product_preview_video, parent, false)
            if (attachToParent) parent?.addView(root)
            // The root must be a FrameLayout or the cast throws, and each !! throws
            // NullPointerException when its ID is not found.
            return ItemProductPreviewVideoBinding(
                root as FrameLayout,
                ViewBindings.findChildViewById(root, R.id.player)!!,
                ViewBindings.findChildViewById(root, R.id.previewLayout)!!,
                ViewBindings.findChildViewById(root, R.id.ivPreview)!!
            )
        }
    }
}
