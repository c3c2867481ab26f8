package ru.dalvoza.review.presentation

import com.arkivanov.essenty.instancekeeper.InstanceKeeper
import ru.dalvoza.review.domain.InAppReviewStoreFactory

/** The in-app review screen's view model over the review store's factory, kept by the screen's [InstanceKeeper]. */
class ReviewViewModelImpl(
    private val storeFactory: InAppReviewStoreFactory.FactoryHolder,
    private val instanceKeeper: InstanceKeeper,
) {

    interface Factory {
        fun create(instanceKeeper: InstanceKeeper): ReviewViewModelImpl
    }
}
