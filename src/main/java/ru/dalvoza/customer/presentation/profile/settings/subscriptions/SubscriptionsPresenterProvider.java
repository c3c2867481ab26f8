/*
 * Supplies SubscriptionsPresenter instances. get pulls the schedulers, the subscription data
 * wrapper and the three subscription use cases from their providers, builds the presenter, then
 * attaches the view taken from a sixth provider. Each get call queries every provider again and
 * returns a new presenter.
 */
package ru.dalvoza.customer.presentation.profile.settings.subscriptions;

import javax.inject.Provider;

import ru.dalvoza.core.rx.RxSchedulers;
import ru.dalvoza.customer.presentation.di.CustomerAppComponent;
import ru.dalvoza.presentation.base.ViewHolderBaseKt;

import app.subscription.SubscribeUseCase;
import app.subscription.SubscriptionDataWrapper;
import app.subscription.UnsubscribeAllUseCase;
import app.subscription.UnsubscribeUseCase;

import dagger.internal.Factory;

public final class SubscriptionsPresenterProvider implements Factory<SubscriptionsPresenter> {
    public final Provider<RxSchedulers> schedulersProvider;
    public final Provider<SubscriptionDataWrapper> repositoryProvider;
    public final Provider<SubscribeUseCase> mapperProvider;
    public final Provider<UnsubscribeUseCase> routerProvider;
    public final Provider<UnsubscribeAllUseCase> analyticsProvider;
    public final Provider<SubscriptionsView> viewProvider;

    /**
     * Constructor order matters: arguments are stored by position, so swapping two
     * Provider arguments still compiles but hands the presenter the wrong use case.
     */
    public SubscriptionsPresenterProvider(CustomerAppComponent.SchedulerProvider schedulers, Provider repository, Provider mapper, Provider router, Provider analytics, Provider view) {
        // The raw Provider arguments land in typed fields without a check, so a provider that
        // yields the wrong type fails only later, with a ClassCastException, when get assigns its
        // result.
        schedulersProvider = schedulers;
        this.repositoryProvider = repository;
        this.mapperProvider = mapper;
        routerProvider = router;
        analyticsProvider = analytics;
        this.viewProvider = view;
    }

    @Override
    public final SubscriptionsPresenter get() {
        // Providers are read in field order, so one that throws stops the remaining ones from
        // being queried.
        RxSchedulers rxSchedulers = schedulersProvider.get();
        SubscriptionDataWrapper subscriptionDataWrapper = repositoryProvider.get();
        SubscribeUseCase subscribeUseCase = mapperProvider.get();
        UnsubscribeUseCase unsubscribeUseCase = routerProvider.get();
        UnsubscribeAllUseCase unsubscribeAllUseCase = analyticsProvider.get();
        SubscriptionsPresenter presenter = new SubscriptionsPresenter(rxSchedulers, subscriptionDataWrapper, subscribeUseCase, unsubscribeUseCase, unsubscribeAllUseCase);
        // The view is injected after construction because the presenter constructor takes no view;
        // the presenter is returned only once its view is attached.
        ViewHolderBaseKt.injectView(presenter, viewProvider.get());
        return presenter;
    }
}
