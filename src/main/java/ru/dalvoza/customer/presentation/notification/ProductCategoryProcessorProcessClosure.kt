package ru.dalvoza.customer.presentation.notification

import kotlin.jvm.internal.Lambda
import androidx.core.app.NotificationCompat
import ru.dalvoza.presentation.notification.ProductCategoryPushData
import ru.dalvoza.presentation.notification.PendingIntentFactory.createPendingActivities

/**
 * Notification builder callback: it sets the builder's content intent to a pending activity built from the
 * processor's intent for this push.
 */
internal class ProductCategoryProcessorProcessClosure(
    private val intentFactory: ProductCategoryIntentFactory,
    private val push: ProductCategoryPushData
) : Lambda<Unit>(1), (NotificationCompat.Builder) -> Unit {
    override fun invoke(builder: NotificationCompat.Builder) {
        builder.setContentIntent(createPendingActivities(
            intentFactory.context,
            intentFactory.createIntent(push)
        ))
    }
}
