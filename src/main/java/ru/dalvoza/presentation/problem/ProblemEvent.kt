/*
 * Sealed set of user actions pushed to the problem screen's events stream; SubmitClicked is one
 * shared object, while the other actions are classes built per event.
 */
package ru.dalvoza.presentation.problem

import java.io.File
import ru.dalvoza.domain.task.CancelReason

sealed class ProblemEvent {
	class PhotoAdded(val photo: File) : ProblemEvent()
	class CommentChanged(val comment: CharSequence) : ProblemEvent()
	class ReasonsChanged(val reasons: List<CancelReason>) : ProblemEvent()
	class ItemSelected(val position: Int) : ProblemEvent()
	object SubmitClicked : ProblemEvent()
	class PhotoRemoveRequested : ProblemEvent()
	class FlagToggled(val enabled: Boolean) : ProblemEvent()
}
