/*
 * Groups the views of one photo tile; there is no bind helper, so the caller finds each view
 * itself and passes it to the public constructor.
 */
package databinding

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** The views of layout item_state_preview_square (a photo tile of the problem screen). */
class ItemStatePreviewSquareBinding(
    private val rootView: ConstraintLayout,
    val ivPreview: ImageView,
    val ivRemove: ImageView,
    val ivRetry: ImageView,
    val pbProgress: ProgressBar,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
