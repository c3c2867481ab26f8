package ru.dalvoza.data.auth.employee

import app.auth.AuthSource
import app.config.remote.AuthApi
import app.config.remote.AuthHolder
import app.config.remote.CompanyHolder
import app.config.remote.NetworkConfig
import appinfo.ApplicationInfo
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.data.auth.AuthRepository
import ru.dalvoza.data.auth.RegionHolder
import ru.dalvoza.data.di.common.ForbiddenListenerRegistry
import ru.dalvoza.data.network.Network
import ru.dalvoza.data.network.NetworkSettings
import ru.dalvoza.domain.auth.AuthDataSource

/**
 * The employee app's auth source (AppGraph.authRepository): the session, token and region are kept
 * by the same holders as the customer's, so every AuthDataSource member is the AuthRepository's over
 * them. employeeAuthApi and forbiddenSubscriber are held for the employee sign-in, which calls
 * nothing of them yet.
 */
class EmployeeAuthRepository(
    applicationInfo: ApplicationInfo,
    authHolder: AuthHolder,
    regionHolder: RegionHolder,
    serverUrlHolder: NetworkConfig,
    companyHolder: CompanyHolder,
    network: Network,
    authApi: AuthApi,
    val employeeAuthApi: EmployeeAuthApi,
    networkSettings: NetworkSettings,
    val forbiddenSubscriber: ForbiddenListenerRegistry,
    schedulers: RxSchedulers,
    appInfo: ApplicationInfo,
) : AuthSource, AuthDataSource by AuthRepository(
    applicationInfo, authHolder, regionHolder, serverUrlHolder, companyHolder, network, authApi,
    networkSettings, schedulers, appInfo,
)
