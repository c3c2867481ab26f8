/*
 * Builds the quick-purchase store by handing every Store method to one made by the factory's
 * storeFactory. The store starts Idle. SimpleBootstrapper dispatches Action.Init at start. Intents
 * and actions go to an ExecutorImpl bound to the factory, and messages pass through the shared
 * Reducer.
 */
package ru.dalvoza.presentation.product.quickpurchase.domain

import com.arkivanov.mvikotlin.core.store.SimpleBootstrapper
import com.arkivanov.mvikotlin.core.store.Store
import ru.dalvoza.presentation.product.quickpurchase.domain.QuickPurchaseProductStoreFactory.Action
import ru.dalvoza.presentation.product.quickpurchase.domain.QuickPurchaseProductStoreFactory.Reducer
import ru.dalvoza.presentation.product.quickpurchase.domain.QuickPurchaseStore.Intent2 as Intent
import ru.dalvoza.presentation.product.quickpurchase.domain.QuickPurchaseStore.Label
import ru.dalvoza.presentation.product.quickpurchase.domain.QuickPurchaseStore.State

/**
 * Because of the by-delegation, the wrapped store is created once, when this constructor runs, and
 * callers see it as a QuickPurchaseStore.
 */
class QuickPurchaseProductStoreFactoryCreateClosure internal constructor(
  factory: QuickPurchaseProductStoreFactory
) : QuickPurchaseStore, Store<Intent, State, Label> by factory.storeFactory.create(
  name = "QuickPurchaseProductStore",
  initialState = State.Idle,
  bootstrapper = SimpleBootstrapper(Action.Init),
  executorFactory = factory::ExecutorImpl,
  reducer = Reducer,
)
