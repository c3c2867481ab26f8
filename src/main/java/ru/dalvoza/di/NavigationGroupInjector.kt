/*
 * Lazily wires the navigation group's direction-link and employee view-model graph. Config, store,
 * referral and user providers are built from the app component and the shared AuthComponent data
 * provider, then combined into DirectionLinkDependencies. That presenter factory and two more app-
 * and data-level providers form EmployeeDependencies in presentationHolder. Several providers are
 * cast to a Provider of a concrete type, and because generics are erased, a wrong type there only
 * shows up when a get() result is used.
 */
package ru.dalvoza.di

import app.di7.ComponentHolder
import javax.inject.Provider
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.core.rx.CoroutineDispatchers as AppCoroutineDispatchers
import store.StoreFactory
import ru.dalvoza.customer.presentation.cart.order.directionlink.domain.DirectionLinkDependencies
import ru.dalvoza.data.di.AuthComponent
import ru.dalvoza.di.OrderDetailsProviderImpl as NavigationGroupComponent
import ru.dalvoza.domain.DirectionLinkPresenterFactory
import ru.dalvoza.domain.auth.AuthDataSource
import ru.dalvoza.domain.auth.AuthDataSourceFactory
import ru.dalvoza.domain.profile.GetUserFactory
import ru.dalvoza.domain.profile.ProfileDataSource
import ru.dalvoza.presentation.EmployeeDependencies
import ru.dalvoza.presentation.EmployeeViewModelFactory
import ru.dalvoza.presentation.referral.GetWebHostFactory
import ru.dalvoza.presentation.referral.ReferralLinkFactoryFactory
import ru.dalvoza.ui.ContextHolder

object NavigationGroupInjector {
    val component = lazy {
        val appComponent = ComponentHolder.takeIf { it.isInitialized() }?.component
            ?: throw RuntimeException("AppComponent must be initialized before get")
        val dataProvider = AuthComponent.Holder.instance
        val coroutineDispatchers = AppCoroutineDispatchers()

        val component = NavigationGroupComponent()
        // configFactory is stored once and reused by both StoreFactory and
        // DirectionLinkDependencies, so both see the same config provider.
        component.configFactory = NavigationGroupComponent.ConfigFactory(appComponent)
        component.rxSchedulerProvider = dagger.internal.DoubleCheck.provider(
            StoreFactory.create(
                coroutineDispatchers,
                component.configFactory,
            ),
        )
        val rxFactory = NavigationGroupComponent.RxFactory(appComponent)
        // The same RxFactory is later passed as the dispatcher provider to GetWebHostFactory
        // through an unchecked cast.
        component.authComponent = rxFactory
        val authDataSourceFactory = AuthDataSourceFactory.create(
            NavigationGroupComponent.AuthProvider(dataProvider) as Provider<AuthDataSource>,
        )
        component.referralPresenterFactory = GetWebHostFactory.create(
            component.authComponent as Provider<CoroutineDispatchers>,
            authDataSourceFactory,
        )
        // referralFactory is built on top of referralPresenterFactory, so that field must be
        // assigned first.
        component.referralFactory = ReferralLinkFactoryFactory.create(component.referralPresenterFactory)
        val getUserFactory = GetUserFactory(
            userDataSource = NavigationGroupComponent.ProfileProvider(dataProvider) as Provider<ProfileDataSource>,
        )
        // The store's ContextHolder over the app's context.
        val employeeDataStoreProvider = dagger.internal.Factory {
            // A plain Factory is not cached, so every get() builds a new ContextHolder. The cast
            // throws ClassCastException if the context provider yields something other than a
            // Context.
            ContextHolder(NavigationGroupComponent.ContextFactory(appComponent).get() as android.content.Context)
        }
        val directionLinkPresenterFactory = dagger.internal.InstanceFactory.create(
            DirectionLinkPresenterFactory(
                DirectionLinkDependencies(
                    component.rxSchedulerProvider,
                    component.referralFactory,
                    component.referralPresenterFactory,
                    component.configFactory,
                    getUserFactory,
                    employeeDataStoreProvider,
                ),
            ),
        )
        // Built last because it wraps directionLinkPresenterFactory; InstanceFactory hands out
        // this single EmployeeViewModelFactory.
        component.presentationHolder = dagger.internal.InstanceFactory.create(
            EmployeeViewModelFactory(
                EmployeeDependencies(
                    directionLinkPresenterFactory,
                    NavigationGroupComponent.RxProvider(appComponent),
                    NavigationGroupComponent.CommonProvider(dataProvider),
                ),
            ),
        )

        component
    }
}
