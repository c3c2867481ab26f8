package ru.dalvoza.customer.presentation.notification

import kotlin.jvm.internal.Lambda
import androidx.core.app.NotificationCompat
import ru.dalvoza.presentation.notification.PromotionPushData
import ru.dalvoza.presentation.notification.PendingIntentFactory.createPendingActivities

/**
 * Same as the product category callback: it sets the builder's content intent to a pending activity built from
 * the processor's intent for this promotion push.
 */
internal class PromotionProcessorProcessClosure(
    private val intentFactory: PromotionIntentFactory,
    private val push: PromotionPushData
) : Lambda<Unit>(1), (NotificationCompat.Builder) -> Unit {
    override fun invoke(builder: NotificationCompat.Builder) {
        builder.setContentIntent(createPendingActivities(
            intentFactory.context,
            intentFactory.createIntent(push)
        ))
    }
}
