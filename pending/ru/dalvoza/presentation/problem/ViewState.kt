package ru.dalvoza.presentation.problem

import ru.dalvoza.presentation.model.PhotoSet
import ru.dalvoza.presentation.photo.PhotoItem
import wr.CancelReason

/**
 * Screen states rendered by the problem view; Content, Editing and Loaded each carry their own
 * list of reasons and photos.
 */
sealed class ViewState {
	object Loading : ViewState()
	class Failed(val error: Throwable) : ViewState()
	object Empty : ViewState()
	class Content(
		val reasons: List<CancelReason>,
		val photos: List<PhotoSet>,
		val comment: String
	) : ViewState()
	class Editing(
		val selectedReasonIds: List<String>,
		val reasons: List<CancelReason>,
		val photos: List<PhotoItem>,
		val comment: String
	) : ViewState()
	class Loaded(
		val reasons: List<CancelReason>,
		val photos: List<PhotoItem>,
		val isEditable: Boolean
	) : ViewState()
	class Saving(val isSaving: Boolean) : ViewState()
	object Closed : ViewState()
	/**
	 * Classes rather than objects, so every emission is a new instance.
	 */
	class Submitted : ViewState()
	class Done : ViewState()
}
