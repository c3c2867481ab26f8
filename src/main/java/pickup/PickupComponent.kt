/*
 * Holds the pickup-point screen's providers and adapts the app and data components to the Provider
 * form. The three lateinit providers must be set before pickupPointProvider is read. Each adapter
 * reads its component on every get().
 */
package pickup

import android.content.Context
import app.di2.AppComponent
import appinfo.ApplicationInfo
import com.arkivanov.mvikotlin.core.store.StoreFactory
import javax.inject.Provider
import pickuppoint.PickupPointRepository
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.data.di.DataComponentImpl
import ru.dalvoza.domain.auth.AuthDataSource
import ru.dalvoza.pickup_point.presentation.PickupPointViewModelImpl

/**
 * The pickup-point screen's component (PickupPointInjector fills it): the store factory, the pickup
 * points' repository and the view model factory that PickupPointFragment takes its view model from.
 */
class PickupComponent {
    /**
     * Reading any of these while it is unset throws UninitializedPropertyAccessException.
     */
    lateinit var storeFactoryProvider: Provider<StoreFactory>
    lateinit var dataSourceProvider: Provider<PickupPointRepository>
    lateinit var viewModelFactoryProvider: Provider<PickupPointViewModelImpl.Factory>

    /**
     * This is a getter, not a stored value, so each read calls the provider again.
     */
    val pickupPointProvider: PickupPointViewModelImpl.Factory get() = viewModelFactoryProvider.get()

    /** The application info of the app component, which the store module is made with. */
    class StoreFactoryDependencyProvider(private val appComponent: AppComponent) : Provider<ApplicationInfo> {
        override fun get(): ApplicationInfo = appComponent.database()
    }

    /** The pickup points' repository of the data component. */
    class DataSourceProvider(private val dataComponent: DataComponentImpl) : Provider<PickupPointRepository> {
        /**
         * mediaCache() is the data component's accessor that returns the PickupPointRepository.
         */
        override fun get(): PickupPointRepository = dataComponent.mediaCache()
    }

    /** The auth data source, which the region use case reads. */
    class RegionDependencyProvider(private val dataComponent: DataComponentImpl) : Provider<AuthDataSource> {
        /**
         * The data component is non-null here, unlike in PersonComponent's adapters, so no null
         * check is needed.
         */
        override fun get(): AuthDataSource = dataComponent.authDomain()
    }

    /** The context, which the screen's resource manager is made with. */
    class ScannerDependencyProvider(private val appComponent: AppComponent) : Provider<Context> {
        override fun get(): Context = appComponent.context()
    }

    /** The app's schedulers. */
    class ViewModelDependencyProvider(private val appComponent: AppComponent) : Provider<RxSchedulers> {
        /**
         * eventBus() is the app component's accessor that returns the RxSchedulers.
         */
        override fun get(): RxSchedulers = appComponent.eventBus()
    }
}
