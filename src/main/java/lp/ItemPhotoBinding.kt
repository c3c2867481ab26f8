/*
 * Wraps an inflated photo item for ViewBinding; getRoot returns the rootView passed in, typed as a
 * plain View.
 */
package lp

import android.view.View
import androidx.viewbinding.ViewBinding
import com.github.piasy.biv.view.BigImageView

/** The views of layout item_photo (one photo of the photo grid). */
class ItemPhotoBinding(
    private val rootView: BigImageView,
    val bigImageView: BigImageView,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
