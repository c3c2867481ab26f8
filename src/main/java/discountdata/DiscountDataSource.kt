package discountdata

import com.arkivanov.mvikotlin.core.store.StoreFactory
import javax.inject.Provider

/** What the discount-details store factory is built from: the MVIKotlin store factory. */
class DiscountDataSource(@JvmField val storeFactory: Provider<StoreFactory>)
