/*
 * Turns a product-category push into a shown notification and the intent that notification opens.
 * launch passes the push's title, body and image to the notification creator, with the
 * notification id as the attempt value and a closure built from this factory and the push.
 */
package ru.dalvoza.customer.presentation.notification

import android.content.Context
import android.content.Intent
import ru.dalvoza.customer.presentation.getStartComponent
import app.item.ItemNavigator
import ru.dalvoza.presentation.base.navigation.deep.withPushId
import ru.dalvoza.presentation.notification.NotificationCreator
import ru.dalvoza.presentation.notification.ProductCategoryPushData

class ProductCategoryIntentFactory(
    val context: Context,
    val notificationCreator: NotificationCreator,
) : ItemNavigator<ProductCategoryPushData> {

    /**
     * The category id goes under the extra.CATEGORY_ID key, and SINGLE_TOP with CLEAR_TOP brings
     * an existing target activity to the front instead of stacking another copy.
     */
    override fun createIntent(push: ProductCategoryPushData): Intent =
        getStartComponent(context)
            .withPushId(push.id)
            .putExtra("extra.CATEGORY_ID", push.categoryId)
            .addFlags(
                Intent.FLAG_ACTIVITY_SINGLE_TOP
                    or Intent.FLAG_ACTIVITY_CLEAR_TOP,
            )

    override fun launch(push: ProductCategoryPushData, notificationId: Int) {
        notificationCreator.showNotification(
            title = push.title,
            text = push.body,
            imageUrl = push.image,
            attempt = notificationId,
            block = ProductCategoryProcessorProcessClosure(this, push),
        )
    }
}
