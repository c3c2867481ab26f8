package ru.dalvoza.customer.presentation.di

import customerinfo.GetCustomerInfo
import dagger.android.AndroidInjector
import deviceid.GetDeviceId
import ru.dalvoza.AppUpdaterDelegate
import ru.dalvoza.AppUpdaterDelegateFactory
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
import ru.dalvoza.device.registration.domain.RefreshUserIdInCrashReporter
import ru.dalvoza.domain.auth.AuthCustomerWithToken
import ru.dalvoza.domain.auth.AuthorizeCustomer
import ru.dalvoza.domain.auth.GetAuthToken
import ru.dalvoza.domain.auth.IsEmployeeAuthorized
import ru.dalvoza.domain.auth.SyncCatalogAndCart
import ru.dalvoza.domain.auth.employee.seller.SellerEmployeeUseCase
import ru.dalvoza.domain.cart.CartDataSourceUseCase
import ru.dalvoza.domain.catalog.FavoritesSyncUseCase
import ru.dalvoza.domain.order.assist.GetAssistantCode
import ru.dalvoza.domain.profile.GetCurrentUser as CurrentUserUseCase
import ru.dalvoza.domain.profile.ObserveUser as ProfileUserIdUseCase
import ru.dalvoza.domain.promotion.CheckBannerPlaceInteraction as CheckBannerPlace
import ru.dalvoza.domain.promotion.GetBottomFloatingBannerPlace
import ru.dalvoza.domain.promotion.PromotionSource
import ru.dalvoza.domain.registration.BindUserNotificationsIfNeed
import ru.dalvoza.domain.registration.EmployeeReferralUseCase
import ru.dalvoza.domain.registration.PopulateAnalyticsSource
import ru.dalvoza.domain.registration.SaveAttribution
import ru.dalvoza.presentation.base.attachView

class MainFragmentInjector(
    val appComponent: CustomerAppComponent,
    fragment: MainFragment,
) : AndroidInjector<Any> {

    val mainPresenterProvider: javax.inject.Provider<MainView> = dagger.internal.DoubleCheck.provider(dagger.internal.InstanceFactory.create(fragment))

    val delegateProvider = vh.h_2(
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

    override fun inject(target: Any) {
        target as MainFragment

        val coreComponent = appComponent.appComponent
        val dataComponent = appComponent.dataComponent

        val rxBus = coreComponent.rxBus()
        val eventBus = coreComponent.eventBus()
        val authStateHolder = coreComponent.authStateHolder()
        val navigator = appComponent.navigator
        val permissionsUI = appComponent.permissionsUiProvider.get()
        val authTokenUseCase = buildAuthTokenUseCase()
        val cartDataSourceUseCase = CartDataSourceUseCase(dataComponent.cartDomain())
        val catalogDataSource = dataComponent.catalogDomain()
        val favoritesSyncUseCase = FavoritesSyncUseCase(
            dataComponent.authDomain(),
            dataComponent.profileDomain(),
            dataComponent.catalogDomain(),
        )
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
            dataComponent.eventTracker(),
        )
        val refreshPushToken = RefreshPushToken(dataComponent.tokens())
        val unbindPushTokenUseCase = appComponent.registrationInteractor()
        val bindUserNotificationsIfNeedUseCase = BindUserNotificationsIfNeed(
            dataComponent.authDomain(),
            dataComponent.registrationDomain(),
        )
        val populateUserIdInAnalyticsUseCase = PopulateUserIdInAnalytics(
            coreComponent.rxBus(),
            dataComponent.eventTracker(),
            buildAuthTokenUseCase(),
            ProfileUserIdUseCase(dataComponent.profileDomain()),
            CurrentUserUseCase(dataComponent.profileDomain())
        )
        val refreshUserIdInCrashReporterUseCase = RefreshUserIdInCrashReporter(
            coreComponent.rxBus(),
            dataComponent.crashReporter(),
            GetDeviceId(dataComponent.employeeDeviceRegistrationDataSource()),
            GetCustomerInfo(dataComponent.authSource()),
            SellerEmployeeUseCase(dataComponent.employeeProfileDataSource()),
            buildAuthTokenUseCase(),
            ProfileUserIdUseCase(dataComponent.profileDomain()),
            IsEmployeeAuthorized(dataComponent.authDomain())
        )
        val assistantCodeUseCase = GetAssistantCode(dataComponent.orderDomainEntity())
        val analytics = dataComponent.eventTracker()
        val fetchRemoteConfigUseCase = FetchRemoteConfig(dataComponent.remoteConfigApi())
        val populateAnalyticsSourceUseCase = PopulateAnalyticsSource(dataComponent.registrationDomain())
        val employeeReferralUseCase = EmployeeReferralUseCase(dataComponent.referralLinkApi())
        val saveAttributionUseCase = SaveAttribution(dataComponent.registrationDomain())
        val promotionSource = PromotionSource(dataComponent.promotionDomain())
        val getBottomFloatingBannerPlaceUseCase = GetBottomFloatingBannerPlace(
            coreComponent.rxBus(),
            dataComponent.promotionDomain(),
            CheckBannerPlace(dataComponent.promotionDomain()),
            coreComponent.authRepository2()
        )
        val authorizeCustomerUseCase = AuthorizeCustomer(
            coreComponent.rxBus(),
            dataComponent.authDomain(),
            AuthCustomerWithToken(
                coreComponent.database(),
                dataComponent.authDomain(),
                SyncCatalogAndCart(dataComponent.catalogDomain(), dataComponent.cartDomain()),
                dataComponent.profileDomain(),
                dataComponent.authTokenDataSource()
            )
        )
        val permissionsDataSource = dataComponent.permissionsDataSource()
        val commonDataSource = dataComponent.commonDomain()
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
        presenter.attachView(mainPresenterProvider.get())

        target.presenter = presenter
        target.analytics = dataComponent.eventTracker()
        target.flexibleInAppUpdaterFactory = delegateProvider.a.get() as FlexibleInAppUpdater.Factory
        target.pushHandler = appComponent.diComponent.get()
        target.applicationInfo = coreComponent.database()
    }

    fun buildAuthTokenUseCase(): GetAuthToken {
        return GetAuthToken(appComponent.dataComponent.authDomain())
    }

}
