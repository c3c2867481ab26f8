package ru.dalvoza.presentation.webpage

import app.auth.AuthSource
import appinfo.ApplicationInfo
import javax.inject.Provider
import ru.dalvoza.analytics.EventTracker
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.design.MoneyFormatter
import ru.dalvoza.domain.auth.AuthDataSource
import ru.dalvoza.domain.auth.AuthTokenUseCase
import ru.dalvoza.domain.profile.ProfileDataSource
import ru.dalvoza.domain.profile.employee.ProfileDataSource as EmployeeProfileDataSource

/** The services WebPagePresenterFactory hands each web page presenter, one provider each. */
class WebPageModule(
    @JvmField val rxSchedulersProvider: Provider<RxSchedulers>,
    @JvmField val analyticsProvider: Provider<EventTracker>,
    @JvmField val profileDataSourceProvider: Provider<ProfileDataSource>,
    @JvmField val employeeProfileDataSourceProvider: Provider<EmployeeProfileDataSource>,
    @JvmField val customerAuthDataSourceProvider: Provider<AuthDataSource>,
    @JvmField val authSourceProvider: Provider<AuthSource>,
    @JvmField val authTokenUseCaseProvider: Provider<AuthTokenUseCase>,
    @JvmField val moneyFormatterProvider: Provider<MoneyFormatter>,
    @JvmField val applicationInfoProvider: Provider<ApplicationInfo>,
)
