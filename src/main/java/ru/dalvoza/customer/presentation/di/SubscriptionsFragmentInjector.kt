/*
 * Wires the subscriptions screen by building four use-case factories over the shared store. It
 * also creates a cached provider that returns the fragment as its view. A cached presenter
 * provider is fed by all of these plus the scheduler provider. inject then binds that presenter to
 * the fragment it receives.
 */
package ru.dalvoza.customer.presentation.di

import dagger.android.AndroidInjector
import ru.dalvoza.customer.presentation.profile.settings.subscriptions.SubscriptionsFragment
import ru.dalvoza.customer.presentation.profile.settings.subscriptions.SubscriptionsView
import ru.dalvoza.customer.presentation.profile.settings.subscriptions.SubscriptionsPresenter
import ru.dalvoza.customer.presentation.profile.settings.subscriptions.SubscriptionsPresenterProvider
import ru.dalvoza.presentation.base.RememberComponent
import ru.dalvoza.presentation.base.bindPresenter
import ru.dalvoza.presentation.base.consumeDummy
import app.subscription.SubscribeUseCaseFactory
import app.subscription.SubscriptionDataWrapperFactory
import app.subscription.UnsubscribeAllUseCaseFactory
import app.subscription.UnsubscribeUseCaseFactory

class SubscriptionsFragmentInjector(
    baseSubComponent: CustomerAppComponent,
    fragment: SubscriptionsFragment
) : AndroidInjector<Any> {

    /**
     * All four factories below share this one store from the app component.
     */
    private val storage = baseSubComponent.storeProvider

    private val cancelSubscriptionAction = SubscriptionDataWrapperFactory(storage)
    private val pauseSubscriptionAction = SubscribeUseCaseFactory(storage)
    private val resumeSubscriptionAction = UnsubscribeUseCaseFactory(storage)
    private val loadSubscriptionsAction = UnsubscribeAllUseCaseFactory(storage)

    /**
     * Cached (DoubleCheck), as is the presenter provider below.
     */
    private val fragmentViewModelProvider = dagger.internal.DoubleCheck.provider<SubscriptionsView>(dagger.internal.InstanceFactory.create(fragment))

    /**
     * Because of DoubleCheck, the presenter is built on the first get, and every later inject call
     * on this injector receives that same instance.
     */
    private val subscriptionsViewModelProvider =
        dagger.internal.DoubleCheck.provider<SubscriptionsPresenter>(
            SubscriptionsPresenterProvider(
                baseSubComponent.schedulerProvider,
                cancelSubscriptionAction,
                pauseSubscriptionAction,
                resumeSubscriptionAction,
                loadSubscriptionsAction,
                fragmentViewModelProvider
            )
        )


    override fun inject(instance: Any) {
        // Anything that is not a SubscriptionsFragment fails here with a ClassCastException.
        val fragment = instance as SubscriptionsFragment
        fragment.consumeDummy(RememberComponent())
        bindPresenter(fragment, subscriptionsViewModelProvider.get())
    }
}
