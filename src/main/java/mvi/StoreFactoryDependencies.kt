package mvi

import com.arkivanov.mvikotlin.core.store.StoreFactory
import javax.inject.Provider

/** What a screen's store-factory provider needs: the app's MVIKotlin store factory. */
class StoreFactoryDependencies(@JvmField val storeFactoryProvider: Provider<StoreFactory>)
