/*
 * Turns a link push into a notification whose tap opens the push's URI through a generic
 * ACTION_VIEW intent. Both launch and createIntent go through createViewIntent, so the URI and
 * push id are tagged the same way on either path.
 */
package ru.dalvoza.customer.presentation.notification

import android.content.Context
import android.content.Intent
import app.item.Item
import app.item.ItemNavigator
import ru.dalvoza.presentation.base.navigation.deep.withPushId
import ru.dalvoza.presentation.notification.LinkPushData
import ru.dalvoza.presentation.notification.NotificationCreator
import ru.dalvoza.presentation.notification.PendingIntentFactory.createPendingActivities

class LinkProcessor(
    val context: Context,
    val notificationCreator: NotificationCreator
) : ItemNavigator<Item> {

    /**
     * Any Item other than LinkPushData throws ClassCastException here and in launch.
     */
    override fun createIntent(item: Item): Intent {
        return createViewIntent(item as LinkPushData)
    }

    override fun launch(item: Item, tag: Int) {
        val push = item as LinkPushData

        notificationCreator.showNotification(
            title = push.title,
            text = push.body,
            imageUrl = push.image,
            attempt = tag
        ) {
            setContentIntent(createPendingActivities(context, createViewIntent(push)))
        }
    }

    companion object {
        fun createViewIntent(push: LinkPushData): Intent {
            // A null uri leaves url null, so the intent carries no data; otherwise the push id is
            // added as the qa_push_id query parameter.
            val url = push.uri
                ?.buildUpon()
                ?.appendQueryParameter("qa_push_id", push.id)
                ?.build()

            return Intent(Intent.ACTION_VIEW)
                .setData(url)
                .withPushId(push.id)
        }
    }

}
