/*
 * Opens the photo preview screen at the chosen position. It gets PreviewPhotoFactory from the
 * service locator and shows the screen at once.
 */
package ru.dalvoza.presentation.problem

import ru.dalvoza.PreviewPhotoFactory
import ru.dalvoza.presentation.model.PhotoSet
import locator.ServiceLocatorHolder

class ProblemFragmentOnViewCreatedClosure1x1(private val fragment: ProblemFragment) : (List<PhotoSet>, Int) -> Unit {

    override fun invoke(photos: List<PhotoSet>, position: Int) {
        // checkNotNull throws IllegalStateException when the locator returns null for the factory.
        checkNotNull(ServiceLocatorHolder.locator.get(PreviewPhotoFactory::class.java))
            .createPreviewPhotoScreen(position, photos)
            .showNow(fragment.parentFragmentManager, "photo_view")
    }

}
