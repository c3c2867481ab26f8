package deps

import com.arkivanov.mvikotlin.core.store.StoreFactory
import javax.inject.Provider

/** What the phone screen's store factory is made with. */
class DomainDependencies(@JvmField val storeFactory: Provider<StoreFactory>)
