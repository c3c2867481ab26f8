/*
 * Resolves a short-link URI into a deeplink through the presenter. The URI string goes to
 * getDeeplinkByShortlink, and the resulting Single is subscribed with two closures: a success
 * closure that also gets the time captured before the request, and an error closure.
 */
package ru.dalvoza.customer.presentation.main

import android.net.Uri
import io.reactivex.internal.observers.ConsumerSingleObserver
import org.threeten.bp.ZonedDateTime

internal class MainFragmentInitNavigationHandlerClosure4(private val fragment: MainFragment) : (Uri) -> Unit {
    override fun invoke(uri: Uri) {
        val presenter = fragment.presenter()
        // Captured before subscribing, so the success closure receives the moment the lookup
        // began.
        val time = ZonedDateTime.now()
        val single = presenter.getDeeplinkByShortlink.execute(uri.toString()).j(presenter.schedulers.io())
        val observer = ConsumerSingleObserver(
            MainPresenterMaybeHandleShortLinkClosure(presenter, time),
            MainPresenterMaybeHandleShortLinkClosure2(presenter),
        )
        single.subscribe(observer)
        // Registers the observer in the presenter's disposables so the subscription is tracked
        // there.
        presenter.addDisposable(presenter.disposables, observer)
    }
}
