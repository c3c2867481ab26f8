/*
 * Groups a filter row's clear button and its name and value labels; the caller finds them and
 * passes them to the constructor.
 */
package ep

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * The views of item_filters_menu (a filter row of the filters menu), found by FilterMenuAdapter.
 */
class FilterMenuBinding(
    private val rootView: ConstraintLayout,
    val ivClear: ImageView,
    val tvMenuName: TextView,
    val tvMenuValues: TextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
