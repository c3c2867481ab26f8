package ru.dalvoza.di

import io.reactivex.subjects.PublishSubject
import app.logging.Logger
import pushapi.PushActions
import app.push.NotificationDispatcher as PushHandler
import ru.dalvoza.device.registration.domain.DeviceRegistrationInteractor
import ru.dalvoza.platform.push.data.PushTokenType

class PushActionsImpl(
    private val interactor: DeviceRegistrationInteractor,
    private val pushHandler: PushHandler,
    private val logger: Logger
) : PushActions {

    override fun savePushToken(pushToken: String) {
        // Requests built here take the default FIREBASE type, so only the validateToken branch
        // runs for them.
        pushSubject.onNext(SavePushTokenRequest(pushToken))
    }

    override fun handlePushData(pushData: Map<String, String>) {
        pushHandler.handle(pushData)
    }

    /**
     * Must stay above the init block: property initializers and init blocks run top to bottom, so
     * the subject exists before the pipeline subscribes to it.
     */
    private val pushSubject = PublishSubject.create<SavePushTokenRequest>()

    init {
        // Each saved token is followed by a device registration; registration errors are logged and swallowed
        pushSubject.flatMapCompletable { request ->
            val tokenObservable = when (request.tokenType) {
                PushTokenType.FIREBASE -> interactor.validateToken(request.token)
                PushTokenType.FCM -> interactor.revokeToken(request.token)
            }
            val registrationObservable = interactor.registerDevice()
                .doOnError { logger.logError(it) }
                .onErrorComplete()

            // Registration starts only after the token step completes. An error from the token
            // step is logged and skips registration for this request only.
            tokenObservable.andThen(registrationObservable)
                .doOnError { logger.logError(it) }
                .onErrorComplete()
        }.subscribe()
    }

}
