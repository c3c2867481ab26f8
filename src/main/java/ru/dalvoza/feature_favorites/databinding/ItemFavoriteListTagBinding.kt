/*
 * Wraps a tag item whose root is itself the text view, so bind looks nothing up and only casts.
 */
package ru.dalvoza.feature_favorites.databinding

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** The view of item_favorite_list_tag (a suggested list name: one text view). */
class ItemFavoriteListTagBinding(private val rootView: TextView) : ViewBinding {
    override fun getRoot(): TextView = rootView

    companion object {
        /**
         * Throws ClassCastException unless the view is a TextView.
         */
        @JvmStatic
        fun bind(view: View): ItemFavoriteListTagBinding = ItemFavoriteListTagBinding(view as TextView)
    }
}
