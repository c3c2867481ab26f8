/*
 * Watches push tokens and forwards each one to the registration data source according to the
 * service that issued it.
 */
package ru.dalvoza.device.registration.domain

import ru.dalvoza.domain.InputSource
import ru.dalvoza.domain.SharedInstanceHolder
import ru.dalvoza.domain.registration.DeviceRegistrationDataSource
import app.registration.PushTokenSource
import io.reactivex.Completable

class PopulatePlatformPushToken(
    private val dataSource: DeviceRegistrationDataSource,
    private val pushToken: PushTokenSource,
) : InputSource<SharedInstanceHolder>() {

    override fun produce(params: SharedInstanceHolder): Completable = populate(params)

    fun populate(params: SharedInstanceHolder): Completable =
        pushToken.observePushToken()
            .flatMapCompletable { token ->
                when (token.service) {
                    PushTokenService.AppsFlyer -> dataSource.bindAppsFlyerId(appsFlyerId = token.token)
                    PushTokenService.Firebase -> dataSource.bindPushToken(pushToken = token.token)
                }
            }
}
