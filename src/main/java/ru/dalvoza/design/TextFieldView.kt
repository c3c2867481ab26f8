package ru.dalvoza.design

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import ru.pridano.customer.R

/**
 * A read-only field of a form: its label (the `title` attribute), the value under it and an
 * optional second value (a phone under a name ...); a value that is empty is not shown.
 */
class TextFieldView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val titleView = TextView(context)
    private val valueView = TextView(context)
    private val additionalValueView = TextView(context)

    init {
        orientation = VERTICAL
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextFieldView)
        titleView.text = typedArray.getString(R.styleable.TextFieldView_title)
        typedArray.recycle()
        titleView.alpha = 0.6f
        titleView.isVisible = !titleView.text.isNullOrEmpty()
        addView(titleView)
        addView(valueView)
        addView(additionalValueView)
        setValue(null)
        setAdditionalValue(null)
    }

    fun setValue(value: CharSequence?) {
        valueView.text = value
        valueView.isVisible = !value.isNullOrEmpty()
    }

    fun setAdditionalValue(value: CharSequence?) {
        additionalValueView.text = value
        additionalValueView.isVisible = !value.isNullOrEmpty()
    }
}
