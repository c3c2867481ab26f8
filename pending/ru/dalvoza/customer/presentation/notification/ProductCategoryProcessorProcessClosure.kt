package ru.dalvoza.customer.presentation.notification

import kotlin.jvm.internal.Lambda
import q1.r_2
import ru.dalvoza.presentation.notification.ProductCategoryPushData
import ru.dalvoza.presentation.notification.createPendingActivities

/**
 * Notification builder callback: it sets g on the builder to a pending activity built from the
 * processor's intent for this push.
 */
internal class ProductCategoryProcessorProcessClosure(
    private val intentFactory: ProductCategoryProcessor,
    private val push: ProductCategoryPushData
) : Lambda<Unit>(1), (r_2) -> Unit {
    override fun invoke(builder: r_2) {
        builder.g = createPendingActivities(
            intentFactory.context,
            intentFactory.createIntent(push)
        )
    }
}
