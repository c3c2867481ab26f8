/*
 * Holder whose lateinit providers the injector assigns before the screen reads them.
 * componentFactory goes to detailComponent on every call.
 */
package shopdetail

import com.arkivanov.mvikotlin.core.store.StoreFactory
import javax.inject.Provider
import ru.dalvoza.detail.presentation.ShopDetailComponentImpl
import ru.dalvoza.domain.shop.GetShopById

/**
 * The shop details screen's graph (ShopDetailInjector fills it): the store factory, the shop and
 * location sources the detail store reads, and the factory of the screen's component.
 */
class ShopDetailDependencies : ShopDetailDiComponent {
    lateinit var storeFactoryProvider: Provider<StoreFactory>
    lateinit var getShopById: Provider<GetShopById>
    lateinit var locationProvider: Provider<*>
    lateinit var mapAction: Provider<*>
    lateinit var detailComponent: Provider<out ShopDetailComponentImpl.Factory>

    /**
     * Throws UninitializedPropertyAccessException if called before detailComponent is assigned.
     * Otherwise it returns whatever that provider gives each time.
     */
    override fun componentFactory(): ShopDetailComponentImpl.Factory = detailComponent.get()
}
