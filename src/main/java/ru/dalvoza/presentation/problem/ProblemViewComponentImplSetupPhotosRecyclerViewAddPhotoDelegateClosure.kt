/*
 * Handles a tap on the add-photo cell; the passed position is ignored. It first takes the keyboard
 * and focus off the comment field. When showSourceChooser is set, it opens a bottom sheet that
 * offers the gallery or the camera. Otherwise it calls selectPhotoSource with CAMERA directly.
 */
package ru.dalvoza.presentation.problem

import ru.dalvoza.presentation.base.extension.hideKeyboard
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment.Companion.argumentsBundle
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment.Companion.asDraggable
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment.Companion.withNegativeText
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment.Companion.withOptions
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment.Companion.withTitle
import ru.pridano.customer.R

internal class ProblemViewComponentImplSetupPhotosRecyclerViewAddPhotoDelegateClosure(private val viewComponent: ProblemViewComponentImpl) : (Int) -> Unit {

	override fun invoke(it: Int) {
		// Runs before either branch, so the keyboard is down whether the chooser or the camera
		// comes next.
		viewComponent.commentView.hideKeyboard()
		viewComponent.commentView.clearFocus()

		if (viewComponent.showSourceChooser) {
			// Gallery is listed first and camera second, so any code that maps a chosen option
			// index must follow this order.
			val options = listOf(
				viewComponent.context.getString(R.string.problem_choose_from_gallery),
				viewComponent.context.getString(R.string.problem_take_photo)
			)

			val dialog = AlertBottomSheetFragment()
				.withTitle(viewComponent.context.getString(R.string.problem_add_photo))
				.withOptions(options, false)
				.withNegativeText(viewComponent.context.getString(R.string.dialog_cancel))
				.asDraggable()
			// The flag is put directly into the arguments bundle after the builder chain.
			dialog.argumentsBundle().putBoolean("hide_scroll_indicator", true)
			// This tag differs from the remove_photo tag and code used by the photo-removal
			// dialog.
			viewComponent.showDialog(dialog, 300, "choose_photo_source")
		} else {
			viewComponent.selectPhotoSource(ProblemViewComponentImpl.PhotoSource.CAMERA)
		}
	}
}
