/*
 * Binds an inflated photo and video viewer: bind finds the content group, the list of items and
 * the close button by ID, and the constructor is private.
 */
package databinding

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import ru.pridano.customer.R

/** The views of layout fragment_preview_photo (the full-screen photo and video viewer). */
class FragmentPreviewPhotoBinding private constructor(
    private val rootView: View,
    val vgContent: ConstraintLayout,
    val rvPhotos: RecyclerView,
    val ivClose: ImageView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * A missing ID throws IllegalArgumentException, and a view of the wrong kind throws
         * ClassCastException.
         */
        @JvmStatic
        fun bind(rootView: View) = FragmentPreviewPhotoBinding(
            rootView,
            ViewCompat.requireViewById(rootView, R.id.vgContent),
            ViewCompat.requireViewById(rootView, R.id.rvPhotos),
            ViewCompat.requireViewById(rootView, R.id.ivClose),
        )
    }
}
