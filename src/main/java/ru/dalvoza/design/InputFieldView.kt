/*
 * Combines an EditText, a clear icon and a TextInputLayout, inflated from a layout resource, into
 * one field with hint, value and error properties. The constructor inflates the layout and applies
 * the styled attributes. It then forwards the done action, focus changes and text edits to
 * optional listener lambdas. The clear icon shows only while clearing is enabled and the text is
 * non-empty.
 */
package ru.dalvoza.design

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.addTextChangedListener
import binding.InputFieldBinding
import com.google.android.material.textfield.TextInputLayout
import ru.dalvoza.presentation.base.extension.dp
import ru.pridano.customer.R

class InputFieldView : ConstraintLayout {

    var hint: CharSequence?
        get() = views.til.hint
        set(value) {
            views.til.hint = value
        }

    /**
     * Setting moves the cursor to the end of the new text, or to 0 for null.
     */
    var value: CharSequence?
        get() = views.etValue.text
        set(value) {
            views.etValue.setText(value)
            views.etValue.setSelection(value?.length ?: 0)
        }

    /**
     * A null error also turns error mode off, so the error line is no longer shown.
     */
    var error: CharSequence?
        get() = views.til.error
        set(error) {
            if (error == null) {
                views.til.isErrorEnabled = false
            }
            views.til.error = error
        }

    var focusChangeListener: ((EditText, Boolean) -> Unit)? = null

    var textChangeListener: ((CharSequence) -> Unit)? = null

    var doneClickListener: ((CharSequence) -> Unit)? = null

    /**
     * When enabled, 32dp of end padding is reserved for the clear icon and the icon's visibility
     * is refreshed. When disabled, that padding is removed.
     */
    var clearEnabled: Boolean = false
        set(value) {
            field = value
            if (value) {
                views.etValue.setPadding(
                    views.etValue.paddingLeft,
                    views.etValue.paddingTop,
                    32.dp(),
                    views.etValue.paddingBottom
                )
                updateClearVisibility(views.etValue.text.isNotEmpty())
            } else {
                views.etValue.setPadding(
                    views.etValue.paddingLeft,
                    views.etValue.paddingTop,
                    0,
                    views.etValue.paddingBottom
                )
            }
        }

    fun updateClearVisibility(show: Boolean) {
        views.ivClear.isVisible = show && clearEnabled
    }

    /**
     * Looks up the children lazily, after inflation. If one is missing, the exception names the
     * first absent id, checked in the order value field, clear icon, layout.
     */
    private val views: InputFieldBinding by lazy {
        var missingId = R.id.etValueIF_CV
        val etValue = findViewById<EditText>(R.id.etValueIF_CV)
        if (etValue != null) {
            missingId = R.id.ivClearIF_CV
            val ivClear = findViewById<ImageView>(R.id.ivClearIF_CV)
            if (ivClear != null) {
                missingId = R.id.tilTitleIF_CV
                val til = findViewById<TextInputLayout>(R.id.tilTitleIF_CV)
                if (til != null) {
                    return@lazy InputFieldBinding(this, etValue, ivClear, til)
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
    }

    val editText: EditText get() = views.etValue

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val inflater = LayoutInflater.from(context)
        // Must run before any property access below, because each goes through views, which finds
        // children only after inflation.
        inflater.inflate(R.layout.view_input_field_view, this, true)

        val tv = TypedValue()
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, tv, true)
        background = ContextCompat.getDrawable(context, tv.resourceId)!!

        if (attrs != null) {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.InputFieldView)
            try {
                // Styleable indexes: 0 holds the hint, 2 the initial value and 1 the clear flag.
                hint = ta.getString(0)
                value = ta.getString(2)
                clearEnabled = ta.getBoolean(1, false)
                updateClearVisibility(views.etValue.text.isNotEmpty())
            } finally {
                ta.recycle()
            }
        }

        views.etValue.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Only the done action is consumed. Other actions return false, so default
                // handling continues.
                doneClickListener?.invoke(views.etValue.text)
                true
            } else {
                false
            }
        }

        // Focus sets the layout's hovered state and is passed on to focusChangeListener.
        views.etValue.setOnFocusChangeListener { v: View, hasFocus: Boolean ->
            views.til.isHovered = hasFocus
            focusChangeListener?.invoke(v as EditText, hasFocus)
        }

        views.ivClear.setOnClickListener {
            // Emptying the text runs the listener below, which hides the icon and reports an empty
            // string.
            views.etValue.setText("")
        }

        views.etValue.addTextChangedListener { text ->
            updateClearVisibility(!text.isNullOrEmpty())
            // A null text is reported as an empty string.
            textChangeListener?.invoke(text ?: "")
        }
    }
}
