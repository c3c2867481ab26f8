/*
 * Implements PromotionPopupStore by delegating the Store interface to an MVIKotlin store. That
 * store is built from the factory's bootstrapper, executor and reducer and starts by loading
 * promoSlug without auto-advancing.
 */
package ru.dalvoza.presentation.promotion.dialog.domain

import com.arkivanov.mvikotlin.core.store.Store

class PromotionPopupStoreFactoryCreateClosure(
    factory: PromotionPopupStoreFactory,
    promoSlug: String
) : PromotionPopupStore,
    Store<PromotionPopupStore.Intent2, PromotionPopupStore.State, PromotionPopupStore.Label> by factory
        .storeFactory
        .create(
            name = "PromotionDialogStore",
            initialState = PromotionPopupStore.State.PromotionLoadingRequired(promoSlug, false),
            bootstrapper = factory.Bootstrapper(),
            executorFactory = factory::ExecutorImpl,
            reducer = factory.Reducer()
        )
