/*
 * Drives the subscriptions screen for one subscriptionType: start loads the list, and user actions
 * call the subscribe, unsubscribe or unsubscribe-all use cases. Each request first shows loading
 * on the view, runs on the io scheduler, delivers its result on the ui scheduler and adds its
 * disposable to disposables. subscriptionType is lateinit, so it must be assigned before start or
 * any action, or reading it throws.
 */
package ru.dalvoza.customer.presentation.profile.settings.subscriptions

import app.subscription.SubscribeUseCase
import app.subscription.SubscriptionDataWrapper
import app.subscription.UnsubscribeAllUseCase
import app.subscription.UnsubscribeUseCase
import io.reactivex.Completable
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.domain.profile.subscriptions.SubscriptionType
import ru.dalvoza.presentation.base.ViewHolderBase
import ru.dalvoza.presentation.model.OptionView

class SubscriptionsPresenter(
    private val rxSchedulers: RxSchedulers,
    private val getSubscriptions: SubscriptionDataWrapper,
    private val subscribe: SubscribeUseCase,
    private val unsubscribe: UnsubscribeUseCase,
    private val unsubscribeAll: UnsubscribeAllUseCase,

    ) : ViewHolderBase<SubscriptionsView>(), SubscriptionsContract {

    override lateinit var subscriptionType: SubscriptionType

    override fun setSubscription(subscriptionId: String, wasSubscribed: Boolean) {
        view.showLoading()
        // wasSubscribed picks the opposite action: true unsubscribes, false subscribes.
        val completable: Completable = if (wasSubscribed) {
            unsubscribe(UnsubscribeUseCase.Params(subscriptionType, subscriptionId))
        } else {
            subscribe(SubscribeUseCase.Params(subscriptionType, subscriptionId))
        }
        completable
            .subscribeOn(rxSchedulers.io())
            .observeOn(rxSchedulers.ui())
            .subscribe(
                {
                    // Reports the flipped state, so wasSubscribed=true leaves the item shown as
                    // unsubscribed; on error only showError is called.
                    view.updateSubscriptionState(subscriptionId, !wasSubscribed)
                    view.hideLoading()
                },
                view::showError
            ).also { disposables.add(it) }

    }

    override fun unsubscribeAll() {
        view.showLoading()
        unsubscribeAll(UnsubscribeAllUseCase.Params(type = subscriptionType))
            .subscribeOn(rxSchedulers.io())
            .observeOn(rxSchedulers.ui())
            .subscribe(
                {
                    // On success this method only reports completion; it neither reloads the list
                    // nor calls hideLoading.
                    view.showUnsubscribeAllDone()
                },
                view::showError
            ).also { disposables.add(it) }
    }


    override fun start() {
        loadSubscriptions()
    }

    override fun loadSubscriptions() {
        view.showLoading()
        getSubscriptions(SubscriptionDataWrapper.SubscriptionTypeParams(subscriptionType))
            .map {
                it.map {
                    OptionView(it.id, it.name, it.description, it.active)
                }
            }
            .subscribeOn(rxSchedulers.io())
            .observeOn(rxSchedulers.ui())
            .doOnSuccess {
                view.hideLoading()
            }
            .subscribe(
                view::showSubscriptions,
                view::showError
            ).also { disposables.add(it) }
    }

}
