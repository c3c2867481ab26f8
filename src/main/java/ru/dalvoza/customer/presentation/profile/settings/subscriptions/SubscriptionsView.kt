/*
 * Callbacks the subscriptions presenter drives: list display, loading indicator, error reporting,
 * one item's new subscribed state and the unsubscribe-all confirmation.
 */
package ru.dalvoza.customer.presentation.profile.settings.subscriptions

import ru.dalvoza.presentation.base.MvpView2
import ru.dalvoza.presentation.model.OptionView

interface SubscriptionsView : MvpView2 {

    fun showSubscriptions(subscriptions: List<OptionView>)

    fun showLoading()

    fun hideLoading()

    fun showError(error: Throwable)

    fun updateSubscriptionState(subscriptionId: String, isSubscribed: Boolean)

    fun showUnsubscribeAllDone()
}
