/*
 * Wires the shop details screen by hand instead of through a generated graph. Each create call
 * builds one store factory and one presenter factory and hands them out through an anonymous
 * ShopsAboutProvider. Every Provider passed in is a lambda, so each get() asks the app or data
 * component again and makes a fresh NewAboutShopStoreFactory or DistanceFormatter; only
 * storeFactory and viewModelFactory live as long as the returned provider.
 */
package aboutshop

import app.di2.AppComponent
import app.geo.DistanceFormatter
import factories.StoreModuleFactory
import javax.inject.Provider
import modules.StoreModule
import ru.dalvoza.data.di.DataComponentImpl
import ru.dalvoza.order.payment.changeaddress.domain.ChangeAddressUseCaseDependencies
import ru.dalvoza.presentation.shops.about_new.domain.NewAboutShopStoreFactory
import ru.dalvoza.presentation.shops.about_new.presentation.AboutShopPresenterFactory
import shops.about.ShopsAboutProvider

/**
 * Builds the shop details screen's component (NewAboutShopInjector) over the app and data
 * components: its [ShopsAboutProvider.state] is AboutShopPresenterFactory over the four providers
 * that the factory reads as the store factory (over the data component's shops), the distance
 * formatter, the context and the schedulers.
 */
object DaggerAboutShopComponent {
    fun factory() = Factory

    object Factory {
        fun create(appComponent: AppComponent, dataComponent: DataComponentImpl): ShopsAboutProvider {
            val storeFactory = StoreModuleFactory.create(StoreModule()) { appComponent.database() }
            val viewModelFactory = AboutShopPresenterFactory(
                ChangeAddressUseCaseDependencies(
                    Provider { NewAboutShopStoreFactory(storeFactory.get(), dataComponent.shopDomain()) },
                    Provider { DistanceFormatter(appComponent.context()) },
                    Provider { appComponent.context() },
                    Provider { appComponent.eventBus() },
                )
            )
            // state is a val, so every read returns the same presenter factory.
            return object : ShopsAboutProvider {
                override val state = viewModelFactory
            }
        }
    }
}
