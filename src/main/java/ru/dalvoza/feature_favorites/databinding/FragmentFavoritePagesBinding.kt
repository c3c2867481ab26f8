/*
 * Gives the favourites screen its content container, tab group, tab strip and pager as fields.
 * bind looks up all four under the root, so a binding exists only when all of them are present.
 */
package ru.dalvoza.feature_favorites.databinding

import android.view.View
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import ru.pridano.customer.R

/** The views of fragment_favorite_pages (the favourites screen's tabs and pages). */
class FragmentFavoritePagesBinding private constructor(
    private val rootView: View,
    val vgContent: LinearLayout,
    val gTabs: View,
    val tabMaterials: TabLayout,
    val vpTabs: ViewPager,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * Each absent id throws IllegalArgumentException, and a view of another class fails with
         * ClassCastException when it is passed as its typed parameter.
         */
        @JvmStatic
        fun bind(rootView: View) = FragmentFavoritePagesBinding(
            rootView,
            ViewCompat.requireViewById(rootView, R.id.vgContent),
            ViewCompat.requireViewById(rootView, R.id.gTabs),
            ViewCompat.requireViewById(rootView, R.id.tabMaterials),
            ViewCompat.requireViewById(rootView, R.id.vpTabs),
        )
    }
}
