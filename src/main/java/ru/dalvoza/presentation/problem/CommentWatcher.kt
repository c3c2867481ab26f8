/*
 * Forwards edits of the comment field to the problem screen: only afterTextChanged acts, and the
 * other two TextWatcher callbacks do nothing.
 */
package ru.dalvoza.presentation.problem

import android.text.Editable
import android.text.TextWatcher

class CommentWatcher(private val viewComponent: ProblemViewComponentImpl) : TextWatcher {

	override fun beforeTextChanged(@Suppress("UNUSED_PARAMETER") s: CharSequence, @Suppress("UNUSED_PARAMETER") start: Int, @Suppress("UNUSED_PARAMETER") count: Int, @Suppress("UNUSED_PARAMETER") after: Int) = Unit

	override fun onTextChanged(@Suppress("UNUSED_PARAMETER") s: CharSequence, @Suppress("UNUSED_PARAMETER") start: Int, @Suppress("UNUSED_PARAMETER") before: Int, @Suppress("UNUSED_PARAMETER") count: Int) = Unit

	override fun afterTextChanged(s: Editable) {
		// The Editable itself is passed, not a String copy, so the event holds the live text
		// buffer.
		viewComponent.events.accept(ProblemEvent.CommentChanged(s))
	}
}
