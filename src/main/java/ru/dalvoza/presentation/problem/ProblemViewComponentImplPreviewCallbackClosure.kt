package ru.dalvoza.presentation.problem

import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment.Companion.asDraggable
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment.Companion.withData
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment.Companion.withMessage
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment.Companion.withNegativeText
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment.Companion.withPositiveText
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment.Companion.withTitle
import ru.dalvoza.presentation.photo.PhotoItem
import ru.dalvoza.presentation.photo.StatePhotoItemDelegate
import ru.pridano.customer.R

class ProblemViewComponentImplPreviewCallbackClosure(private val viewComponent: ProblemViewComponentImpl) : StatePhotoItemDelegate.PhotoActionCallback {

	override fun onItemClick(position: Int) {
		// Only PhotoItem entries are kept, so non-photo rows such as the add-photo cell are
		// dropped from the preview list.
		val photos = viewComponent.photosAdapter.items.filterIsInstance<PhotoItem>().map { it.photoSet }
		viewComponent.onPhotoPreview(photos, photoIndex(position))
	}

	// The adapter position is shifted down by the non-photo rows, which precede the photos, to
	// index into the photo list, e.g. adapter position 3 maps to photo index 2 while the add-photo
	// cell is shown.
	private fun photoIndex(position: Int) = position - viewComponent.photosAdapter.items.count { it !is PhotoItem }

	override fun onRetryClick(position: Int) {
		// the item at the given position must be a photo
		viewComponent.photosAdapter.items[position] as PhotoItem
		viewComponent.events.accept(ProblemEvent.PhotoRemoveRequested())
	}

	override fun onRemoveClick(position: Int) {
		val dialog = AlertBottomSheetFragment()
			.withTitle(viewComponent.context.getString(R.string.dialog_warning))
			.withMessage(viewComponent.context.getString(R.string.problem_confirm_photo_removing))
			.withPositiveText(viewComponent.context.getString(R.string.dialog_delete))
			.withNegativeText(viewComponent.context.getString(R.string.dialog_cancel))
			.asDraggable()
			.withData { putInt("photo_position", photoIndex(position)) }
		// Request code 400 and tag "remove_photo" identify this dialog when its result comes back.
		viewComponent.showDialog(dialog, 400, "remove_photo")
	}
}
