/*
 * Forwards push token requests and the auto-init switch to the push token source that the platform
 * services provider resolves. Each call runs only after that source is emitted.
 */
package ru.dalvoza.platform.aware

import platformservices.PlatformServicesProvider
import io.reactivex.Completable
import io.reactivex.Single
import push.PushTokenResult
import yq.PushTokenSource

class PlatformAwarePushTokenSource(
    private val platformServicesProvider: PlatformServicesProvider,
) : PushTokenSource {

    override fun requestPushToken(): Single<PushTokenResult> = platformServicesProvider.pushTokenSource()
        .flatMap { pushTokenSource -> pushTokenSource.requestPushToken() }

    /**
     * The enabled flag is captured here and passed through unchanged once the source resolves.
     */
    override fun setAutoInitEnabled(enabled: Boolean): Completable = platformServicesProvider.pushTokenSource()
        .flatMapCompletable { pushTokenSource -> pushTokenSource.setAutoInitEnabled(enabled) }
}
