/*
 * Keeps state views by name in insertion order and records the shown one in currentState. The
 * constructor needs the content already attached to a ViewGroup, because it reads the parent and
 * the child index. showState sets the chosen view to VISIBLE and every other view to GONE.
 * addState can add named states at any time after construction.
 */
package ru.dalvoza.presentation.base

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import kotlin.jvm.internal.Ref.LongRef
import ru.dalvoza.design.ErrorTextClickListener
import ru.pridano.customer.R

/**
 * Shows one of a screen's states in place of its content view: the content itself, a loading
 * spinner, an error with a retry button, or views added under a name (an empty state ...). The
 * content is moved into a frame that takes its place in the parent; every state view lives in
 * that frame and only the shown one is visible. [action] of each show call runs after the switch.
 */
class ViewStateSwitcher(content: View, private val onRetry: (() -> Unit)? = null) {

    private val container = FrameLayout(content.context)
    private val states = LinkedHashMap<String, View>()
    /**
     * Kept so that every showError can set the text and the click listener again.
     */
    private val errorMessage: TextView

    var currentState: String = STATE_CONTENT
        private set

    init {
        val parent = content.parent as ViewGroup
        val index = parent.indexOfChild(content)
        // The frame takes over the content's layout params, so it fills the same slot in the
        // parent while the content fills the frame.
        container.layoutParams = content.layoutParams
        // The content is removed before the frame is added, so the frame gets exactly the index
        // the content had.
        parent.removeViewAt(index)
        parent.addView(container, index)
        container.addView(content, FrameLayout.LayoutParams(MATCH, MATCH))
        states[STATE_CONTENT] = content

        // The spinner is centered and wraps its own size, while the other state views fill the
        // frame.
        val loading = ProgressBar(content.context).apply { id = R.id.vssLoading }
        container.addView(loading, FrameLayout.LayoutParams(WRAP, WRAP, Gravity.CENTER))
        states[STATE_LOADING] = loading

        errorMessage = TextView(content.context).apply {
            id = R.id.tvMessage
            gravity = Gravity.CENTER
        }
        val retry = TextView(content.context).apply {
            id = R.id.tvRetry
            gravity = Gravity.CENTER
            setText(R.string.network_error_try_again)
            // Without onRetry, a tap on the retry text does nothing.
            setOnClickListener { onRetry?.invoke() }
        }
        val error = LinearLayout(content.context).apply {
            id = R.id.vssError
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(errorMessage)
            addView(retry)
        }
        container.addView(error, FrameLayout.LayoutParams(MATCH, MATCH))
        states[STATE_ERROR] = error
        // Every view was added visible, so this first call hides all of them except the content.
        showState(STATE_CONTENT)
    }

    /** Adds [view] as the state [name]; it is moved out of its own parent into the switcher. */
    fun addState(view: View, name: String) {
        (view.parent as? ViewGroup)?.removeView(view)
        container.addView(view, FrameLayout.LayoutParams(MATCH, MATCH))
        states[name] = view
        // A view added under the name of the state being shown stays visible; otherwise it starts
        // hidden.
        view.visibility = if (name == currentState) View.VISIBLE else View.GONE
    }

    fun showState(name: String, action: (() -> Unit)? = null) {
        // An unknown name throws IllegalArgumentException before any visibility changes.
        require(name in states) { "Unknown view state: $name" }
        states.forEach { (stateName, view) ->
            view.visibility = if (stateName == name) View.VISIBLE else View.GONE
        }
        currentState = name
        // The action runs after the views are switched and currentState is updated.
        action?.invoke()
    }

    fun showContent(action: (() -> Unit)? = null) = showState(STATE_CONTENT, action)

    fun showLoading(action: (() -> Unit)? = null) = showState(STATE_LOADING, action)

    /**
     * Shows the general error text; a tap on it shows [throwable]'s own message, a second tap
     * copies the full report.
     */
    fun showError(throwable: Throwable, action: (() -> Unit)? = null) {
        errorMessage.setText(R.string.network_error_data_loading_error)
        // Each call installs a new listener with a fresh LongRef, replacing the one set for an
        // earlier error.
        errorMessage.setOnClickListener(ErrorTextClickListener(errorMessage, throwable, LongRef()))
        showState(STATE_ERROR, action)
    }

    companion object {
        const val STATE_CONTENT = "content"
        const val STATE_LOADING = "loading"
        const val STATE_ERROR = "error"
        private const val MATCH = ViewGroup.LayoutParams.MATCH_PARENT
        private const val WRAP = ViewGroup.LayoutParams.WRAP_CONTENT
    }
}
