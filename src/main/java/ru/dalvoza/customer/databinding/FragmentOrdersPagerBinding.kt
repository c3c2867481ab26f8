/*
 * Binds the orders pager layout to typed fields for its tab group, tab bar and pager.
 */
package ru.dalvoza.customer.databinding

import android.view.View
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import ru.pridano.customer.R

/** The views of layout fragment_orders_pager (orders and purchases on tabs). */
class FragmentOrdersPagerBinding private constructor(
    private val rootView: View,
    val gTabs: View,
    val tabMaterials: TabLayout,
    val vpTabs: ViewPager,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * gTabs is kept as a plain View, so only View methods reach it through this field. All
         * three lookups throw IllegalArgumentException for an id the layout lacks.
         */
        @JvmStatic
        fun bind(rootView: View) = FragmentOrdersPagerBinding(
            rootView,
            ViewCompat.requireViewById(rootView, R.id.gTabs),
            ViewCompat.requireViewById(rootView, R.id.tabMaterials),
            ViewCompat.requireViewById(rootView, R.id.vpTabs),
        )
    }
}
