package ru.dalvoza.customer.presentation.notification

import kotlin.jvm.internal.Lambda
import q1.r_2
import ru.dalvoza.presentation.notification.PromotionPushData
import ru.dalvoza.presentation.notification.createPendingActivities

/**
 * Same as the product category callback: it sets g on the builder to a pending activity built from
 * the processor's intent for this promotion push.
 */
internal class PromotionProcessorProcessClosure(
    private val intentFactory: PromotionProcessor,
    private val push: PromotionPushData
) : Lambda<Unit>(1), (r_2) -> Unit {
    override fun invoke(builder: r_2) {
        builder.g = createPendingActivities(
            intentFactory.context,
            intentFactory.createIntent(push)
        )
    }
}
