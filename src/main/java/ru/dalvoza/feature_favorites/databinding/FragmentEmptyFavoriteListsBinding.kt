/*
 * Exposes the create-list button of the empty favourite-lists sheet as a field, and bind finds it
 * under the root, so a binding exists only when the button does.
 */
package ru.dalvoza.feature_favorites.databinding

import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import ru.pridano.customer.R

/** The views of fragment_empty_favorite_lists (a favourite-list sheet's content: its create-a-list button). */
class FragmentEmptyFavoriteListsBinding private constructor(
    private val rootView: View,
    val tvCreateList: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(rootView: View) = FragmentEmptyFavoriteListsBinding(rootView, ViewCompat.requireViewById(rootView, R.id.tvCreateList))
    }
}
