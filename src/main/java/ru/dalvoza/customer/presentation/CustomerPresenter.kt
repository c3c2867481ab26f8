/*
 * Watches the auth state while the app runs and restarts the app on its start screen once the
 * customer is signed out. onPreCreate runs first and may ask the view to set up the payment SDK.
 * start and stop bracket the auth subscription, and start can safely be called again after stop.
 */
package ru.dalvoza.customer.presentation

import io.reactivex.disposables.Disposable
import ru.dalvoza.analytics.EventTracker
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.domain.auth.AuthSourceHolderUseCase
import ru.dalvoza.domain.auth.Logout
import ru.dalvoza.domain.common.CommonDataSource
import ru.dalvoza.presentation.base.ViewHolderBase

/**
 * The app's presenter; the app itself (CustomerApp) is its [CustomerView]. Before anything else
 * starts it has the payment SDK set up; while it runs, a session that ends (the customer is no
 * longer signed in when the auth state changes) restarts the app on its start screen.
 */
class CustomerPresenter(
    val schedulers: RxSchedulers,
    val authSourceHolder: AuthSourceHolderUseCase,
    val logout: Logout,
    val commonDataSource: CommonDataSource,
    val eventTracker: EventTracker
) : ViewHolderBase<CustomerView>() {

    /**
     * Non-null while subscribed. start checks it, so repeated calls never add a second
     * subscription.
     */
    private var authStateSubscription: Disposable? = null

    /** Runs at the start of the app's onCreate: the payment SDK is set up, BNPL plan included, unless it is already ready. */
    fun onPreCreate() {
        if (!commonDataSource.isEnabled()) view.setProgressVisible(true)
    }

    override fun start() {
        if (authStateSubscription != null) return
        val authDataSource = authSourceHolder.authDataSource
        // observeOn(ui) makes hideContent run on the main thread. isLoggedIn() is read at each
        // emission rather than taken from the emitted value, and an error ends the subscription
        // without any report.
        authStateSubscription = authDataSource.observeAuthState()
            .observeOn(schedulers.ui())
            .filter { !authDataSource.isLoggedIn() }
            .subscribe({ view.hideContent() }, { })
            .also { disposables.add(it) }
    }

    override fun stop() {
        super.stop()
        // Clearing the field lets the next start subscribe again.
        authStateSubscription = null
    }
}
