/*
 * Builds a vertical stack of four text views in code and reads only the title from XML. The
 * setters show or hide each value row.
 */
package ru.dalvoza.design

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import ru.pridano.customer.R

/**
 * A read-only field of a form: its label (the `title` attribute), the value under it and an
 * optional second value (a phone under a name ...) and an optional action under them (a link-style
 * text such as "show on map"; the view's own click listener handles it); a value that is empty is not shown.
 */
class TextFieldView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val titleView = TextView(context)
    private val valueView = TextView(context)
    private val additionalValueView = TextView(context)
    private val actionView = TextView(context)

    init {
        orientation = VERTICAL
        // The typed array must be recycled after the title is read. The title's visibility is
        // decided only here, because no setter changes it.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextFieldView)
        titleView.text = typedArray.getString(R.styleable.TextFieldView_title)
        typedArray.recycle()
        titleView.alpha = 0.6f
        titleView.isVisible = !titleView.text.isNullOrEmpty()
        addView(titleView)
        addView(valueView)
        addView(additionalValueView)
        // The literal is a Long in Kotlin because it exceeds the Int range. toInt() keeps its 32
        // bits as the ARGB colour that setTextColor takes.
        actionView.setTextColor(0xFF1B5E20.toInt())
        addView(actionView)
        // Starting from null hides all three lower rows until a caller sets them.
        setValue(null)
        setAdditionalValue(null)
        setAction(null)
    }

    /**
     * An empty string hides the row just as null does.
     */
    fun setValue(value: CharSequence?) {
        valueView.text = value
        valueView.isVisible = !value.isNullOrEmpty()
    }

    fun setAdditionalValue(value: CharSequence?) {
        additionalValueView.text = value
        additionalValueView.isVisible = !value.isNullOrEmpty()
    }

    fun setAction(action: CharSequence?) {
        actionView.text = action
        actionView.isVisible = !action.isNullOrEmpty()
    }
}
