/*
 * Wraps a layout that is one RecyclerView, exposing it both as root and as rvProductProperties.
 */
package databinding

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** The views of layout fragment_product_detail, whose root is the list itself. */
class FragmentProductDetailBinding private constructor(
    private val rootView: RecyclerView,
    val rvProductProperties: RecyclerView,
) : ViewBinding {
    override fun getRoot(): RecyclerView = rootView

    companion object {
        /**
         * Both casts are of the same view, so any root that is not a RecyclerView throws
         * ClassCastException.
         */
        @JvmStatic
        fun bind(rootView: View) = FragmentProductDetailBinding(
            rootView as RecyclerView,
            rootView as RecyclerView,
        )
    }
}
