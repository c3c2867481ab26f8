/*
 * Wires the main screen by hand from the core and data components. The constructor memoizes only
 * two things: the fragment as MainView, and the in-app updater factory built from the component's
 * updater, scheduler and config providers. inject builds every use case, passes them to
 * MainPresenter in its constructor's order and gives the presenter its view. Only then does it
 * store the presenter and the other dependencies in the fragment's fields. Nothing built in inject
 * is cached, so each call yields a fresh presenter and fresh use cases.
 */
package ru.dalvoza.customer.presentation.di

import app.auth.AuthDataSourceHolder as GetCustomerInfo
import dagger.android.AndroidInjector
import deviceid.GetDeviceId
import ru.dalvoza.FlexibleInAppUpdaterFactoryImpl as AppUpdaterDelegate
import ru.dalvoza.InAppUpdaterDependencies as AppUpdaterDelegateFactory
import ru.dalvoza.FlexibleInAppUpdater
import ru.dalvoza.customer.presentation.main.MainFragment
import ru.dalvoza.customer.presentation.main.MainPresenter
import ru.dalvoza.customer.presentation.main.MainView
import ru.dalvoza.device.registration.domain.FetchRemoteConfig
import ru.dalvoza.device.registration.domain.PopulateAppsflyerId
import ru.dalvoza.device.registration.domain.PopulateCustomerDeviceIdentifiers
import ru.dalvoza.device.registration.domain.PopulatePlatformAdvertisingId
import ru.dalvoza.device.registration.domain.PopulatePlatformAnalyticsAppInstanceId
import ru.dalvoza.device.registration.domain.PopulatePlatformAppInstallationId
import ru.dalvoza.device.registration.domain.PopulatePlatformPushToken
import ru.dalvoza.device.registration.domain.PopulateUserIdInAnalytics
import ru.dalvoza.device.registration.domain.RefreshDeviceIdentifiers
import ru.dalvoza.device.registration.domain.RefreshPushToken
import ru.dalvoza.device.registration.domain.RefreshIdentifiersInCrashReporter as RefreshUserIdInCrashReporter
import ru.dalvoza.domain.auth.AuthCustomerWithToken
import ru.dalvoza.domain.auth.AuthByCustomerIdAndCode as AuthorizeCustomer
import ru.dalvoza.domain.auth.AuthTokenUseCase as GetAuthToken
import ru.dalvoza.domain.auth.AuthObservableUseCase as IsEmployeeAuthorized
import ru.dalvoza.domain.auth.CatalogCartDataSources as SyncCatalogAndCart
import ru.dalvoza.domain.auth.employee.seller.EmployeeProfileHolder as SellerEmployeeUseCase
import ru.dalvoza.domain.cart.CartDataSourceUseCase
import ru.dalvoza.domain.catalog.FavoritesSyncUseCase
import ru.dalvoza.domain.order.assist.AssistantCodeUseCase as GetAssistantCode
import ru.dalvoza.domain.profile.GetCurrentUser as CurrentUserUseCase
import ru.dalvoza.domain.profile.ObserveUser as ProfileUserIdUseCase
import ru.dalvoza.domain.promotion.CheckBannerPlaceInteraction as CheckBannerPlace
import ru.dalvoza.domain.promotion.GetBottomFloatingBannerPlace
import ru.dalvoza.domain.promotion.SaveBannerPlaceInteraction as PromotionSource
import ru.dalvoza.domain.registration.BindUserNotificationsIfNeed
import ru.dalvoza.domain.registration.EmployeeReferralUseCase
import ru.dalvoza.domain.registration.RegisterCustomerDevice
import ru.dalvoza.domain.registration.SendAttributions as PopulateAnalyticsSource
import ru.dalvoza.domain.registration.SaveAttributionUseCase as SaveAttribution

