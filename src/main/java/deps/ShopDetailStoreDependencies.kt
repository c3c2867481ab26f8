package deps

import com.arkivanov.mvikotlin.core.store.StoreFactory
import javax.inject.Provider
import ru.dalvoza.domain.auth.AuthObservableUseCase
import ru.dalvoza.domain.shop.GetShopById

/**
 * The providers ShopDetailFactoryImpl builds a shop's detail store from: the store factory, the
 * shop by id, the location (a GetLocationImpl) and the region's use case.
 */
class ShopDetailStoreDependencies(
    @JvmField val storeFactoryProvider: Provider<StoreFactory>,
    @JvmField val getShopByIdProvider: Provider<GetShopById>,
    @JvmField val getLocationProvider: Provider<*>,
    @JvmField val authObservableProvider: Provider<AuthObservableUseCase>,
)
