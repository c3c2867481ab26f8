/*
 * Builds a new stories store from the view model's factory on each call, seeded with its banners
 * and selected banner, and wraps it in a StoriesStoreFactoryCreateClosure.
 */
package ru.dalvoza.stories.presentation

import ru.dalvoza.stories.domain.StoriesStoreFactoryCreateClosure

internal class StoriesViewModelImplStoreClosure(private val viewModel: StoriesViewModelImpl) : () -> StoriesStoreFactoryCreateClosure {
    override fun invoke(): StoriesStoreFactoryCreateClosure {
        val store = viewModel.storeFactory.create(
            banners = viewModel.banners,
            selectedBanner = viewModel.selectedBanner,
        )
        return StoriesStoreFactoryCreateClosure(store)
    }
}