class MainFragmentInjector(
    val appComponent: CustomerAppComponent,
    fragment: MainFragment,
) : AndroidInjector<Any> {

    /**
     * Despite its name this yields the MainView, which is the constructor's fragment, memoized and
     * later set as the presenter's view.
     */
    val mainPresenterProvider: javax.inject.Provider<MainView> = dagger.internal.DoubleCheck.provider<MainView>(dagger.internal.InstanceFactory.create(fragment))

    /**
     * The updater factory is created eagerly when the injector is constructed, and the DoubleCheck
     * wrapper only makes every get return that one instance.
     */
    val delegateProvider = dagger.internal.DoubleCheck.provider<FlexibleInAppUpdater.Factory>(
        dagger.internal.InstanceFactory.create(
            AppUpdaterDelegate(
                AppUpdaterDelegateFactory(
                    appComponent.inAppUpdaterProvider,
                    appComponent.schedulerProvider,
                    appComponent.configProvider,
                )
            )
        )
    )

    /**
     * The cast throws ClassCastException for anything but a MainFragment. The fields set at the
     * end go to this target, while the presenter's view is the constructor's fragment.
     */
    override fun inject(target: Any) {
        target as MainFragment

        val coreComponent = appComponent.appComponent
        val dataComponent = appComponent.dataComponent

        val rxBus = coreComponent.rxBus()
        val eventBus = coreComponent.eventBus()
        val authStateHolder = coreComponent.authStateHolder()
        val navigator = appComponent.navigator
        val permissionsUI = appComponent.screenNavigatorProvider.get()
        // Each buildAuthTokenUseCase call makes a new instance, so this one and the two passed
        // below to the analytics and crash-reporter use cases are separate objects over
        // authDomain().
        val authTokenUseCase = buildAuthTokenUseCase()
        val cartDataSourceUseCase = CartDataSourceUseCase(dataComponent.cartDomain())
        val catalogDataSource = dataComponent.catalogDomain()
        val favoritesSyncUseCase = FavoritesSyncUseCase(
            dataComponent.authDomain(),
            dataComponent.profileDomain(),
            dataComponent.catalogDomain(),
        )
        // Groups five populate steps. Four read from registrationDomain and deviceRegistration,
        // while the push-token step reads registrationDomain and tokens instead.
        val customerDeviceIdentifiers = PopulateCustomerDeviceIdentifiers(
            PopulateAppsflyerId(
                dataComponent.registrationDomain(),
                dataComponent.deviceRegistration(),
            ),
            PopulatePlatformAppInstallationId(
                dataComponent.registrationDomain(),
                dataComponent.deviceRegistration(),
            ),
            PopulatePlatformAnalyticsAppInstanceId(
                dataComponent.registrationDomain(),
                dataComponent.deviceRegistration(),
            ),
            PopulatePlatformAdvertisingId(
                dataComponent.registrationDomain(),
                dataComponent.deviceRegistration(),
            ),
            PopulatePlatformPushToken(
                dataComponent.registrationDomain(),
                dataComponent.tokens()
            )
        )
        val refreshDeviceIdentifiers = RefreshDeviceIdentifiers(
            dataComponent.deviceRegistration(),
            dataComponent.provideAnalytics(),
        )
        val refreshPushToken = RefreshPushToken(dataComponent.tokens())
        // Built from the registration interactor's deviceRegistrationDataSource on the app
        // component, not from dataComponent like the other registration use cases.
        val unbindPushTokenUseCase = RegisterCustomerDevice(appComponent.registrationInteractor.deviceRegistrationDataSource)
        val bindUserNotificationsIfNeedUseCase = BindUserNotificationsIfNeed(
            dataComponent.authDomain(),
            dataComponent.registrationDomain(),
        )
        // Gets its own auth token use case and two profile use cases, each wrapping a separate
        // profileDomain() call.
        val populateUserIdInAnalyticsUseCase = PopulateUserIdInAnalytics(
            coreComponent.rxBus(),
            dataComponent.provideAnalytics(),
            buildAuthTokenUseCase(),
            ProfileUserIdUseCase(dataComponent.profileDomain()),
            CurrentUserUseCase(dataComponent.profileDomain())
        )
        // Takes eight collaborators drawn from both the core and data components. Its auth token
        // and ProfileUserIdUseCase pieces are new instances rather than the ones built above.
        val refreshUserIdInCrashReporterUseCase = RefreshUserIdInCrashReporter(
            coreComponent.rxBus(),
            dataComponent.provideLocationCache(),
            GetDeviceId(dataComponent.registration),
            GetCustomerInfo(dataComponent.authRepository),
            SellerEmployeeUseCase(dataComponent.employeeProfile),
            buildAuthTokenUseCase(),
            ProfileUserIdUseCase(dataComponent.profileDomain()),
            IsEmployeeAuthorized(dataComponent.authDomain())
        )
        // Each use case in this run wraps a single data component accessor, and promotionSource
        // and the banner use case below both read promotionDomain().
        val assistantCodeUseCase = GetAssistantCode(dataComponent.orderDomainEntity())
        val analytics = dataComponent.provideAnalytics()
        val fetchRemoteConfigUseCase = FetchRemoteConfig(dataComponent.coreSettings())
        val populateAnalyticsSourceUseCase = PopulateAnalyticsSource(dataComponent.registrationDomain())
        val employeeReferralUseCase = EmployeeReferralUseCase(dataComponent.referral)
        val saveAttributionUseCase = SaveAttribution(dataComponent.registrationDomain())
        val promotionSource = PromotionSource(dataComponent.promotionDomain())
        val getBottomFloatingBannerPlaceUseCase = GetBottomFloatingBannerPlace(
            coreComponent.rxBus(),
            dataComponent.promotionDomain(),
            CheckBannerPlace(dataComponent.promotionDomain()),
            coreComponent.authRepository2()
        )
        // Nested build: AuthCustomerWithToken receives the database, the auth, profile and catalog
        // sources, and a SyncCatalogAndCart over the catalog and cart domains. AuthorizeCustomer
        // then wraps it with the rxBus and authDomain().
        val authorizeCustomerUseCase = AuthorizeCustomer(
            coreComponent.rxBus(),
            dataComponent.authDomain(),
            AuthCustomerWithToken(
                coreComponent.database(),
                dataComponent.authDomain(),
                SyncCatalogAndCart(dataComponent.catalogDomain(), dataComponent.cartDomain()),
                dataComponent.profileDomain(),
                dataComponent.catalog
            )
        )
        val permissionsDataSource = dataComponent.permissions
        val commonDataSource = dataComponent.commonDomain()
        // Arguments are positional and must follow MainPresenter's parameter order, so two
        // neighbours of the same type could be swapped without a compile error.
        val presenter = MainPresenter(
            rxBus,
            eventBus,
            authStateHolder,
            navigator,
            permissionsUI,
            authTokenUseCase,
            cartDataSourceUseCase,
            catalogDataSource,
            favoritesSyncUseCase,
            customerDeviceIdentifiers,
            refreshDeviceIdentifiers,
            refreshPushToken,
            unbindPushTokenUseCase,
            bindUserNotificationsIfNeedUseCase,
            populateUserIdInAnalyticsUseCase,
            refreshUserIdInCrashReporterUseCase,
            assistantCodeUseCase,
            analytics,
            fetchRemoteConfigUseCase,
            populateAnalyticsSourceUseCase,
            employeeReferralUseCase,
            saveAttributionUseCase,
            promotionSource,
            getBottomFloatingBannerPlaceUseCase,
            authorizeCustomerUseCase,
            permissionsDataSource,
            commonDataSource,
        )
        // Set before the presenter is stored in the fragment, so within this method the fragment
        // only receives a presenter that already has its view.
        presenter.view = mainPresenterProvider.get()

        // Field injection into the target runs after the presenter is complete. The updater
        // factory assigned here is the memoized one, shared across inject calls.
        target.presenter = presenter
        target.analytics = dataComponent.provideAnalytics()
        target.flexibleInAppUpdaterFactory = delegateProvider.get()
        target.pushHandler = appComponent.diComponent.pushHandler.get()
        target.applicationInfo = coreComponent.database()
    }

    /**
     * Returns a new GetAuthToken over the data component's authDomain() on every call, with
     * nothing cached.
     */
    fun buildAuthTokenUseCase(): GetAuthToken {
        return GetAuthToken(appComponent.dataComponent.authDomain())
    }

}
