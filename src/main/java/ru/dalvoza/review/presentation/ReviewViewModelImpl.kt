/*
 * Gets the review store from the instance keeper, which runs the factory closure only when it
 * holds no store yet, so a retained keeper keeps the same store. Its labels are filtered down to
 * Store results, and the screen collects them as reviewStore.
 */
package ru.dalvoza.review.presentation

import com.arkivanov.essenty.instancekeeper.InstanceKeeper
import com.arkivanov.mvikotlin.core.instancekeeper.getStore
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import ru.dalvoza.review.domain.InAppReviewStore
import ru.dalvoza.review.domain.InAppReviewStoreFactory
import ru.dalvoza.review.domain.InAppReviewStoreFactoryCreateClosure

/** The in-app review screen's view model over the review store's factory, kept by the screen's [InstanceKeeper]. */
class ReviewViewModelImpl(
    private val storeFactory: InAppReviewStoreFactory.FactoryHolder,
    private val instanceKeeper: InstanceKeeper,
) {

    /** The review store: once it starts, it names the market and whether the build is internal. */
    private val store: InAppReviewStore = instanceKeeper.getStore { InAppReviewStoreFactoryCreateClosure(storeFactory.factory) }

    /** The market whose review flow the screen runs. */
    val reviewStore: Flow<InAppReviewStore.Result2.Store> = store.labels.filterIsInstance()

    /**
     * Builds the view model for a given keeper; the review screen obtains it by casting its
     * injector's component.
     */
    interface Factory {
        fun create(instanceKeeper: InstanceKeeper): ReviewViewModelImpl
    }
}
