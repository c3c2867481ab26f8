/*
 * Holds only the root; bind wraps the given view as is, without looking up any child or checking
 * its type.
 */
package ru.dalvoza.address_chooser.databinding

import android.view.View
import androidx.viewbinding.ViewBinding

/** The views of layout fragment_address_choose (the address chooser: its toolbar over the search and map screens). */
class FragmentAddressChooseBinding private constructor(
    private val rootView: View,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(rootView: View) = FragmentAddressChooseBinding(rootView)
    }
}
