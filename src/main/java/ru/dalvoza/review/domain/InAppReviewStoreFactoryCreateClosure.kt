/*
 * Creates the review store by delegating every Store member to one built from the factory's
 * StoreFactory during construction. The bootstrapper dispatches ReviewRequested once when the
 * store initializes, so the Store label is published without any intent.
 */
package ru.dalvoza.review.domain

import ru.dalvoza.review.domain.InAppReviewStore.Intent2
import ru.dalvoza.review.domain.InAppReviewStore.Result2
import ru.dalvoza.review.domain.InAppReviewStore.State
import ru.dalvoza.review.domain.InAppReviewStoreFactory.Action
import ru.dalvoza.review.domain.InAppReviewStoreFactory.Message2
import com.arkivanov.mvikotlin.core.store.SimpleBootstrapper
import com.arkivanov.mvikotlin.core.store.Store

class InAppReviewStoreFactoryCreateClosure(factory: InAppReviewStoreFactory) : InAppReviewStore,
    Store<Intent2, State, Result2> by factory.storeFactory.create<Intent2, Action, Message2, State, Result2>(
        name = "InAppReviewStore",
        initialState = State.InitialState,
        bootstrapper = SimpleBootstrapper(Action.ReviewRequested),
        executorFactory = factory::ExecutorImpl,
        reducer = InAppReviewStoreFactory.Reducer,
    )
