/*
 * Holds two lateinit providers that are set from outside, plus three nested Provider adapters. On
 * every call, each adapter's get forwards to one method of the component it wraps.
 */
package shopinfo

import app.di2.AppComponent
import appinfo.ApplicationInfo
import com.arkivanov.mvikotlin.core.store.StoreFactory
import javax.inject.Provider
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.data.di.DataComponentImpl
import ru.dalvoza.domain.shop.ShopsDataSource
import ru.dalvoza.shops.dialogs.info.presentation.ShopInfoViewModelImpl

/**
 * The shop info dialog's component (ShopInfoInjector builds it): the store factory its stores are
 * made with and the factory of the dialog's view model, over the app's and the data components.
 */
class ShopInfoComponent {
    /**
     * Both fields must be assigned before they are first read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var store: Provider<StoreFactory>
    lateinit var viewModelFactory: Provider<ShopInfoViewModelImpl.Factory>

    /**
     * get returns what the app component's database() yields, typed as ApplicationInfo.
     */
    class AppInfo(private val component: AppComponent) : Provider<ApplicationInfo> {
        override fun get(): ApplicationInfo = component.database()
    }

    class DataProvider(private val component: DataComponentImpl) : Provider<ShopsDataSource> {
        override fun get(): ShopsDataSource = component.shopDomain()
    }

    /**
     * Likewise, get forwards to the app component's rxBus().
     */
    class DispatchersProvider(private val component: AppComponent) : Provider<CoroutineDispatchers> {
        override fun get(): CoroutineDispatchers = component.rxBus()
    }
}
