/*
 * Answers DiscountDetailsProvider from an injected view model factory provider; the nested classes
 * turn app component calls into providers.
 */
package discount

import app.di2.AppComponent
import app.discount.DiscountDetailsProvider
import appinfo.ApplicationInfo
import com.arkivanov.mvikotlin.core.store.StoreFactory
import javax.inject.Provider
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.order.payment.discount_details.presentation.DiscountDetailsViewModelImpl

/**
 * The discount-details sheet's component: DiscountDetailsInjector sets its store-factory and
 * view-model-factory providers; the nested providers read the app component.
 */
class DiscountComponent : DiscountDetailsProvider {

    lateinit var moduleProvider: Provider<StoreFactory>

    lateinit var presenterFactoryProvider: Provider<DiscountDetailsViewModelImpl.Factory>

    /**
     * Reads presenterFactoryProvider each time, so this throws
     * UninitializedPropertyAccessException until the injector has set it.
     */
    override fun getDiscountDetails(): DiscountDetailsViewModelImpl.Factory = presenterFactoryProvider.get()

    class StoreDependencies(private val appComponent: AppComponent) : Provider<ApplicationInfo> {
        // Both nested providers call the app component on every get; this one uses database() for
        // the ApplicationInfo, the other eventBus() for the schedulers.
        override fun get(): ApplicationInfo = appComponent.database()
    }

    class RxSourceProvider(private val appComponent: AppComponent) : Provider<RxSchedulers> {
        override fun get(): RxSchedulers = appComponent.eventBus()
    }
}
