/*
 * Opens a photo preview when an item in the fragment's photo list is tapped. It keeps only the
 * PhotoSet items of the photos adapter and shows the preview dialog at the tapped position.
 */
package ru.dalvoza.customer.presentation.profile.reclamation.details

import kotlin.jvm.internal.Lambda
import ru.dalvoza.presentation.model.PhotoSet

internal class ReclamationDetailsFragmentSetupPhotoRecyclerViewPreviewDelegateClosure(
    val fragment: ReclamationDetailsFragment
) : Lambda<Unit>(1), Function1<Int, Unit> {
    override fun invoke(position: Int) {
        val items = fragment.photosAdapter.items
        val itemsToShow = arrayListOf<PhotoSet>()
        for (item in items) {
            if (item is PhotoSet) {
                itemsToShow.add(item)
            }
        }

        // showNow commits the dialog immediately, under the tag photo_view, in the parent fragment
        // manager.
        fragment.previewPhotoFactory.createPreviewPhotoScreen(position, itemsToShow)
            .showNow(
                fragment.parentFragmentManager,
                "photo_view"
            )
    }
}
