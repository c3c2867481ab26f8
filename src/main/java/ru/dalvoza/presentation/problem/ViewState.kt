/*
 * Sealed set of states for the problem screen. Content carries raw PhotoSet values, while Editing
 * and Loaded carry PhotoItem rows. Only Editing tracks selected reasons by id. Submitted and Done
 * are classes with no fields, not singletons.
 */
package ru.dalvoza.presentation.problem

import ru.dalvoza.presentation.model.PhotoSet
import ru.dalvoza.presentation.photo.PhotoItem
import ru.dalvoza.domain.task.CancelReason

sealed class ViewState {
	object Loading : ViewState()
	class Failed(val error: Throwable) : ViewState()
	object Empty : ViewState()
	class Content(
		val comment: String,
		val reasons: List<CancelReason>,
		val photos: List<PhotoSet>
	) : ViewState()
	class Editing(
		val comment: String,
		val selectedReasonIds: List<String>,
		val reasons: List<CancelReason>,
		val photos: List<PhotoItem>
	) : ViewState()
	class Loaded(
		val reasons: List<CancelReason>,
		val photos: List<PhotoItem>,
		val isEditable: Boolean
	) : ViewState()
	class Saving(val isSaving: Boolean) : ViewState()
	object Closed : ViewState()
	class Submitted : ViewState()
	class Done : ViewState()
}
