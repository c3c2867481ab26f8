/*
 * Handles promotion pushes the same way as product-category pushes. launch shows a notification
 * from the push's title, body and image, with the notification id as the attempt value and a
 * closure holding this factory and the push.
 */
package ru.dalvoza.customer.presentation.notification

import android.content.Context
import android.content.Intent
import ru.dalvoza.customer.presentation.getStartComponent
import app.item.ItemNavigator
import ru.dalvoza.presentation.base.navigation.deep.withPushId
import ru.dalvoza.presentation.notification.NotificationCreator
import ru.dalvoza.presentation.notification.PromotionPushData

class PromotionIntentFactory(
    val context: Context,
    val notificationCreator: NotificationCreator,
) : ItemNavigator<PromotionPushData> {

    /**
     * The promotion id goes under the extra.PROMOTION_ID key, and SINGLE_TOP with CLEAR_TOP reuses
     * a running target activity instead of opening a second one.
     */
    override fun createIntent(push: PromotionPushData): Intent =
        getStartComponent(context)
            .withPushId(push.id)
            .putExtra("extra.PROMOTION_ID", push.promotionId)
            .addFlags(
                Intent.FLAG_ACTIVITY_SINGLE_TOP
                    or Intent.FLAG_ACTIVITY_CLEAR_TOP,
            )

    override fun launch(push: PromotionPushData, notificationId: Int) {
        notificationCreator.showNotification(
            title = push.title,
            text = push.body,
            imageUrl = push.image,
            attempt = notificationId,
            block = PromotionProcessorProcessClosure(this, push),
        )
    }
}
