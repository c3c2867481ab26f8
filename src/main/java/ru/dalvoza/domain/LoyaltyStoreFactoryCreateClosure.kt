/*
 * Creates the loyalty bonus store through the factory's store factory and implements
 * LoyaltyBonusStore by delegating every Store call to it.
 */
package ru.dalvoza.domain

import com.arkivanov.mvikotlin.core.store.SimpleBootstrapper
import com.arkivanov.mvikotlin.core.store.Store

/**
 * Starts in LoadingState; the bootstrapper sends Load, which fetches the first page.
 */
class LoyaltyStoreFactoryCreateClosure(factory: LoyaltyStoreFactory): LoyaltyBonusStore, Store<LoyaltyBonusStore.BonusIntent, LoyaltyBonusStore.BonusState, LoyaltyBonusStore.BonusLabel> by factory.storeFactory.create(
    name = "LoyaltyStore",
    initialState = LoyaltyBonusStore.BonusState.LoadingState,
    bootstrapper = SimpleBootstrapper(
        LoyaltyStoreFactory.LoyaltyAction.Load,
    ),
    executorFactory = factory::LoyaltyExecutor,
    reducer = LoyaltyStoreFactory.LoyaltyStateReducer
)
