/*
 * Inflates the search layout as an appcompat SearchView and recolours it from theme attributes:
 * the search icon is tinted with appIconColor, and the query text uses appPrimaryTextColor.
 */
package ru.dalvoza.design

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.core.graphics.drawable.DrawableCompat
import ru.dalvoza.presentation.base.extension.ColorSource
import ru.dalvoza.presentation.base.extension.resolveColor
import ru.pridano.customer.R

object SearchViewFactory {

    fun createSearchView(context: Context): SearchView {
        val view = View.inflate(context, R.layout.view_search, null) as SearchView
        // requireViewById throws if the inflated layout lacks this id.
        val searchGlassIcon = view.requireViewById<ImageView>(R.id.search_button)
        // mutate() keeps the tint from reaching other users of the same drawable resource.
        val drawable = searchGlassIcon.drawable.mutate()
        DrawableCompat.setTint(drawable, ColorSource.AttrColor(R.attr.appIconColor).resolveColor(context))
        searchGlassIcon.setImageDrawable(drawable)

        val textView = view.requireViewById<EditText>(R.id.search_src_text)
        val tv = TypedValue()
        // resolveAttribute resolves references, and tv.data is then used directly as the colour
        // value.
        context.theme.resolveAttribute(R.attr.appPrimaryTextColor, tv, true)
        textView.setTextColor(tv.data)

        return view
    }
}
