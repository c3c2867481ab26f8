/*
 * Receives Firebase Cloud Messaging callbacks and forwards them to the promotion push handler
 * taken from a shared dependency holder. Incoming message data goes to handlePushData, and each
 * new token goes to savePushToken.
 */
package ru.dalvoza.platform.gms.push

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import logging.ErrorReporter
import ru.dalvoza.data.promotion.PushDependencyHolder as PromotionDependencies

class FirebasePushService : FirebaseMessagingService() {
    /**
     * Nothing reads the holder until a callback first touches pushActions or logger.
     */
    private val deps = lazy { PromotionDependencies.dependencies }
    private val pushActions by lazy { deps.value.pushDeliveryService }
    private val logger by lazy { deps.value.logger }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        try {
            val sender = remoteMessage.from
            val pushData = remoteMessage.data.toString()

            ErrorReporter.logDebug("Push from: %s %s", sender, pushData)

            pushActions.handlePushData(pushData = remoteMessage.data)
        } catch (e: Exception) {
            // Failures while handling a message are logged and swallowed, while onNewToken has no
            // such guard.
            logger.logException(e)
        }
    }

    override fun onNewToken(token: String) {
        logger.logInfo("onNewToken: $token")
        pushActions.savePushToken(pushToken = token)
    }
}
