/*
 * Wraps a single divider view that is its own root; bind does no lookup and accepts any view.
 */
package ru.dalvoza.design_common.databinding

import android.view.View
import androidx.viewbinding.ViewBinding

/** The wide divider under a screen's action bar (a single view that is its own root). */
class LayoutWideDividerBinding private constructor(
    val vActionBarDivider: View,
) : ViewBinding {
    override fun getRoot(): View = vActionBarDivider

    companion object {
        @JvmStatic
        fun bind(rootView: View) = LayoutWideDividerBinding(rootView)
    }
}
