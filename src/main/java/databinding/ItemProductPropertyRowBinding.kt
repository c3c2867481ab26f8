/*
 * Wraps a layout that is a RecyclerView root with no other views.
 */
package databinding

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** The views of layout item_product_property_row, whose root is the list itself. */
class ItemProductPropertyRowBinding private constructor(
    private val rootView: RecyclerView,
) : ViewBinding {
    override fun getRoot(): RecyclerView = rootView

    companion object {
        /**
         * Any root that is not a RecyclerView throws ClassCastException here.
         */
        @JvmStatic
        fun bind(rootView: View) = ItemProductPropertyRowBinding(
            rootView as RecyclerView,
        )
    }
}
