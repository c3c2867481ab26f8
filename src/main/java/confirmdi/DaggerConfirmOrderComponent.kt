/*
 * Holds the delivery confirmation screen's providers as lateinit fields assigned after
 * construction. It also has two small providers: one passes the app component through, the other
 * reads orders from the data component.
 */
package confirmdi

import app.di2.AppComponent
import javax.inject.Provider
import ru.dalvoza.customer.presentation.profile.order.details.confirm.presentation.ConfirmDeliveryComponentImpl
import ru.dalvoza.data.di.DataComponentImpl
import ru.dalvoza.domain.order.OrderDataSource

/**
 * The delivery confirmation screen's components, wired by ConfirmDeliveryInjector: the app's
 * dependencies, the order data source and the screen's component factory.
 */
class DaggerConfirmOrderComponent {
    /**
     * Reading any of these before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var appDependencyProvider: Provider<com.arkivanov.mvikotlin.core.store.StoreFactory>
    lateinit var orderDataSourceProvider: Provider<OrderDataSource>
    lateinit var presenterFactoryProvider: Provider<ConfirmDeliveryComponentImpl.Factory>

    /** Builds the screen's component for a delivery. */
    fun provideConfirm(): ConfirmDeliveryComponentImpl.Factory = presenterFactoryProvider.get()

    /** The app component that the screen's module reads. */
    class AppDependencyProvider(private val appComponent: AppComponent) : Provider<AppComponent> {
        // Returns the component it was built with, unchanged, on every get().
        override fun get(): AppComponent = appComponent
    }

    /** The orders data source of the data component. */
    class OrderDataSourceProvider(private val component: DataComponentImpl) : Provider<OrderDataSource> {
        /**
         * orderDomainEntity() is called on every get(), with no null check or caching here.
         */
        override fun get(): OrderDataSource = component.orderDomainEntity()
    }
}
