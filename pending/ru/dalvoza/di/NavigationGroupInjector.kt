package ru.dalvoza.di

import app.di7.ComponentHolder
import dispatchers.AppCoroutineDispatchers
import mvi.StoreFactory
import providers.ProviderHolder
import ru.dalvoza.customer.presentation.cart.order.directionlink.domain.DirectionLinkDependencies
import ru.dalvoza.data.di.AuthComponent
import ru.dalvoza.domain.DirectionLinkPresenterFactory
import ru.dalvoza.domain.auth.AuthDataSourceFactory
import ru.dalvoza.domain.profile.GetUserFactory
import ru.dalvoza.presentation.EmployeeDependencies
import ru.dalvoza.presentation.EmployeeViewModelFactory
import ru.dalvoza.presentation.referral.GetWebHostFactory
import ru.dalvoza.presentation.referral.ReferralLinkFactoryFactory

/**
 * Lazily builds the navigation group component and throws until the app component is initialized.
 */
object NavigationGroupInjector {
    val component = lazy {
        val appComponent = ComponentHolder.INSTANCE
            ?: throw RuntimeException("AppComponent must be initialized before get")
        val dataProvider = AuthComponent.Holder.INSTANCE
        val coroutineDispatchers = AppCoroutineDispatchers()

        val component = NavigationGroupComponent()
        // configFactory is stored first because both the store and the direction link dependencies
        // reuse it.
        component.configFactory = NavigationGroupComponent.ConfigFactory(appComponent)
        component.rxSchedulerProvider = dagger.internal.DoubleCheck.provider(
            StoreFactory.create(
                coroutineDispatchers,
                component.configFactory,
            ),
        )
        val rxFactory = NavigationGroupComponent.RxFactory(appComponent)
        // The rx factory is stored as authComponent and passed to the web host factory below.
        component.authComponent = rxFactory
        val authDataSourceFactory = AuthDataSourceFactory.create(
            NavigationGroupComponent.AuthProvider(dataProvider),
        )
        // referralPresenterFactory must exist before referralFactory, which wraps it.
        component.referralPresenterFactory = GetWebHostFactory.create(
            component.authComponent,
            authDataSourceFactory,
        )
        component.referralFactory = ReferralLinkFactoryFactory.create(component.referralPresenterFactory)
        val getUserFactory = GetUserFactory(
            userDataSource = NavigationGroupComponent.ProfileProvider(dataProvider),
        )
        // The integer is passed through to ProviderHolder as is.
        val employeeDataStoreProvider = ProviderHolder(
            NavigationGroupComponent.ContextFactory(appComponent),
            6,
        )
        // DirectionLinkDependencies takes its arguments by position, so this order must match its
        // constructor.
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
        // The employee view model factory is the last field assigned and uses the direction link
        // factory built above.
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
