package ru.dalvoza.design

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import ru.pridano.customer.R

/**
 * Inflates the search view and tints its icon and text from theme attributes.
 */
object SearchViewFactory {

    fun createSearchView(context: Context): SearchView {
        val view = View.inflate(context, R.layout.view_search, null) as SearchView
        val searchGlassIcon = view.findViewById<ImageView>(R.id.search_button)
        // mutate() keeps the tint from spreading to other users of the same drawable.
        val drawable = searchGlassIcon.drawable.mutate()
        v1.a_2.b_2.g(drawable, R.attr.appIconColor)
        searchGlassIcon.setImageDrawable(drawable)

        val textView = view.findViewById<EditText>(R.id.search_src_text)
        val tv = TypedValue()
        // tv.data is used as a colour, so the attribute must resolve to a colour value.
        context.theme.resolveAttribute(R.attr.appPrimaryTextColor, tv, true)
        textView.setTextColor(tv.data)

        return view
    }
}
