/*
 * The layout's root is the suggestion's text itself, so bind casts the view to TextView once and
 * passes it as both rootView and suggestionText, which makes the two fields the same object.
 */
package ru.dalvoza.address_chooser.databinding

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** The views of layout item_suggestion (one suggested address of the chooser's search). */
class ItemSuggestionBinding private constructor(
    private val rootView: TextView,
    val suggestionText: TextView,
) : ViewBinding {
    override fun getRoot(): TextView = rootView

    companion object {
        @JvmStatic
        fun bind(rootView: View) = ItemSuggestionBinding(rootView as TextView, rootView)
    }
}
