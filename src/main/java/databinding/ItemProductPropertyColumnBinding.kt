/*
 * Wraps a layout whose root is a RecyclerView and exposes nothing else.
 */
package databinding

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** The views of layout item_product_property_column, whose root is the list itself. */
class ItemProductPropertyColumnBinding private constructor(
    private val rootView: RecyclerView,
) : ViewBinding {
    override fun getRoot(): RecyclerView = rootView

    companion object {
        /**
         * The cast throws ClassCastException for any other root.
         */
        @JvmStatic
        fun bind(rootView: View) = ItemProductPropertyColumnBinding(
            rootView as RecyclerView,
        )
    }
}
