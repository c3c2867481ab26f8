/*
 * Turns an order push into a notification whose tap opens the app's start component with the order
 * id attached. Both launch and createIntent build through createOrderIntent, so a tap on the
 * notification and a direct launch deliver the same extras.
 */
package ru.dalvoza.customer.presentation.notification

import android.content.Context
import android.content.Intent
import ru.dalvoza.customer.presentation.getStartComponent
import app.item.Item
import app.item.ItemNavigator
import ru.dalvoza.presentation.base.navigation.deep.withPushId
import ru.dalvoza.presentation.notification.NotificationCreator
import ru.dalvoza.presentation.notification.PendingIntentFactory.createPendingActivities

class OrderPushProcessor(
    val context: Context,
    val notificationCreator: NotificationCreator
) : ItemNavigator<Item> {

    override fun createIntent(item: Item): Intent {
        return createOrderIntent(item as OrderPush)
    }

    /**
     * item must be an OrderPush or the cast throws, and tag is passed on as attempt.
     */
    override fun launch(item: Item, tag: Int) {
        val orderPush = item as OrderPush

        notificationCreator.showNotification(
            title = orderPush.title,
            text = orderPush.body,
            imageUrl = orderPush.image,
            attempt = tag
        ) {
            setContentIntent(createPendingActivities(context, createOrderIntent(orderPush)))
        }
    }

    fun createOrderIntent(push: OrderPush): Intent {
        // extra.ORDER_ID carries push.orderId, and the two flags let an already open start
        // activity receive the intent instead of a new instance being stacked.
        return getStartComponent(context)
            .withPushId(push.id)
            .putExtra("extra.ORDER_ID", push.orderId)
            .addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_SINGLE_TOP
            )
    }

}
