/*
 * Checks that tapping a subscription row flips that subscription through the presenter: a checked
 * row is unsubscribed, an unchecked one subscribed. The view then gets each subscription's new
 * state. The row delegate is built, bound and clicked by hand, joined to the presenter the way the
 * subscriptions screen joins them. The fake data source records each subscribe or unsubscribe
 * call. The Rx IO and main-thread schedulers are made trampolines, so each click's work finishes
 * before the assertions.
 */
package ru.dalvoza.customer.presentation.profile.settings.subscriptions

import android.view.ContextThemeWrapper
import androidx.recyclerview.widget.RecyclerView
import app.subscription.SubscribeUseCase
import app.subscription.SubscriptionDataSource
import app.subscription.SubscriptionDataWrapper
import app.subscription.SubscriptionItem
import app.subscription.UnsubscribeAllUseCase
import app.subscription.UnsubscribeUseCase
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.domain.profile.subscriptions.SubscriptionType
import ru.dalvoza.presentation.base.DelegationAdapter
import ru.dalvoza.presentation.model.OptionView

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SubscriptionSwitchTest {

    /**
     * Each data-source call, written as its verb, type and id.
     */
    private val calls = mutableListOf<String>()
    /**
     * The states that the presenter reports to the view, in order.
     */
    private val states = mutableListOf<Pair<String, Boolean>>()

    /**
     * Only subscribe and unsubscribe record anything. getStatus returns an empty list and
     * unsubscribeAll completes without effect.
     */
    private val source = object : SubscriptionDataSource {
        override fun subscribe(type: SubscriptionType, subscriptionId: String): Completable =
            Completable.fromAction { calls += "subscribe $type $subscriptionId" }
        override fun getStatus(type: SubscriptionType): Single<List<SubscriptionItem>> = Single.just(emptyList())
        override fun unsubscribe(type: SubscriptionType, subscriptionId: String): Completable =
            Completable.fromAction { calls += "unsubscribe $type $subscriptionId" }
        override fun unsubscribeAll(type: SubscriptionType): Completable = Completable.complete()
    }

    /**
     * showError rethrows, so any error the presenter reports fails the test instead of passing
     * silently.
     */
    private val view = object : SubscriptionsView {
        override fun showSubscriptions(subscriptions: List<OptionView>) = Unit
        override fun showLoading() = Unit
        override fun hideLoading() = Unit
        override fun showError(error: Throwable) = throw error
        override fun updateSubscriptionState(subscriptionId: String, isSubscribed: Boolean) {
            states += subscriptionId to isSubscribed
        }
        override fun showUnsubscribeAllDone() = Unit
    }

    @Before
    fun synchronousSchedulers() {
        // Both the IO and the Android main-thread schedulers run work on the calling thread, so
        // each click's chain completes before performClick returns.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun resetSchedulers() {
        // Restores the default schedulers so later tests in the same JVM aren't affected.
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    /** A tap on a subscription row, joined to the presenter as the subscriptions screen joins them. */
    @Test
    fun switchingARowSubscribesOrUnsubscribesIt() {
        val presenter = SubscriptionsPresenter(
            RxSchedulers(), SubscriptionDataWrapper(source), SubscribeUseCase(source),
            UnsubscribeUseCase(source), UnsubscribeAllUseCase(source),
        ).also {
            it.view = view
            // The type is set after construction. It is the type that shows up in the recorded
            // calls.
            it.subscriptionType = SubscriptionType.EMAIL
        }
        // Row layouts that use AppCompat widgets need an AppCompat theme to inflate, which the
        // bare application context lacks.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat_Light)
        // The delegate's callback receives the row's option and its new value. It is wired to
        // setSubscription the way the screen wires it.
        val delegate = SubscriptionDelegate(context) { optionView, value -> presenter.setSubscription(optionView.id, value) }
        val news = OptionView("news", "News", "Once a week", enabled = true)
        val sales = OptionView("sales", "Sales", "", enabled = false)
        delegate.updateItems(listOf(news, sales), DelegationAdapter())
        val parent = RecyclerView(context).apply { layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context) }

        // Rows are created and bound directly, without a layout pass. The parent RecyclerView only
        // provides the layout params.
        val newsRow = delegate.onCreateViewHolder(parent) as SubscriptionDelegate.ViewHolder
        delegate.onBindViewHolder(news, newsRow, emptyList())
        val salesRow = delegate.onCreateViewHolder(parent) as SubscriptionDelegate.ViewHolder
        delegate.onBindViewHolder(sales, salesRow, emptyList())
        // A row's checkbox shows its option's enabled flag: news starts checked, sales unchecked.
        assertEquals(listOf(true, false), listOf(newsRow.binding.selectionView.isChecked, salesRow.binding.selectionView.isChecked))

        // Each tap flips its row's current state, so news, checked, is unsubscribed and sales,
        // unchecked, is subscribed.
        newsRow.itemView.performClick()
        salesRow.itemView.performClick()

        assertEquals(listOf("unsubscribe EMAIL news", "subscribe EMAIL sales"), calls)
        assertEquals(listOf("news" to false, "sales" to true), states)
    }
}
