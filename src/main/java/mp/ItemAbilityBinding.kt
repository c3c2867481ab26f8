/*
 * Wraps an item_ability row whose only view is its root TextView.
 */
package mp

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** The views of layout item_ability (a product ability row: its root text with the icon at the start). */
class ItemAbilityBinding(val title: TextView) : ViewBinding {
    override fun getRoot(): TextView = title

    companion object {
        /**
         * The root is cast to TextView, so any other view type throws ClassCastException.
         */
        @JvmStatic
        fun bind(view: View): ItemAbilityBinding = ItemAbilityBinding(view as TextView)
    }
}
