/*
 * Shows a message push as a notification whose tap reopens the app's start screen rather than a
 * specific target. Both launch and createIntent build through createMessageIntent, so both attach
 * the push id and the OPEN_APP extra in the same way.
 */
package ru.dalvoza.customer.presentation.notification

import android.content.Context
import android.content.Intent
import ru.dalvoza.customer.presentation.getStartComponent
import app.item.Item
import app.item.ItemNavigator
import ru.dalvoza.presentation.base.navigation.deep.withPushId
import ru.dalvoza.presentation.notification.MessagePushData
import ru.dalvoza.presentation.notification.NotificationCreator
import ru.dalvoza.presentation.notification.PendingIntentFactory.createPendingActivities

class MessageProcessor(
    val context: Context,
    val notificationCreator: NotificationCreator
) : ItemNavigator<Item> {

    override fun createIntent(item: Item): Intent {
        return createMessageIntent(item as MessagePushData)
    }

    /**
     * tag is passed on as the notification's attempt value, and item must be a MessagePushData or
     * the cast throws.
     */
    override fun launch(item: Item, tag: Int) {
        val push = item as MessagePushData

        notificationCreator.showNotification(
            title = push.title,
            text = push.body,
            imageUrl = push.image,
            attempt = tag
        ) {
            setContentIntent(createPendingActivities(context, createMessageIntent(push)))
        }
    }

    fun createMessageIntent(push: MessagePushData): Intent {
        // CLEAR_TOP together with SINGLE_TOP reuses a start activity that is already running: the
        // activities above it are dropped and it receives the intent instead of a new instance
        // being created.
        return getStartComponent(context)
            .withPushId(push.id)
            .putExtra("extra.OPEN_APP", "")
            .addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_SINGLE_TOP
            )
    }

}
