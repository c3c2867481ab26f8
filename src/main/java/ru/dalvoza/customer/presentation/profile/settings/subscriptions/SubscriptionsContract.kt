/*
 * Presenter operations for a subscription-settings screen, scoped by subscriptionType: loading the
 * list, toggling one subscription and unsubscribing from all.
 */
package ru.dalvoza.customer.presentation.profile.settings.subscriptions

import ru.dalvoza.domain.profile.subscriptions.SubscriptionType
import ru.dalvoza.presentation.base.Presenter

interface SubscriptionsContract : Presenter {

    var subscriptionType: SubscriptionType

    fun loadSubscriptions()

    fun setSubscription(subscriptionId: String, wasSubscribed: Boolean)

    fun unsubscribeAll()
}
