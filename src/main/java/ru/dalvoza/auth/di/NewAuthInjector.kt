/*
 * NewAuthInjector.component builds a new NewAuthComponent on each read over the data component in
 * AuthComponent.Holder, and throws IllegalArgumentException when none is held. viewModelFactory()
 * then wires the auth module's factories by hand from providers over the data component's
 * accessors, so nothing is read from it until a factory asks.
 */
package ru.dalvoza.auth.di

import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import javax.inject.Provider
import ru.dalvoza.auth.domain.AuthUseCaseFactoryImpl
import ru.dalvoza.auth.domain.AuthUseCaseProviders
import ru.dalvoza.auth.presentation.AuthViewModelDependencies
import ru.dalvoza.auth.presentation.AuthViewModelFactory
import ru.dalvoza.auth.presentation.NewAuthViewModelImpl
import ru.dalvoza.data.di.AuthComponent
import ru.dalvoza.data.di.DataComponentImpl
import ru.dalvoza.domain.DeviceRegistrationUseCase
import ru.dalvoza.domain.auth.AuthCodeConfirmerFactory
import ru.dalvoza.domain.auth.AuthCustomerWithTokenFactory
import ru.dalvoza.domain.auth.AuthDependenciesProvider
import ru.dalvoza.domain.auth.AuthHolderFactory
import ru.dalvoza.domain.auth.AuthRepositoryProvider
import ru.dalvoza.domain.auth.AuthStateUseCaseFactory
import ru.dalvoza.domain.auth.CatalogCartFactory
import ru.dalvoza.domain.auth.RegionSetupDependenciesProvider
import ru.dalvoza.domain.auth.employee.seller.GetEmployeeShopRegionFactory
import ru.dalvoza.domain.auth.employee.seller.SetCustomerRegionProvider

/** The sign-in sheet's graph (NewAuthFragment), over the app's data component. */
object NewAuthInjector {

    /** Built over the data component the app holds now (a new App builds a new one). */
    val component: NewAuthComponent
        get() = NewAuthComponent(requireNotNull(AuthComponent.Holder.instance) { "the data component is not built" })
}

/** The sign-in view model's factory, through the auth module's factories over [data]. */
class NewAuthComponent(private val data: DataComponentImpl) {

    /**
     * Every call builds a separate graph.
     */
    internal fun viewModelFactory(): NewAuthViewModelImpl.Factory {
        // These four providers are shared by the factories below, and each get() calls the data
        // accessor again.
        val auth = Provider { data.authDomain() }
        val dispatchers = Provider { data.rxBus() }
        val appInfo = Provider { data.database() }
        val checks = Provider { data.catalog }
        // The customer-side set, passed first to AuthCodeConfirmerFactory.
        val customer = AuthDependenciesProvider(
            dispatchers, auth, { data.profileDomain() },
            AuthCustomerWithTokenFactory(appInfo, auth, CatalogCartFactory({ data.catalogDomain() }, { data.cartDomain() }),
                { data.profileDomain() }, checks),
            checks, { data.cartDomain() }, { data.catalogDomain() },
        )
        // The employee-side set, passed second; it reaches the employee profile and the shops for
        // the region.
        val employee = RegionSetupDependenciesProvider(
            { data.authRepository },
            SetCustomerRegionProvider(auth,
                GetEmployeeShopRegionFactory(dispatchers, { data.employeeProfile }, { data.shops }, auth),
                AuthStateUseCaseFactory(auth)),
            auth, dispatchers,
        )
        // Each get() of the store factory provider or the device registration provider makes a new
        // instance.
        val stores = AuthUseCaseFactoryImpl(AuthUseCaseProviders(
            Provider<StoreFactory> { DefaultStoreFactory() },
            Provider { DeviceRegistrationUseCase(data.database(), { data.registrationDomain() }, { data.registration }) },
            AuthRepositoryProvider(auth, { data.authRepository }),
            AuthCodeConfirmerFactory(customer, employee),
            AuthHolderFactory(auth),
            appInfo,
            Provider { data.provideAnalytics() },
        ))
        // The lambda returns the same stores every time, so all view models from this factory
        // share one AuthUseCaseFactoryImpl.
        return AuthViewModelFactory(AuthViewModelDependencies({ stores }, dispatchers))
    }
}
